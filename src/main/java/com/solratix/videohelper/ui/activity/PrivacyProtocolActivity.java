/*
 * initData reads type from the Intent, defaulting to 1. initView titles the page by type and
 * prepares the WebView. getDatas fetches a UserInfo list whose first entry carries both addresses,
 * and type picks which one is loaded. An empty list or a blank address loads nothing, and a
 * failure only shows a toast.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;

import java.util.List;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 2) at the address that
 * getPrivacyPolicyUrl gives.
 */
public class PrivacyProtocolActivity extends BaseActivity {
    /**
     * 1 selects the agreement; any other value, not only 2, selects the privacy policy.
     */
    int type;
    WebView webView;

    public static void open(Context context, int type) {
        Intent intent = new Intent(context, PrivacyProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_protocol;
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? "用户协议" : "隐私政策");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void getDatas() {
        ApiManager.getInstance().getPrivacyPolicyUrl(new ResponeListener<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Only the first entry is read, and the same type rule as the title picks the
                // address.
                String url = type == 1 ? data.get(0).getUserAgreement() : data.get(0).getPrivacyPolicyUrl();
                // A blank address leaves the page empty.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNoData(String msg) {

            }
        });
    }
}
