// Stand-in for the TikTok open SDK's request model (plain stand-in: no TikTok app is reached).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
