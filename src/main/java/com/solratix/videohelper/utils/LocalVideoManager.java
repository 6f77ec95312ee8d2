/*
 * Eagerly created singleton that keeps one in-memory list of local VideoInfo, written after a scan
 * and read by other screens.
 */
package com.solratix.videohelper.utils;

import com.solratix.videohelper.net.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 缓存"全部"标签扫描到的本地视频列表，供其他分类标签共用
 */
public class LocalVideoManager {
    private static final LocalVideoManager instance = new LocalVideoManager();
    // 扫描完成前为空列表
    private List<VideoInfo> localVideoList = new ArrayList<>();

    public static LocalVideoManager getInstance() {
        return instance;
    }

    /**
     * 返回保存的列表本身，调用者的修改会直接反映在缓存中
     */
    public List<VideoInfo> getLocalVideoList() {
        return localVideoList;
    }

    public void setLocalVideoList(List<VideoInfo> localVideoList) {
        // Replaces the reference rather than copying it; passing null makes later getters return
        // null.
        this.localVideoList = localVideoList;
    }
}
