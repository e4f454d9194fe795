/*
 * Holds a VIP description reply whose data carries one text field, level_txt. data is null if it
 * is missing.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class VipDescModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String level_txt;

        public String getLevel_txt() {
            return level_txt;
        }

        public void setLevel_txt(String level_txt) {
            this.level_txt = level_txt;
        }
    }
}
