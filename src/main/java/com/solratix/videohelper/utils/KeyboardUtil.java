/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager.
 */
package com.solratix.videohelper.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @Desc 软键盘显示/隐藏
 */
public class KeyboardUtil {

    /**
     * 让view获得焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        // The view must hold focus for the input method to attach to it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起view所在窗口的软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any attached view in that window works; flag 0
        // hides however the keyboard was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
