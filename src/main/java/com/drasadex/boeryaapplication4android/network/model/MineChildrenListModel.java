/*
 * Carries a list of Child objects under data, null until set. getData returns the stored list
 * itself, so changes to it show up in the model.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MineChildrenListModel extends BEYModel {

    private List<Child> data;

    public List<Child> getData() {
        return data;
    }

    public void setData(List<Child> data) {
        this.data = data;
    }
}
