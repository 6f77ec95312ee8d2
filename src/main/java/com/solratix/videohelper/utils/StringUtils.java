/*
 * Builds random names from 62 letters and digits and formats seconds as HH:mm:ss.
 */
package com.solratix.videohelper.utils;

import java.util.Locale;
import java.util.Random;

/**
 * @Desc 字符串工具类
 */
public class StringUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random random = new Random();

    /**
     * 生成指定长度的随机字符串(大小写字母和数字)，用于拼接不重复的文件名
     */
    public static String getStringRandom(int length) {
        // length must not be negative; 0 gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 秒数转成ffmpeg用的时间格式 HH:mm:ss，如 3725 -> 01:02:05
     */
    public static String convertSecondsToTime(long seconds) {
        // Hours aren't wrapped, so 90000 gives 25:00:00; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
