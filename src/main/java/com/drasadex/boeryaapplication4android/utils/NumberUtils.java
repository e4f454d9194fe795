/*
 * Checks whether a string is made only of the ASCII digits 0 to 9.
 */
package com.drasadex.boeryaapplication4android.utils;

import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * 是否全是数字（0-9），空串不算
     */
    public static boolean isNumeric(String str) {
        // The regex must match the whole string, so "12a", "-1" and "1.5" give false. A null
        // argument throws NullPointerException.
        return Pattern.matches("[0-9]+", str);
    }
}
