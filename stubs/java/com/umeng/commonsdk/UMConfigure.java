// Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure (start-up of the Umeng
// services). No Umeng service can be reached here, so there is nothing to start.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        // no Umeng service, no Umeng log
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        // no Umeng service to register with
    }
}
