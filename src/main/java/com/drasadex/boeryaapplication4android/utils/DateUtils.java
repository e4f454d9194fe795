/*
 * Compares dates by their millisecond times, either parsed from text or passed in as Date objects.
 * The parsing methods use the android.icu SimpleDateFormat, which is why they require API level N.
 * isInTime builds a strict interval test out of two isDateBigger calls.
 */
package com.drasadex.boeryaapplication4android.utils;

import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.text.ParseException;
import java.util.Date;

public class DateUtils {
    /**
     * 第一个日期是否不大于第二个日期
     * @param first
     * @param second
     * @return 不大于返回true 反之则反之
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static boolean isDate2Bigger(String first,String second) {
        boolean isBigger = false;
        // The pattern reads only the day, so two strings on the same day parse to equal times and
        // the method returns true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = format.parse(first);
            dt2 = format.parse(second);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is true when first is on or before second.
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isBigger = true;
        }
        return isBigger;
    }

    public static boolean isDateBigger(Date first,Date second) {
        boolean isBigger = false;

        // The comparison is strict, so equal times return false.
        if (first.getTime() > second.getTime()) {
            isBigger = true;
        }

        return isBigger;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Date string2Date(String date){
        // The text must carry a time to the second. If parsing fails, the method returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        try {
            dt1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt1;
    }

    public static boolean isInTime(Date compare,Date start,Date end){
        boolean compare2Start = isDateBigger(compare,start);
        boolean end2Compare = isDateBigger(end,compare);

        // Both checks are strict, so a time exactly equal to start or end counts as outside the
        // range.
        return compare2Start && end2Compare;
    }
}
