/*
 * Holds the logged-in user in memory and mirrors every change to CacheX, so login state is simply
 * whether userInfo is non-null. loginSucc and logoutSucc set or clear it and then post event 501
 * or 502. updateUserInfo refreshes it from ApiManager and posts 1011 with the new value.
 */
package com.solratix.videohelper.user;

import com.solratix.videohelper.cache.CacheX;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;

import java.util.List;

/**
 * 登录用户：登录成功发 501，退出发 502，刷新用户信息后发 1011
 */
public class UserManager {
    private static UserManager instance;
    /**
     * Null means logged out; isLogin reads only this field.
     */
    private UserInfo userInfo;

    public static UserManager getInstance() {
        if (instance == null)
            instance = new UserManager();
        return instance;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        CacheX.getInstance().putUserInfo(userInfo);
    }

    public void loginSucc(UserInfo userInfo) {
        setUserInfo(userInfo);
        EventManager.getInstance().postEventMessage(501, userInfo);
    }

    public void logoutSucc() {
        // Null is also passed to the cache, so the stored user is cleared along with the in-memory
        // one.
        setUserInfo(null);
        EventManager.getInstance().postEventMessage(502, null);
    }

    public void updateUserInfo() {
        if (!isLogin())
            return;
        ApiManager.getInstance().getUserInfo(new ResponeListener<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> model) {
                // Login is checked again because logoutSucc may run while the request is in
                // flight; only the first list element is used.
                if (model != null && !model.isEmpty() && isLogin()) {
                    setUserInfo(model.get(0));
                    EventManager.getInstance().postEventMessage(1011, model.get(0));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNoData(String msg) {
            }
        });
    }
}
