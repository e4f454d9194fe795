/*
 * Holds the product lines of one order: a single list of ListBean rows, each giving the product,
 * its image, its unit price and its quantity. Both the order list and the order detail reply reuse
 * this row shape, so changing a field here changes how both are read.
 */
package com.drasadex.boeryaapplication4android.network.model;

import java.util.List;

/**
 * 一个订单里的商品：订单列表每项的 productModel，订单详情的 orderdetaillist 也是这些 ListBean
 */
public class OrderProductModel {

    /**
     * Null when the key is absent. An order with no lines may arrive as an empty list instead.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String product_id;
        private String product_name;
        private String source_url;
        /**
         * The unit price is kept as text. A line total such as "9.90" × "2" = 19.80 needs both
         * values parsed first.
         */
        private String price;
        private String num;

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

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
