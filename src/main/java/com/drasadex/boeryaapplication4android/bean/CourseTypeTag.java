/*
 * Holds a course type and its sub-types: a top-level name and type_id, plus a list of ListBean
 * entries that each carry their own name and type_id.
 */
package com.drasadex.boeryaapplication4android.bean;

import java.util.List;

public class CourseTypeTag {

    private String name;
    private String type_id;
    /**
     * May be null when never set. getList returns the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One sub-type entry. It has no list of its own, so nesting stops at two levels.
     */
    public static class ListBean {

        private String name;
        private String type_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }
    }
}
