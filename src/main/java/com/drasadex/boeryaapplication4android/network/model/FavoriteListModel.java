/*
 * Holds a list of favorited courses from a response. Each entry is a string-only bean with the
 * course id, name, summary, age, type name, tag, price, source_url and paging order value. The
 * outer class only keeps the list reference handed to it, so later changes to that list show
 * through getData.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class FavoriteListModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String course_id;
        private String course_name;
        private String summary;
        /**
         * The age is kept as given, so any range it expresses must be parsed by the reader.
         */
        private String age;
        private String course_type_name;
        /**
         * A single string; if it holds several tags, splitting them is left to the caller.
         */
        private String tag;
        /**
         * Text rather than a number, so a total needs parsing, and a null price must be handled
         * first.
         */
        private String price;
        private String source_url;
        /**
         * Compared as text, "10" sorts before "9"; parse before ordering.
         */
        private String pagelistorder;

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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCourse_type_name() {
            return course_type_name;
        }

        public void setCourse_type_name(String course_type_name) {
            this.course_type_name = course_type_name;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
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

        public String getPagelistorder() {
            return pagelistorder;
        }

        public void setPagelistorder(String pagelistorder) {
            this.pagelistorder = pagelistorder;
        }
    }
}
