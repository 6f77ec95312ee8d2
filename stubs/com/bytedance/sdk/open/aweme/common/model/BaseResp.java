// Stand-in for the TikTok open SDK's response model (plain stand-in: no TikTok app is reached).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    /** What the response answers; 4 is a share. */
    public abstract int getType();
}
