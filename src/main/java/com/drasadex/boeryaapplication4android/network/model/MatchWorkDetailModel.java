/*
 * Mirrors the detail-plus-sources layout of MatchTeamDetailModel: data holds a DetailBean and a
 * list of SourceBean URLs, reached through getData(), then getDetail() or getSource(). The
 * difference is in DetailBean, whose type_id, group_id and project_id are ints instead of strings,
 * and which adds children_id, titles, teams and oss_type. Each level is null until set, and
 * nothing is copied or checked on the way in or out.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MatchWorkDetailModel extends BEYModel {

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
         * Null until set. The list reference is returned as is, so edits made through it affect
         * this model.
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

        public static class DetailBean {

            private String children_id;
            /**
             * An unset int stays 0, so a record with no type_id, group_id or project_id looks
             * exactly like one whose id is 0. Callers cannot tell the two apart from this class.
             */
            private int type_id;
            private int group_id;
            private String group_name;
            private int project_id;
            private String project_name;
            /**
             * titles, summary, teams and images are each a single string, with no parsing or
             * splitting here.
             */
            private String titles;
            private String summary;
            private String teams;
            private String images;
            /**
             * Nothing in this class reads oss_type; it is only stored and returned.
             */
            private String oss_type;

            public String getChildren_id() {
                return children_id;
            }

            public void setChildren_id(String children_id) {
                this.children_id = children_id;
            }

            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public int getProject_id() {
                return project_id;
            }

            public void setProject_id(int project_id) {
                this.project_id = project_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public String getTitles() {
                return titles;
            }

            public void setTitles(String titles) {
                this.titles = titles;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTeams() {
                return teams;
            }

            public void setTeams(String teams) {
                this.teams = teams;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getOss_type() {
                return oss_type;
            }

            public void setOss_type(String oss_type) {
                this.oss_type = oss_type;
            }
        }

        /**
         * A separate class from MatchTeamDetailModel's SourceBean despite the identical single
         * field, so the two lists are not assignable to each other.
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
