/*
 * Static wrappers over PackageManager that read the install state, manifest meta-data, version and
 * label of this or another package. Each PackageManager lookup catches NameNotFoundException and
 * returns a neutral value (false, empty string or 0) instead of throwing.
 */
package com.solratix.videohelper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * @Desc 应用信息工具类
 */
public class AppUtils {

    /**
     * 检查某个应用是否已安装
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        try {
            // Flags 0 fetch only the basic PackageInfo; a missing package throws and lands in the
            // catch.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 读取application下的meta-data值(如渠道号UMENG_CHANNEL)，没有时返回空字符串
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed, otherwise metaData is null even when the manifest declares
            // entries.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Any value type is turned into text, so an integer meta-data value such as 5 comes
            // back as "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            // Queries this app's own package; 0 is returned only if that lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 获取应用名称(清单里的label)
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
