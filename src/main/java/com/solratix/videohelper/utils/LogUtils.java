/*
 * Sends debug and error logs under one tag; String.valueOf turns a null message into the text
 * "null".
 */
package com.solratix.videohelper.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "VideoHelper";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
