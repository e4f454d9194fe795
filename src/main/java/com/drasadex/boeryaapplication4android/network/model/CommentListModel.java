/*
 * Carries a list of comment entries from a response, each holding the author name, a source_url
 * string, the text and an update time, all as strings. The outer model only stores the list
 * reference, and each entry is a mutable bean with paired getters and setters.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CommentListModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String full_name;
        private String source_url;
        /**
         * Comment text as given; no length limit or trimming is applied here.
         */
        private String contents;
        private String last_upd_dt;

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getLast_upd_dt() {
            return last_upd_dt;
        }

        public void setLast_upd_dt(String last_upd_dt) {
            this.last_upd_dt = last_upd_dt;
        }
    }
}
