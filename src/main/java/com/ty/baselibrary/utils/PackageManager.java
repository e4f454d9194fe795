package com.ty.baselibrary.utils;

import android.content.Context;

/**
 * 应用包信息
 */
public class PackageManager {

    /**
     * 当前应用的版本名（versionName），取不到时返回 ""
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
