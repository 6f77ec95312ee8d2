// Stand-in for the TikTok open SDK's API (plain stand-in: no TikTok app is reached).
package com.bytedance.sdk.open.aweme.api;

import android.content.Intent;

public interface TiktokOpenApi {
    /** Hands a TikTok reply in intent to handler; true when there was one. */
    boolean handleIntent(Intent intent, TikTokApiEventHandler handler);
}
