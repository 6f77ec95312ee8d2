/*
 * getDatas stores the first ShareInfo and shows its title and content. The two share buttons call
 * share with the chat target or the moments target. share builds a web link card from shareInfo
 * when it has a link, otherwise from a built-in title, text and link. It adds the bundled logo and
 * hands the card to the share library with shareListener. Sharing works before or without the
 * server's answer by using the built-in card.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.ShareInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * Share-prize page: the prize info of getShareInfo and sharing the app to WeChat.
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {
    TextView tvShareTitle;
    TextView tvPrize;
    /**
     * Null until getDatas succeeds with a non-empty list; share checks for this.
     */
    ShareInfo shareInfo;

    public static void open(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        tvShareTitle = findViewById(R.id.tv_share_title);
        tvPrize = findViewById(R.id.tv_prize);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_share_to_wx).setOnClickListener(this);
        findViewById(R.id.tv_share_to_pyq).setOnClickListener(this);
    }

    @Override
    protected void getDatas() {
        ApiManager.getInstance().getShareInfo(new ResponeListener<List<ShareInfo>>() {
            @Override
            public void onSuccess(List<ShareInfo> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Only the first entry is used.
                shareInfo = data.get(0);
                tvShareTitle.setText(shareInfo.getTitle());
                tvPrize.setText(shareInfo.getContent());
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_share_to_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_to_pyq:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }

    /**
     * Shares the server's invite link when there is one, otherwise the app's page.
     */
    private void share(SHARE_MEDIA shareType) {
        // An info that has no link falls back entirely, so title and text never mix server and
        // built-in values.
        boolean hasInfo = shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareUrl());
        UMWeb web = new UMWeb(hasInfo ? shareInfo.getShareUrl() : "http://www.share-site.example/vap/main1.html");
        web.setTitle(hasInfo ? shareInfo.getTitle() : "小视频无水印解析软件");
        // The thumbnail is always the bundled drawable, never an image from the server.
        web.setThumb(new UMImage(this, R.drawable.share_logo));
        web.setDescription(hasInfo ? shareInfo.getContent() : "短视频高清无印神器，视频音乐随提随取");
        // The outcome comes back through shareListener.
        new ShareAction(this).setPlatform(shareType).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * Only a successful share is shown to the user. Errors go to the log, and start and cancel do
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A null message is logged as the text "null".
            LogUtils.log("shareListener:失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
}
