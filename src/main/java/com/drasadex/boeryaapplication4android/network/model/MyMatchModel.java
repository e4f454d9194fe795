/*
 * Holds grouped match entries as plain data under BEYModel: a DataBean with three lists named
 * threelist, twolist and onelist, all of the same ListBean type. ListBean is a flat record of
 * String fields plus one boolean, with one getter and one setter per field and no logic,
 * validation or derived values. Nothing here fills or checks the lists. Each list stays null until
 * its setter is called. The getters return the stored list itself, so a caller that edits it edits
 * the list held by the model.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.io.Serializable;
import java.util.List;

public class MyMatchModel extends BEYModel {

    /**
     * Null until setData is called, so a chain such as getData().getOnelist() needs a null check
     * at both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Does not implement Serializable, unlike ListBean, so Java serialization of a DataBean throws
     * NotSerializableException, while a single ListBean can be serialized on its own.
     */
    public static class DataBean {
        /**
         * The three lists share one element type and are kept apart; nothing here merges them,
         * orders them or requires any of them to be non-null or non-empty.
         */
        private List<ListBean> threelist;
        private List<ListBean> twolist;
        private List<ListBean> onelist;

        public List<ListBean> getThreelist() {
            return threelist;
        }

        public void setThreelist(List<ListBean> threelist) {
            this.threelist = threelist;
        }

        public List<ListBean> getTwolist() {
            return twolist;
        }

        public void setTwolist(List<ListBean> twolist) {
            this.twolist = twolist;
        }

        public List<ListBean> getOnelist() {
            return onelist;
        }

        public void setOnelist(List<ListBean> onelist) {
            this.onelist = onelist;
        }

        /**
         * Implements Serializable without a serialVersionUID, so the JVM derives one from the
         * class shape. Adding or removing a field or a non-private accessor changes that value,
         * and an entry serialized earlier then fails to read back with InvalidClassException.
         * Every field is a String or a boolean, so the whole entry serializes with no extra
         * handling.
         */
        public static class ListBean implements Serializable {

            private String match_id;
            private String customer_id;
            private String summary;
            private String works_status;
            private String area;
            private String examine_status;
            private String titles;
            private String works_id;
            private String sex;
            private String images;
            private String examine_status_txt;
            /**
             * Kept as a String, unlike is_upload, so an absent value stays null rather than false,
             * and callers must compare its text instead of testing a truth value.
             */
            private String is_promote;
            private String project_item_id;
            private String project_item_alias;
            /**
             * Primitive boolean, so it reads false when never set, and an unset entry cannot be
             * told apart from one set to false on purpose.
             */
            private boolean is_upload;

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

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            /**
             * The accessors for these five fields come before the fields themselves; Java allows
             * that inside a class body, so the order has no effect on behaviour.
             */
            public String getCompanyfrom() {
                return companyfrom;
            }

            public void setCompanyfrom(String companyfrom) {
                this.companyfrom = companyfrom;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getProgram() {
                return program;
            }

            public void setProgram(String program) {
                this.program = program;
            }

            public String getRacer_id() {
                return racer_id;
            }

            public void setRacer_id(String racer_id) {
                this.racer_id = racer_id;
            }

            public String getSign_up_images() {
                return sign_up_images;
            }

            public void setSign_up_images(String sign_up_images) {
                this.sign_up_images = sign_up_images;
            }

            private String companyfrom;  //工作单位
            private String contact;   //联系方式
            private String program;  //比赛环节
            private String racer_id;   //选手id
            private String sign_up_images;  //报名图片

            public String getUsercount() {
                return usercount;
            }

            public void setUsercount(String usercount) {
                this.usercount = usercount;
            }

            /**
             * Held as a String, so counting or comparing it as a number needs parsing by the
             * caller, which must also handle null and non-numeric text.
             */
            private String usercount;

            public String getStepType() {
                return stepType;
            }

            public void setStepType(String stepType) {
                this.stepType = stepType;
            }

            /**
             * The only field here whose name mixes case; its getter and setter keep that exact
             * spelling, unlike the snake_case names around it.
             */
            private String stepType;


            private String children_id;
            private String children_name;
            /**
             * Stored as raw text; nothing here checks or parses its format.
             */
            private String color_code;
            private String group_id;
            private String group_name;
            private String oss_type;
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

            public String getColor_code() {
                return color_code;
            }

            public void setColor_code(String color_code) {
                this.color_code = color_code;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getExamine_status() {
                return examine_status;
            }

            public void setExamine_status(String examine_status) {
                this.examine_status = examine_status;
            }

            /**
             * Kept apart from examine_status; nothing here keeps the two consistent, so each holds
             * whatever value was last set.
             */
            public String getExamine_status_txt() {
                return examine_status_txt;
            }

            public void setExamine_status_txt(String examine_status_txt) {
                this.examine_status_txt = examine_status_txt;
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

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getIs_promote() {
                return is_promote;
            }

            public void setIs_promote(String is_promote) {
                this.is_promote = is_promote;
            }


            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getOss_type() {
                return oss_type;
            }

            public void setOss_type(String oss_type) {
                this.oss_type = oss_type;
            }


            private String project_id;
            private String project_name;
            /**
             * Held as text; any date parsing or time zone choice belongs to the caller.
             */
            private String publish_dt;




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

            public String getPublish_dt() {
                return publish_dt;
            }

            public void setPublish_dt(String publish_dt) {
                this.publish_dt = publish_dt;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTitles() {
                return titles;
            }

            public void setTitles(String titles) {
                this.titles = titles;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }



            public String getWork_code() {
                return work_code;
            }

            public void setWork_code(String work_code) {
                this.work_code = work_code;
            }

            public String getWorks_id() {
                return works_id;
            }

            public void setWorks_id(String works_id) {
                this.works_id = works_id;
            }

            public String getWorks_status() {
                return works_status;
            }

            public void setWorks_status(String works_status) {
                this.works_status = works_status;
            }

            /**
             * type_id and type_name are set independently, like project_id and project_name, with
             * no check that they match.
             */
            private String type_id;
            private String type_name;
            private String  work_code;

            /**
             * Follows the JavaBean naming rule for boolean properties, so the getter is
             * isIs_upload rather than getIs_upload; renaming it changes the property name that any
             * bean-style reflection sees.
             */
            public boolean isIs_upload() {
                return is_upload;
            }

            public void setIs_upload(boolean is_upload) {
                this.is_upload = is_upload;
            }



        }
    }
}
