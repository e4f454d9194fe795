/*
 * Holds a list of DataBean entries, each five strings with plain accessors and no checks.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class NewsModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String article_id;
        /**
         * category_id is stored per entry, and nothing here filters the list by it, so one list
         * can mix categories.
         */
        private String category_id;
        private String article_title;
        /**
         * abstract_txt is text returned as set, with no trimming or length limit applied.
         */
        private String abstract_txt;
        /**
         * source_url is kept as a plain string, not parsed or checked as a URL.
         */
        private String source_url;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getAbstract_txt() {
            return abstract_txt;
        }

        public void setAbstract_txt(String abstract_txt) {
            this.abstract_txt = abstract_txt;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }
    }
}
