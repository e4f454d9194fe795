package com.ty.baselibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类。颜色参数是颜色资源 id，0 表示透明。
 */
public class StatusBarUtil {

    /**
     * 沉浸式：内容延伸到状态栏下面，状态栏用给定颜色（0 为透明）
     */
    public static void applyKitKatTranslucency(Activity activity, boolean on, int colorRes) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = window.getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (on) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getColor(activity, colorRes));
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            if (on) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 设置状态栏颜色（0 为透明），内容不延伸到状态栏下面
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(activity, colorRes));
        }
    }

    /**
     * 状态栏黑色字体（Android 6.0 起）
     */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static int getColor(Activity activity, int colorRes) {
        return colorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(activity, colorRes);
    }
}
