/*
 * Carries one UserBean under data, which is null until setData is called. The getter returns the
 * stored object directly.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.bean.UserBean;
import com.drasadex.boeryaapplication4android.network.BEYModel;

public class LoginModel extends BEYModel {

    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
