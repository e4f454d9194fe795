/*
 * Does decimal arithmetic on numbers given as strings by parsing each into a BigDecimal, so no
 * binary floating-point error enters. Each result comes back as a string rounded half-up to the
 * requested number of decimal places. Every method except compare checks for a negative scale
 * before parsing. Text that is not a number makes the BigDecimal constructor throw
 * NumberFormatException.
 */
package com.drasadex.boeryaapplication4android.utils;

import java.math.BigDecimal;

/**
 * 精确的高精度的数字运算工具类
 *
 */
public class BigDecimalUtils {

    /**
     * 高精度加法运算
     * @return result String
     */
    public static String add(String value1, String value2, int scale) {
        // Scale is checked before parsing, so a negative scale fails with IllegalArgumentException
        // even when the values are also malformed.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数不能小于零");
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // The sum is exact and is rounded only once, so add("1.005", "2", 2) gives 3.005, which
        // rounds half-up to "3.01".
        return b1.add(b2).setScale(scale,
                BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 高精度减法运算
     * @return result String
     */
    public static String sub(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数不能小于零");
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // sub("1", "0.333", 2) gives 0.667, which rounds to "0.67".
        return b1.subtract(b2).setScale(scale,
                BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 高精度乘法运算
     * @return result String
     */
    public static String mul(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数不能小于零");
        }

        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // An exact product has as many decimals as both inputs together, so mul("1.25", "1.25", 1)
        // gives 1.5625 and then "1.6". A larger scale pads instead: mul("2", "3", 4) gives
        // "6.0000".
        return b1.multiply(b2).setScale(scale,
                BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 高精度除法运算
     * @return result String 相除结果
     */
    public static String div(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数不能小于零");
        }

        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // Rounding happens inside divide, so a quotient that never terminates still gives a
        // result, for example div("1", "3", 2) gives "0.33". A zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, scale,BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 高精度取近似值
     * @param value String
     * @param scale 需要保留的小数点
     * @return result String
     */
    public static String round(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数不能小于零");
        }

        BigDecimal b1 = new BigDecimal(value);
        // Ties round away from zero, so round("2.345", 2) gives "2.35" and round("-2.345", 2)
        // gives "-2.35".
        return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 取相除后剩余的值
     * @param value1
     * @param value2
     * @param scale 需要保留的小数点
     * @return result String
     */
    public static String remainder(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数不能小于零");
        }

        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // The remainder keeps the sign of value1: -7 minus (-2 × 3) is -1, so remainder("-7", "3",
        // 0) gives "-1". A zero divisor throws ArithmeticException.
        return b1.remainder(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 比较两个值的大小
     * @param value1
     * @param value2
     * @return boolean 值一大于值二则为true，反之为false
     */
    public static boolean compare(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // compareTo ignores scale, so "2.0" against "2.00" counts as equal and returns false. Only
        // a strictly greater first value returns true.
        if (b1.compareTo(b2) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
