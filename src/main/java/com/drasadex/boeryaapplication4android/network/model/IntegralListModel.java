/*
 * Holds a list of DataBean rows with eight String fields, such as points and points_money, as the
 * data of a BEYModel subclass. Values pass through the getters and setters unchanged.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class IntegralListModel extends BEYModel {

    /**
     * Null until setData runs, so check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String customer_id;
        private String from_type;
        /**
         * last_upd_dt is unparsed, so any date conversion and its failure handling fall to the
         * caller.
         */
        private String last_upd_dt;
        private String order_no;
        /**
         * points and points_money are Strings, so summing rows needs parsing first: "5" + "3"
         * concatenates to "53" rather than giving 8.
         */
        private String points;
        private String points_id;
        private String points_money;
        /**
         * points_type and from_type are kept as raw text; nothing here maps them to constants or
         * checks them.
         */
        private String points_type;

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getFrom_type() {
            return from_type;
        }

        public void setFrom_type(String from_type) {
            this.from_type = from_type;
        }

        public String getLast_upd_dt() {
            return last_upd_dt;
        }

        public void setLast_upd_dt(String last_upd_dt) {
            this.last_upd_dt = last_upd_dt;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getPoints_id() {
            return points_id;
        }

        public void setPoints_id(String points_id) {
            this.points_id = points_id;
        }

        public String getPoints_money() {
            return points_money;
        }

        public void setPoints_money(String points_money) {
            this.points_money = points_money;
        }

        public String getPoints_type() {
            return points_type;
        }

        public void setPoints_type(String points_type) {
            this.points_type = points_type;
        }
    }
}
