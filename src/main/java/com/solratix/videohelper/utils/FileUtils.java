/*
 * Picks the app's root directory, using internal storage whenever getExternalFilesDir returns null
 * because external storage is unavailable.
 */
package com.solratix.videohelper.utils;

import android.content.Context;

import java.io.File;

/**
 * @Desc 应用文件目录工具类
 */
public class FileUtils {

    /**
     * 应用的根目录：外部存储可用时为应用的外部文件目录，否则为内部文件目录
     */
    public static File getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
