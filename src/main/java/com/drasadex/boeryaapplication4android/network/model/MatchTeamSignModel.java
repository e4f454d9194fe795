/*
 * Holds a list of DataBean sign-up records, each with eleven text values plus a boolean select
 * flag, all behind plain accessors. DataBean is Serializable, so single records can be passed on
 * by themselves, for example through an Android Intent or Bundle. Because select is an ordinary
 * field, a record's selection travels with it when it is passed that way.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.io.Serializable;
import java.util.List;

public class MatchTeamSignModel extends BEYModel {

    /**
     * Null until set. getData returns this list, and setSelect on an element changes that element
     * in place, so every holder of the same list sees the new selection.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * select 只在本地记录选择状态，不来自接口
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so the JVM computes one from the fields. Adding or
         * changing a field makes previously serialized records unreadable.
         */
        private String racer_id;
        private String project_id;
        private String project_name;
        private String group_id;
        private String group_name;
        private String program;
        private String companyfrom;
        private String area;
        private String contact;
        /**
         * usercount is text, not a number. Code that totals or compares counts must parse it and
         * decide what to do with null or non-numeric values.
         */
        private String usercount;
        private String sign_up_images;
        /**
         * The field is not transient, so the flag is kept when a record is serialized. It starts
         * false for every record until setSelect(true) is called.
         */
        private boolean select;

        public String getRacer_id() {
            return racer_id;
        }

        public void setRacer_id(String racer_id) {
            this.racer_id = racer_id;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getProgram() {
            return program;
        }

        public void setProgram(String program) {
            this.program = program;
        }

        public String getCompanyfrom() {
            return companyfrom;
        }

        public void setCompanyfrom(String companyfrom) {
            this.companyfrom = companyfrom;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getUsercount() {
            return usercount;
        }

        public void setUsercount(String usercount) {
            this.usercount = usercount;
        }

        public String getSign_up_images() {
            return sign_up_images;
        }

        public void setSign_up_images(String sign_up_images) {
            this.sign_up_images = sign_up_images;
        }

        /**
         * The boolean accessors follow the is/set bean pattern, so the property name is select.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
