/*
 * Nests two parts under data: a DetailBean of seven text values describing one entry, and a list
 * of SourceBean objects that each carry only a source_url. The outer model, DataBean and both
 * inner types are independent holders with no shared state. A reader walks getData(), then
 * getDetail() or getSource(), and must check each for null because nothing is filled in by
 * default.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MatchTeamDetailModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private DetailBean detail;
        /**
         * Null until set. getSource returns this reference, so mutating the list changes the
         * model.
         */
        private List<SourceBean> source;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public List<SourceBean> getSource() {
            return source;
        }

        public void setSource(List<SourceBean> source) {
            this.source = source;
        }

        /**
         * group_id and project_id are strings here, whereas MatchWorkDetailModel's DetailBean uses
         * the same names for int fields. The two types are not interchangeable, and values moved
         * between them need explicit conversion.
         */
        public static class DetailBean {

            private String project_id;
            private String project_name;
            private String group_id;
            private String group_name;
            private String program;
            private String summary;
            /**
             * images is one string, not a list, while the separate source list holds one URL per
             * element. Nothing here splits images or ties it to source.
             */
            private String images;

            public String getProject_id() {
                return project_id;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getProgram() {
                return program;
            }

            public void setProgram(String program) {
                this.program = program;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }

        /**
         * Has the same shape as MatchWorkDetailModel.DataBean.SourceBean but is a distinct class,
         * so a list of one cannot be assigned to a field expecting the other.
         */
        public static class SourceBean {

            private String source_url;

            public String getSource_url() {
                return source_url;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }
        }
    }
}
