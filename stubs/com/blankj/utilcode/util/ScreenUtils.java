// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.ScreenUtils): the screen width in pixels.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
