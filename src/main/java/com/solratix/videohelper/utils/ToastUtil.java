/*
 * Shows a short toast using the application instance as context, so it doesn't depend on any
 * activity.
 */
package com.solratix.videohelper.utils;

import android.widget.Toast;

import com.solratix.videohelper.MyApplication;

/**
 * @Desc 用应用上下文显示短提示，需在主线程调用
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
