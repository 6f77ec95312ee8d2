/*
 * Formats a given Date, or today shifted by some days, in the device's default time zone and
 * locale.
 */
package com.solratix.videohelper.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Desc 日期格式化工具类
 */
public class DateUtils {

    /**
     * type 0: 请求用格式 yyyy-MM-dd(补零，三段用"-"分隔)；type 1: 显示用格式 yyyy年MM月dd日
     */
    public static String getTime(Date date, int type) {
        // Any type other than 0 gives the display pattern; a new SimpleDateFormat is built on
        // every call, so no formatter is shared.
        SimpleDateFormat format = new SimpleDateFormat(type == 0 ? "yyyy-MM-dd" : "yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * 距今天distanceDay天的日期(负数为之前)，格式同getTime
     */
    public static String getOldDate(int distanceDay, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, distanceDay);
        return getTime(calendar.getTime(), type);
    }
}
