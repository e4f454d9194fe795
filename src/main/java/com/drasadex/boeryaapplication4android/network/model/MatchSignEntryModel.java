/*
 * Holds a list of DataBean rows as the data of a BEYModel subclass. Each row names a child, a
 * project and its item, a group and a type. group_id, project_id and type_id are ints, while
 * children_id and project_item_id are Strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MatchSignEntryModel extends BEYModel {

    /**
     * Null until setData runs; the getter returns the stored List itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String children_id;
        private String children_name;
        /**
         * Int ids default to 0 when never set, so a fresh DataBean reports group 0, and 0 cannot
         * be told apart from a missing id.
         */
        private int group_id;
        private String group_name;
        private int project_id;
        private String project_item_alias;
        /**
         * project_item_id is a String while project_id is an int, so comparing the two kinds of id
         * needs a conversion.
         */
        private String project_item_id;
        private String project_name;
        /**
         * project_type and type_name are Strings separate from the int type_id, and nothing here
         * keeps them in step.
         */
        private String project_type;
        private String source_url;
        private int type_id;
        private String type_name;

        /**
         * Accessor order differs from field order, which has no effect on behavior.
         */
        public String getProject_item_id() {
            return project_item_id;
        }

        public void setProject_item_id(String project_item_id) {
            this.project_item_id = project_item_id;
        }

        public String getProject_item_alias() {
            return project_item_alias;
        }

        public void setProject_item_alias(String project_item_alias) {
            this.project_item_alias = project_item_alias;
        }

        public String getProject_type() {
            return project_type;
        }

        public void setProject_type(String project_type) {
            this.project_type = project_type;
        }

        public String getChildren_name() {
            return children_name;
        }

        public void setChildren_name(String children_name) {
            this.children_name = children_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getChildren_id() {
            return children_id;
        }

        public void setChildren_id(String children_id) {
            this.children_id = children_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }
    }
}
