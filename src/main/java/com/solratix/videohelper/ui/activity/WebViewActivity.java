/*
 * Shows a web page in a WebView with a title bar and a sharing panel. initView reads the url,
 * title and a CourseBean from the intent, keeps every link inside the same WebView through client,
 * and loads the page. The share icon opens a full-screen popup that dims the window. Each platform
 * button builds a web link from the CourseBean and sends it through the Umeng ShareAction, which
 * reports the outcome to shareListener.
 */
package com.solratix.videohelper.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.bean.CourseBean;
import com.solratix.videohelper.utils.LogUtils;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Page address from the url extra. It stays null if the extra is absent.
     */
    String url;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Source of the share link, title and cover, read from the course_data extra. share
     * dereferences it, so the extra must be present before any share button is used.
     */
    CourseBean courseBean;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {

        immersionBar.fitsSystemWindows(true).fullScreen(false)
                .statusBarColor(R.color.color_f7f7f7)
                .statusBarDarkFont(true).init();

        // All three values come from extras. A missing one leaves its field or the title view
        // empty.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            tvTitle.setText(getIntent().getStringExtra("title"));
            courseBean = (CourseBean) getIntent().getSerializableExtra("course_data");
        }

        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    protected void getDatas() {

    }

    /**
     * Builds a fresh share panel on every open, with one listener serving all buttons. Tapping the
     * backdrop container or cancel only dismisses, while each platform button shares and then
     * dismisses. The window is dimmed to 0.5 before showing and restored to 1 by the dismiss
     * listener, so every way of closing the popup undims the screen.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.pop_share_to, null);
        LinearLayout linearLayout = contentView.findViewById(R.id.linearlayou);
        TextView tvShareToWx = contentView.findViewById(R.id.tv_share_to_wx);
        TextView tvShareToQq = contentView.findViewById(R.id.tv_share_to_qq);
        TextView tvShareToQzong = contentView.findViewById(R.id.tv_share_to_qzong);
        TextView tvShareToPyq = contentView.findViewById(R.id.tv_share_to_pyq);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

//         创建一个PopuWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.linearlayou:
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_wx:
                        //微信
                        share(SHARE_MEDIA.WEIXIN);
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qq:
                        //QQ
                        share(SHARE_MEDIA.QQ);
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qzong:
                        //空间
                        share(SHARE_MEDIA.QZONE);
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_pyq:
                        //朋友圈
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        linearLayout.setOnClickListener(listener);
        tvShareToWx.setOnClickListener(listener);
        tvShareToQq.setOnClickListener(listener);
        tvShareToQzong.setOnClickListener(listener);
        tvShareToPyq.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);

        // With a background set and outside touches enabled, touching outside the panel content
        // closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        backgroundAlpha(0.5f);
        // Shown at the bottom of the screen, horizontally centred, with no offset.
        popupWindow.showAtLocation(LayoutInflater.from(mActivity).inflate(
                R.layout.fragment_mine, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // alpha applies to the whole activity window, so 0.5 fades everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void share(SHARE_MEDIA platform) {
        // Shares a link card built from courseBean: the URL, the title and the cover image. The
        // title doubles as the description.
        UMWeb web = new UMWeb(courseBean.getShareUrl());
        web.setTitle(courseBean.getTitle());//标题
        web.setThumb(new UMImage(mActivity, courseBean.getCover()));
        web.setDescription(courseBean.getTitle());//描述
        new ShareAction(mActivity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener).share();
    }

    private WebViewClient client = new WebViewClient(){
        /**
         * 多页面在同一个WebView中打开，就是不新建activity或者调用系统浏览器打开
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading tells the WebView the navigation is handled here, so
            // the link is not handed to another app.
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Success and failure are only logged, and start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }


        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.log("shareListener:成功");
        }
        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.log("shareListener:失败" + t.getMessage());

        }
        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onBackPressed() {
        // Back goes back in the page first and leaves the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike the system back key, the on-screen back button closes the screen directly, without
     * stepping back through the page history.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
               break;
            case R.id.iv_share:
                showPopupWindow();
                break;
        }
    }
}
