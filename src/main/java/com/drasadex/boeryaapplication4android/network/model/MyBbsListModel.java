/*
 * Carries a list of CommunityListModel.DataBean.NormallistBean entries as its data payload on top
 * of BEYModel, so any change to that nested class also changes what this list holds.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MyBbsListModel extends BEYModel {

    private List<CommunityListModel.DataBean.NormallistBean> data;
    public List<CommunityListModel.DataBean.NormallistBean> getData() {
        return data;
    }

    public void setData(List<CommunityListModel.DataBean.NormallistBean> data) {
        this.data = data;
    }


}
