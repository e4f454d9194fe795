/*
 * Wraps a list of DataBean records, each ten text values with plain accessors. Unlike the outer
 * class, DataBean implements Serializable, so a single entry can be written out and passed on by
 * itself, for example as an Android Intent extra or in a Bundle. Every field is a String, so
 * serializing an entry needs nothing further.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.io.Serializable;
import java.util.List;

public class HuoDongMineModel extends BEYModel {

    /**
     * Null until set. The getter returns the list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
         * removing or retyping a field changes it, and an entry serialized before such a change
         * will fail to read back afterwards.
         */
        private String order_no;
        private String activity_id;
        private String activity_name;
        private String source_url;
        private String childrenName;
        private String isfree;
        private String price;
        /**
         * all_money and price are kept as separate strings with no arithmetic linking them, and
         * nothing here checks that one follows from the other.
         */
        private String all_money;
        /**
         * pay_status holds whatever text was set, and a missing value is null. Callers testing it
         * should compare strings and guard against null.
         */
        private String pay_status;
        private String order_time;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getChildrenName() {
            return childrenName;
        }

        public void setChildrenName(String childrenName) {
            this.childrenName = childrenName;
        }

        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }
    }
}
