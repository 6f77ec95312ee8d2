/*
 * Drives the home screen: links pasted from the clipboard collect in urlList, which then feeds a
 * parse request, the anchor-page screen or an audio extraction. The parse and audio buttons set
 * isBatch and go through the storage-permission check in hasPermissions, which
 * onPermissionsGranted re-enters, before reaching getVideoData. On success that method either
 * hands the results to MainActivity or downloads the first video. The download reports through
 * mDownLoadListener into the shared mLoadingDialog, and extractMP3 then converts the file to MP3
 * on a worker thread while filling the rest of the same bar. getTips loads server settings that
 * fill the platform grids, the ad area, a stored verify list and a system notice shown once per
 * newer id.
 */
package com.solratix.videohelper.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.MainActivity;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.HomeParseAdapter;
import com.solratix.videohelper.adapter.SupportPlatformAdapter;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.bugly.BuglyManager;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.MainTipsInfo;
import com.solratix.videohelper.net.bean.PlattformBean;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.toolthread.LocalVideoThread;
import com.solratix.videohelper.ui.activity.CourseActivity;
import com.solratix.videohelper.ui.activity.LoginActivity;
import com.solratix.videohelper.ui.activity.TeachAllActivity;
import com.solratix.videohelper.ui.activity.VideoListActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.AppUtils;
import com.solratix.videohelper.utils.BitmapUtilis;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.MainTipsInfoManager;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.view.MyRecycleview;
import com.solratix.videohelper.view.dialog.MusicDownloadTipDialog;
import com.solratix.videohelper.view.dialog.NewProgressDialog;
import com.solratix.videohelper.view.dialog.NoticeDialog;
import com.solratix.videohelper.view.dialog.PayTipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the storage request made in
 * hasPermissions back here. Implements OnItemClickListener so that one handler serves both
 * platform grids: the one bound in bindview and the one built in showPopBottom.
 */
