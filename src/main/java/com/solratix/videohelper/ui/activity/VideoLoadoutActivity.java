/*
 * Screen shown for a finished local video, offering to save it, share it, or open other apps. The
 * path arrives in the "videoUrl" extra set by open() and read in initData(), and the save and
 * share actions all work from it. onViewClicked() routes each button. The direct shares scan the
 * file into the media store and send its content URI to one fixed component. The QZONE and
 * WEIXIN_CIRCLE shares need a login, then take a title in a dialog, upload the file through
 * ApiManager2, and share the returned remote URL with a frame thumbnail via Umeng's ShareAction.
 * The save flag decides whether onDestroy() deletes the file.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.solratix.videohelper.MyApplication;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.ApiManager2;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.AppUtils;
import com.solratix.videohelper.utils.KeyboardUtil;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.view.dialog.VideoShareTitleDialog;

import java.io.File;
import java.util.List;

public class VideoLoadoutActivity extends BaseActivity {
    @BindView(R.id.lay_one)
    LinearLayout layOne;
    @BindView(R.id.lay_two)
    LinearLayout layTwo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Used as a local file path, not a web address: it is handed to MediaScannerConnection,
     * MediaMetadataRetriever and new File().
     */
    private String videoUrl;
    /**
     * Set only in showPopupWindow(), from SPUtil defaults or the user's edits, and written back to
     * SPUtil when confirmed.
     */
    String videoShareTitle;
    String videoShareDesc;
    VideoShareTitleDialog videoShareTitleDialog;

    /**
     * The "videoUrl" key must match the one read in initData(), or videoUrl stays null.
     */
    public static void open(Context context,String videoUrl){
        Intent intent=new Intent(context,VideoLoadoutActivity.class);
        intent.putExtra("videoUrl",videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_loadout;
    }

    @Override
    protected void initData() {
        videoUrl=getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected void initView() {
        // Dark status bar icons over a light bar colour; fitsSystemWindows keeps the content out
        // from under the status bar.
        immersionBar.fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.color_F8F8F8)     //状态栏颜色
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void getDatas() {

    }

    /**
     * Starts false and becomes true only on the first Save tap. After that, further Save taps do
     * nothing and onDestroy() keeps the file instead of deleting it.
     */
    boolean save;

    @OnClick({R.id.iv_back, R.id.tv_share_to_wx, R.id.tv_share_to_qq, R.id.tv_share_to_qzong, R.id.tv_home, R.id.tv_save, R.id.lay_pinxiuxiu, R.id.lay_daihuo, R.id.tv_share_to_pyq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share_to_wx:
                // shareTo() names an explicit component, so the package is checked first; if it is
                // missing, a toast is shown and nothing is scanned or sent.
                if(!checkPackInfo("com.tencent.mm")){
                    showToast("您未安装微信");
                    return;
                }
                shareTo(mActivity,videoUrl,"com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case R.id.tv_share_to_qq:
                if(!checkPackInfo("com.tencent.mobileqq")){
                    showToast("您未安装QQ");
                    return;
                }
                shareTo(mActivity,videoUrl,"com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
                break;
            case R.id.tv_share_to_qzong:
                // When logged out, only the login screen opens and nothing is shared; the user has
                // to tap again afterwards. The analytics event is recorded only when the share
                // flow actually starts.
                if(!UserManager.getInstance().isLogin()){
                    LoginActivity.open(VideoLoadoutActivity.this);
                }else {
                    doShare(SHARE_MEDIA.QZONE);
                    MobclickAgent.onEvent(VideoLoadoutActivity.this, "video_loadout_share","QQ空间");
                }
                break;
            case R.id.tv_share_to_pyq:
                if(!UserManager.getInstance().isLogin()){
                    LoginActivity.open(VideoLoadoutActivity.this);
                }else {
                    doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    MobclickAgent.onEvent(VideoLoadoutActivity.this, "video_loadout_share","朋友圈");
                }
                break;
            // Like the back button, this only finishes this activity.
            case R.id.tv_home:
                finish();
                break;
            case R.id.tv_save:
                // Scanning adds the existing file to the media store so gallery apps can list it.
                // The toast and the switch from layOne to layTwo happen at once, without waiting
                // for the scan callback.
                if(!save){
                    MediaScannerConnection.scanFile(mActivity, new String[] { videoUrl }, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {

                                }
                            });
                    showToast("保存成功");
                    save = true;
                    layOne.setVisibility(View.GONE);
                    layTwo.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                }
                break;
            case R.id.lay_pinxiuxiu:
                jumpToApp("com.yixinhb.videoeditor");
                break;
            case R.id.lay_daihuo:
                jumpToApp("com.yywl.dhsq");
                break;
        }
    }

    private void jumpToApp(String pn) {
        if(AppUtils.checkPackInfo(MyApplication.getInstance(),pn)){
            Intent intent = getPackageManager().getLaunchIntentForPackage(pn);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }else {
            try {
                Uri uri = Uri.parse("market://details?id=" + pn);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * PackageManager throws NameNotFoundException for an unknown package, which leaves packageInfo
     * null, so the method returns false; any found package returns true.
     */
    private boolean checkPackInfo(String packname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
    /**
     * Returns quietly if the path, package or class is empty. The share intent carries the content
     * URI that the scanner reports, not the raw path, so the intent is built and started inside
     * the scan completion callback, after the scan has finished. The ComponentName targets one
     * activity directly, so no chooser is shown.
     */
    public void shareTo(final Activity activity, String filepath,final String sharePkg, final String shareClass) {
        if (TextUtils.isEmpty(filepath) || TextUtils.isEmpty(sharePkg) || TextUtils.isEmpty(shareClass)) {
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[] { filepath }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent();
                        ComponentName comp = new ComponentName(sharePkg, shareClass);
                        shareIntent.setComponent(comp);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        activity.startActivity(shareIntent);
                    }
                });
    }

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Success and error are only logged; start and cancel are empty, so the user gets no
        // message about the outcome from here.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.log("shareListener:" + "成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.log("shareListener:" + "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * A new dialog is built for each share, and the chosen platform is captured for its callback.
     * uploadVideo() runs only from the dialog's onShare, with the title and description typed
     * there.
     */
    private void doShare(final SHARE_MEDIA media) {
        videoShareTitleDialog = new VideoShareTitleDialog(this, videoUrl, false);
        videoShareTitleDialog.setListener(new VideoShareTitleDialog.OnClickListener() {
            @Override
            public void onShare(String title, String description) {
                uploadVideo(media, title, description);
            }
        });
        videoShareTitleDialog.show();
    }

    /**
     * The loading dialog shown here is hidden again in each of the three listener outcomes. The
     * second and third upload arguments are passed as empty strings.
     */
    private void uploadVideo(final SHARE_MEDIA media, final String title, final String description) {
        showLoadingDialog("视频上传中，请稍后...");
        ApiManager2.getInstance().uploadFile(videoUrl,"","",title,description, new ResponeListener<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> obj) {
                // A frame from the local file becomes the share thumbnail; getFrameAtTime() is
                // called with no time argument. The finally block releases the retriever even when
                // setDataSource() throws, and a failure in release() is only printed.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Bitmap bitmap;
                try {
                    mmr.setDataSource(videoUrl);
                    bitmap = mmr.getFrameAtTime();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hideLoadingDialog();
                // Only the first returned item's output URL is shared. For a null or empty list
                // the flow ends silently once the loading dialog is hidden.
                if (obj!=null&&obj.size()>0) {
                    UMVideo video = new UMVideo(obj.get(0).getFileOutUrl());
                    video.setTitle(title);
                    video.setThumb(new UMImage(VideoLoadoutActivity.this, bitmap));
                    video.setDescription(description);
                    // Shares to the platform chosen in onViewClicked(); the result goes to
                    // shareListener, which only logs it.
                    new ShareAction(VideoLoadoutActivity.this)
                            .setPlatform(media)
                            .withMedia(video)
                            .setCallback(shareListener).share();
                }
            }

            @Override
            public void onNoData(String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy(). Sharing never sets save, so a video that was only shared
        // is still deleted here; File.delete() reports failure by return value, which is ignored.
        if(!save){
            File file=new File(videoUrl);
            file.delete();
        }
        super.onDestroy();
    }

    /**
     * Builds a full-screen popup with a thumbnail, share buttons and a title/description editor.
     * It fills the editor from SPUtil and dims the activity window to half alpha while shown.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_video_share, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        RelativeLayout linearlayou = contentView.findViewById(R.id.linearlayou);
        TextView tvShareToWx = contentView.findViewById(R.id.tv_share_to_wx);
        TextView tvShareToQq = contentView.findViewById(R.id.tv_share_to_qq);
        TextView tvShareToQzong = contentView.findViewById(R.id.tv_share_to_qzong);
        TextView tvSharePyq = contentView.findViewById(R.id.tv_share_to_pyq);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvAddText = contentView.findViewById(R.id.tv_add_text);
        final TextView tvTitleOk = contentView.findViewById(R.id.tv_title_ok);
        final TextView tvTitleCancel = contentView.findViewById(R.id.tv_title_cancel);
        final LinearLayout llShare = contentView.findViewById(R.id.ll_share);
        final LinearLayout llEdit = contentView.findViewById(R.id.ll_edt);
        final EditText edtTitle = contentView.findViewById(R.id.edt_title);
        final EditText edtDes = contentView.findViewById(R.id.edt_des);
        ImageView ivThumb=contentView.findViewById(R.id.iv_thumb);
        ImageLoader.getInstance().loadLocalVideoThumb(this,videoUrl,ivThumb);
        // Each default applies only while nothing has been stored under its key.
        videoShareTitle= (String) SPUtil.get(this,"video_share_title","这是一个有趣的小视频");
        videoShareDesc= (String) SPUtil.get(this,"video_share_desc","小视频解析软件，帮您制作/分享属于自己的小视频");
        edtTitle.setText(videoShareTitle);
        edtDes.setText(videoShareDesc);
        // Puts the cursor after the existing text so typing appends to it.
        edtTitle.setSelection(edtTitle.getText().length());
        edtDes.setSelection(edtDes.getText().length());
        View.OnClickListener listener;
        // One listener serves every control. The background and cancel close the popup,
        // tv_add_text swaps the share row for the editor, title cancel and OK swap back, and each
        // share button dismisses the popup.
        linearlayou.setOnClickListener(listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.linearlayou:
                    case R.id.tv_cancel:
                        KeyboardUtil.hideSoftInput(VideoLoadoutActivity.this, edtTitle);
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_add_text:
                        llShare.setVisibility(View.GONE);
                        llEdit.setVisibility(View.VISIBLE);
                        KeyboardUtil.showSoftInput(edtTitle);
                        break;
                    case R.id.tv_title_cancel:
                        llShare.setVisibility(View.VISIBLE);
                        llEdit.setVisibility(View.GONE);
                        KeyboardUtil.hideSoftInput(VideoLoadoutActivity.this, edtDes);
                        break;
                    case R.id.tv_title_ok:
                        // Blank or whitespace-only input keeps the previous value. Non-empty text
                        // is trimmed before it is stored, so "  hi " is saved as "hi". Title and
                        // description are checked separately.
                        if(!TextUtils.isEmpty(edtTitle.getText().toString().trim())){
                            videoShareTitle=edtTitle.getText().toString().trim();
                            SPUtil.put(VideoLoadoutActivity.this,"video_share_title",videoShareTitle);
                        }
                        if(!TextUtils.isEmpty(edtDes.getText().toString().trim())){
                            videoShareDesc=edtDes.getText().toString().trim();
                            SPUtil.put(VideoLoadoutActivity.this,"video_share_desc",videoShareDesc);
                        }
                        llShare.setVisibility(View.VISIBLE);
                        llEdit.setVisibility(View.GONE);
                        KeyboardUtil.hideSoftInput(VideoLoadoutActivity.this, edtDes);
                        break;
                    case R.id.tv_share_to_pyq:
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qzong:
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qq:
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_wx:
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        tvShareToWx.setOnClickListener(listener);
        tvShareToQq.setOnClickListener(listener);
        tvShareToQzong.setOnClickListener(listener);
        tvSharePyq.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        tvAddText.setOnClickListener(listener);
        // llEdit has no case in the switch, so a tap on it does nothing.
        llEdit.setOnClickListener(listener);
        tvTitleCancel.setOnClickListener(listener);
        tvTitleOk.setOnClickListener(listener);

        // 设置POP的背景
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);// 不设置好像没有外部点击效果
        // 设置pop点击外部dismiss
        popupWindow.setOutsideTouchable(true);
        //设置背景透明度
        backgroundAlpha(0.5f);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_recommend, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Restoring alpha 1 on dismiss undoes the 0.5 dim, whatever closed the popup: cancel,
        // background, share button or an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changing lp alone changes nothing on screen; setAttributes() has to be called to apply the
     * new alpha to the activity window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
