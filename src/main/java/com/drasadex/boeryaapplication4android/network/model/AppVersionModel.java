/*
 * Response model whose data is a single object, not a list. It has four string fields describing
 * an app version and its update, and none of them is parsed or compared here.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class AppVersionModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The version is kept as a string; comparing versions is up to the caller.
         */
        private String app_versions;
        /**
         * Text, not a boolean; how it is interpreted is left to callers.
         */
        private String is_force;
        private String update_desc;
        private String download_url;

        public String getApp_versions() {
            return app_versions;
        }

        public void setApp_versions(String app_versions) {
            this.app_versions = app_versions;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        public String getUpdate_desc() {
            return update_desc;
        }

        public void setUpdate_desc(String update_desc) {
            this.update_desc = update_desc;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }
}
