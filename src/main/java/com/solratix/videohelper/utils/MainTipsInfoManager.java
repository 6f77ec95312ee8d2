/*
 * Eagerly created singleton holding one MainTipsInfo in memory only, with no persistence; readers
 * must handle null until setmMainTipsInfo has run.
 */
package com.solratix.videohelper.utils;

import com.solratix.videohelper.net.bean.MainTipsInfo;

/**
 * @Desc 保存首页接口返回的提示/配置信息(广告开关、分享文件大小上限等)，未加载时为null
 */
public class MainTipsInfoManager {
    private static final MainTipsInfoManager instance = new MainTipsInfoManager();
    private MainTipsInfo mMainTipsInfo;

    public static MainTipsInfoManager getInstance() {
        return instance;
    }

    public MainTipsInfo getmMainTipsInfo() {
        return mMainTipsInfo;
    }

    public void setmMainTipsInfo(MainTipsInfo mMainTipsInfo) {
        this.mMainTipsInfo = mMainTipsInfo;
    }
}
