/*
 * Builds the app's storage paths once, when the class loads, all under a VideoHelper folder on
 * external storage. No path ends in a separator, so callers add File.separator before a file name.
 */
package com.solratix.videohelper;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录配置，目录不带结尾的 "/"
 */
public class Config {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VideoHelper";
    //下载的视频
    public static final String PATH_VIDEOFILE = ROOT_PATH + File.separator + "video";
    //编辑后的视频
    public static final String PATH_VIDEO_EDIT = ROOT_PATH + File.separator + "edit";
    //缩略图、头像
    public static final String PATH_VIDEO_THUMBIMAGE = ROOT_PATH + File.separator + "thumb";
}
