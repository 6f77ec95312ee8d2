/*
 * Throttles clicks with one static timestamp shared by all callers, so a click anywhere blocks the
 * next one for 500 ms.
 */
package com.solratix.videohelper.utils;

/**
 * @Desc 防止快速重复点击
 */
public class ClickUtil {
    // 两次有效点击的最小间隔(毫秒)
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上次有效点击超过间隔时返回true并记下本次时间，否则返回false
     */
    public static boolean isClick() {
        long time = System.currentTimeMillis();
        // For example, a click accepted at 1000 causes one at 1300 to be rejected, and one at 1500
        // passes.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}
