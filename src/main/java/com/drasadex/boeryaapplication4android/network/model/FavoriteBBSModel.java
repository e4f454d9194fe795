/*
 * Holds a list of DataBean rows with twelve fields as the data of a BEYModel subclass. The rows
 * carry all ten fields of CommunityListModel's NormallistBean, adding favorite_id and
 * pagelistorder, and they keep replycount as an int. The class does not implement Parcelable, so
 * rows cannot be put in an Intent or Bundle as Parcelables.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class FavoriteBBSModel extends BEYModel {

    /**
     * Null until setData runs; getData hands back the stored List itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String bbs_content;
        private String bbs_id;
        private String bbs_status;
        private String crt_dt;
        private String customer_id;
        /**
         * favorite_id and bbs_id are independent Strings, and nothing here links or checks them.
         */
        private String favorite_id;
        private String full_name;
        private String list_order;
        /**
         * pagelistorder is a second ordering String next to list_order, and both compare as text
         * unless parsed.
         */
        private String pagelistorder;
        /**
         * This is an int, so a count that was never set reads as 0 rather than null: a fresh row
         * reports 0 replies.
         */
        private int replycount;
        private String source_url;
        private String subject;

        public String getBbs_content() {
            return bbs_content;
        }

        public void setBbs_content(String bbs_content) {
            this.bbs_content = bbs_content;
        }

        public String getBbs_id() {
            return bbs_id;
        }

        public void setBbs_id(String bbs_id) {
            this.bbs_id = bbs_id;
        }

        public String getBbs_status() {
            return bbs_status;
        }

        public void setBbs_status(String bbs_status) {
            this.bbs_status = bbs_status;
        }

        public String getCrt_dt() {
            return crt_dt;
        }

        public void setCrt_dt(String crt_dt) {
            this.crt_dt = crt_dt;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getFavorite_id() {
            return favorite_id;
        }

        public void setFavorite_id(String favorite_id) {
            this.favorite_id = favorite_id;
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

        public String getPagelistorder() {
            return pagelistorder;
        }

        public void setPagelistorder(String pagelistorder) {
            this.pagelistorder = pagelistorder;
        }

        /**
         * Returns the primitive directly, so no String parsing is needed as it is with
         * CommunityListModel rows.
         */
        public int getReplycount() {
            return replycount;
        }

        public void setReplycount(int replycount) {
            this.replycount = replycount;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
