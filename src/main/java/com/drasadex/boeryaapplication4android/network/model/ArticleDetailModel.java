/*
 * Response model whose data field is a list of DataBean entries, each with an id, title, source
 * address and publish date, all stored as strings. Unlike ArticleListModel's entries, these carry
 * no abstract text.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class ArticleDetailModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String article_id;
        private String article_title;
        private String source_url;
        /**
         * Publish date as a raw string; no date parsing happens here.
         */
        private String public_dt;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getPublic_dt() {
            return public_dt;
        }

        public void setPublic_dt(String public_dt) {
            this.public_dt = public_dt;
        }
    }
}
