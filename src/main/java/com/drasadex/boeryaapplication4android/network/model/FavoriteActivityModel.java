/*
 * Holds favorited activities from a response, each with an id, a name, a source_url string, an end
 * date, a free flag, a price and a paging order value, all strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class FavoriteActivityModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String activity_id;
        private String activity_name;
        private String source_url;
        /**
         * The end date is raw text, compared or formatted by the reader.
         */
        private String end_dt;
        /**
         * A string flag, so tests compare text; the set of allowed values is not fixed here.
         */
        private String isfree;
        /**
         * Text, so it must be parsed before any arithmetic.
         */
        private String price;
        /**
         * Kept as a string, so sorting by it compares characters: "10" sorts before "9" unless the
         * values are parsed first.
         */
        private String pagelistorder;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getEnd_dt() {
            return end_dt;
        }

        public void setEnd_dt(String end_dt) {
            this.end_dt = end_dt;
        }

        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPagelistorder() {
            return pagelistorder;
        }

        public void setPagelistorder(String pagelistorder) {
            this.pagelistorder = pagelistorder;
        }
    }
}
