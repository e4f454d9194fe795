/*
 * Describes the evaluation returned for a course: a data object holding a list of rated dimensions
 * and a single comment. Reading a score goes through getData, then getDimensionlist, then an
 * entry's getScore, and every step can return null except the int score itself.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CourseCommentModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DimensionlistBean> dimensionlist;
        /**
         * Null when the response carries no comment object.
         */
        private CommentBean comment;

        public List<DimensionlistBean> getDimensionlist() {
            return dimensionlist;
        }

        public void setDimensionlist(List<DimensionlistBean> dimensionlist) {
            this.dimensionlist = dimensionlist;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public static class DimensionlistBean {

            private String dimension_id;
            private String dimension_name;
            /**
             * An int, so a missing key leaves 0 rather than null, and a score of 0 cannot be told
             * apart from no score.
             */
            private int score;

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

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }

        public static class CommentBean {

            /**
             * Spelled the same as the request field in CourseCommBean, so the two line up by name.
             */
            private String comment_conent;

            public String getComment_conent() {
                return comment_conent;
            }

            public void setComment_conent(String comment_conent) {
                this.comment_conent = comment_conent;
            }
        }
    }
}
