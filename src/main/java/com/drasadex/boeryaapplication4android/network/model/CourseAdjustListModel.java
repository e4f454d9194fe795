/*
 * Holds a list of DataBean rows with eighteen String fields as the data of a BEYModel subclass.
 * Each row pairs a before and an after value for the week id and the room, alongside apply and
 * examine fields and ids for the child, course, order and plan. Nothing here compares, validates
 * or converts these values. Callers get raw Strings, and null for any field that was never set.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CourseAdjustListModel extends BEYModel {

    /**
     * Null until setData runs, so code that iterates the rows must guard for null as well as for
     * an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no outer model. Each field is independent, so setting a
     * before value never touches its after value.
     */
    public static class DataBean {

        private String adjustment_id;
        /**
         * apply_dt and examine_dt are kept as text, so comparing them as Strings orders them
         * correctly only when both use the same fixed-width layout.
         */
        private String apply_dt;
        private String apply_reason;
        private String children_id;
        private String children_name;
        private String course_id;
        private String course_name;
        private String customer_id;
        private String examine_dt;
        private String examine_remarks;
        private String examine_status;
        private String order_id;
        private String plan_id;
        /**
         * romm_after pairs with room_before below. The accessors keep the field name as it stands,
         * so code reading this value must call getRomm_after.
         */
        private String romm_after;
        private String room_before;
        private String source_url;
        /**
         * week_after_id and week_before_id are separate Strings and must be compared with equals
         * rather than ==. Two separately built "3" values are equal but not the same object.
         */
        private String week_after_id;
        private String week_before_id;

        /**
         * These accessors come first although source_url is declared later; the order of accessors
         * has no effect on behavior.
         */
        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getAdjustment_id() {
            return adjustment_id;
        }

        public void setAdjustment_id(String adjustment_id) {
            this.adjustment_id = adjustment_id;
        }

        public String getApply_dt() {
            return apply_dt;
        }

        public void setApply_dt(String apply_dt) {
            this.apply_dt = apply_dt;
        }

        public String getApply_reason() {
            return apply_reason;
        }

        public void setApply_reason(String apply_reason) {
            this.apply_reason = apply_reason;
        }

        public String getChildren_id() {
            return children_id;
        }

        public void setChildren_id(String children_id) {
            this.children_id = children_id;
        }

        public String getChildren_name() {
            return children_name;
        }

        public void setChildren_name(String children_name) {
            this.children_name = children_name;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getExamine_dt() {
            return examine_dt;
        }

        public void setExamine_dt(String examine_dt) {
            this.examine_dt = examine_dt;
        }

        public String getExamine_remarks() {
            return examine_remarks;
        }

        public void setExamine_remarks(String examine_remarks) {
            this.examine_remarks = examine_remarks;
        }

        public String getExamine_status() {
            return examine_status;
        }

        public void setExamine_status(String examine_status) {
            this.examine_status = examine_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public String getRomm_after() {
            return romm_after;
        }

        public void setRomm_after(String romm_after) {
            this.romm_after = romm_after;
        }

        public String getRoom_before() {
            return room_before;
        }

        public void setRoom_before(String room_before) {
            this.room_before = room_before;
        }

        public String getWeek_after_id() {
            return week_after_id;
        }

        public void setWeek_after_id(String week_after_id) {
            this.week_after_id = week_after_id;
        }

        public String getWeek_before_id() {
            return week_before_id;
        }

        public void setWeek_before_id(String week_before_id) {
            this.week_before_id = week_before_id;
        }

    }
}
