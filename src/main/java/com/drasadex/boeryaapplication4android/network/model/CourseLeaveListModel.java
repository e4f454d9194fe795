/*
 * Holds a list of DataBean rows with fifteen String fields as the data of a BEYModel subclass.
 * Each row ties a child and a course to one week_id and leave_dt, with apply and examine fields
 * alongside. Values are stored and returned unchanged, with no parsing or checks.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CourseLeaveListModel extends BEYModel {

    /**
     * Null until setData runs. An empty List and null both yield no rows, but each needs its own
     * check before size() is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shares most field names with the rows in CourseAdjustListModel but is a distinct type, so
     * the two cannot be passed interchangeably.
     */
    public static class DataBean {

        private String apply_dt;
        private String apply_id;
        private String apply_reason;
        private String children_id;
        private String children_name;
        private String course_id;
        private String course_name;
        private String customer_id;
        private String examine_dt;
        private String examine_remarks;
        /**
         * examine_status is free text. Matching it against expected values is left to the caller,
         * and a null status must be handled before equals is called on it.
         */
        private String examine_status;
        /**
         * leave_dt and week_id are stored side by side with no link enforced, so setting one never
         * updates the other.
         */
        private String leave_dt;
        private String shop_id;
        private String week_id;
        private String source_url;

        /**
         * No setter makes a copy. setData stores the given List reference and getData returns that
         * same List, so changes a caller makes to it show up here.
         */
        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getApply_dt() {
            return apply_dt;
        }

        public void setApply_dt(String apply_dt) {
            this.apply_dt = apply_dt;
        }

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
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

        public String getLeave_dt() {
            return leave_dt;
        }

        public void setLeave_dt(String leave_dt) {
            this.leave_dt = leave_dt;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getWeek_id() {
            return week_id;
        }

        public void setWeek_id(String week_id) {
            this.week_id = week_id;
        }
    }
}
