/*
 * Holds a product-list reply for a grid: each DataBean has an id, name, price, user count, image
 * URL and ordering value from the reply. Alongside these sits imageH, which the app computes
 * locally. All reply values stay strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class ShopModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * imageH 是本地按图片比例算出的显示高度（px），不来自接口
     */
    public static class DataBean {

        private String product_id;
        private String product_name;
        private String price;
        private String usercount;
        private String source_url;
        /**
         * The ordering value is text, so sorting on it as a string puts "10" before "9". Parse it
         * before comparing numbers.
         */
        private String list_order;
        /**
         * Stays 0 until local code sets it, so a layout that reads it earlier gets a zero height.
         */
        private float imageH;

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

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getList_order() {
            return list_order;
        }

        public void setList_order(String list_order) {
            this.list_order = list_order;
        }

        public float getImageH() {
            return imageH;
        }

        public void setImageH(float imageH) {
            this.imageH = imageH;
        }
    }
}
