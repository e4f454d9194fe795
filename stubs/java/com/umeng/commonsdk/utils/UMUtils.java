// Stand-in for the Umeng common SDK's com.umeng.commonsdk.utils.UMUtils (the channel the app was
// built for, from the UMENG_CHANNEL meta-data of the manifest).
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UMUtils {

    /**
     * The UMENG_CHANNEL meta-data of the application, or null when the manifest has none.
     */
    public static String getChannelByXML(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return null;
    }
}
