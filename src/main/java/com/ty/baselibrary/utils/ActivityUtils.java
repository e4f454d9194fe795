package com.ty.baselibrary.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面堆栈管理：TYBaseActivity 创建时入栈，关闭时出栈
 */
public class ActivityUtils {
    private static ActivityUtils instance;
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityUtils() {
    }

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Only takes the activity off the stack; the callers finish it themselves.
     */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public void popAllActivities() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
