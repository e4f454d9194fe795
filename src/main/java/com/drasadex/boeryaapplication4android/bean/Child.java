/*
 * Serializable data holder for one child. It holds profile fields such as birthday, sex, allergy,
 * height and weight, plus the project, group and type fields of an item the child is linked to,
 * and a selection flag. Each field is reached through its own getter and setter. The
 * twelve-argument constructor fills only the name, id, avatar and project fields, while the empty
 * constructor leaves everything at its default.
 */
package com.drasadex.boeryaapplication4android.bean;

import java.io.Serializable;

public class Child implements Serializable{
    /**
     * Dates, measurements and ids in this block are all kept as Strings, so callers must parse
     * birthday, crt_dt, figure_height and figure_weight before any arithmetic or comparison.
     */
    private String birthday;
    private String address;
    private String sex;
    private String allergy;
    private String children_id;
    private String children_name;
    private String customer_id;
    private String figure_height;
    private String figure_weight;
    private String crt_dt;
    private String identity_number;//身份证件号码
    private String religion;//宗教信仰
    private String school_name;//学校
    private String room;
    private String classroom;
    private String areafrom;
    private String source_url;//头像

    private String project_item_id;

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

    /**
     * Declared after its accessors. Field order doesn't matter in Java, so this field still backs
     * getProject_item_alias.
     */
    private String project_item_alias;

    /**
     * Defaults to false. Neither constructor sets it, so only setPlus changes it.
     */
    private boolean isPlus;

    /**
     * Following bean naming for booleans, the getter is isPlus and the setter is setPlus, so the
     * property name is plus rather than isPlus.
     */
    public boolean isPlus() {
        return isPlus;
    }

    public void setPlus(boolean plus) {
        isPlus = plus;
    }

    public String getAreafrom() {
        return areafrom;
    }

    public void setAreafrom(String areafrom) {
        this.areafrom = areafrom;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    private String type_name;
    private String project_type;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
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

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * These numeric ids are ints and read 0 when unset, unlike children_id and customer_id, which
     * are Strings and read null.
     */
    private int group_id;
    private int project_id;
    private String group_name;
    private int type_id;
    private String project_name;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * The parameter order differs from the field order: name, id and avatar come first, then the
     * project fields. Several neighbouring parameters share a type, so swapping group_id and
     * project_id (both int), or type_name and project_type (both String), compiles without
     * complaint.
     */
    public Child(String children_name, String children_id, String source_url,
                 String type_name , String project_type ,int group_id ,
                 int project_id ,String group_name ,int type_id , String project_name , String project_item_alias, String project_item_id) {
        // Fields not listed in this constructor, such as birthday, sex or isPlus, keep their
        // defaults: null for Strings and false for isPlus.
        this.type_name = type_name;
        this.project_type = project_type;
        this.group_id = group_id;
        this.project_id = project_id;
        this.group_name = group_name;
        this.type_id = type_id;
        this.project_name = project_name;
        this.children_id = children_id;
        this.children_name = children_name;
        this.source_url = source_url;
        this.project_item_alias = project_item_alias;
        this.project_item_id = project_item_id;
    }
    /**
     * Leaves every field at its default: all Strings null, the ints 0 and isPlus false, until
     * setters run.
     */
    public Child() {

    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getFigure_height() {
        return figure_height;
    }

    public void setFigure_height(String figure_height) {
        this.figure_height = figure_height;
    }

    public String getFigure_weight() {
        return figure_weight;
    }

    public void setFigure_weight(String figure_weight) {
        this.figure_weight = figure_weight;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCrt_dt() {
        return crt_dt;
    }

    public void setCrt_dt(String crt_dt) {
        this.crt_dt = crt_dt;
    }

    /**
     * Holds the avatar location as a String, and nothing here checks its format.
     */
    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }
}
