package com.ty.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 帮助类，读写应用默认的 SharedPreferences
 */
public class SharedPreferencesHelper {
    private SharedPreferences mPreferences;

    private SharedPreferencesHelper(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The framework caches a SharedPreferences per file, so a helper per call is cheap and always
     * reads the given context's application.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void putStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putLongValue(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
