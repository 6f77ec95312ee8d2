/*
 * A fragment that lists videos queued for editing and lets the user extract each video's audio
 * track to MP3 and preview it. Rows come from a background loader on later visits, or from a
 * synchronous MediaStore read on the first visit, and the Matisse picker can add more. Background
 * threads hand their results to the main thread through `handler`. One shared `MediaPlayer` plays
 * one row's MP3 at a time: `playPosition`, `ivMusicPlay` and `oldProgressBar` name that row, and a
 * 50 ms `Timer` copies the player position into `mProgressBar`. Every insert at index 0 must bump
 * `playPosition`, and the extracted MP3 path is kept in `SPUtil` under the video's full path so it
 * can be restored.
 */
package com.solratix.videohelper.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.VideoEditAdapter;
import com.solratix.videohelper.adapter.base.UniversalItemDecoration;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.cache.VideoCacheListUtils;
import com.solratix.videohelper.image.Glide4Engine;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.ui.activity.VideoPlayActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.DisplayUtils;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.MainTipsInfoManager;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.utils.VideoFileHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoEditFragmentNew extends BaseFragment implements
        EasyPermissions.PermissionCallbacks, VideoEditAdapter.OnGetBgmClickListener,
        VideoEditAdapter.OnBgmPlayClickListener,
        VideoEditAdapter.OnVideoPlayClickListener {


    /**
     * Storage permissions checked by `hasPermissions` and requested through EasyPermissions with
     * request code 12.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @BindView(R.id.rv_video)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.fl_ad)
    FrameLayout flAD;

    @BindView(R.id.ll_edt)
    LinearLayout llEdt;

    @BindView(R.id.iv_chexbox)
    ImageView ivCheckAll;

    @BindView(R.id.history_toolbar)
    Toolbar toolbar;
    /**
     * The toolbar's edit action; its title switches between the edit and done labels as edit mode
     * toggles.
     */
    MenuItem menuItem;

    /**
     * True while the list is in edit mode, where row taps select rows instead of opening videos.
     */
    boolean clickMenu;

    private VideoEditAdapter videoEditAdapter;
    private VideoCacheListUtils videoCacheListUtils;
    private AudioEditor audioEditor;
    private Thread getVideoInfoThread;

    /**
     * The one music preview player, or null when none is loaded; `playPosition` tells which row it
     * belongs to.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void initData() {
        videoCacheListUtils = new VideoCacheListUtils();
        videoEditAdapter = new VideoEditAdapter(getContext());
        audioEditor = new AudioEditor();
    }

    @Override
    protected void bindview() {
        // Every row gets a 10 dp bottom gap painted in the main background colour.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DisplayUtils.dip2px(getContext(), 10f);
                decoration.decorationColor = getResources().getColor(R.color.main_backgroup);
                return decoration;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(videoEditAdapter);

        videoEditAdapter.setVideoPlayClickListener(this);
        videoEditAdapter.setOnGetBgmClickListener(this);
        videoEditAdapter.setOnBgmPlayClickListener(this);

        toolbar.inflateMenu(R.menu.toolbar_edit);
        menuItem = toolbar.getMenu().findItem(R.id.action_edit);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        // Leaving edit mode clears every check mark and the select-all state;
                        // entering it hides the add button and shows the bottom edit bar.
                        if (clickMenu) {
                            clickMenu = false;
                            menuItem.setTitle("编辑");
                            llEdt.setVisibility(View.GONE);
                            ivAdd.setVisibility(View.VISIBLE);
                            videoEditAdapter.resetChechAll(false);
                            isClickAll = false;
                            ivCheckAll.setSelected(false);
                            videoEditAdapter.setEditing(false);

                        } else {
                            clickMenu = true;
                            ivAdd.setVisibility(View.GONE);
                            llEdt.setVisibility(View.VISIBLE);
                            videoEditAdapter.setEditing(true);
                            menuItem.setTitle("完成");
                        }
                        break;
                }

                return true;
            }
        });

        showAD();
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment; it receives loaded rows from the loader thread and runs UI updates posted by the
     * extraction thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VideoInfo videoInfo = (VideoInfo) msg.obj;
            // Inserting at 0 pushes every row down one, so a playing row at index 2 moves to 3 and
            // `playPosition` follows it; -1 means nothing is loaded and stays -1.
            videoEditAdapter.addData(0, videoInfo);
            if (playPosition != -1) {
                playPosition++;
            }
            recyclerView.scrollToPosition(0);
        }
    };

    /**
     * Runs on a new thread: each cached path whose file still exists becomes a `VideoInfo`, gets
     * any previously extracted MP3 attached, and is sent to `handler`. Because each row is
     * inserted at the top, the rows end up in reverse of the array order.
     */
    private void getLocalVideoInfos() {
        getVideoInfoThread = new Thread() {
            @Override
            public void run() {
                super.run();

                Set<String> cacheDaySet = videoCacheListUtils.getPreEditList();
                // The loop walks an array copy, so `removePreEdit` calls made inside it act on the
                // set and not on what is being iterated.
                String[] cacheDayArr = cacheDaySet.toArray(new String[cacheDaySet.size()]);

                for (int i = 0; i < cacheDayArr.length; i++) {

                    String videoPath = cacheDayArr[i];
                    if (FileUtils.isFileExists(videoPath)) {

                        VideoInfo videoInfo = VideoFileHelper.getLocalVideoData(videoPath);
                        // The same local path plus name concatenation that `extractMP3` uses as
                        // its `SPUtil` key, so an MP3 saved there is found here; an empty default
                        // means none was extracted.
                        String mp3Key = videoInfo.getVideoLocalPath() + videoInfo.getVideoName();


                        String musiPath = (String) SPUtil.get(getActivity(), mp3Key, "");
                        LogUtils.log("musiPath:" + musiPath + "====" + videoInfo.getVideoName()+"==="+mp3Key);
                        if (!TextUtils.isEmpty(musiPath)) {

                            File file = new File(musiPath);
                            if (file.exists()) {
                                MediaInfo mp3Info = new MediaInfo(file.getPath());
                                videoInfo.setMusicLastModified(FileUtils.getFileLastModified(file));
                                videoInfo.setMusicName(mp3Info.fileName);
                                // The music path is stored as directory and file name separately;
                                // `OnBgmPlayClickListener` joins them with "/" to open the file.
                                videoInfo.setMusicLocalPath(FileUtils.getDirName(mp3Info.filePath));
                                videoInfo.setMusicProgress(100f);
                                videoInfo.setMusicTotalDrution(VideoFileHelper.getVideoTotalDutionLong(mp3Info.filePath));
                            } else {
                                LogUtils.log("musiPath not found");
                            }

                        }


                        // One message per video, so rows appear one at a time as each file is
                        // read.
                        Message message = new Message();
                        message.obj = videoInfo;
                        handler.sendMessage(message);
                    } else {
                        // A cached path whose file is gone is dropped from the pre-edit list, so
                        // it is not checked again on later loads.
                        videoCacheListUtils.removePreEdit(videoPath);
                    }
                }
            }
        };
        getVideoInfoThread.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_edit_new;
    }


    @Override
    protected void loadData() {
        // On the first visit the flag is cleared at once and up to two MediaStore videos are shown
        // synchronously; `getPhoneVideos` also caches their paths, so every later visit loads
        // asynchronously from that cache.
        boolean isFirst = (boolean) SPUtil.get(getContext(), "first_video_edit", true);
        if (isFirst) {
            LogUtils.log("isFirst");
            SPUtil.put(getContext(), "first_video_edit", false);
            List<VideoInfo> list = getPhoneVideos();
            videoEditAdapter.setNewData(list);
        } else {
            getLocalVideoInfos();
            LogUtils.log("!isFirst");

        }
    }

    public void showAD() {
        // `loadAD` is reached when the user is either logged out or has `isVip` equal to 1, and
        // tips info exists with `ad3` equal to 0.
        if (!UserManager.getInstance().isLogin() || UserManager.getInstance().getUserInfo().getIsVip() == 1) {
            if (MainTipsInfoManager.getInstance().getmMainTipsInfo() != null
                    && MainTipsInfoManager.getInstance().getmMainTipsInfo().getAd3() == 0) {
                loadAD();
            }
        }
    }

    private void loadAD() {
    }


    /**
     * When every permission in `perms` is held, the edit output directory is created if absent;
     * otherwise a request with code 12 is made.
     */
    private void hasPermissions() {
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            FileUtils.createOrExistsDir(Config.PATH_VIDEO_EDIT);
        } else {
            EasyPermissions.requestPermissions(this, "需要读写权限,用来保存视频", 12, perms);
        }
    }

    // 申请权限成功
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Rechecking means the directory is only made once all of `perms` are held; after a
        // partial grant the request is made again.
        hasPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        showToast("没有读写权限，无法保存视频!");
    }


    @Override
    public void OnGetBgmClickListener(TextView textView, LinearLayout llBgm, ProgressBar prBgm, int position) {


        // The adapter position picks the row whose video gets its audio extracted.
        VideoInfo videoInfo = videoEditAdapter.getItem(position);
        extractMP3(videoInfo, llBgm, textView, prBgm);
    }

    /**
     * Views of the row most recently tapped for playback: the timer writes into `mProgressBar`,
     * and a video tap resets `musicPlay`.
     */
    ProgressBar mProgressBar;
    ImageView musicPlay;

    @Override
    public void OnBgmPlayClickListener(ImageView imageView, ProgressBar progressBar, int position) {

        VideoInfo videoInfo = videoEditAdapter.getItem(position);
        mProgressBar = progressBar;
        musicPlay = imageView;

        // A tap on the loaded row toggles pause and resume; the null guard covers a player that
        // was released while the row index was kept.
        if (position == playPosition) {
            if (mediaPlayer == null) return;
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

            // A different row replaces the current player. The old player is stopped and
            // released here, playing or paused.
            if (mediaPlayer != null) {
                stopTimer();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                // `ivMusicPlay` and `oldProgressBar` still belong to the previous row here, so
                // that row's icon and bar are reset.
                if (ivMusicPlay != null) {
                    ivMusicPlay.setBackgroundResource(R.drawable.music_play);
                    oldProgressBar.setProgress(0);
                }

            }

            try {
                mediaPlayer = new MediaPlayer();
                // prepare() is synchronous, so start() can follow at once. An IOException drops the
                // new, unprepared player.
                mediaPlayer.setDataSource(videoInfo.getMusicLocalPath() + "/" + videoInfo.getMusicName());
                // On finishing, the player is released and `playPosition` cleared, so the next tap
                // on any row builds a new player; `ivMusicPlay` is this row's icon by then, since
                // it is set as soon as this method returns.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        // 在播放完毕被回调
                        stopTimer();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playPosition = -1;
                        ivMusicPlay.setBackgroundResource(R.drawable.music_play);
                        progressBar.setProgress(0);
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
                imageView.setBackgroundResource(R.drawable.music_pause);
                startTimer();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                // Clearing `playPosition` lets a later tap on this same row try loading again.
                playPosition = -1;
                return;
            }
        }
        // These are set only when preparing worked, so the next tap on this row takes the toggle
        // path.
        playPosition = position;
        ivMusicPlay = imageView;

        oldProgressBar = progressBar;
    }

    /**
     * `ivMusicPlay` and `oldProgressBar` are the play icon and progress bar of the row whose MP3
     * is loaded.
     */
    ImageView ivMusicPlay;
    ProgressBar oldProgressBar;
    /**
     * Adapter index of the row whose MP3 is in `mediaPlayer`, or -1 when there is none.
     */
    int playPosition = -1;


    /**
     * Converts the video's audio to MP3 on a worker thread while a loading dialog shows. Success
     * or failure is reported back through `handler.post` so the views change only on the handler's
     * thread.
     */
    private void extractMP3(VideoInfo videoInfo, LinearLayout llBgm, TextView mStartButton, ProgressBar progressBar) {


        final String videoPath = videoInfo.getVideoLocalPath() + videoInfo.getVideoName();


        if (videoPath == null || videoPath.isEmpty()) {
            showToast("视频文件为空!");
            return;
        }
        showLoadingDialog("MP3提取中，请稍后...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                //修改临时目录到自己设置的地址
                LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_EDIT;
                // An empty result is treated as failure: the dialog is hidden, a toast is shown,
                // and nothing is stored.
                String mp3Path = audioEditor.executeConvertM4aToMp3(videoPath, 0);
                if (TextUtils.isEmpty(mp3Path)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            showToast("MP3提取失败");
                        }
                    });
                    return;
                }
                // Media scanning runs before the path is saved; neither step waits for the UI
                // update below.
                scanFile(getActivity(), mp3Path);
                // Keyed by the full video path so that `getLocalVideoInfos` restores this MP3 on
                // the next visit.
                SPUtil.put(getActivity(),videoPath,mp3Path);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("mp3Path="+mp3Path);
                        if (!TextUtils.isEmpty(mp3Path)) {
                            File file = new File(mp3Path);
                            if (file.exists()) {
                                MediaInfo mp3Info = new MediaInfo(file.getPath());
                                videoInfo.setMusicLastModified(FileUtils.getFileLastModified(file));
                                videoInfo.setMusicName(mp3Info.fileName);
                                videoInfo.setMusicLocalPath(FileUtils.getDirName(mp3Info.filePath));

                                videoInfo.setMusicProgress(100f);
                                videoInfo.setMusicTotalDrution(VideoFileHelper.getVideoTotalDutionLong(mp3Info.filePath));
                                llBgm.setVisibility(View.VISIBLE);
                                // The bar's maximum becomes the track duration from
                                // `VideoFileHelper`; the timer later writes the player's current
                                // position into it.
                                progressBar.setMax(videoInfo.getMusicTotalDrution().intValue());
                            } else {
                                LogUtils.log("musiPath not found");
                            }

                        }

                        hideLoadingDialog();
                        // The button is disabled and restyled as done, so the same row cannot
                        // start a second extraction.
                        mStartButton.setClickable(false);
                        mStartButton.setText("提取成功");
                        mStartButton.setTextColor(getContext().getResources().getColor(R.color.color_c1c1c1));
                        mStartButton.setBackgroundResource(R.drawable.shape_get_bgm_complete_bg);
                    }
                });

            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps the preview from playing on while the fragment is not shown.
        setPauseMusic();
    }

    /**
     * Only a playing player is touched: it is paused, the progress timer stops, and the row icon
     * goes back to play. A paused or missing player is left as it is.
     */
    public void setPauseMusic() {
        if (mediaPlayer!=null){
            if (mediaPlayer.isPlaying()) {

                mediaPlayer.pause();
                stopTimer();
                ivMusicPlay.setBackgroundResource(R.drawable.music_play);
            }
        }



    }

    // Timer mTimer 计时器
    Timer mTimer = new Timer();
    // TimerTask 时间任务
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread every 50 ms and copies the player's current position
            // into the bar of the last tapped row.
            if (mediaPlayer != null) {
                LogUtils.log(mediaPlayer.getCurrentPosition() + "===");
                mProgressBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * 开启计时器
     */
    private void startTimer() {
        // A cancelled `Timer` or `TimerTask` cannot be scheduled again, so `stopTimer` nulls both
        // and this method recreates them. It must follow `stopTimer` or be the first use, because
        // scheduling one task twice throws `IllegalStateException`.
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

        if (mTimer != null && mTimerTask != null) {
            //每隔50毫秒跟新一下进度
            mTimer.schedule(mTimerTask, 0, 50);
        }
    }

    /**
     * 关闭计时器
     */
    private void stopTimer() {
        // Cancels and nulls both objects; the null checks make a second call do nothing.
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
     * Asks the media scanner to index the new file so media apps can see it; the null MIME type
     * lets the scanner infer it, and the completion callback does nothing.
     */
    private void scanFile(Context context, String filePath) {
        try {
            MediaScannerConnection.scanFile(
                    context, new String[]{filePath},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_add, R.id.iv_chexbox, R.id.tv_delete, R.id.tv_check_all})
    public void onViewClicked(View view) {
        // The checkbox and its label share one select-all toggle; delete removes the selected rows
        // through the adapter, which also receives the cache so it can update it.
        switch (view.getId()) {
            case R.id.iv_add:
                pickingVideoFile();
                break;
            case R.id.iv_chexbox:
            case R.id.tv_check_all:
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
            case R.id.tv_delete:
                videoEditAdapter.deletSelected(videoCacheListUtils);
                // Deleting rows can shift or remove the playing row's index, so any player is
                // stopped, released and unlinked from its row.
                if (mediaPlayer != null) {
                    stopTimer();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playPosition = -1;
                }
                break;
        }
    }

    /**
     * Select-all state shared by the toggle here and by leaving edit mode in `bindview`.
     */
    boolean isClickAll = false;

    /**
     * Opens a video-only picker allowing up to 30 picks, with grid cells about 30% of the screen
     * width; the result comes back to `onActivityResult` as `REQUEST_CODE_CHOOSE`.
     */
    private void pickingVideoFile() {

        Matisse.from(VideoEditFragmentNew.this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(30)
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private static final int REQUEST_CODE_CHOOSE = 110;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Each picked URI is turned into a file path and compared with every row's local path
            // plus name; only new paths are cached and inserted at the top. Picking A, B, C leaves
            // C at row 0, then B, then A.
            List<Uri> mSelectedUris = Matisse.obtainResult(data);
            if (mSelectedUris != null && mSelectedUris.size() > 0) {
                List<VideoInfo> list = videoEditAdapter.getData();
                String filePath = null;
                for (int i = 0; i < mSelectedUris.size(); i++) {
                    filePath = PathUtils.getPath(getContext(), mSelectedUris.get(i));
                    boolean isHava = false;
                    for (VideoInfo videoInfo : list) {
                        if (filePath.equals(videoInfo.getVideoLocalPath() + videoInfo.getVideoName())) {
                            isHava = true;
                        }
                    }
                    if (!isHava) {
                        videoCacheListUtils.savePreEditList(filePath);
                        VideoInfo videoInfo = VideoFileHelper.getLocalVideoData(filePath);
                        // These inserts shift playPosition the way the handler does.
                        videoEditAdapter.addData(0, videoInfo);
                        if (playPosition != -1) {
                            playPosition++;
                        }

                    }
                }

                recyclerView.scrollToPosition(0);
            }

        }
    }

    @Override
    public void OnVideoPlayClickListener(View view, int position) {
        // In edit mode a tap only toggles the row's selection; otherwise any playing music is
        // paused before the video player opens.
        if (videoEditAdapter.isEditing()) {
            videoEditAdapter.setSelected(position);
        } else {
            VideoInfo videoInfo = videoEditAdapter.getItem(position);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    stopTimer();
                    // `musicPlay` is set by the first music tap, which is the only way
                    // `mediaPlayer` becomes non-null.
                    musicPlay.setBackgroundResource(R.drawable.music_play);
                }
            }
            VideoPlayActivity.open(getContext(), VideoFileHelper.getVideoFileFullPath(videoInfo), videoInfo.getVideoName());
        }
    }

    /**
     * Reads external MediaStore videos in the provider's default order and stops once two rows are
     * collected; each path is also saved to the pre-edit cache. With five videos on the device,
     * only the first two the cursor returns are used.
     */
    private List<VideoInfo> getPhoneVideos() {


        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                null, null);


        List<VideoInfo> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {

                if (list.size() >= 2) {
                    break;
                }
                // 视频的id
                int id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                // 视频的名称
                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                // 视频专辑
                String album = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                // 视频的艺术家
                String artist = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                // 视频的显示名称
                String displayName = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                // 视频的MIME_TYPE
                String mimeType = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                // 视频的路径
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // 视频的时长
                long duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // 视频的文件大小
                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                VideoInfo videoInfo = new VideoInfo();

                videoInfo.setVideoName(FileUtils.getFileName(new File(path)));
                videoInfo.setFileSize(VideoFileHelper.formetFileSize(size));
                videoInfo.setProgress(100f);

                LogUtils.log("phone:" + path);
                // The local path is the full path with the file name removed: "/sdcard/DCIM/a.mp4"
                // gives name "a.mp4" and path "/sdcard/DCIM/". Joining them rebuilds the full path
                // used as the cache and `SPUtil` key.
                videoInfo.setVideoLocalPath(path.replace(videoInfo.getVideoName(), ""));
                videoInfo.setTotalDrution(duration);
                list.add(videoInfo);
                videoCacheListUtils.savePreEditList(path);
            }
            cursor.close();
        }

        return list;
    }


}
