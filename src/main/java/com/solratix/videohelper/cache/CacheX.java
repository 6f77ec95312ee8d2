/*
 * Saves the logged-in user as one JSON string in the "cachex" preferences and reads it back,
 * behind a lazily created shared instance. Both methods reach preferences through MyApplication's
 * instance, so the application's onCreate must have run first.
 */
package com.solratix.videohelper.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.solratix.videohelper.MyApplication;
import com.solratix.videohelper.net.bean.UserInfo;

/**
 * 本地缓存：登录用户以 JSON 保存，应用启动时恢复
 */
public class CacheX {
    private static final String KEY_USER = "user_info";
    private static CacheX instance;

    public static CacheX getInstance() {
        if (instance == null)
            instance = new CacheX();
        return instance;
    }

    public void putUserInfo(UserInfo userInfo) {
        MyApplication.getInstance().getSharedPreferences("cachex", Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, userInfo == null ? null : new Gson().toJson(userInfo)).apply();
    }

    public UserInfo getUserInfo() {
        String json = MyApplication.getInstance().getSharedPreferences("cachex", Context.MODE_PRIVATE).getString(KEY_USER, null);
        // A missing entry gives null, not an empty user.
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }
}
