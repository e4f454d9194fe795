/*
 * Carries two lists under data: orderlist, whose OrderlistBean records hold fifteen text values,
 * and childrenlist, whose ChildrenlistBean records hold six. Both kinds of record share order_id,
 * course_id, shop_name and time_label, but nothing here links them, so any pairing of an order
 * with its children entries is left to callers matching those strings. Every level, from data down
 * to each field, starts null, and all accessors store and return references unchanged.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MineCourseListModel extends BEYModel {

    /**
     * Null until set, so a caller must check it before asking for either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The two lists are independent: they need not have the same length or order, and either
         * may be null or empty while the other has entries.
         */
        private List<OrderlistBean> orderlist;
        private List<ChildrenlistBean> childrenlist;

        public List<OrderlistBean> getOrderlist() {
            return orderlist;
        }

        public void setOrderlist(List<OrderlistBean> orderlist) {
            this.orderlist = orderlist;
        }

        public List<ChildrenlistBean> getChildrenlist() {
            return childrenlist;
        }

        public void setChildrenlist(List<ChildrenlistBean> childrenlist) {
            this.childrenlist = childrenlist;
        }

        /**
         * Every value is a String, including amounts, counts and times, so no number or date
         * parsing happens here.
         */
        public static class OrderlistBean {

            private String order_id;
            private String order_no;
            private String course_id;
            private String course_name;
            private String summary;
            private String source_url;
            private String shop_id;
            private String shop_name;
            /**
             * week_id and time_label are stored side by side with no check that they agree.
             */
            private String week_id;
            private String time_label;
            /**
             * all_money is text, so summing orders means parsing each value and handling null or
             * malformed ones.
             */
            private String all_money;
            private String order_time;
            private String pay_status;
            /**
             * refund and pay_status are separate strings, and nothing here keeps them consistent
             * with each other.
             */
            private String refund;
            /**
             * commentcount is a string, so a check such as whether any comments exist must parse
             * it. An unset value is null, not zero.
             */
            private String commentcount;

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

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getSource_url() {
                return source_url;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getWeek_id() {
                return week_id;
            }

            public void setWeek_id(String week_id) {
                this.week_id = week_id;
            }

            public String getTime_label() {
                return time_label;
            }

            public void setTime_label(String time_label) {
                this.time_label = time_label;
            }

            public String getAll_money() {
                return all_money;
            }

            public void setAll_money(String all_money) {
                this.all_money = all_money;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getRefund() {
                return refund;
            }

            public void setRefund(String refund) {
                this.refund = refund;
            }

            public String getCommentcount() {
                return commentcount;
            }

            public void setCommentcount(String commentcount) {
                this.commentcount = commentcount;
            }
        }

        /**
         * Two records can share an order_id, and nothing here prevents or merges duplicates.
         */
        public static class ChildrenlistBean {

            private String order_id;
            private String course_id;
            private String children_name;
            private String shop_name;
            private String time_label;
            /**
             * room is text returned as set, and null when absent.
             */
            private String room;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getChildren_name() {
                return children_name;
            }

            public void setChildren_name(String children_name) {
                this.children_name = children_name;
            }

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

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }
        }
    }
}
