package com.ty.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 当前时间戳（毫秒）
     */
    public static long getCurrentTimestamps() {
        return System.currentTimeMillis();
    }

    /**
     * 按格式返回当前时间，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
