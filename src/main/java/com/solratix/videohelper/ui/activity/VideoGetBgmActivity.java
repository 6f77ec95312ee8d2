/*
 * Lists local videos and lets the user pull each one's audio track out as an MP3, play that MP3
 * inline with a progress bar, add videos from a picker, and delete or select rows in an edit mode.
 * On first launch the list comes from up to two MediaStore videos. Later launches rebuild it on a
 * background thread from the cached path set, and a main-thread handler prepends each row.
 * Extraction runs on a worker thread and stores a video-path-to-MP3-path mapping through SPUtil,
 * which later restores a row's music fields. One MediaPlayer and one Timer are shared by all rows,
 * and playPosition records which row owns them.
 */
package com.solratix.videohelper.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.VideoEditAdapter;
import com.solratix.videohelper.adapter.base.UniversalItemDecoration;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.cache.VideoCacheListUtils;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.image.Glide4Engine;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.DisplayUtils;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.MainTipsInfoManager;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.utils.StringUtils;
import com.solratix.videohelper.utils.VideoFileHelper;
import com.solratix.videohelper.view.dialog.PayTipDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑
 */

public class VideoGetBgmActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, VideoEditAdapter.OnGetBgmClickListener,
        VideoEditAdapter.OnBgmPlayClickListener, VideoEditAdapter.OnVideoPlayClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.fl_ad)
    FrameLayout flAD;

    @BindView(R.id.rv_video)
    RecyclerView recyclerView;

    /**
     * Edit toolbar, shown only while edit mode is on.
     */
    @BindView(R.id.ll_edt)
    LinearLayout llEdt;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Select-all indicator; its selected state mirrors isClickAll.
     */
    @BindView(R.id.iv_chexbox)
    ImageView ivCheckAll;

    /**
     * Toggles edit mode; its text switches between "编辑" and "完成".
     */
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Carries the remaining audio-extraction count (getYinpinNum) and the VIP flag that gate
     * OnGetBgmClickListener; it is decremented locally after the count request succeeds.
     */
    VideoEditInfo videoEditInfo;

    MenuItem menuItem;

    private VideoEditAdapter videoEditAdapter;
    private AudioEditor audioEditor;
    /**
     * Holds the set of video paths shown in the list; paths are added on pick and on the first-run
     * scan, and removed when the file no longer exists.
     */
    private VideoCacheListUtils videoCacheListUtils;
    private Thread getVideoInfoThread;

    /**
     * Storage permissions checked by hasPermissions and requested under request code 12.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Built with no explicit Looper, so it binds to the thread that creates the activity, the main
     * thread, and adapter changes happen there. Each message carries one VideoInfo that is
     * inserted at index 0. playPosition is bumped so it still points at the playing row: a row
     * playing at 2 becomes 3. Runnables sent with handler.post run their own code and do not reach
     * handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoInfo videoInfo = (VideoInfo) msg.obj;
            videoEditAdapter.addData(0, videoInfo);
            if (playPosition != -1) {
                playPosition = playPosition + 1;
            }
            recyclerView.scrollToPosition(0);
        }
    };

    /**
     * The VideoEditInfo is wrapped in a Bundle stored under the same key "videoEditInfo", and
     * initData unwraps it in two steps, so both keys must stay equal.
     */
    public static void open(Context context, VideoEditInfo videoEditInfo) {
        Intent intent = new Intent(context, VideoGetBgmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoEditInfo", videoEditInfo);
        intent.putExtra("videoEditInfo", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("videoEditInfo");
            videoEditInfo = (VideoEditInfo) bundle.get("videoEditInfo");
        }
        // initView attaches videoEditAdapter to the RecyclerView, so it depends on these objects
        // having been created here first.
        videoCacheListUtils = new VideoCacheListUtils();
        videoEditAdapter = new VideoEditAdapter(this);
        audioEditor = new AudioEditor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_getbgm;
    }

    @Override
    protected void initView() {
        immersionBar
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .fullScreen(false)
                .statusBarColor(R.color.color_ffd000)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        // Every row gets the same 10dp bottom gap painted color_f7f7f7, whatever its position.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @NonNull
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DisplayUtils.dip2px(VideoGetBgmActivity.this, 10);
                decoration.decorationColor = getResources().getColor(R.color.color_f7f7f7);
                return decoration;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(videoEditAdapter);
        // The activity is the listener for all four adapter callbacks handled below.
        videoEditAdapter.setVideoPlayClickListener(this);
        videoEditAdapter.setOnGetBgmClickListener(this);
        videoEditAdapter.setOnBgmPlayClickListener(this);
        videoEditAdapter.setOnItemClickListener(this);
    }

    /**
     * Runs off the main thread because it reads each file and its saved MP3. It only hands
     * finished VideoInfo objects to the handler.
     */
    private void getLocalVideoInfos() {
        getVideoInfoThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The set is copied into an array first, so removePreEdit inside the loop does not
                // change the collection being walked.
                Set<String> strings = videoCacheListUtils.getPreEditList();
                String[] pathList = strings.toArray(new String[strings.size()]);
                for (int i = 0; i < pathList.length; i++) {
                    String p = pathList[i];
                    if (FileUtils.isFileExists(p)) {
                        VideoInfo videoInfo = VideoFileHelper.getLocalVideoData(p);
                        if (videoInfo != null) {
                            // This key (directory plus file name) is the same string extractMP3
                            // and eidtSucc save under, so a hit restores that video's extracted
                            // MP3.
                            String key = videoInfo.getVideoLocalPath() + videoInfo.getVideoName();
                            String musiPath = (String) SPUtil.get(VideoGetBgmActivity.this, key, "");
                            LogUtils.log("musiPath:" + musiPath + "====" + videoInfo.getVideoName() + "===" + key);
                            if (!TextUtils.isEmpty(musiPath)) {
                                File mFile = new File(musiPath);
                                if (mFile.exists()) {
                                    MediaInfo mi = new MediaInfo(mFile.getPath());
                                    videoInfo.setMusicLastModified(FileUtils.getFileLastModified(mFile));
                                    videoInfo.setMusicName(mi.fileName);
                                    // Only the directory is stored; OnBgmPlayClickListener
                                    // rebuilds the full path as directory + "/" + name.
                                    videoInfo.setMusicLocalPath(FileUtils.getDirName(mi.filePath));
                                    videoInfo.setMusicProgress(100);
                                    videoInfo.setMusicTotalDrution(VideoFileHelper.getVideoTotalDutionLong(mi.filePath));
                                } else {
                                    LogUtils.log("musiPath not found");
                                }
                            }

                            // Rows are sent one at a time, so the list fills while the remaining
                            // files are still being read.
                            Message message = new Message();
                            message.obj = videoInfo;
                            handler.sendMessage(message);
                        }
                    } else {
                        // A cached path whose file is gone is dropped from the cache and never
                        // shown.
                        videoCacheListUtils.removePreEdit(p);
                    }
                }
            }
        };
        getVideoInfoThread.start();
    }

    @Override
    protected void getDatas() {
        // The flag is cleared at once, so the MediaStore scan runs only once. getPhoneVideos also
        // saves its paths into the cache, so later launches rebuild the same rows through
        // getLocalVideoInfos.
        boolean isFirst = (boolean) SPUtil.get(this, "first_video_edit", true);
        if (isFirst) {
            //第一次加载
            LogUtils.log("isFirst");
            SPUtil.put(this, "first_video_edit", false);
            List<VideoInfo> videoInfoList = getPhoneVideos();
            videoEditAdapter.setNewData(videoInfoList);
        } else {
            getLocalVideoInfos();
            LogUtils.log("!isFirst");
        }

    }

    /**
     * Loads an ad when the user is logged out, or logged in with getIsVip() == 1, and the tips
     * info has ad3 == 0. Example: logged in with isVip 0 loads nothing.
     */
    public void showAD() {
        if (!UserManager.getInstance().isLogin() || (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().getIsVip() == 1)) {
            //显示信息流广告
            if (MainTipsInfoManager.getInstance().getmMainTipsInfo() != null) {
                int ad3 = MainTipsInfoManager.getInstance().getmMainTipsInfo().getAd3();
                if (ad3 == 0) {
                    loadAD();
                }
            }
        }
    }

    /**
     * When granted, this makes sure the edit directory exists; otherwise it requests permission,
     * and onPermissionsGranted calls back in here to create it.
     */
    private void hasPermissions() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            FileUtils.createOrExistsDir(Config.PATH_VIDEO_EDIT);
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "需要读写权限,用来保存视频", 12, perms);
        }
    }

    /**
     * Pauses inline music before opening the player so both do not play at once. musicPlay is the
     * icon of the last row whose play button was tapped.
     */
    @Override
    public void OnVideoPlayClickListener(View view, int position) {
        VideoInfo videoInfo = videoEditAdapter.getItem(position);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopTimer();
            musicPlay.setBackgroundResource(R.drawable.music_play);
        }
        VideoPlayNewActivity.open(this, VideoFileHelper.getVideoFileFullPath(videoInfo));
    }

    @Override
    public void OnGetBgmClickListener(TextView textView, LinearLayout linearLayout, ProgressBar progressBar, int position) {
        // Extraction is allowed when the count is above zero or the VIP flag is 0. Example: count
        // 0 with VIP flag 1 shows PayTipDialog, and so does a null videoEditInfo.
        if (videoEditInfo != null && (videoEditInfo.getYinpinNum() > 0 || videoEditInfo.getIsVip() == 0)) {
            VideoInfo videoInfo = videoEditAdapter.getItem(position);
            // The count request is sent before extraction starts and does not depend on its
            // result.
            getVideoEditCount("yinpinNum");
            extractMP3(videoInfo, linearLayout, textView, progressBar);
        } else {
            //显示提示次数
            new PayTipDialog(this).show();
        }
    }

    /**
     * Success and no-data both post event 6001 and lower the local count by one. A failure leaves
     * the count unchanged.
     */
    private void getVideoEditCount(String type) {
        ApiManager.getInstance().getVideoEditCount(type, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> list) {
                //减一次
                EventManager.getInstance().postEventMessage(6001, null);
                videoEditInfo.setYinpinNum(videoEditInfo.getYinpinNum() - 1);
            }

            @Override
            public void onNoData(String msg) {
                EventManager.getInstance().postEventMessage(6001, null);
                videoEditInfo.setYinpinNum(videoEditInfo.getYinpinNum() - 1);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * The single player shared by all rows; it is null whenever nothing is loaded.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Adapter index of the row whose MP3 is loaded into mediaPlayer, or -1 when none. Every insert
     * at index 0 must shift it by one.
     */
    int playPosition = -1;
    /**
     * Views of the row that owns the player, used to reset its icon and bar when another row
     * starts or playback ends.
     */
    ImageView ivMusicPlay;
    ProgressBar oldProgressBar;
    /**
     * Views from the most recent play tap; the timer writes playback position into mProgressBar.
     */
    ProgressBar mProgressBar;
    ImageView musicPlay;
    /**
     * stopTimer cancels and nulls both the timer and its task, and startTimer builds new ones,
     * because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    Timer mTimer = new Timer();

    /**
     * First task, used on the first startTimer; after any stopTimer a fresh task replaces it.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            LogUtils.log(mediaPlayer.getCurrentPosition() + "===");
            if (mediaPlayer != null) {
                mProgressBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * Tapping the owning row toggles pause and resume on the existing player. Tapping any other
     * row releases the old player, resets the old row's icon and bar, and then builds, prepares
     * and starts a new player for this row.
     */
    @Override
    public void OnBgmPlayClickListener(ImageView imageView, ProgressBar progressBar, int position) {
        VideoInfo item = videoEditAdapter.getItem(position);
        mProgressBar = progressBar;
        musicPlay = imageView;
        // Nothing is loaded for this row, so a tap does nothing.
        if (position == playPosition) {
            if (mediaPlayer == null) {
                return;
            }

            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                imageView.setBackgroundResource(R.drawable.music_pause);
                startTimer();
            } else {
                mediaPlayer.pause();
                stopTimer();
                imageView.setBackgroundResource(R.drawable.music_play);
            }
        } else {
            // The old row's views are reset only if a previous row was recorded.
            if (mediaPlayer != null) {
                stopTimer();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                if (ivMusicPlay != null) {
                    ivMusicPlay.setBackgroundResource(R.drawable.music_play);
                    oldProgressBar.setProgress(0);
                }
            }
            try {
                mediaPlayer = new MediaPlayer();
                // Rebuilds the full MP3 path from the stored directory and file name.
                mediaPlayer.setDataSource(item.getMusicLocalPath() + "/" + item.getMusicName());
                // On completion the player is released and playPosition goes to -1, so the next
                // tap on the same row takes the new-player branch and plays from the start.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        stopTimer();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playPosition = -1;
                        ivMusicPlay.setBackgroundResource(R.drawable.music_play);
                        progressBar.setProgress(0);
                    }
                });
                // prepare() is synchronous and blocks this thread until the file is ready or
                // throws IOException.
                mediaPlayer.prepare();
                mediaPlayer.start();
                imageView.setBackgroundResource(R.drawable.music_pause);
                startTimer();
            } catch (IOException e) {
                e.printStackTrace();
                // The unprepared player is dropped, so the next tap builds a new one.
                mediaPlayer.release();
                mediaPlayer = null;
                playPosition = -1;
                return;
            }
        }
        // Recorded only after a successful start, because the IOException path returns early, so
        // the next switch resets the correct row.
        playPosition = position;
        ivMusicPlay = imageView;
        oldProgressBar = progressBar;
    }

    /**
     * The conversion runs on a worker thread behind a loading dialog. Success saves the mapping
     * and updates the row's views and VideoInfo on the main thread.
     */
    private void extractMP3(VideoInfo videoInfo, LinearLayout linearLayout, TextView textView, ProgressBar progressBar) {
        String videoPath = videoInfo.getVideoLocalPath() + videoInfo.getVideoName();
        if (videoPath != null && !videoPath.isEmpty()) {
            showLoadingDialog("MP3提取中，请稍后...");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The library's static TMP_DIR is pointed at the edit directory before each
                    // conversion.
                    LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_EDIT;
                    String mp3Path = audioEditor.executeConvertM4aToMp3(videoPath, 0);
                    // An empty or null result is treated as failure; only the dialog and a toast
                    // are shown.
                    if (TextUtils.isEmpty(mp3Path)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                showToast("MP3提取失败");
                            }
                        });
                    } else {
                        // The scan and the preference write happen on the worker thread, before
                        // the UI update is posted.
                        scanFile(VideoGetBgmActivity.this, mp3Path);
                        SPUtil.put(VideoGetBgmActivity.this, videoPath, mp3Path);
                        // Posted as a Runnable because views may only be touched on the main
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.log("mp3Path=" + mp3Path);

                                if (!TextUtils.isEmpty(mp3Path)) {
                                    File mFile = new File(mp3Path);
                                    if (mFile.exists()) {
                                        MediaInfo mi = new MediaInfo(mFile.getPath());
                                        videoInfo.setMusicLastModified(FileUtils.getFileLastModified(mFile));
                                        videoInfo.setMusicName(mi.fileName);
                                        videoInfo.setMusicLocalPath(FileUtils.getDirName(mi.filePath));
                                        videoInfo.setMusicProgress(100);
                                        videoInfo.setMusicTotalDrution(VideoFileHelper.getVideoTotalDutionLong(mi.filePath));
                                        linearLayout.setVisibility(View.VISIBLE);
                                        // The bar's maximum is the MP3 duration, so the timer's
                                        // playback position fills it from zero to full.
                                        progressBar.setMax(videoInfo.getMusicTotalDrution().intValue());
                                    } else {
                                        LogUtils.log("musiPath not found");
                                    }
                                }
                                hideLoadingDialog();
                                // The extract button is made unclickable so this row cannot start
                                // a second extraction from the same view.
                                textView.setClickable(false);
                                textView.setText("提取成功");
                                textView.setTextColor(getResources().getColor(R.color.color_999999));
                                textView.setBackgroundResource(0);
                            }
                        });
                    }
                }
            }.start();
        } else {
            showToast("视频文件为空!");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        hasPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        showToast("没有读写权限，无法保存视频!");
    }

    /**
     * Music stops whenever the screen loses focus, including when VideoPlayNewActivity opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        setPauseMusic();
    }

    /**
     * Resets the owning row's icon through ivMusicPlay rather than the last-tapped musicPlay.
     */
    public void setPauseMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopTimer();
            ivMusicPlay.setBackgroundResource(R.drawable.music_play);
        }
    }

    /**
     * Refreshes the progress bar every 50 ms, about 20 times a second, starting immediately.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        LogUtils.log(mediaPlayer.getCurrentPosition() + "===");
                        mProgressBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            };
        }

        // Both are always non-null at this point, since the blocks above create them when missing.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 50);
    }

    /**
     * Nulling both makes the next startTimer build a fresh Timer and TimerTask.
     */
    private void stopTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    /**
     * Asks the media scanner to index the new MP3 so other apps can see it. A null MIME type lets
     * the scanner infer it from the extension, and errors are only printed.
     */
    private void scanFile(Context context, String filePath) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the back button, adding videos, deleting rows, toggling edit mode and toggling
     * select-all.
     */
    @OnClick({R.id.iv_back, R.id.iv_add, R.id.tv_edit, R.id.iv_delete, R.id.ll_checkall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                pickingVideoFile();
                break;
            // Deleting rows shifts adapter indexes, so the player is released and playPosition
            // reset rather than left pointing at a wrong row.
            case R.id.iv_delete:
                videoEditAdapter.deletSelected(videoCacheListUtils);
                if (mediaPlayer != null) {
                    stopTimer();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playPosition = -1;
                }
                break;
            // Leaving edit mode also clears every selection and the select-all state, so
            // re-entering starts with nothing selected.
            case R.id.tv_edit:
                if (clickMenu) {
                    clickMenu = false;
                    tvEdit.setText("编辑");
                    llEdt.setVisibility(View.GONE);
                    videoEditAdapter.resetChechAll(false);
                    isClickAll = false;
                    ivCheckAll.setSelected(false);
                    videoEditAdapter.setEditing(false);
                } else {
                    clickMenu = true;
                    llEdt.setVisibility(View.VISIBLE);
                    videoEditAdapter.setEditing(true);
                    tvEdit.setText("完成");
                }
                break;

            // Selects or clears every row at once, then redraws the list.
            case R.id.ll_checkall:
                if (isClickAll) {
                    isClickAll = false;
                    ivCheckAll.setSelected(false);
                    videoEditAdapter.resetChechAll(false);
                    videoEditAdapter.notifyDataSetChanged();

                } else {
                    isClickAll = true;
                    ivCheckAll.setSelected(true);
                    videoEditAdapter.resetChechAll(true);
                    videoEditAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    private void pickingVideoFile() {
        final int maxSelectable = 30;
        // Opens a video-only picker allowing up to 30 selections, with grid cells 30% of the
        // screen width. The result comes back to onActivityResult under request code 110.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxSelectable)
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(110);
    }

    /**
     * True while edit mode is on.
     */
    boolean clickMenu;
    /**
     * Tracks whether select-all is on; it is reset when edit mode is left.
     */
    boolean isClickAll = false;


    /**
     * Converts each picked URI to a file path, skips paths already in the list, and caches and
     * prepends the rest. Example: three new picks are each inserted at index 0, so the last one
     * ends on top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                List<VideoInfo> videoInfoList = videoEditAdapter.getData();
                for (int i = 0; i < uris.size(); i++) {
                    //判断是否重复
                    String p = PathUtils.getPath(this, uris.get(i));
                    boolean isDuplicate = false;
                    for (VideoInfo v : videoInfoList) {
                        // A duplicate is a path equal to a row's directory plus file name.
                        if (p.equals(v.getVideoLocalPath() + v.getVideoName())) {
                            isDuplicate = true;
                        }
                    }
                    if (!isDuplicate) {
                        // Saved before the row is added, so the video also appears on later
                        // launches.
                        videoCacheListUtils.savePreEditList(p);
                        VideoInfo videoInfo = VideoFileHelper.getLocalVideoData(p);
                        videoEditAdapter.addData(0, videoInfo);
                        // The loaded row moves down by one, as in the handler.
                        if (playPosition != -1) {
                            playPosition = playPosition + 1;
                        }
                    }
                }
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Takes only the first two MediaStore videos. The loop still walks the remaining rows but
     * ignores them, then closes the cursor.
     */
    private List<VideoInfo> getPhoneVideos() {
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        List<VideoInfo> videoInfoList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Once two rows are collected, the remaining cursor rows are skipped.
                if (videoInfoList.size() < 2) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long duration = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    VideoInfo videoInfo = new VideoInfo();
                    // Example: a path "/a/clip.mp4" gives name "clip.mp4" and, after the replace
                    // below, directory "/a/".
                    videoInfo.setVideoName(FileUtils.getFileName(new File(path)));
                    videoInfo.setFileSize(VideoFileHelper.formetFileSize(size));
                    videoInfo.setProgress(100);
                    LogUtils.log("phone:" + path);
                    videoInfo.setVideoLocalPath(path.replace(videoInfo.getVideoName(), ""));
                    videoInfo.setTotalDrution(duration);
                    videoInfoList.add(videoInfo);
                    // Caches each first-run path so getLocalVideoInfos finds it on the next
                    // launch.
                    videoCacheListUtils.savePreEditList(path);
                }
            }
            cursor.close();
        }
        return videoInfoList;
    }

    /**
     * Taps select rows only in edit mode; otherwise they do nothing here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (videoEditAdapter.isEditing()) {
            videoEditAdapter.setSelected(position);
        }
    }

    private void loadAD() {
    }

    /**
     * Alternative extraction through FFmpeg. It writes to a unique file named from the current
     * time plus five random characters, and it reads the row from the videoInfo, linearLayout,
     * textView and progressBar fields.
     */
    private void getBgm() {
        showLoadingDialog("MP3提取中，请稍后...");
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_EDIT;
        fileName = Config.PATH_VIDEO_EDIT + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".mp3";
        runFFmpegRxJava(fileName);
    }

    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    TextView textView;
    VideoInfo videoInfo;
    LinearLayout linearLayout;
    ProgressBar progressBar;
    String fileName;
    String videoPath;

    /**
     * The result arrives on MyRxFFmpegSubscriber, which is kept in a field so onDestroy can
     * dispose it.
     */
    private void runFFmpegRxJava(String filePath) {
        videoPath = videoInfo.getVideoLocalPath() + videoInfo.getVideoName();
        String cmd = String.format("ffmpeg -i %s -vn -acodec -b:a 128000 -ac 2 -y %s", videoPath, filePath);
        // The command is split on single spaces, so each path must contain no spaces to stay one
        // argument.
        String[] commands = cmd.split(" ");
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * 取消进度显示
     *
     * @param message
     */
    private void cancelProgressDialog(String message) {
        // Cancel and error both land here; only the loading dialog is closed.
        hideLoadingDialog();
    }

    /**
     * Success handler for the FFmpeg path. It saves the same video-to-MP3 mapping as extractMP3,
     * so getLocalVideoInfos restores it later, but styles the button with white text and a
     * completion background.
     */
    private void eidtSucc() {
        scanFile(this, fileName);
        // Keyed by the videoPath set in runFFmpegRxJava, which matches the key getLocalVideoInfos
        // reads.
        SPUtil.put(this, videoPath, fileName);
        LogUtils.log("videoPath" + videoPath);
        LogUtils.log("mp3Path=" + fileName);
        if (!TextUtils.isEmpty(fileName)) {
            File mFile = new File(fileName);
            if (mFile.exists()) {
                MediaInfo mi = new MediaInfo(mFile.getPath());
                videoInfo.setMusicLastModified(FileUtils.getFileLastModified(mFile));
                videoInfo.setMusicName(mi.fileName);
                videoInfo.setMusicLocalPath(FileUtils.getDirName(mi.filePath));
                videoInfo.setMusicProgress(100);
                videoInfo.setMusicTotalDrution(VideoFileHelper.getVideoTotalDutionLong(mi.filePath));
                linearLayout.setVisibility(View.VISIBLE);
                progressBar.setMax(videoInfo.getMusicTotalDrution().intValue());
            } else {
                LogUtils.log("musiPath not found");
            }
        }
        hideLoadingDialog();
        // Disables the extract button once the MP3 is in place.
        textView.setClickable(false);
        textView.setText("提取成功");
        textView.setTextColor(getResources().getColor(R.color.withe));
        textView.setBackgroundResource(R.drawable.shape_get_bgm_complete_bg);
    }


    /**
     * Disposing the subscriber stops FFmpeg callbacks from reaching this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a running FFmpeg job does
     * not keep the destroyed activity reachable. Each callback does nothing once the activity is
     * gone.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private WeakReference<VideoGetBgmActivity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoGetBgmActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoGetBgmActivity activity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (activity != null) {
                activity.eidtSucc();
            }
        }

        /**
         * Progress is only logged; the loading dialog shows no percentage.
         */
        @Override
        public void onProgress(int progress, long progressTime) {
            LogUtils.log("rx onProgress" + progress);
        }

        @Override
        public void onCancel() {
            VideoGetBgmActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoGetBgmActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
}
