/*
 * Holds a product detail reply whose data is a single product: its id, name, price, user count,
 * shipping place and description text. All are strings as received. data is null when the reply
 * lacks it, so callers check it before reading fields.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class ShopDetailModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String product_id;
        private String product_name;
        /**
         * The price is text, so parse it before arithmetic. A missing key gives null, not an empty
         * string.
         */
        private String price;
        private String usercount;
        private String delivery_place;
        /**
         * The description is shown as text exactly as it arrives.
         */
        private String descript;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUsercount() {
            return usercount;
        }

        public void setUsercount(String usercount) {
            this.usercount = usercount;
        }

        public String getDelivery_place() {
            return delivery_place;
        }

        public void setDelivery_place(String delivery_place) {
            this.delivery_place = delivery_place;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }
    }
}
