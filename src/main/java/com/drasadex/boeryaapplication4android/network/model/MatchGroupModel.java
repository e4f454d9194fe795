/*
 * Holds a list of MatchBean records, each a group_id, a project_id and a name kept as strings.
 * Nothing validates the ids or checks that every group in the list belongs to the same project.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MatchGroupModel extends BEYModel {

    /**
     * Unlike most models here, the element type is named MatchBean rather than DataBean, so code
     * written against another list model's element type cannot be reused for this one.
     */
    private List<MatchBean> data;

    public List<MatchBean> getData() {
        return data;
    }

    public void setData(List<MatchBean> data) {
        this.data = data;
    }

    public static class MatchBean {

        private String group_id;
        private String project_id;
        private String name;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
