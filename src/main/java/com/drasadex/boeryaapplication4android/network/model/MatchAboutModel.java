/*
 * Carries one DataBean with two strings, content and agree, behind plain accessors. data stays
 * null until set, so a caller reading getData().getContent() must check both levels for null.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class MatchAboutModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * content 是比赛介绍（HTML），agree 是报名协议文本
     */
    public static class DataBean {

        private String content;
        private String agree;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAgree() {
            return agree;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }
    }
}
