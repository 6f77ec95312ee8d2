/*
 * Plays a chosen local video on a loop and, on request, writes a reversed copy with an ffmpeg
 * command, then hands the new file to VideoLoadoutActivity. open passes the path as the videoUrl
 * extra, initData reads it, and initView wires a VideoView whose prepared callback records the
 * duration and starts playback. A tap on either action button checks the 30-second limit and calls
 * upend, which shows a progress dialog and runs the command through RxFFmpegInvoke.
 * MyRxFFmpegSubscriber relays progress, errors and completion back through a weak reference. The
 * isEditing flag is shared by play and the processing steps, so playback stays paused while a copy
 * is being written.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.StringUtils;
import com.solratix.videohelper.view.dialog.NewProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoUpendActivity extends BaseActivity {

    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private String videoUrl;
    /**
     * Set true while a reversed copy is being produced. play checks it, so a resume or a loop
     * restart does not start playback mid-process. It is cleared on success, error or cancel.
     */
    boolean isEditing;
    Timer mTimer;
    TimerTask mTimerTask;
    NewProgressDialog mLoadingDialog;
    /**
     * Simulated percentage shown in the dialog during the ffmpeg run. It is reset to 0 after each
     * run finishes, fails or is cancelled.
     */
    int progressRx;
    /**
     * Length in milliseconds, set when the player is prepared. It stays 0 if the user taps before
     * preparation, and 0 passes the 30-second check.
     */
    int videoDuration;
    /**
     * Kept so onDestroy can dispose it and stop callbacks from a run still in progress.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    /**
     * Output path of the current reversal. upend writes it, and eidtSucc reads it when the run
     * finishes.
     */
    String fileName;


    /**
     * Starts this screen for a local file path. The same string is later given to
     * MediaMetadataRetriever.setDataSource and to ffmpeg as the input, so it must be a readable
     * file path.
     */
    public static void open(Context context, String path) {
        Intent intent = new Intent(context, VideoUpendActivity.class);
        intent.putExtra("videoUrl", path);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_upend;
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false)
                .statusBarColor(R.color.color_ffd000)
                .statusBarDarkFont(true).init();

        videoView.setVideoPath(videoUrl);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // getDuration reports milliseconds.
                videoDuration = mp.getDuration();

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoUrl);//要检索的路径
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//key为18
                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//key为19
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float widthF = 0;
                float heightF = 0;
                // Missing metadata leaves a dimension at 0. With both missing, the landscape test
                // below is false and the layout is left as declared.
                if (!TextUtils.isEmpty(width)) {
                    widthF = Float.parseFloat(width);
                }
                if (!TextUtils.isEmpty(height)) {
                    heightF = Float.parseFloat(height);
                }

                // For a landscape video, e.g. 1920x1080, the view fills the width and wraps the
                // height. Portrait or square clips keep the layout's own size.
                if (widthF > heightF) {
                    ViewGroup.LayoutParams vp;
                    vp = videoView.getLayoutParams();
                    vp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(vp);
                }

                // Marks the play/pause button as playing before starting, so the toggle in
                // onViewClicked stays in step with the player.
                ivState.setSelected(true);
                play();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting at completion makes the preview loop until it is paused or processing
                // starts.
                play();
            }
        });
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first, so no further tick is queued while the views are torn
        // down.
        stopTimer();
        super.onDestroy();
        // release sets videoView to null, and play, pause and the timer tick all check for that.
        release();
        if (myRxFFmpegSubscriber != null) {
            // Disposing stops further subscriber callbacks from a run that outlives the screen.
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void play() {
        // isEditing blocks playback while the reversed copy is being made, including a restart
        // from onResume.
        if (videoView != null && !videoView.isPlaying() && !isEditing) {
            videoView.start();
        }
    }

    private void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Stops playback and nulls the view field. After this, every play and pause call does nothing.
     */
    private void release() {
        if (videoView != null) {
            pause();
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_state, R.id.tv_loadout, R.id.tv_upend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_state:
                // Selected means playing, so a tap flips the icon state and the player together.
                if (ivState.isSelected()) {
                    ivState.setSelected(false);
                    pause();
                } else {
                    ivState.setSelected(true);
                    play();
                }
                break;
            case R.id.tv_upend:
            case R.id.tv_loadout:
                LogUtils.log("videoDuration" + videoDuration);
                // Both action buttons take the same path. Clips longer than 30,000 ms are refused
                // with a toast and the screen closes, while a 29,500 ms clip, for example, goes on
                // to upend.
                if (videoDuration > 30 * 1000) {
                    showToast("视频过大，请裁剪到30秒以内！");
                    finish();
                } else {
                    upend();
                }
                break;
        }
    }

    /**
     * Requests the edit count for a video id. It posts event 6001 both when data arrives and on an
     * empty result, and posts nothing on failure.
     */
    private void getVideoEditCount(String videoId) {
        ApiManager.getInstance().getVideoEditCount(videoId, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> data) {
                EventManager.getInstance().postEventMessage(6001, null);
            }

            @Override
            public void onFailure(int code, String error) {

            }

            @Override
            public void onNoData(String error) {
                EventManager.getInstance().postEventMessage(6001, null);
            }


        });
    }

    /**
     * Reverses the clip with VideoEditor on a new background thread instead of ffmpeg, forwarding
     * each progress value to the dialog on the UI thread. After executeVideoReverse returns, the
     * file is scanned into the media store and the dialog is dismissed. The result then opens in
     * VideoLoadoutActivity, unless the activity is already finishing.
     */
    private void editVideo() {

        pause();

        isEditing = true;

        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();

        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                VideoEditor editor = new VideoEditor();

                editor.setmOnProgressListener(new VideoEditor.OnProgressListener() {
                    @Override
                    public void getProgress(final int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.setProgress(progress);
                            }
                        });
                    }
                });

                // Blocks this worker thread until the path of the reversed file is returned.
                String saveReverseFile = editor.executeVideoReverse(videoUrl);

                try {
                    MediaScannerConnection.scanFile(VideoUpendActivity.this, new String[]{saveReverseFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

                    if (mLoadingDialog != null && !isFinishing()) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        });
                        isEditing = false;
                        VideoLoadoutActivity.open(VideoUpendActivity.this, saveReverseFile);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Schedules a task that runs immediately and then once per second, writing the player's
     * position to tvTime on the UI thread. The Timer and task are created lazily and reused.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tvTime != null && videoView != null)
                                tvTime.setText(generateTime(videoView.getCurrentPosition()));
                        }
                    });
                }
            };
        }

        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancels both and nulls them, so a later startTimer builds fresh ones; a cancelled Timer or
     * TimerTask cannot be scheduled again.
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
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached. For example, 3,725,000
     * gives 3725 s, which is 01:02:05, and 65,000 gives 01:05.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(
                Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Pauses the preview, shows the shared progress dialog and starts the ffmpeg reversal. The
     * dialog stays up until MyRxFFmpegSubscriber reports finish, error or cancel.
     */
    private void upend() {
        pause();

        isEditing = true;

        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();

        // The LanSong temp directory and the output file both live under Config.PATH_VIDEOFILE.
        // The file name joins the current time in milliseconds with 5 random characters, so
        // successive runs write separate files.
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        //倒放开始
        fileName = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".mp4";

        runFFmpegRxJava(fileName);
    }


    private void runFFmpegRxJava(String dst) {
        // Runs ffmpeg with its reverse video filter on the source and writes to dst. -y overwrites
        // an existing file instead of prompting.
        String[] command = new String[]{"ffmpeg", "-y", "-i", videoUrl, "-vf", "reverse", "-y", dst};

        // A fresh subscriber is made for each run, and the field keeps the latest one for disposal
        // in onDestroy.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(
                        myRxFFmpegSubscriber
                );
    }


    /**
     * Forwards ffmpeg callbacks to the activity through a weak reference, so a running command
     * does not hold a closed screen in memory. Once the activity has been collected, each callback
     * only logs or does nothing.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private WeakReference<VideoUpendActivity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoUpendActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoUpendActivity activity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (activity != null) {
                activity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoUpendActivity activity = mWeakReference.get();
            LogUtils.log("rx onProgress" + progress);
            if (activity != null) {
                activity.setDialogProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoUpendActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoUpendActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }

    /**
     * The reported value serves only as a gate. Each callback with 0 < progress < 100 adds 2,
     * capped at 99, so the 50th such call shows 99, not 100. A value of 100 or more redisplays the
     * current figure, and nothing changes unless the dialog is showing.
     */
    private void setDialogProgress(int progress) {
        LogUtils.log("progress" + progress);
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && progress > 0) {
            if (progress < 100) {
                progressRx = progressRx + 2;
            }
            if (progressRx > 99) progressRx = 99;
            mLoadingDialog.setProgress(progressRx);
        }
    }

    /**
     * Clears isEditing even when the dialog is not showing. The counter reset, dismissal and toast
     * happen only when it is showing.
     */
    private void cancelProgressDialog(String message) {
        isEditing = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            progressRx = 0;
            mLoadingDialog.dismiss();
            showToast(message);
        }
    }

    /**
     * Called from onFinish. It registers the output with the media scanner, dismisses the dialog
     * on the UI thread, opens the result in VideoLoadoutActivity and closes this screen, unless
     * the screen is already finishing.
     */
    private void eidtSucc() {
        progressRx = 0;
        try {
            MediaScannerConnection.scanFile(VideoUpendActivity.this, new String[]{fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });

            if (mLoadingDialog != null && !isFinishing()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(VideoUpendActivity.this, fileName);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
