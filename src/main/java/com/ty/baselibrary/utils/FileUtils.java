package com.ty.baselibrary.utils;

import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 拍照等媒体文件的保存目录（以 / 结尾）
     */
    public static String MediaPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TY/media/";

    /**
     * 创建应用使用的目录
     */
    public static void initFileSystem() {
        File media = new File(MediaPath);
        if (!media.exists()) {
            media.mkdirs();
        }
    }

    /**
     * 文件夹大小（字节），含子目录
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for a path that is not a readable folder.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    size += getFolderSize(f);
                } else {
                    size += f.length();
                }
            }
        }
        return size;
    }

    /**
     * 格式化大小：K、MB、GB、TB，两位小数；不足 1K 显示 0K
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(Double.toString(teraBytes)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
