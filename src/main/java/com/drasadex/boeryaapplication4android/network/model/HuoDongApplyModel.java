/*
 * Carries the result of applying for an activity: an order number, a free flag and a total amount,
 * all strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class HuoDongApplyModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_no;
        /**
         * The flag is text and its exact values are not set here, so compare it against what the
         * server sends.
         */
        private String isfree;
        /**
         * The total is text; parse it before any arithmetic.
         */
        private String all_money;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }
    }
}
