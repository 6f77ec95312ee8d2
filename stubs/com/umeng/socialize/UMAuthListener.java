// Stand-in for Umeng's sign-in callback (plain stand-in: UMShareAPI signs in with this device's account).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    /** action: what was asked (UMShareAPI answers 2 for a profile); data: the account's "uid", "name", "iconurl" */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
