/*
 * Carries one order under data, split into three parts: an OrderBean with the order's own values,
 * an AddressBean with the recipient and place, and a list of entries typed as
 * OrderProductModel.ListBean. The nested classes share nothing but their parent, and each part is
 * null until its setter runs. A reader must therefore check getData() and each part before using
 * it.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class OrderDetailModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private OrderBean order;
        private AddressBean address;
        /**
         * The element type belongs to OrderProductModel, so changing that nested class also
         * changes what this list holds.
         */
        private List<OrderProductModel.ListBean> orderdetaillist;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<OrderProductModel.ListBean> getOrderdetaillist() {
            return orderdetaillist;
        }

        public void setOrderdetaillist(List<OrderProductModel.ListBean> orderdetaillist) {
            this.orderdetaillist = orderdetaillist;
        }

        public static class OrderBean {

            private String order_no;
            private String order_time;
            /**
             * num and all_money are strings. Nothing checks num against the size of
             * orderdetaillist, or all_money against the entries' values.
             */
            private String num;
            private String all_money;
            /**
             * delivery_type and delivery_no are independent strings. delivery_no may be null even
             * when delivery_type is set, since nothing here ties them together.
             */
            private String delivery_type;
            private String delivery_no;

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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getAll_money() {
                return all_money;
            }

            public void setAll_money(String all_money) {
                this.all_money = all_money;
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
        }

        public static class AddressBean {

            private String full_name;
            /**
             * phone is kept as text exactly as set, without formatting or validation.
             */
            private String phone;
            /**
             * provice_name, city_name and address are held as separate strings. Building a full
             * address means joining them in the caller and handling any null part.
             */
            private String provice_name;
            private String city_name;
            private String address;

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvice_name() {
                return provice_name;
            }

            public void setProvice_name(String provice_name) {
                this.provice_name = provice_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