public class MainFragment extends BaseFragment implements
    EasyPermissions.PermissionCallbacks, BaseQuickAdapter.OnItemClickListener {

    /**
     * Both storage permissions are checked as one set: EasyPermissions.hasPermissions succeeds
     * only when every entry is granted, and a partial grant leads to a new request.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @BindView(R.id.rv_url)
    RecyclerView rvUrl;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.v_banner)
    View vBanner;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    HomeParseAdapter homeParseAdapter;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    SupportPlatformAdapter supportPlatformAdapter;
    @BindView(R.id.url_adlayout)
    FrameLayout urlAdlayout;
    /**
     * Copied from the first tips entry; the value 1 makes getTips hide the hot-video part of
     * MainActivity.
     */
    int indexBanner = 0;
    NewProgressDialog mLoadingDialog;
    /**
     * Holds the pasted links. postUrl keeps it at no more than 10 entries, with no exact
     * duplicates. It is handed to homeParseAdapter in bindview, and postUrl and getVideoData
     * change it and then only call notifyDataSetChanged.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * Filled by splitting the server's comma-separated verify string. Each successful getTips
     * appends to it, and the whole list is then written to SPUtil under "verifyList".
     */
    List<String> verifyList = new ArrayList<>();
    @BindView(R.id.tv_url_tip)
    TextView tvUrlTip;
    /**
     * Stays null until getTips succeeds, so showPopBottom does nothing before the first tips
     * response arrives.
     */
    List<PlattformBean> platformControlPOs;
    /**
     * Created in initData and used only by extractMP3, from the worker thread that method starts.
     */
    AudioEditor audioEditor;
    /**
     * Holds the last bar value shown for the download phase. taskStart sets it to 1 and
     * fetchProgress raises it. Once it reaches 50 or more, download callbacks stop moving the bar.
     */
    float currentProgress;
    private long startTime = 0L;
    /**
     * Chosen when the button is clicked and read only when the parse response arrives. false hands
     * the results to MainActivity; true downloads the first video for MP3 extraction.
     */
    boolean isBatch;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {
        audioEditor = new AudioEditor();
    }

    @Override
    protected void bindview() {

        homeParseAdapter = new HomeParseAdapter(getActivity());
        rvUrl.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUrl.setAdapter(homeParseAdapter);

        // The only child view with a listener here removes its row. Removal is by adapter position
        // and is followed by a full refresh, so the positions of the rows below it shift up by
        // one.
        homeParseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                homeParseAdapter.getData().remove(position);
                homeParseAdapter.notifyDataSetChanged();
            }
        });
        // From here on, postUrl and getVideoData change urlList directly and notify this adapter.
        homeParseAdapter.setNewData(urlList);

        supportPlatformAdapter = new SupportPlatformAdapter(getContext());


        MyRecycleview myRecycleview = new MyRecycleview(getActivity());
        myRecycleview.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycleview.setScrollEnabled(false);

        // Seven columns for the supported-platform icons. The grid stays empty until getTips
        // supplies the list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(supportPlatformAdapter);
        supportPlatformAdapter.setOnItemClickListener(this);

        // Sets the tip text from the cached user info before any server data arrives.
        updateParseCountUI();
    }


    @Override
    protected void loadData() {
        // Requests the home settings. Their success path fills the platform grid, the ad area and
        // the notice.
        getTips();
        BuglyManager.getInstance().init(getContext());
    }
    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        super.onMessageEvent(event);

        // Type 1011 only redraws the remaining-count tip. Type 501 also re-fetches the home
        // settings, which appends to verifyList again.
        switch (event.getMessageType()) {
            case 1011:
                updateParseCountUI();
                break;
            case 501:
                updateParseCountUI();
                getTips();
                break;
        }
    }

    /**
     * Shows the remaining count only for a logged-in user whose getIsVip() is nonzero; everyone
     * else sees the plain help text. A negative stored count is shown as 0, so -3 is displayed as
     * "0次".
     */
    private void updateParseCountUI() {
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().getIsVip() != 0) {
            int count = UserManager.getInstance().getUserInfo().getUseRemainNum();
            if (count < 0) {
                count = 0;
            }
            tvTip.setText("剩余解析次数：" + count + "次" + "，如何获取链接");
        } else {
            tvTip.setText( "如何获取链接");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the bounce set built by startShakeByPropertyAnim and clears the field that its
        // end listener checks before restarting it.
        if (bouncer != null){
            bouncer.cancel();
            bouncer = null;
        }
    }


    @OnClick({R.id.url_post, R.id.url_parame, R.id.iv_share, R.id.url_parame_list, R.id.tv_tip, R.id.v_banner, R.id.lay_open,R.id.lay_get_music})
    public void onViewClicked(View view) {

        // Each action that needs an account opens LoginActivity when the user is logged out,
        // instead of showing an error.
        switch (view.getId()) {
            case R.id.url_post:
                //粘贴
                postUrl();
                break;
            case R.id.url_parame:
                //解析

                isBatch = false;
                // For users whose getIsVip() is nonzero, a remaining count of 0 or less shows the
                // pay dialog before any permission or link check. hasPermissions then continues to
                // parasVideo(0).
                if (UserManager.getInstance().isLogin()) {
                    if (UserManager.getInstance().getUserInfo().getIsVip() != 0 && UserManager.getInstance().getUserInfo().getUseRemainNum() <=0){
                        new PayTipDialog(getActivity()).show();
                        return;
                    }
                    hasPermissions();
                    MobclickAgent.onEvent(getActivity(),"main_homepage","解析");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.iv_share:
                //分享
                showPopupWindow();
                break;

            case R.id.url_parame_list:
                // Needs exactly one pasted link, and checks getAnchorNum rather than the parse
                // count. The link goes to VideoListActivity and the list is emptied right away,
                // with no permission check and no server call here.
                if (UserManager.getInstance().isLogin()) {

                    if (urlList.size() == 0) {
                        showToast("请粘贴主播主页地址，主播主页解析目前支持抖、快、火、微、西");
                        return;
                    }
                    if (urlList.size() > 1) {
                        showToast("主播页解析只需一条视频地址即可");
                        return;
                    }
                    if (UserManager.getInstance().getUserInfo().getIsVip() != 0 && UserManager.getInstance().getUserInfo().getAnchorNum() <=0){
                        new PayTipDialog(getActivity()).show();
                        return;
                    }
                    VideoListActivity.open(getContext(), urlList.get(0));
                    urlList.clear();
                    homeParseAdapter.notifyDataSetChanged();
                    tvUrlTip.setVisibility(View.VISIBLE);

                    MobclickAgent.onEvent(getActivity(),"main_homepage","批量下载");
                }else {
                    LoginActivity.open(getContext());
                }
                break;

            case R.id.tv_tip:
                //教程
                startActivityForResult(new Intent(getContext(), TeachAllActivity.class), 10000);
                break;
            case R.id.v_banner:
                CourseActivity.open(getActivity());
                MobclickAgent.onEvent(getActivity(),"main_mine","教程频道");
                break;
            case R.id.lay_open:

                showPopBottom();
                break;

            case R.id.lay_get_music:
                // Set before the checks, so a later successful parse downloads the first result
                // instead of showing it. The quota check comes before the link checks, and exactly
                // one link is accepted.
                isBatch = true;

                if (UserManager.getInstance().isLogin()){
                    if (UserManager.getInstance().getUserInfo().getIsVip() != 0 && UserManager.getInstance().getUserInfo().getUseRemainNum() <=0){
                        new PayTipDialog(getActivity()).show();
                        return;
                    }
                    if (urlList.size() == 0) {
                        showToast("请粘贴视频地址");
                        return;
                    }
                    if (urlList.size() > 1) {
                        showToast("音频下载只支持单条链接");
                        return;
                    }
                    hasPermissions();
                    MobclickAgent.onEvent(getActivity(),"main_homepage","音频解析");
                } else {
                    LoginActivity.open(getContext());
                }

                break;

        }
    }

    /**
     * 粘贴
     */
    private void postUrl() {
        // getTextFromClip returns "" rather than null, so isEmpty is safe here.
        String url = getTextFromClip();
        if (!url.isEmpty()) {
            //这里需要校验下粘贴板内的文字
            if (url.contains("http")) {
                // The limit is checked before duplicates, so with 10 links stored even a duplicate
                // gets the limit message. The duplicate test is exact string equality, so the same
                // link with an extra trailing space counts as new.
                if (urlList.size() >= 10) {
                    showToast("已超出10条限制");
                    return;
                }
                for (String s : urlList){
                    if (s.equals(url)) {
                        showToast("请不要重复添加");
                        return;
                    }
                }
                // Hides the empty-list hint. getVideoData and the anchor-page action show it again
                // when they clear the list.
                tvUrlTip.setVisibility(View.GONE);
                urlList.add(url);
                homeParseAdapter.notifyDataSetChanged();
            } else {
                showToast("'" + url + "'" + "不是正确的视频链接,请粘贴正确的视频链接");
            }

        } else {
            showToast("粘贴板无内容!");
        }

    }


    /**
     * 获取剪切板里的内容
     */
    public String getTextFromClip() {
        // Reads only the first clip item. It returns "" when there is no clip, no item, or an item
        // without text, such as a clip holding only a URI.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
        if (!cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clipData = cm.getPrimaryClip();//获取内容
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();//获取第一个文本
            return text != null ? text.toString() : "";
        }
        return "";
    }





    /**
     * Passing the result to EasyPermissions is what makes onPermissionsGranted or
     * onPermissionsDenied run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Re-runs the full check so that the interrupted parse or audio action carries on. If only
        // one of the two permissions was granted, hasPermissions asks again.
        hasPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showToast("没有读写权限，无法保存视频!");
    }

    /**
     * 检查权限是否已经授予
     */

    private void hasPermissions() {
        // Despite its name, this method performs the action once permissions are in place: it
        // creates the app folders, then starts parasVideo(0). Request code 12 is used for the
        // permission request.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            //创建文件夹
            createRootFilePath();
            //已经打开权限
            if (UserManager.getInstance().isLogin()){
                parasVideo(0);
            } else {
                LoginActivity.open(getContext());
            }

        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "需要读写权限,用来保存视频", 12, perms);
        }
    }

    /**
     * 创建App文件夹
     */
    private void createRootFilePath() {
        // createOrExistsDir leaves folders that already exist in place, so calling this before
        // every parse is harmless.
        FileUtils.createOrExistsDir(Config.ROOT_PATH);
        FileUtils.createOrExistsDir(Config.PATH_VIDEOFILE);
        FileUtils.createOrExistsDir(Config.PATH_VIDEO_THUMBIMAGE);
        FileUtils.createOrExistsDir(Config.PATH_VIDEO_EDIT);
    }

    private void getTips() {

        // The channel name comes from the app's UMENG_CHANNEL meta-data and is sent with the
        // request.
        ApiManager.getInstance().getHomeTips(AppUtils.getAppMetaData(getContext(), "UMENG_CHANNEL"), new ResponeListener<List<MainTipsInfo>>() {
            @Override
            public void onSuccess(List<MainTipsInfo> response) {
                // Only the first entry of the response is used; it is also stored in
                // MainTipsInfoManager for the ad check below.
                MainTipsInfo mainTipsInfo = response.get(0);
                MainTipsInfoManager.getInstance().setmMainTipsInfo(mainTipsInfo);
                indexBanner = response.get(0).getIndexBanner();
                if (indexBanner == 1) {
                    ((MainActivity) (getActivity())).hideHotVideo();
                }

                //首页支持平台
                supportPlatformAdapter.setNewData(mainTipsInfo.getPlatformControlPOs());
                platformControlPOs = mainTipsInfo.getPlatformControlPOs();
                if (!TextUtils.isEmpty(mainTipsInfo.getDouyinUrlVerify())){
                    // For example, "a,b" adds "a" and "b". Empty strings are skipped by the
                    // isEmpty test, so nothing is added for them.
                    String[] str = mainTipsInfo.getDouyinUrlVerify().split(",");
                    for (String s : str){
                        verifyList.add(s);
                    }
                }

                if (verifyList.size() > 0) {
                    LogUtils.log("lis:" + verifyList);
                    SPUtil.put(getContext(), "verifyList", verifyList);
                }



                //广告
                if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().getIsVip() == 0) {
                    LogUtils.log("1111");
                    urlAdlayout.setVisibility(View.GONE);
                } else if (MainTipsInfoManager.getInstance().getmMainTipsInfo() != null
                        && MainTipsInfoManager.getInstance().getmMainTipsInfo().getAd1() == 1) {
                    urlAdlayout.setVisibility(View.GONE);
                    LogUtils.log("2222");
                } else {
                    LogUtils.log("33333");
                }


                // Stored so that other screens can read the ad2 value from SPUtil.
                SPUtil.put(getContext(), "showAd2", response.get(0).getAd2());

                if (TextUtils.isEmpty(response.get(0).getSystemNotice())){
                    return;
                }
                // The stored id defaults to "-1", and an empty server id becomes "0", so a first
                // notice with id 0 still appears. The notice shows only when the server id is
                // numerically larger than the stored one; for example, stored "3" and server "5"
                // show it and store "5". Both ids must be decimal integers for parseInt.
                String noticeId = (String) SPUtil.get(getContext(), "noticeId","-1");

                String systemId = response.get(0).getSystemId();
                if (TextUtils.isEmpty(systemId)) {
                    systemId = "0";
                }
                if (Integer.parseInt(systemId) > Integer.parseInt(noticeId) ) {
                    SPUtil.put(getContext(),"noticeId", systemId);
                    new NoticeDialog(getActivity(), response.get(0).getSystemNotice()).show();
                }

            }

            // Failures and empty answers leave the grids, ad area and notice as they were.
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNoData(String msg) {
            }
        });


    }

    private void loadAD(){
        loadExpressAd("YOUR_AD_CODE_ID", 600, 50);
    }
    /**
     * 把原来的文件移动到新的路径下
     */
    private void moveOldFiles(){
        // The scan runs on LocalVideoThread. When it reports its list, each entry's local path
        // plus file name is moved into Config.PATH_VIDEOFILE.
        LocalVideoThread thread = new LocalVideoThread(Config.PATH_VIDEOFILE);
        thread.setLocalVideoInfoCompeletListener(new LocalVideoThread.LocalVideoInfoCompeletListener() {
            @Override
            public void onComeleted(List<VideoInfo> list) {

                for (int i =0;i<list.size();i++){

                    VideoInfo videoInfo = list.get(i);

                    FileUtils.moveDir(videoInfo.getVideoLocalPath()+File.separator+videoInfo.getVideoName(),Config.PATH_VIDEOFILE);

                }
            }
        });
        thread.start();
    }


    /**
     * Returns false only for exactly 0, so a negative remaining count still returns true.
     */
    private boolean checkDayUseCounts() {

        if (UserManager.getInstance().getUserInfo().getUseRemainNum() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Only type 0 does anything; hasPermissions always passes 0.
     */
    public void parasVideo(int type) {
        if (urlList.size() == 0) {
            showToast("请粘贴至少一条视频地址");
            return;
        }

        if (type == 0) {
            String input = "";
            // Any "|" inside a link is removed so that "|" can act as the separator. For example,
            // ["a|b", "c"] becomes "ab|c".
            for (int i =0;i<urlList.size();i++){

                if (input.isEmpty()){
                    input = urlList.get(i).replaceAll("\\|", "");
                } else {
                    input = input + "|" + urlList.get(i).replaceAll("\\|", "");
                }
            }
            getVideoData(input);

        }
    }

    private void getVideoData(String input) {

        showLoadingDialog("解析中...");

        ApiManager.getInstance().getNoWaterUrl(input, new ResponeListener<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> response) {
                hideLoadingDialog();
                if (response != null) {
                    // The remaining count is reduced locally without going below 0, so 1 becomes 0
                    // and 0 stays 0. This text has no help suffix, unlike updateParseCountUI.
                    if (UserManager.getInstance().getUserInfo().getIsVip() != 0) {
                        int useCount = UserManager.getInstance().getUserInfo().getUseRemainNum() - 1;
                        if (useCount < 0) {
                            useCount = 0;
                        }
                        UserManager.getInstance().getUserInfo().setUseRemainNum(useCount);
                        tvTip.setText("剩余解析次数：" + useCount + "次");
                    }
                    urlList.clear();
                    homeParseAdapter.notifyDataSetChanged();
                    tvUrlTip.setVisibility(View.VISIBLE);

                    if (!isBatch) {
                        ((MainActivity) getActivity()).parasComplete(response);

                        // The poster is saved only on the first successful normal parse, because
                        // the flag is written before savePoster runs.
                        if (!(boolean)SPUtil.get(getActivity(),"save_poster_first",false)) {
                            SPUtil.put(getActivity(),"save_poster_first", true);
                            savePoster();
                        }
                    } else {
                        // Audio extraction uses only the first returned video; the audio button
                        // allows just one link.
                        downloadVideo(response.get(0));
                    }

                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoadingDialog();
                Log.e(TAG, "onFailure: " + message);
                // Code 600 logs the user out locally and opens the login screen. Other failures
                // check for "Timeout" in the message to show a network hint, and otherwise show
                // the message itself. The pasted links are kept in every case.
                if (code == 600) {
                    UserManager.getInstance().logoutSucc();
                    showToast(message);
                    LoginActivity.open(getContext());

                } else {

                    if (message.contains("Timeout")) {
                        showToast("解析时间较长，请检查您的网络后再重试");
                    } else {
                        showToast("解析失败:" + message);
                    }
                }
            }

            @Override
            public void onNoData(String msg) {

                hideLoadingDialog();
            }
        });
    }

    /**
     * Created with the looper of the thread that builds the fragment. extractMP3 uses it to post
     * toasts and dialogs from its worker thread.
     */
    Handler mHandler = new Handler();

    /**
     * Shared by every download. Its progress maps onto the first part of mLoadingDialog's 0–100
     * bar, and extractMP3 fills the rest.
     */
    DownloadListener mDownLoadListener = new DownloadListener() {
        @Override
        public void taskStart(@NonNull DownloadTask task) {
            LogUtils.log("taskStart"+task.getTag());
            // Starting at 1 rather than 0 makes the first progress callback move the bar forward
            // even if the file is still at 0%.
            currentProgress = 1;
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.setProgress(1);
            }
        }

        @Override
        public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

        }

        @Override
        public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

        }

        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

            BreakpointInfo info = StatusUtil.getCurrentInfo(task);
            if (info != null) {
                // The byte ratio is cut to a whole percent: 300 of 1000 bytes gives 30.
                float pro = (int) ((float) info.getTotalOffset() / info.getTotalLength() * 100);
                LogUtils.log("progress: "+pro);
                LogUtils.log("pro:"+pro);
                LogUtils.log("oldpro:"+currentProgress);
                // 下载进度只占前一半，后一半留给音频转换
                if (currentProgress < 50) {
                    float progress = pro;
                    if (currentProgress >= 46 ){
                        currentProgress = 46;
                    }

                    if (progress != 50 && progress <= currentProgress) {
                        progress = currentProgress + 1;
                    }

                    currentProgress = progress;

                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.setProgress((int) currentProgress);
                    }

                }
            }
        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            // Fires for every end cause. User info is refreshed through UserManager; only a
            // completed download is passed to MP3 extraction, any other end drops the partial file.
            UserManager.getInstance().updateUserInfo();
            if (cause != EndCause.COMPLETED) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
                task.getFile().delete();
                showToast("下载失败");
                return;
            }
            // The conversion runs in extractMP3's own thread. extractMP3 also deletes this video
            // file afterwards.
            extractMP3(task.getFile().getAbsolutePath());
        }


    };

    private void downloadVideo(VideoInfo videoInfo) {

        // One dialog instance is reused across downloads; taskStart and fetchProgress write into
        // it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(getActivity(), "下载中,请耐心等待...");

        }
        mLoadingDialog.show();

        // The timestamp prefix gives each download its own file name. The same name is used as the
        // tag that taskStart logs.
        String name = System.currentTimeMillis() + "temporary.mp4";
        String path = Config.PATH_VIDEOFILE;
        File dir = new File(Config.PATH_VIDEOFILE);
        // Progress callbacks are throttled to one every 30 ms. setPassIfAlreadyCompleted(false)
        // makes a download run even when a completed file is already known for it.
        DownloadTask task = new DownloadTask.Builder(videoInfo.getVideo(), dir)
            .setFilename(name)
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(false)
            .build();
        task.setTag(name);
        task.enqueue(mDownLoadListener);


    }

    /**
     * Kept in a field so that onDestroy can cancel it and the end listener can restart it.
     */
    AnimatorSet bouncer;

    private void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }

        // One cycle grows the view to 1.2x on both axes over 500 ms, then shrinks it back over 300
        // ms, for 800 ms in all. The end listener restarts the set, so it loops until cancelled.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f);
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f);
        scaleY.setDuration(500);

        ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1f);
        scaleXBack.setDuration(300);

        ObjectAnimator scaleYBack = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1f);
        scaleYBack.setDuration(300);

        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.play(scaleX).with(scaleY);

        bouncer = new AnimatorSet();
        bouncer.play(scaleXBack).with(scaleYBack).after(scaleUp);
        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (bouncer != null) {
                    bouncer.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bouncer.start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is always read from the main grid's adapter by position, even when the click
        // comes from the popup grid. That grid is filled from platformControlPOs.
        PlattformBean bean = supportPlatformAdapter.getData().get(position);
        PackageManager pm = getContext().getPackageManager();
        if (checkPackInfo(bean.getPackageName())) {
            // The target app is launched only after checkPackInfo confirms it is installed. The
            // analytics event below is sent either way.
            Intent intent = pm.getLaunchIntentForPackage(bean.getPackageName());
            startActivity(intent);
        } else {
            showToast("您未安装" + bean.getPlatformName());
        }
        MobclickAgent.onEvent(getContext(),"home_platform", bean.getPlatformName());
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which leaves packageInfo
     * null, so the method returns false.
     */
    private boolean checkPackInfo(String packname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tutorial screen's request code 10000 is handled. Result 10003 switches
        // MainActivity to page 1 and 10004 to page 3; any other result does nothing.
        if (requestCode == 10000) {
            switch (resultCode) {
                case 10003:
                    ((MainActivity)getActivity()).jump(1);
                    break;
                case 10004:
                    ((MainActivity)getActivity()).jump(3);
                    break;
                default:
                    break;
            }
        }

    }

    private void loadExpressAd(String codeId, int expressViewWidth,int expressViewHeight) {
        urlAdlayout.removeAllViews();
    }


    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window. The share popup sets 0.5 when it opens and restores 1
        // when it is dismissed.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void showPopupWindow() {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_to, null);
        LinearLayout linearlayou = view.findViewById(R.id.linearlayou);
        TextView tvShareWx = view.findViewById(R.id.tv_share_to_wx);
        TextView tvShareQQ = view.findViewById(R.id.tv_share_to_qq);
        TextView tvShareQzone = view.findViewById(R.id.tv_share_to_qzong);
        TextView tvShareWxPyq = view.findViewById(R.id.tv_share_to_pyq);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // A full-screen, focusable popup whose backdrop layout counts as a cancel tap.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.linearlayou:
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_wx:
                        share(SHARE_MEDIA.WEIXIN);
                        MobclickAgent.onEvent(getActivity(),"share_to","微信好友");

                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qq:
                        share(SHARE_MEDIA.QQ);
                        MobclickAgent.onEvent(getActivity(),"share_to","QQ");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qzong:
                        share(SHARE_MEDIA.QZONE);
                        MobclickAgent.onEvent(getActivity(),"share_to","QQ空间");

                        popupWindow.dismiss();
                        break;

                    case R.id.tv_share_to_pyq:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        MobclickAgent.onEvent(getActivity(),"share_to","朋友圈");
                        popupWindow.dismiss();
                        break;


                }
            }
        };
        linearlayou.setOnClickListener(clickListener);
        tvShareWx.setOnClickListener(clickListener);
        tvShareQQ.setOnClickListener(clickListener);
        tvShareQzone.setOnClickListener(clickListener);
        tvShareWxPyq.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);

        // A background is set together with setOutsideTouchable so that touches outside the
        // content can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 调节透明度
        backgroundAlpha(0.5f);
        // 设置位置
        popupWindow.showAtLocation(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Every way of closing the popup, whether a button, the backdrop or an outside touch, goes
        // through this listener, so the dim is always cleared.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 设置透明度
                backgroundAlpha(1f);
            }
        });
    }


    private void share(SHARE_MEDIA share_media) {
        // Shares a fixed web page with a title, thumbnail and description. The outcome only
        // reaches shareListener, which logs it.
        UMWeb web = new UMWeb("http://www.app-share.example/vap/main1.html");
        web.setTitle("小视频无水印解析软件");
        web.setThumb(new UMImage(getContext(), R.drawable.share_logo));
        web.setDescription("短视频高清无印神器，视频音乐随提随取");
        new ShareAction(getActivity()).setPlatform(share_media).withMedia(web).setCallback(shareListener).share();
    }


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.log("shareListener:成功");


        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.log("shareListener:失败"+throwable.getMessage());


        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private boolean mHasShowDownloadActive = false;

    private void extractMP3(String path) {

        // The conversion blocks, so it runs on a new thread. UI work that needs the main thread is
        // posted through mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The LanSong temporary folder is pointed at the edit folder before the conversion
                // starts.
                LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_EDIT;
                audioEditor.setOnAudioEditorProgressListener(new AudioEditor.onAudioEditorProgressListener() {
                    @Override
                    public void onProgress(AudioEditor audioEditor, int percent) {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            // Conversion progress fills the second half of the bar: 0% shows 50,
                            // 40% shows 70 and 100% shows 100.
                            mLoadingDialog.setProgress(50 + percent/2);
                        }
                    }
                });

                String mp3Path = audioEditor.executeConvertM4aToMp3(path,0);
                // The downloaded video is deleted whether or not the conversion produced a file.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // An empty result path means no MP3 was made; only a failure toast follows.
                if (TextUtils.isEmpty(mp3Path)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("下载失败");
                        }
                    });
                    return;
                }
                // The media scan and the success dialog are skipped once the activity is gone or
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        // Scanning the new file makes it appear in the device's media library. Any
                        // exception from the scan is only printed.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{mp3Path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MusicDownloadTipDialog musicDownloadTipDialog = new MusicDownloadTipDialog(getActivity());
                            musicDownloadTipDialog.show();
                        }
                    });
                }
                return;
            }
        }.start();
    }

    private void showPopBottom() {
        // Nothing happens until getTips has supplied the platform list.
        if (platformControlPOs == null){
            return;
        }


        // 利用layoutInflater获得View
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_home_bottom, null);
        LinearLayout linearlayou = view.findViewById(R.id.linearlayou);
        RecyclerView rv = view.findViewById(R.id.rv);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A separate adapter for the popup grid, shadowing the field. It shares this fragment's
        // click handler, which reads beans from the field adapter.
        SupportPlatformAdapter supportPlatformAdapter = new SupportPlatformAdapter( getContext());
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(supportPlatformAdapter);
        supportPlatformAdapter.setOnItemClickListener(this);
        supportPlatformAdapter.setNewData(platformControlPOs);


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.linearlayou:
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;

                }
            }
        };
        // Only the backdrop layout gets the listener, so a tap on it closes the popup.
        linearlayou.setOnClickListener(clickListener);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置位置
        popupWindow.showAtLocation(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ((MainActivity) getActivity()).setTopColor(R.color.color_977b00);

        // The top color is changed while the popup is open, and this listener sets it back when
        // the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((MainActivity) getActivity()).setTopColor(R.color.color_ffd000);
            }
        });
    }


    private void savePoster() {

        // The bitmap is decoded and saved on a background thread. It is written through
        // BitmapUtilis as "wushuiyin_poster.png".
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.save_poster);
                BitmapUtilis.saveBitmapNew(getActivity(), "wushuiyin_poster.png", bitmap);
            }
        }).start();
    }
}
