/*
 * Holds a list of DataBean rows, each with nine String fields such as reply_content and reply_dt,
 * as the data of a BEYModel subclass. Callers read getData and then the per-row getters. Nothing
 * here sorts, filters or converts the values.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CommentBBSModel extends BEYModel {

    /**
     * Null until setData runs, so a missing list and an empty list need separate checks before
     * calling size().
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be built without an outer CommentBBSModel instance.
     */
    public static class DataBean {

        private String bbs_id;
        private String customer_id;
        private String full_name;
        /**
         * list_order is a String, so ordering by it compares text: "10" sorts before "9" unless
         * both are parsed to numbers first.
         */
        private String list_order;
        private String reply_content;
        /**
         * reply_dt and reply_status stay unparsed Strings, so any date or status handling falls to
         * the caller.
         */
        private String reply_dt;
        private String reply_id;
        private String reply_status;
        private String source_url;

        public String getBbs_id() {
            return bbs_id;
        }

        public void setBbs_id(String bbs_id) {
            this.bbs_id = bbs_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getList_order() {
            return list_order;
        }

        public void setList_order(String list_order) {
            this.list_order = list_order;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_dt() {
            return reply_dt;
        }

        public void setReply_dt(String reply_dt) {
            this.reply_dt = reply_dt;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getReply_status() {
            return reply_status;
        }

        public void setReply_status(String reply_status) {
            this.reply_status = reply_status;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }
    }
}
