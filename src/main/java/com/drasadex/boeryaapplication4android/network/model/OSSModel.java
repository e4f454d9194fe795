/*
 * Carries a list of DataBean records, each pairing a main_id and an oss_id with a source_url, all
 * as Strings with plain getters and setters and no checks.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class OSSModel extends BEYModel {

    /**
     * Null until setData is called; the getter returns this same list rather than a copy, so a
     * caller's edits show up in the model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String main_id;
        private String oss_id;
        private String source_url;

        public String getMain_id() {
            return main_id;
        }

        public void setMain_id(String main_id) {
            this.main_id = main_id;
        }

        public String getOss_id() {
            return oss_id;
        }

        public void setOss_id(String oss_id) {
            this.oss_id = oss_id;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }
    }
}
