/*
 * Holds a list of a child's study records taken from a response, each record a bean of string
 * fields read and written through paired getters and setters. The list and every field stay null
 * until they are set or filled by parsing, so callers check before use.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class ChildRecordModel extends BEYModel {

    /**
     * Null until set, so a missing list and an empty list are different states for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String children_name;
        private String source_url;
        private String course_name;
        private String study_dt;
        /**
         * Also plain text; nothing here checks its range or format.
         */
        private String study_effect;
        /**
         * Date values are kept as raw strings, so any ordering or formatting happens wherever they
         * are read.
         */
        private String last_upd_dt;

        public String getChildren_name() {
            return children_name;
        }

        public void setChildren_name(String children_name) {
            this.children_name = children_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getStudy_dt() {
            return study_dt;
        }

        public void setStudy_dt(String study_dt) {
            this.study_dt = study_dt;
        }

        public String getStudy_effect() {
            return study_effect;
        }

        public void setStudy_effect(String study_effect) {
            this.study_effect = study_effect;
        }

        public String getLast_upd_dt() {
            return last_upd_dt;
        }

        public void setLast_upd_dt(String last_upd_dt) {
            this.last_upd_dt = last_upd_dt;
        }
    }
}
