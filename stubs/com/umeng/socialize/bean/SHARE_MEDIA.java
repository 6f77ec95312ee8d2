// Stand-in for Umeng share's platform list (plain stand-in: no share or sign-in service is reached).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
