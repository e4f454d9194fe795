/*
 * Builds a course evaluation to send: the ids of the customer, course, order and shop, the comment
 * text, and one ListBean per rated dimension. Unlike the response models it extends nothing, and
 * it is filled through setters and the ListBean constructor before use.
 */
package com.drasadex.boeryaapplication4android.network.model;

import java.util.List;

public class CourseCommBean {

    private String customer_id;
    private String course_id;
    private String order_id;
    private String shop_id;
    /**
     * The field is spelled comment_conent, and a name-based mapper writes it under that exact key,
     * so renaming it changes the output.
     */
    private String comment_conent;
    /**
     * One entry per rated dimension; null until setList is called.
     */
    private List<ListBean> list;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getComment_conent() {
        return comment_conent;
    }

    public void setComment_conent(String comment_conent) {
        this.comment_conent = comment_conent;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String dimension_id;
        private String dimension_name;
        /**
         * The score is a String here, while the matching response model holds it as an int, so a
         * value such as 4 travels as "4".
         */
        private String score;

        /**
         * The only constructor, so each entry is created with all three values at once.
         */
        public ListBean(String dimension_id, String dimension_name, String score) {
            this.dimension_id = dimension_id;
            this.dimension_name = dimension_name;
            this.score = score;
        }

        public String getDimension_id() {
            return dimension_id;
        }

        public void setDimension_id(String dimension_id) {
            this.dimension_id = dimension_id;
        }

        public String getDimension_name() {
            return dimension_name;
        }

        public void setDimension_name(String dimension_name) {
            this.dimension_name = dimension_name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
