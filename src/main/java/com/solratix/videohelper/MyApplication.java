/*
 * Keeps a static reference to the application object for code that needs a Context without one at
 * hand. On startup it sets up analytics, the download library and the saved login. The reference
 * is set first in onCreate, because CacheX reads preferences through it on the last line.
 */
package com.solratix.videohelper;

import android.app.Application;

import com.liulishuo.okdownload.OkDownload;
import com.solratix.umenglibrary.UmengManager;
import com.solratix.videohelper.cache.CacheX;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.AppUtils;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The channel comes from the manifest meta-data entry named UMENG_CHANNEL.
        UmengManager.getInstance().init(this, "YOUR_UMENG_APP_KEY", AppUtils.getAppMetaData(this, "UMENG_CHANNEL"));
        OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
        //恢复上次登录的用户
        UserManager.getInstance().setUserInfo(CacheX.getInstance().getUserInfo());
    }
}
