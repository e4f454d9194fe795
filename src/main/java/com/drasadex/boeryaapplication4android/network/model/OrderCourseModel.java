/*
 * Carries one DataBean holding an order number, a total amount, a shop name and a time label, all
 * as Strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class OrderCourseModel extends BEYModel {
    /**
     * Package-private rather than private, as are the DataBean fields, so classes in the same
     * package can read or write them without going through the accessors.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        String  order_no;
        /**
         * A String, so the amount keeps its exact text form; any sum or comparison needs parsing
         * by the caller.
         */
        String  all_money;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getTime_label() {
            return time_label;
        }

        public void setTime_label(String time_label) {
            this.time_label = time_label;
        }

        String  shop_name;
        String  time_label;
        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
    }
}
