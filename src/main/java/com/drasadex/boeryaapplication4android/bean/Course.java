/*
 * Holds the data of one course, with one private string field per value and a getter and setter
 * for each. Every value, including the price, age and last update time, is stored as a string. Any
 * parsing into numbers or dates is therefore left to the code that reads these fields. The class
 * has no logic of its own: no validation and no defaults, so fields that were never set stay null.
 */
package com.drasadex.boeryaapplication4android.bean;

public class Course {

    private String course_id;
    private String course_name;
    private String organization_id;
    private String course_type_name;
    /**
     * Age is kept as text; no range is checked here.
     */
    private String age;
    private String tag;
    private String summary;
    private String course_desc;
    /**
     * Price is a string, so callers must parse it before doing arithmetic.
     */
    private String price;
    private String source_url;
    /**
     * Last update time as a raw string; no date format is applied in this class.
     */
    private String last_upd_dt;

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

    public String getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getLast_upd_dt() {
        return last_upd_dt;
    }

    public void setLast_upd_dt(String last_upd_dt) {
        this.last_upd_dt = last_upd_dt;
    }
}
