/*
 * Carries one Child object as its data on top of BEYModel; getData returns whatever setData last
 * stored, or null if it was never called.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.network.BEYModel;

public class ChildAddModel extends BEYModel {

    Child data;

    public Child getData() {
        return data;
    }

    public void setData(Child data) {
        this.data = data;
    }
}
