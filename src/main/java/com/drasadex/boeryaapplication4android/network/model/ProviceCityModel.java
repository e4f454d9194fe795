/*
 * Serves both the province reply and the city reply with one row type. Each row fills one
 * id-and-name pair and leaves the other pair null.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class ProviceCityModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 省列表只填 provice_id / provice_name，城市列表只填 city_id / city_name
     */
    public static class DataBean {

        /**
         * The spelling provice_* matches the JSON keys. Correcting it here would leave these
         * fields null.
         */
        private String provice_id;
        private String provice_name;
        private String city_id;
        private String city_name;

        public String getProvice_id() {
            return provice_id;
        }

        public void setProvice_id(String provice_id) {
            this.provice_id = provice_id;
        }

        public String getProvice_name() {
            return provice_name;
        }

        public void setProvice_name(String provice_name) {
            this.provice_name = provice_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
