/*
 * Stores the Application object in a static field when the process starts, then initialises
 * logging, push and the social login and share SDK in that order.
 */
package com.drasadex.boeryaapplication4android;

import android.app.Application;

import com.example.jpushlibrary.JPushUtils;
import com.ty.baselibrary.utils.TYLog;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;

public class BEYApplication extends Application {
    private static BEYApplication Instance;

    public static BEYApplication getInstance() {
        return Instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        TYLog.init(this);
        JPushUtils.init(true, this);
        TYSocietyLoginShareUtils.initSDK(this);
    }

}
