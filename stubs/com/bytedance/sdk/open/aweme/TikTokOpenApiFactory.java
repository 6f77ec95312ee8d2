// Stand-in for the TikTok open SDK's factory (plain stand-in): no TikTok app is here, so a reply is what the
// intent carries in its extras: "type" (4: share), "errorCode" and "errorMsg"; other intents hand nothing on.
package com.bytedance.sdk.open.aweme;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.share.Share;

public class TikTokOpenApiFactory {

    public static TiktokOpenApi create(Context context, int target) {
        return new TiktokOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
                if (intent.getIntExtra("type", 0) != 4) {
                    return false;
                }
                Share.Response response = new Share.Response();
                response.errorCode = intent.getIntExtra("errorCode", 0);
                response.errorMsg = intent.getStringExtra("errorMsg");
                handler.onResp(response);
                return true;
            }
        };
    }
}
