/*
 * Wraps a single String as its data in a BEYModel subclass, read and written through getData and
 * setData.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class AliPayModel extends BEYModel {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
