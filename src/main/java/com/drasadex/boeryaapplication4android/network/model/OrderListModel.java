/*
 * Holds an order-list reply: the BEYModel header plus a data list in which each DataBean
 * summarises one order, and that order's product lines are nested in productModel as an
 * OrderProductModel. The field names are the JSON keys the converter matches, so renaming a field
 * silently leaves it null. Every value except productModel stays a string as received, so screens
 * parse amounts and counts themselves.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class OrderListModel extends BEYModel {

    /**
     * Null when the reply has no data key. The getter returns this list itself, so changes a
     * caller makes to it stay on the model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The order's key values are kept as text, so an empty or missing value shows up as an
         * empty string or null, not as zero.
         */
        private String order_id;
        private String order_no;
        private String order_time;
        private String address_id;
        private String num;
        private String freight_price;
        /**
         * The order total arrives as text, for example "12.50", so it has to be parsed before it
         * can be added up or compared.
         */
        private String all_money;
        /**
         * Status codes are kept as the raw strings the reply sends, so callers compare them as
         * text.
         */
        private String pay_status;
        private String delivery_status;
        private String refund;
        private String delivery_type;
        private String delivery_no;
        /**
         * Filled only if the reply has a key spelled exactly productModel, which is nested as an
         * object holding list. It is null when an order comes without it.
         */
        private OrderProductModel productModel;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getFreight_price() {
            return freight_price;
        }

        public void setFreight_price(String freight_price) {
            this.freight_price = freight_price;
        }

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(String delivery_status) {
            this.delivery_status = delivery_status;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public String getDelivery_no() {
            return delivery_no;
        }

        public void setDelivery_no(String delivery_no) {
            this.delivery_no = delivery_no;
        }

        public OrderProductModel getProductModel() {
            return productModel;
        }

        public void setProductModel(OrderProductModel productModel) {
            this.productModel = productModel;
        }
    }
}
