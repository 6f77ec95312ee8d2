/*
 * Receives the callback intent from the share SDK and lets the SDK decode it. For share results it
 * shows the returned code and message, then opens the main screen. The SDK calls back into onReq,
 * onResp or onErrorIntent from handleIntent, so the API handle must exist before the intent is
 * handed over.
 */
package com.solratix.videohelper.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.solratix.videohelper.MainActivity;

public class TikTokEntryActivity extends Activity implements TikTokApiEventHandler {

    TiktokOpenApi ttOpenApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ttOpenApi = TikTokOpenApiFactory.create(this, 1);
        ttOpenApi.handleIntent(getIntent(), this);
    }



    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 4: 分享结果
        if (baseResp.getType() == 4) {
            // The cast comes only after the type check, so other response types never reach it.
            Share.Response shareResponse = (Share.Response)baseResp;
            Toast.makeText(this, " code：" + shareResponse.errorCode + " 文案：" + shareResponse.errorMsg, Toast.LENGTH_SHORT).show();
            // Starts MainActivity after the toast; this activity is not finished here.
            startActivity(new Intent(TikTokEntryActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
    }
}
