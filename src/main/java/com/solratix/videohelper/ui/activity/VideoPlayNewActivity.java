/*
 * Plays one local video in a loop and offers sharing, ad insertion and editing tools for it. The
 * path arrives as the "videoUrl" extra. initData reads it along with the file size, and that path
 * then drives the VideoView, the upload, the share thumbnail and every editing screen. A
 * VideoEditInfo fetched through ApiManager gates the editing menu, and it is fetched again when
 * certain bus events arrive. Sharing runs through a login check, a size check, a title dialog, an
 * upload through ApiManager2, and then a social share of the URL the server returns. The ad picked
 * on another screen rides along with that upload through adId and adContent.
 */
package com.solratix.videohelper.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.solratix.videohelper.MyApplication;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.ApiManager2;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.AppUtils;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.MainTipsInfoManager;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.view.dialog.CommonDialog;
import com.solratix.videohelper.view.dialog.NewProgressDialog;
import com.solratix.videohelper.view.dialog.PayTipDialog;
import com.solratix.videohelper.view.dialog.VideoShareTitleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayNewActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView videoPlayer;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAD;
    boolean clearAd = false;
    String adTitle = "";
    /**
     * Built during activity construction on the main thread, so its posts run on the UI thread;
     * toVideoCut uses it to reach the dialog from its worker thread.
     */
    Handler mHandler = new Handler();

    /**
     * First element of the last successful getVideoEditInfo response. It stays null until that
     * call succeeds, and while it is null every paid editing tool shows PayTipDialog.
     */
    private VideoEditInfo videoEditInfo;


    /**
     * Passed to each ShareAction in uploadVideo. Success and error are only logged, and start and
     * cancel are ignored, so the user gets no feedback from here.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.log("shareListener:成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.log("shareListener:失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Local file path of the video. initData sets it once, and every later step reads it:
     * playback, metadata, upload, thumbnail and editing.
     */
    private String videoUrl;
    /**
     * -1 means no ad is attached. onActivityResult sets it, tv_clear resets it, and uploadVideo
     * turns it into the id string.
     */
    private int adId = -1;
    private String adContent = "";
    VideoShareTitleDialog videoShareTitleDialog;
    NewProgressDialog mLoadingDialog;


    /**
     * Starts this screen with the path stored under the "videoUrl" key that initData reads back.
     */
    public static void open(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayNewActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_paly_new;
    }

    @Override
    protected void initData() {
        // An empty or missing path returns early and leaves fileLenth at 0, so every later
        // file-size check passes.
        videoUrl = getIntent().getStringExtra("videoUrl");
        LogUtils.log("videoUrl:" + videoUrl);

        if (TextUtils.isEmpty(videoUrl))
            return;
        // fileLenth is filled only when the path names an existing file, which the QQ, QQ Zone and
        // Moments size checks rely on.
        File file = new File(videoUrl);
        if(file.exists()){
            fileLenth = file.length();
        }

    }

    @Override
    protected void initView() {
        // Keeps the layout below a dark, non-fullscreen status bar with light icons, matching the
        // player's dark background.
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_1b1b1b).statusBarDarkFont(false).init();

        videoPlayer.setVideoPath(videoUrl);
        //创建media controller
        MediaController controller = new MediaController(this);
        //为videoview指定控制器
        videoPlayer.setMediaController(controller);
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Reads the real frame size from the file itself, because the MediaPlayer here is
                // used only to start playback.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoUrl);
                //获得宽
                String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                //获得高
                String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Missing metadata gives 0 for width or height, so a 0x0 result fails the
                // landscape test and leaves the layout unchanged.
                float width = TextUtils.isEmpty(widthStr) ? 0 : Float.parseFloat(widthStr);
                float height = TextUtils.isEmpty(heightStr) ? 0 : Float.parseFloat(heightStr);
                // Landscape only: 1920x1080 gives 1920 > 1080, so the view fills the width and
                // wraps its height. 720x1280 and square videos keep the layout's own size.
                if (width > height) {
                    android.view.ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoPlayer.setLayoutParams(layoutParams);
                }
                //开始播放
                mp.start();
            }

        });

        // Restarting on completion makes the video loop without end; play() skips the restart if
        // something is already playing.
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });
    }

    @Override
    protected void getDatas() {

        loadDatas();

    }

    /**
     * Replaces videoEditInfo only when the list holds at least one entry. No data and failures
     * keep the previous value, which may still be null.
     */
    private void loadDatas() {
        ApiManager.getInstance().getVideoEditInfo(new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> data) {
                if (data != null &&
                        data.size() > 0) {
                    videoEditInfo= data.get(0);

                }

            }

            @Override
            public void onNoData(String msg) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Handles the bound buttons on the main layout. Each share target first sends logged-out users
     * to LoginActivity and returns, so no share or analytics event happens for them.
     */
    @OnClick({R.id.iv_back, R.id.tv_share, R.id.tv_share_to_wx, R.id.tv_share_to_qq, R.id.tv_share_to_qzong, R.id.tv_share_to_pyq, R.id.rl_ad, R.id.tv_clear, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                showPopupWindow();
                break;
            case R.id.tv_share_to_wx:
                // Unlike the other three share targets, WeChat skips the file-size limit check.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(this);
                    return;
                }
                doShare(SHARE_MEDIA.WEIXIN);
                MobclickAgent.onEvent(this, "video_manager_share", "微信");
                break;
            case R.id.tv_share_to_qq:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(this);
                    return;
                }
                // The limit is given in megabytes and compared in bytes. With getFileSizeMax() of
                // 10 the bound is 10*1024*1024 = 10485760, so a 12,000,000-byte file shows the
                // toast and is not shared. With no tips info loaded, no limit applies.
                if (MainTipsInfoManager.getInstance().getmMainTipsInfo() != null && fileLenth > MainTipsInfoManager.getInstance().getmMainTipsInfo().getFileSizeMax() * 1024 * 1024) {
                    //文件大小超过上限(MB), 提示
                    showToast("超出分享视频文件大小");
                    return;
                }
                doShare(SHARE_MEDIA.QQ);
                MobclickAgent.onEvent(this, "video_manager_share", "QQ");
                break;
            case R.id.tv_share_to_qzong:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(this);
                    return;
                }
                if (MainTipsInfoManager.getInstance().getmMainTipsInfo() != null && fileLenth > MainTipsInfoManager.getInstance().getmMainTipsInfo().getFileSizeMax() * 1024 * 1024) {
                    //文件大小超过上限(MB), 提示
                    showToast("超出分享视频文件大小");
                    return;
                }
                doShare(SHARE_MEDIA.QZONE);
                MobclickAgent.onEvent(this, "video_manager_share", "QQ空间");
                break;
            case R.id.tv_share_to_pyq:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(this);
                    return;
                }
                if (MainTipsInfoManager.getInstance().getmMainTipsInfo() != null && fileLenth > MainTipsInfoManager.getInstance().getmMainTipsInfo().getFileSizeMax() * 1024 * 1024) {
                    //文件大小超过上限(MB), 提示
                    showToast("超出分享视频文件大小");
                    return;
                }
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                MobclickAgent.onEvent(this, "video_manager_share", "朋友圈");
                break;
            case R.id.rl_ad:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(this);
                    return;
                }

                // Users with productId below 3 see the one-time tip dialog on their first tap.
                // showTipDialog clears the flag, so from the second tap on this check falls
                // through.
                if(UserManager.getInstance().getUserInfo().getProductId() < 3){
                    if((boolean)SPUtil.get(mActivity,"first_share_video",true)){
                        showTipDialog();
                        return;
                    }
                }

                // Below product 3, a guangaoNum of zero or less stops here with PayTipDialog.
                // Higher products go straight to the editor.
                if(UserManager.getInstance().getUserInfo().getProductId() < 3 && UserManager.getInstance().getUserInfo().getGuangaoNum() <= 0){
                    new PayTipDialog(this).show();
                    return;
                }
                // Passes the current ad so the editor can show it. The chosen ad comes back
                // through onActivityResult.
                EditShareVideoActivity.open(this, adId, adTitle, adContent);
                break;

            // Drops the ad title and id and restores the default label; adContent and tvTitle keep
            // their values.
            case R.id.tv_clear:
                tvClear.setVisibility(View.GONE);
                tvAd.setText("插入/更改广告");
                adId = -1;
                adTitle = "";
                break;
            case R.id.tv_edit:
                showEditPop();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the dialog and clears "first_share_video" at once, whichever button is pressed, so the
     * dialog appears at most once until that preference is set back to true.
     */
    private void showTipDialog() {

        CommonDialog commonDialog = new CommonDialog(this,"您还不是VIP年费用户，可以免费体验3次广告推广功能，是否升级成为VIP年费用户");
        commonDialog.show();
        commonDialog.setBottomText("立即升级","先体验");
        // Only the left button has a handler set here; it opens PayActivity.
        commonDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.open(mActivity);
            }
        });
        SPUtil.put(mActivity,"first_share_video",false);
    }

    @Override
    public void onMessageEvent(BaseMessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        int eventType = messageEvent.getMessageType();
        // Message types 6001, 501, 502 and 1011 all refetch VideoEditInfo, so the editing counts
        // and VIP state stay current; other types reach only the base handler.
        if(eventType == 6001){
            loadDatas();
        }else if(eventType == 501 || eventType == 502 || eventType == 1011){
            loadDatas();
        }
    }

    /**
     * Each call builds a new title dialog and replaces the field. The chosen platform is captured
     * in the listener, so the upload later shares to that platform.
     */
    private void doShare(SHARE_MEDIA shareMedia) {

        videoShareTitleDialog = new VideoShareTitleDialog(this, videoUrl, false);
        videoShareTitleDialog.setListener(new VideoShareTitleDialog.OnClickListener() {
            @Override
            public void onShare(String title, String content) {
                uploadVideo(shareMedia, title, content);
            }
        });
        videoShareTitleDialog.show();
    }

    /**
     * The null check matters after release() has cleared videoPlayer, for example when onResume or
     * a late completion callback comes after destruction.
     */
    private void play() {
        if (videoPlayer != null && !videoPlayer.isPlaying())
            videoPlayer.start();
    }

    private void pause() {
        if (videoPlayer != null && videoPlayer.isPlaying())
            videoPlayer.pause();
    }

    /**
     * Pauses first, then stops playback and drops the reference, so play() and pause() become
     * no-ops from then on.
     */
    private void release() {
        if (videoPlayer != null) {
            pause();
            videoPlayer.stopPlayback();
            videoPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback after the activity returns to the foreground; onPause does not pause
        // the player.
        play();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }


    /**
     * Size in bytes of the video file; 0 when the path is empty or the file does not exist.
     */
    long fileLenth;
    /**
     * Shows a loading dialog, uploads the file with the ad and the user's title and text, and on
     * success shares the returned URL. Every path out of the callback hides the dialog.
     */
    private void uploadVideo(SHARE_MEDIA shareMedia, String title, String content) {

        showLoadingDialog("视频上传中，请稍后...");
        String id = "";
        // The server gets an empty id when no ad is attached: adId -1 gives "", and adId 7 gives
        // "7".
        if (adId == -1) {
            id = "";
        } else {
            id = "" + adId;
        }
        ApiManager2.getInstance().uploadFile(videoUrl, id, adContent, title, content, new ResponeListener<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                // Refreshes the user's data after each upload, which may change counts such as the
                // ad quota checked on rl_ad.
                UserManager.getInstance().updateUserInfo();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoUrl);
                // The thumbnail comes from the local file's first available frame, not from the
                // uploaded copy.
                Bitmap thumb = retriever.getFrameAtTime();

                hideLoadingDialog();
                // Only the first UserInfo's getFileOutUrl is used. An empty or null list ends
                // silently once the dialog is hidden.
                if (data != null && data.size() > 0) {
                    UMVideo umVideo = new UMVideo(data.get(0).getFileOutUrl());
                    umVideo.setTitle(title);
                    UMImage image = new UMImage(VideoPlayNewActivity.this, thumb);
                    umVideo.setThumb(image);
                    umVideo.setDescription(content);
                    new ShareAction(VideoPlayNewActivity.this).setPlatform(shareMedia)
                            .withMedia(umVideo).setCallback(shareListener).share();
                }

            }

            @Override
            public void onNoData(String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.log("onFailure" + message);
                hideLoadingDialog();
                showToast(message);
            }
        });
    }

    /**
     * Builds a full-screen share sheet from pop_share_to each time it is called, and dims the
     * window behind it while it is open.
     */
    private void showPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View layoutView = layoutInflater.inflate(R.layout.pop_share_to, null);
        LinearLayout llContent = layoutView.findViewById(R.id.linearlayou);
        TextView tvShareToWx = layoutView.findViewById(R.id.tv_share_to_wx);
        TextView tvShareToQQ = layoutView.findViewById(R.id.tv_share_to_qq);
        TextView tvShareToQzong = layoutView.findViewById(R.id.tv_share_to_qzong);
        TextView tvShareToPyq = layoutView.findViewById(R.id.tv_share_to_pyq);
        TextView tvCancel = layoutView.findViewById(R.id.tv_cancel);
        // The last argument makes the popup focusable, so it takes key events such as back.
        PopupWindow popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // One listener serves every item. Tapping the outer layout or Cancel only dismisses. Share
        // items call doShare directly, without the login or size checks that onViewClicked
        // applies, and then dismiss.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.linearlayou:
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_pyq:
                        doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                        MobclickAgent.onEvent(VideoPlayNewActivity.this, "video_manager_share", "朋友圈");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qzong:
                        doShare(SHARE_MEDIA.QZONE);
                        MobclickAgent.onEvent(VideoPlayNewActivity.this, "video_manager_share", "QQ空间");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qq:
                        doShare(SHARE_MEDIA.QQ);
                        MobclickAgent.onEvent(VideoPlayNewActivity.this, "video_manager_share", "QQ");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_wx:
                        doShare(SHARE_MEDIA.WEIXIN);
                        MobclickAgent.onEvent(VideoPlayNewActivity.this, "video_manager_share", "微信");
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        llContent.setOnClickListener(clickListener);
        tvShareToWx.setOnClickListener(clickListener);
        tvShareToQQ.setOnClickListener(clickListener);
        tvShareToQzong.setOnClickListener(clickListener);
        tvShareToPyq.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);

        // （必须设置）设置背景图片，否则点击外部无法dismiss
        BitmapDrawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        // Dims the activity window to half opacity. The dismiss listener below restores it to 1,
        // so every path out of the popup has to go through dismiss.
        backgroundAlpha(0.5f);

        // A freshly inflated copy of the activity layout serves as the anchor; with gravity BOTTOM
        // and CENTER_HORIZONTAL and offsets 0, the sheet sits at the bottom centre.
        View rootView = View.inflate(mActivity, R.layout.activity_video_paly_new, null);
        popupWindow.showAtLocation(rootView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Builds the editing tool sheet. Each paid tool follows the same rule: logged-out users go to
     * login, and logged-in users open the tool only if videoEditInfo is loaded and either that
     * tool's count is above 0 or getIsVip() is 0; otherwise PayTipDialog appears. The sheet is
     * dismissed in every case.
     */
    private void showEditPop() {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View layoutView = layoutInflater.inflate(R.layout.pop_video_editor, null);
        LinearLayout llContent = layoutView.findViewById(R.id.linearlayou);
        TextView tvMD5 = layoutView.findViewById(R.id.tv_md5);
        TextView tvCut = layoutView.findViewById(R.id.tv_cut);
        TextView tvAddImg = layoutView.findViewById(R.id.tv_add_img);
        TextView tvGetBgm = layoutView.findViewById(R.id.tv_gebgm);
        TextView tvMirror = layoutView.findViewById(R.id.tv_mirror);
        TextView tvAddText = layoutView.findViewById(R.id.tv_add_text);
        TextView tvSpeed = layoutView.findViewById(R.id.tv_speed);
        TextView tvDaofang = layoutView.findViewById(R.id.tv_upend);
        TextView tvCover = layoutView.findViewById(R.id.tv_cover);
        TextView tvPin = layoutView.findViewById(R.id.tv_pin);
        TextView tvCancel = layoutView.findViewById(R.id.tv_cancel);
        PopupWindow popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Falls through to the Cancel case, so tapping outside the buttons also
                    // dismisses.
                    case R.id.linearlayou:

                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_md5:
                        if (UserManager.getInstance().isLogin()) {
                            // Example: with getMd5Num() of 0 and getIsVip() of 1 the user sees
                            // PayTipDialog; with getIsVip() of 0 the count does not matter.
                            if(videoEditInfo != null && (videoEditInfo.getMd5Num() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoMd5Activity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "md5值");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_speed:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getBiansuNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoSpeedActivity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "速度");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cover:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getFengmianNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoSetCoverActivity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "封面");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    // The view bound to tv_cut is registered with the same listener as the
                    // others.
                    case R.id.tv_cut:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getCaijianNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoCutActivity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "裁剪");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_add_img:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getTiezhiNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoAddBitmapActivity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "贴纸");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_add_text:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getWenziNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoAddTextActivity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "文字");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_upend:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getDaofangNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoUpendActivity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "倒放");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_mirror:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getJingxiangNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoMirrorActivity.open(mActivity, videoUrl);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "镜像");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    // The audio tool receives videoEditInfo instead of the video path, unlike the
                    // other tools.
                    case R.id.tv_gebgm:
                        if (UserManager.getInstance().isLogin()) {
                            if(videoEditInfo != null && (videoEditInfo.getYinpinNum() >0 || videoEditInfo.getIsVip() == 0)){
                                VideoGetBgmActivity.open(mActivity, videoEditInfo);
                            MobclickAgent.onEvent(mActivity, "main_getmusic", "音频");
                            }else {
                                new PayTipDialog(mActivity).show();
                            }
                        } else {
                            LoginActivity.open(mActivity);
                        }
                        popupWindow.dismiss();
                        break;
                    // Needs no login or quota; it hands off to another app and then dismisses.
                    case R.id.tv_pin:
                        toPinxiuxiu();
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        llContent.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
        tvMD5.setOnClickListener(clickListener);
        tvCut.setOnClickListener(clickListener);
        tvAddImg.setOnClickListener(clickListener);
        tvGetBgm.setOnClickListener(clickListener);
        tvMirror.setOnClickListener(clickListener);
        tvAddText.setOnClickListener(clickListener);
        tvSpeed.setOnClickListener(clickListener);
        tvDaofang.setOnClickListener(clickListener);
        tvCover.setOnClickListener(clickListener);
        tvPin.setOnClickListener(clickListener);

        // （必须设置）设置背景图片，否则点击外部无法dismiss
        BitmapDrawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.5f);

        View rootView = View.inflate(mActivity, R.layout.activity_video_paly_new, null);
        popupWindow.showAtLocation(rootView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Launches the installed app whose package name is given when one is found, and does nothing
     * if it has no launch intent. Otherwise it opens that package's page through a market: URI.
     */
    private void toPinxiuxiu() {
        if (AppUtils.checkPackInfo(MyApplication.getInstance(), "com.yixinhb.videoeditor")) {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.yixinhb.videoeditor");
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + "com.yixinhb.videoeditor");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }

        }
    }

    /**
     * Shared with the worker thread in toVideoCut and read by the posted runnables, which show
     * whatever value holds when they run.
     */
    int progress = 0;

    /**
     * Extracts 15 frames on a background thread while a reused progress dialog tracks them, then
     * opens VideoCutActivity with the video path and the frame paths.
     */
    private void toVideoCut(final String videoPath) {
        if(mLoadingDialog ==null){
            mLoadingDialog =new NewProgressDialog(mActivity,"视频加载中，请稍后...");
        }
        mLoadingDialog.show();
        progress =0;
        new Thread() {
            public void run() {
                super.run();
                MediaInfo mediainfo = new MediaInfo(videoPath);
                boolean isPrepare = mediainfo.prepare();
                VideoEditor mEditor = new VideoEditor();
                ArrayList<String> imagePaths = new ArrayList<>();
                float preTime = 0;
                // The duration is cast to long before dividing, so the step is whole units. A
                // vDuration of 45.6 gives 45/15 = 3, and frames are taken at 0, 3, … 42. If
                // prepare fails, every frame is taken at 0.
                if (isPrepare) {
                    preTime = (long) mediainfo.vDuration / 15L;
                }

                for (int i = 0; i < 15; i++) {
                    String onepath = mEditor.executeGetOneFrame(videoPath, i * preTime);
                    imagePaths.add(onepath);
                    // Each frame adds 6, so progress reaches 90 after the 15th frame; the cap at
                    // 100 bounds it.
                    progress +=6;
                    if(progress > 100){
                        progress =100;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.setProgress(progress);
                        }
                    });
                }
                // Posts the dismiss only while the activity is not finishing. The cut screen is
                // opened either way once all frames are done.
                if(mLoadingDialog !=null && !isFinishing()){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                        }
                    });

                }

                VideoCutActivity.open(mActivity, videoPath, imagePaths);
            }
        }.start();

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 while a popup is shown and 1 to
        // restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with RESULT_OK is read here. A missing "id" extra leaves adId at
        // -1, which means no ad.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            adId = data.getIntExtra("id", -1);
            adTitle = data.getStringExtra("adTitle");
            adContent = data.getStringExtra("adContent");
            // Empty ad content clears the title line instead of leaving the last ad's text.
            if (TextUtils.isEmpty(adContent)) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(adContent);
            }
            // An empty ad title restores the default label and hides tv_clear; a non-empty title
            // is shown and tv_clear appears so the ad can be removed.
            if (TextUtils.isEmpty(adTitle)) {
                tvAd.setText("插入/更改广告");
                tvClear.setVisibility(View.GONE);
            } else {
                tvAd.setText(adTitle);
                tvClear.setVisibility(View.VISIBLE);
            }
        }
    }

}
