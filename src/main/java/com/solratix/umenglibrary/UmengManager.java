/*
 * Wraps the Umeng SDK behind one lazily created shared instance. init sets up the SDK with an app
 * key and channel, and MyApplication calls it at startup before any other call. The resume and
 * pause pair marks page starts and ends for analytics. login asks the share SDK for a third-party
 * platform's user profile, which arrives through the given listener.
 */
package com.solratix.umenglibrary;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟统计与第三方登录
 */
public class UmengManager {
    private static UmengManager instance;

    public static UmengManager getInstance() {
        if (instance == null)
            instance = new UmengManager();
        return instance;
    }

    public void init(Context context, String appKey, String channel) {
        UMConfigure.preInit(context, appKey, channel);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Pair each call with UAppOnPause under the same pageName so that every page start has a
     * matching end.
     */
    public void UAppOnResume(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

    public void UAppOnPause(Context context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }

    /**
     * 获取第三方平台的用户资料，结果交给 listener
     */
    public void login(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }
}
