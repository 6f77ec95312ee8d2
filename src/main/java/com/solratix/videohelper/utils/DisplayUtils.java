/*
 * Converts dp to pixels with the screen density; adding 0.5 before truncating rounds, e.g. 10.5dp
 * at density 3 gives 31.5+0.5 = 32.
 */
package com.solratix.videohelper.utils;

import android.content.Context;

/**
 * @Desc 尺寸转换工具类
 */
public class DisplayUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
