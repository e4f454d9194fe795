/*
 * Holds a list of code and name pairs from a response, each entry mapped by Gson.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.google.gson.annotations.SerializedName;
import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CommonTypeModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Gson reads and writes the JSON key "code" through codeX, so renaming the field keeps the
         * mapping, but changing the annotation value breaks it.
         */
        @SerializedName("code")
        private String codeX;
        private String name;

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
