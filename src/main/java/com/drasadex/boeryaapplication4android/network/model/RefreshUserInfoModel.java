/*
 * Holds a refreshed user reply that arrives as a list of UserBean. Callers must check for null or
 * an empty list before reading an element.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.bean.UserBean;
import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class RefreshUserInfoModel extends BEYModel {

    private List<UserBean> data;

    public List<UserBean> getData() {
        return data;
    }

    public void setData(List<UserBean> data) {
        this.data = data;
    }
}
