/*
 * Holds an organisation list reply, with an id and a name for each entry, plus a select flag that
 * the screen sets to mark the chosen tab.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class OrganizeListModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * select 只在本地记录页卡选中状态，不来自接口
     */
    public static class DataBean {

        private String organization_id;
        private String organization_name;
        /**
         * As a primitive it is false for every freshly parsed row. Whatever sets it has to clear
         * the other rows itself to keep to one selected entry.
         */
        private boolean select;

        public String getOrganization_id() {
            return organization_id;
        }

        public void setOrganization_id(String organization_id) {
            this.organization_id = organization_id;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
