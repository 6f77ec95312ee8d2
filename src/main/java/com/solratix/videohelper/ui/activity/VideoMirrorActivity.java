/*
 * Shows a local video in a looping VideoView and, on request, writes a left-to-right mirrored copy
 * with FFmpeg, then hands that copy to VideoLoadoutActivity. The source path arrives as an intent
 * extra read in initData. initView sets the view's width from the file's metadata once the player
 * is prepared, and starts playback. A mirror click pauses playback and sets isEditing so that
 * lifecycle and completion callbacks cannot restart it. It then shows a progress dialog and runs
 * FFmpeg through RxFFmpegInvoke. A weakly held subscriber sends progress, finish, cancel and error
 * back to the activity, which either dismisses the dialog with a toast or opens the result screen
 * and finishes.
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

public class VideoMirrorActivity extends BaseActivity {
    /**
     * Output path of the current mirror job; mirror() sets it before FFmpeg starts, and eidtSucc()
     * reads it back to scan and open the result.
     */
    String fileName;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_state)
    ImageView ivState;

    /**
     * Local file path from the "videoUrl" extra, used as the VideoView source, the metadata source
     * and the FFmpeg input.
     */
    private String videoUrl;
    /**
     * Created on the first edit and reused by later edits; dismissed on finish, cancel or error.
     */
    NewProgressDialog mLoadingDialog;//编辑视频进度条
    Timer mTimer;
    TimerTask mTimerTask;

    /**
     * Kept so onDestroy can dispose it; each new mirror run replaces it.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    /**
     * @param context
     * @param videoUrl 本地Url
     */
    public static void open(Context context, String videoUrl) {
        // The extra key must match the one initData reads back.
        Intent intent = new Intent(context, VideoMirrorActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_mirror;
    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.color_ffd000)
                .statusBarDarkFont(true)
                .init();

        // Preparation is asynchronous, so sizing the view and the first start happen in onPrepared
        // below.
        videoView.setVideoPath(videoUrl);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The frame size comes from the file's metadata, not the player; the retriever is
                // released at once, and a failing release is only logged.
                MediaMetadataRetriever mmRetriever = new MediaMetadataRetriever();
                mmRetriever.setDataSource(videoUrl);
                String widthStr = mmRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = mmRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                try {
                    mmRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float width = 0;
                float height = 0;
                // A missing value stays 0. Example: 1920 x 1080 gives width > height, so the view
                // fills the parent's width with wrap-content height; 720 x 1280 keeps the layout's
                // own size.
                if (!TextUtils.isEmpty(widthStr)) {
                    width = Float.parseFloat(widthStr);
                }
                if (!TextUtils.isEmpty(heightStr)) {
                    height = Float.parseFloat(heightStr);
                }
                //如果是横屏视频，视频宽度调整为全屏
                if (width > height) {
                    ViewGroup.LayoutParams mLayoutParams = videoView.getLayoutParams();
                    //视频高度，
                    mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    //视频宽度
                    mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(mLayoutParams);
                }
                // Selected means playing; onViewClicked uses this state to toggle between play and
                // pause.
                ivState.setSelected(true);
                play();
            }
        });
        // Restarting on completion loops the video, except while an edit runs, because play()
        // checks isEditing.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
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
        // Playback resumes on every return to the foreground, whatever the play button shows,
        // unless an edit is running.
        play();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so its task stops posting time text. release() then stops
        // playback, and disposing the subscriber stops FFmpeg callbacks from reaching this
        // activity.
        stopTimer();
        super.onDestroy();
        release();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void play() {
        // isEditing blocks restarts from onResume, onCompletion and the play button while FFmpeg
        // writes the copy; the null check covers calls after release().
        if (videoView != null && !videoView.isPlaying() && !isEditing) {
            videoView.start();
        }
    }

    private void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void release() {
        if (videoView != null) {
            pause();
            videoView.stopPlayback();
            // Clearing the field makes later play() and pause() calls do nothing.
            videoView = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_state, R.id.tv_loadout, R.id.tv_horizontal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_loadout:
            // Both buttons start the same mirror job.
            case R.id.tv_horizontal:
                mirror();
                break;
            case R.id.iv_state:
                // The button's selected state decides the action, and is flipped before playback
                // changes so the two stay in step.
                if (ivState.isSelected()) {
                    ivState.setSelected(false);
                    pause();
                } else {
                    ivState.setSelected(true);
                    play();
                }
                break;
        }
    }

    private void getVideoEditCount(String id) {
        ApiManager.getInstance().getVideoEditCount(id, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onFailure(int code, String failution) {

            }

            @Override
            public void onSuccess(List<VideoEditInfo> datas) {

                EventManager.getInstance().postEventMessage(6001, null);

            }

            @Override
            public void onNoData(String str) {
                EventManager.getInstance().postEventMessage(6001, null);
            }
        });
    }


    boolean isEditing;

    /**
     * 视频水平翻转
     */
    private void editVideo() {

        pause();
        isEditing = true;

        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();           // 显示进度条
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        new Thread(new Runnable() {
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
                String path = editor.executeVideoRotateHorizontally(videoUrl);

                try {
                    MediaScannerConnection.scanFile(VideoMirrorActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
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
                        VideoLoadoutActivity.open(VideoMirrorActivity.this, path);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    //开启定时生成器，使播放时间在界面显示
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
                            if (null != tvTime && null != videoView) {
                                tvTime.setText(generateTime(videoView.getCurrentPosition()));
                            }
                        }
                    });
                }
            };
        }
        if (null != mTimer && null != mTimerTask) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    //结束定时器
    private void stopTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null and
        // startTimer builds new ones.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    //格式化播放时间
    private static String generateTime(long time) {
        // Example: 3,725,000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2, hours 1, giving
        // "01:02:05"; 65,000 ms has no hours and gives "01:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 镜像
     */
    private void mirror() {
        // Playback is paused and then locked by isEditing until cancelProgressDialog or eidtSucc
        // clears the flag.
        pause();

        isEditing = true;

        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();           // 显示进度条
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        // The name is the video folder, then the current time in milliseconds, then the string
        // from StringUtils.getStringRandom(5), then ".mp4"; the random part keeps two runs in the
        // same millisecond apart.
        fileName = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".mp4";
        runFFmpegRxJava(fileName);
    }


    /**
     * Each argument is its own array element. "-y" overwrites an existing output. The geq filter
     * takes each pixel at (X, Y) from column W-X, which flips the frame left to right, and the
     * escaped comma keeps the filter parser from splitting there. "superfast" favours encoding
     * speed over file size.
     */
    private void runFFmpegRxJava(String filePath) {
        // 参数逐个传入，路径中的空格不会拆分命令
        String[] command = new String[]{"ffmpeg", "-y", "-i", String.valueOf(videoUrl), "-vf", "geq=p(W-X\\,Y)", "-preset", "superfast", filePath};
        // A fresh subscriber per run; the field keeps it for disposal in onDestroy.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(VideoMirrorActivity.this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(myRxFFmpegSubscriber);
    }


    /**
     * Static, with only a WeakReference to the activity, so a running FFmpeg job does not keep a
     * closed screen in memory; every callback does nothing once the activity is gone.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private WeakReference<VideoMirrorActivity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoMirrorActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // Completion goes to eidtSucc, which scans the output and opens the result screen.
            VideoMirrorActivity activity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (activity != null) {
                activity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoMirrorActivity activity = mWeakReference.get();
            LogUtils.log("rx onProgress" + progress);
            if (activity != null) {
                // Forwards only to the dialog; setDialogProgress filters the value.
                activity.setDialogProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoMirrorActivity activity = mWeakReference.get();
            if (activity != null) {
                // Cancel and error share one path: reset isEditing, dismiss the dialog and show
                // the given text.
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoMirrorActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }

    }


    private void setDialogProgress(int progress) {
        // Only positive values are applied, and only while the dialog is on screen.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && progress > 0) {
            mLoadingDialog.setProgress(progress);
        }
    }

    private void cancelProgressDialog(String toastMsg) {
        // The flag is cleared first, so playback can restart even when no dialog was showing; the
        // toast appears only if a dialog was dismissed.
        isEditing = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            showToast(toastMsg);
        }
    }

    private void eidtSucc() {
        try {
            // The scan asks the media store to index the new file; its result is not used.
            MediaScannerConnection.scanFile(this, new String[]{fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // If the activity is already finishing, nothing more happens. Otherwise the dialog is
            // dismissed on the UI thread, and the result screen opens before this one finishes.
            // Any exception is printed and the screen stays as it is.
            if (mLoadingDialog != null && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(VideoMirrorActivity.this, fileName);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
