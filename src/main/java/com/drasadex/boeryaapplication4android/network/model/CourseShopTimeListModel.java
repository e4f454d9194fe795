/*
 * Holds a list of timetable slots for a course at a shop, each with a plan id, a weekday id and
 * name, start and end times and a label, all kept as strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CourseShopTimeListModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String plan_id;
        /**
         * The weekday id and its display name arrive separately, and nothing here checks that they
         * agree.
         */
        private String week_id;
        private String selweek_name;
        /**
         * Start and end are strings, so sorting slots by time compares text; a caller needs a
         * fixed-width format or must parse the values first.
         */
        private String start_time;
        private String end_time;
        /**
         * Separate from the two times, and nothing here keeps it consistent with them.
         */
        private String time_label;

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public String getWeek_id() {
            return week_id;
        }

        public void setWeek_id(String week_id) {
            this.week_id = week_id;
        }

        public String getSelweek_name() {
            return selweek_name;
        }

        public void setSelweek_name(String selweek_name) {
            this.selweek_name = selweek_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTime_label() {
            return time_label;
        }

        public void setTime_label(String time_label) {
            this.time_label = time_label;
        }
    }
}
