package com.ty.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

/**
 * 手机号工具类
 */
public class PhoneUtils {

    /**
     * 是否是手机号：1 开头、第二位 3-9，共 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 隐藏手机号中间四位，如 138****1234；不足 11 位原样返回
     */
    public static String hidenNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 打电话
     * @param direct true 直接拨出（需要 CALL_PHONE 权限），false 打开拨号界面
     */
    public static void callPhone(Context context, String phone, boolean direct) {
        Intent intent = new Intent(direct ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
