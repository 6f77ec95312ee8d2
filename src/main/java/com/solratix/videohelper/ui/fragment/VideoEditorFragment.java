/*
 * Shows a grid of video-editing tiles and routes each tap to the matching editing screen. Every
 * tap first needs both storage permissions, and most tiles also need a logged-in user. Most tools
 * store which tile was tapped in clickWhich, open a Matisse picker limited to one video, and
 * onActivityResult reads that field to send the picked file path to the right activity. The music
 * tile skips the picker and opens its activity with the fetched usage record. loadDatas fetches
 * that record into videoEditInfo, refreshUi redraws the count badges from it, and certain message
 * events trigger a new fetch.
 */
package com.solratix.videohelper.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.umeng.analytics.MobclickAgent;
import com.solratix.videohelper.MyApplication;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.image.Glide4Engine;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.ui.activity.LoginActivity;
import com.solratix.videohelper.ui.activity.PayActivity;
import com.solratix.videohelper.ui.activity.VideoAddBitmapActivity;
import com.solratix.videohelper.ui.activity.VideoAddTextActivity;
import com.solratix.videohelper.ui.activity.VideoCutActivity;
import com.solratix.videohelper.ui.activity.VideoGetBgmActivity;
import com.solratix.videohelper.ui.activity.VideoMd5Activity;
import com.solratix.videohelper.ui.activity.VideoMirrorActivity;
import com.solratix.videohelper.ui.activity.VideoSetCoverActivity;
import com.solratix.videohelper.ui.activity.VideoSpeedActivity;
import com.solratix.videohelper.ui.activity.VideoToGifActivity;
import com.solratix.videohelper.ui.activity.VideoUpendActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.AppUtils;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.MainTipsInfoManager;
import com.solratix.videohelper.view.dialog.NewProgressDialog;
import com.solratix.videohelper.view.dialog.PayTipDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoEditorFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Butter Knife binds these views from the layout; they are null before binding, which is why
     * setUserVisibleHint and refreshUi check for null before touching them.
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.lay_ad)
    FrameLayout adLayout;
    @BindView(R.id.ll_cut)
    RelativeLayout rlCut;
    @BindView(R.id.ll_add_img)
    RelativeLayout rlAddImg;
    @BindView(R.id.ll_add_text)
    RelativeLayout rlAddText;
    @BindView(R.id.ll_md5)
    RelativeLayout rlMd5;
    @BindView(R.id.ll_music)
    RelativeLayout rlMusic;

    @BindView(R.id.ll_mirror)
    RelativeLayout rlMirror;
    @BindView(R.id.ll_speed)
    RelativeLayout rlSpeed;

    @BindView(R.id.rl_upend)
    RelativeLayout rlUpend;
    /**
     * These are the count badges on each tool tile; refreshUi either hides every one of them or
     * shows the music and cover badges.
     */
    @BindView(R.id.tv_cut_count)
    TextView tvCutCount;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.tv_md_count)
    TextView tvMdCount;
    @BindView(R.id.tv_music_count)
    TextView tvMusicCount;
    @BindView(R.id.tv_mirror_count)
    TextView tvMirrorCount;
    @BindView(R.id.tv_cover_count)
    TextView tvCover;
    @BindView(R.id.tv_upend_count)
    TextView tvUpendCount;
    @BindView(R.id.tv_speed_count)
    TextView tvSpeed;
    @BindView(R.id.tv_replace_count)
    TextView tvReplace;

    /**
     * These are the tags stored in clickWhich and matched in onActivityResult. VIDEO_MUSIC is
     * never assigned to clickWhich, because the music tile does not go through the picker.
     */
    public final int VIDEO_CUT = 1;
    public final int VIDEO_IMG = 2;
    public final int VIDEO_TEXT = 3;
    public final int VIDEO_MD5 = 4;
    public final int VIDEO_MUSIC = 5;
    public final int VIDEO_MIRROR = 6;
    public final int VIDEO_SPEED = 7;
    public final int VIDEO_COVER = 8;
    public final int VIDEO_UPEND = 9;
    public final int VIDEO_GIF = 10;
    /**
     * The value set here must survive from pickingVideoFile until onActivityResult. The default 0
     * matches no case there, so a result that arrives before any tap opens nothing.
     */
    private int clickWhich;//当前点击的是哪一项

    /**
     * Runs the delayed focus request from bindview on the thread that created the fragment.
     */
    Handler mHandler = new Handler();

    /**
     * Holds the latest usage-count record from the server and stays null until the first
     * successful fetch. While it is null, the music and cover tiles show the pay dialog instead of
     * going on.
     */
    private VideoEditInfo videoEditInfo = null;
    @Override
    protected void bindview() {
        String str = "功能按钮右上角的数字为非VIP用户的剩余使用次数，VIP不限使用次数~立即充值VIP";
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(str);
        // Characters 35 up to 42, end exclusive, are coloured and then made bold by the next line.
        // The offsets are fixed, so any change to the text must move them too, and an end beyond
        // the text length makes setSpan throw.
        spanableInfo.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_f29900)), 35, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 需要设置的位置
        spanableInfo.setSpan(new StyleSpan(Typeface.BOLD), 35, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spanableInfo);

        // The tip takes focus one second after binding; onResume and setUserVisibleHint ask for
        // focus again when the user comes back to this page.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTip.requestFocus();
            }
        }, 1000);
        // Decides once, at bind time, whether the ad area is hidden or loadAD is called.
        showAD();
    }

    @Override
    public void onResume() {
        super.onResume();
        tvTip.requestFocus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the views are bound, when tvTip is still null.
        if (tvTip != null) {
            tvTip.requestFocus();
        }
    }


    private void refreshUi() {
        LogUtils.log("slogin:" + UserManager.getInstance().isLogin());
        // Returns early when a fetch finishes before the views are bound or after they are
        // released. tvImgCount is checked as the sign that all the badge views are bound.
        if (tvImgCount == null) {
            return;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        // Users who are logged out, have no stored profile, or whose profile VIP flag is 0 see no
        // badges at all.
        if (!UserManager.getInstance().isLogin() || userInfo == null || userInfo.getIsVip() == 0) {// 非vip用户
            tvImgCount.setVisibility(View.GONE);
            tvCutCount.setVisibility(View.GONE);
            tvMusicCount.setVisibility(View.GONE);
            tvTextCount.setVisibility(View.GONE);
            tvMirrorCount.setVisibility(View.GONE);
            tvMdCount.setVisibility(View.GONE);
            tvSpeed.setVisibility(View.GONE);
            tvUpendCount.setVisibility(View.GONE);
            tvCover.setVisibility(View.GONE);
            tvReplace.setVisibility(View.GONE);
        } else {
            LogUtils.log("getIsVip:");
            // Negative counts in the stored record are clamped to 0. For example, a music count of
            // -3 becomes 0 and its badge reads 0次. Because the record itself is changed, the later
            // count checks in onViewClicked also see 0.
            if (videoEditInfo.getTiezhiNum() < 0) {
                videoEditInfo.setTiezhiNum(0);
            }
            if (videoEditInfo.getCaijianNum() < 0) {
                videoEditInfo.setCaijianNum(0);
            }
            if (videoEditInfo.getYinpinNum() < 0) {
                videoEditInfo.setYinpinNum(0);
            }
            if (videoEditInfo.getWenziNum() < 0) {
                videoEditInfo.setWenziNum(0);
            }
            if (videoEditInfo.getMd5Num() < 0) {
                videoEditInfo.setMd5Num(0);
            }
            if (videoEditInfo.getJingxiangNum() < 0) {
                videoEditInfo.setJingxiangNum(0);
            }
            if (videoEditInfo.getBiansuNum() < 0) {
                videoEditInfo.setBiansuNum(0);
            }
            if (videoEditInfo.getDaofangNum() < 0) {
                videoEditInfo.setDaofangNum(0);
            }

            // Only the music and cover badges are shown.
            tvMusicCount.setText(videoEditInfo.getYinpinNum() + "次");
            // Each badge shows the count followed by the suffix 次, so a cover count of 5 becomes
            // "5次".
            tvCover.setText(videoEditInfo.getFengmianNum() + "次");
            tvMusicCount.setVisibility(View.VISIBLE);
            tvCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        loadDatas();
    }

    /**
     * Only the first record in the list is kept. A null or empty list, the no-data callback and
     * the failure callback all leave the old videoEditInfo and badges as they were.
     */
    private void loadDatas() {
        ApiManager.getInstance().getVideoEditInfo(new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onNoData(String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(List<VideoEditInfo> videoEditInfos) {
                if (videoEditInfos != null && videoEditInfos.size() > 0) {
                    videoEditInfo = videoEditInfos.get(0);
                    refreshUi();
                }
            }
        });
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        super.onMessageEvent(event);
        // Message types 6001, 501, 502 and 1011 all lead to the same refetch of counts. Any other
        // type is handled only by the base class.
        if (event.getMessageType() == 6001) {
            loadDatas();
        } else if (event.getMessageType() == 501 || event.getMessageType() == 502 || event.getMessageType() == 1011) {
            loadDatas();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_editor;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_cut, R.id.ll_add_img, R.id.ll_add_text, R.id.ll_md5, R.id.ll_music, R.id.ll_mirror,
            R.id.rl_cover, R.id.rl_upend, R.id.ll_speed, R.id.tv_tip, R.id.rl_pin, R.id.rl_gif})
    public void onViewClicked(View view) {
        // Each tile, including the tip and rl_pin, first needs both storage permissions. If they
        // are missing, the request goes out with code 12 and the tap is dropped, so the user has
        // to tap again after granting them.
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, "需要读写权限,用来保存视频", 12, perms);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_add_img://贴纸
                // Picker-based tools must set clickWhich before the picker opens, because
                // onActivityResult reads it to choose where to go. The analytics event is sent
                // once the picker has been launched, before anything is picked.
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_IMG;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "贴纸");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_add_text://文字
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_TEXT;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "文字");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_cut://裁剪
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_CUT;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "裁剪");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_md5://MD5
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_MD5;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "md5值");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_music://音频
                if (UserManager.getInstance().isLogin()) {
                    // Music opens its activity at once with the whole record when the remaining
                    // music count is above 0 or the record's VIP flag is 0. Otherwise the pay
                    // dialog appears, and the same happens when no record has loaded yet.
                    if (videoEditInfo != null && (videoEditInfo.getYinpinNum() > 0 || videoEditInfo.getIsVip() == 0)) {
                        VideoGetBgmActivity.open(getContext(), videoEditInfo);
                        MobclickAgent.onEvent(getContext(), "main_getmusic", "音频");
                    } else {
                        new PayTipDialog(getActivity()).show();
                    }
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_mirror://镜像
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_MIRROR;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "镜像");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.rl_cover://封面
                if (UserManager.getInstance().isLogin()) {
                    // Cover uses the same count and VIP-flag check as music, but then goes through
                    // the picker like the other tools.
                    if (videoEditInfo != null && (videoEditInfo.getFengmianNum() > 0 || videoEditInfo.getIsVip() == 0)) {
                        clickWhich = VIDEO_COVER;
                        pickingVideoFile();
                        MobclickAgent.onEvent(getContext(), "main_getmusic", "封面");
                    } else {
                        new PayTipDialog(getActivity()).show();
                    }

                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.rl_gif://GIF
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_GIF;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "倒放");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.rl_upend://倒放
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_UPEND;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "倒放");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_speed://速度
                if (UserManager.getInstance().isLogin()) {
                    clickWhich = VIDEO_SPEED;
                    pickingVideoFile();
                    MobclickAgent.onEvent(getContext(), "main_getmusic", "速度");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            // The tip banner opens the payment screen with no login or count check, though the
            // permission check above still applies.
            case R.id.tv_tip:
                PayActivity.open(getContext());
                MobclickAgent.onEvent(getContext(), "main_getmusic", "充值");
                break;
            case R.id.rl_pin:
                toPinxiuxiu();
                MobclickAgent.onEvent(getContext(), "main_getmusic", "视频拼图");
                break;
        }
    }

    private void toPinxiuxiu() {
        // 其他app是否已经安装
        if (AppUtils.checkPackInfo(MyApplication.getInstance(), "com.yixinhb.videoeditor")) {
            PackageManager manager = getActivity().getPackageManager();
            Intent launchIntentForPackage = manager.getLaunchIntentForPackage("com.yixinhb.videoeditor");
            if (launchIntentForPackage != null) {
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntentForPackage);
            }
        } else {
            try {
                //未安装，跳转至market下载该程序
                Uri uri = Uri.parse("market://details?id=com.yixinhb.videoeditor");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void pickingVideoFile() {
        // The picker shows videos only and allows one pick. Its grid cells are 30% of the screen
        // width, so a 1080 px wide screen gives 324 px cells. The result comes back to this
        // fragment with request code 110.
        Matisse.from(this).choose(MimeType.ofVideo())//视频类型
                .showSingleMediaType(true)
                .countable(true)//显示选中的数字true显示false不显示
                .maxSelectable(1)//可选的最大数
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.8f)// 缩放比例
                .theme(R.style.Matisse_Dracula)// 主题  暗色主题 R.style.Matisse_Dracula
                .imageEngine(new Glide4Engine())   //加载方式
                .forResult(110);// 请求code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and clickWhich keeps its value
        // until the next tap sets it again.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            List<Uri> videoUris = Matisse.obtainResult(data);
            if (videoUris != null && videoUris.size() > 0) {
                // PathUtils turns the picked content URI into a file path, and each tool activity
                // receives that path string rather than the URI.
                String videoPath = PathUtils.getPath(getContext(), videoUris.get(0));
                LogUtils.log(videoPath);
                // There is no VIDEO_MUSIC case, because the music tile never opens the picker.
                switch (clickWhich) {
                    case VIDEO_CUT:
                        VideoCutActivity.open(getContext(), videoPath);
                        break;
                    case VIDEO_IMG:
                        VideoAddBitmapActivity.open(getContext(), videoPath);
                        break;
                    case VIDEO_TEXT:
                        VideoAddTextActivity.open(getContext(), videoPath);
                        break;
                    case VIDEO_MD5:
                        VideoMd5Activity.open(getContext(), videoPath);
                        break;
                    case VIDEO_MIRROR:
                        VideoMirrorActivity.open(getContext(), videoPath);
                        break;
                    case VIDEO_SPEED:
                        VideoSpeedActivity.open(getContext(), videoPath);
                        break;
                    case VIDEO_COVER:
                        VideoSetCoverActivity.open(getContext(), videoPath);
                        break;
                    case VIDEO_UPEND:
                        VideoUpendActivity.open(getContext(), videoPath);
                        break;
                    case VIDEO_GIF:
                        VideoToGifActivity.open(getContext(), videoPath);
                        break;
                }
            }
        }
    }

    private void toVideoCut(String videoPath) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(getContext(), "视频加载中，请稍后...");
        }
        mLoadingDialog.show();
        progress = 0;
        new Thread() {
            @Override
            public void run() {
                super.run();
                MediaInfo mediaInfo = new MediaInfo(videoPath);
                boolean bRet = mediaInfo.prepare();
                VideoEditor videoEditor = new VideoEditor();
                List<String> frames = new ArrayList<String>();
                float interval = 0;
                if (bRet) {
                    interval = (long)mediaInfo.vDuration / 15;
                }
                for (int i = 0; i < 15; i++) {
                    frames.add(videoEditor.executeGetOneFrame(videoPath, i * interval));
                    progress += 6;

                    if (progress > 100) {
                        progress = 100;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.setProgress(progress);
                        }
                    });
                }

                if (mLoadingDialog != null && !getActivity().isFinishing() ) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                        }
                    });
                }

                VideoCutActivity.open(getContext(), videoPath, (ArrayList) frames);
            }
        }.start();
    }

    NewProgressDialog mLoadingDialog;
    /**
     * onViewClicked checks both storage permissions together, and the same array is what gets
     * requested when either one is missing.
     */
    private String[] perms = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    int progress;

    /**
     * Granting permission does nothing further here, so the tapped tool does not open until it is
     * tapped again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * A denial only shows a toast, and the next tile tap asks for the permissions again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //未授予读写权限
        showToast("没有读写权限，无法保存视频!");
    }

    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;


    public void showAD() {
        // Logged-in users whose VIP flag is not 1 always have the ad area hidden. Everyone else,
        // including users who are logged out, reaches loadAD only when the main tips record exists
        // and its ad3 flag is 0. In every other case the area is hidden. When adLayout is null,
        // each branch only logs.
        if (UserManager.getInstance().isLogin() && (UserManager.getInstance().getUserInfo().getIsVip() != 1)) {
            if (adLayout != null) {
                LogUtils.log("show2");
                adLayout.setVisibility(View.GONE);
            } else {
                LogUtils.log("show1");
            }
        } else {
            if (MainTipsInfoManager.getInstance().getmMainTipsInfo() != null && MainTipsInfoManager.getInstance().getmMainTipsInfo().getAd3() == 0) {
                LogUtils.log("show5");
                loadAD();
            } else {
                if (adLayout != null) {
                    LogUtils.log("show4");
                    adLayout.setVisibility(View.GONE);
                } else {
                    LogUtils.log("show3");
                }
            }
        }
    }

    private void loadAD() {
        if (adLayout == null) {
            return;
        }
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        LogUtils.log("adLayout==null");
        LogUtils.log("adLayout!=null");
        adLayout.removeAllViews();
    }
}
