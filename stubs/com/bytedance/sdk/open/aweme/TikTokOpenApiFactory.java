// Stand-in for the TikTok open SDK's factory (plain stand-in): with no TikTok app here, no intent
// carries a TikTok reply, so the API hands nothing to the handler.
package com.bytedance.sdk.open.aweme;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;

public class TikTokOpenApiFactory {

    public static TiktokOpenApi create(Context context, int target) {
        return new TiktokOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
                return false;
            }
        };
    }
}
