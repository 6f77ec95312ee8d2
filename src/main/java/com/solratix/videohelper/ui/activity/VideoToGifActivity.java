/*
 * Plays the video whose path arrives in the launching Intent, looping it, and converts its opening
 * seconds into a GIF when the user taps either action button. initView reads the video size two
 * ways: from the metadata retriever to choose the VideoView layout, and from MediaInfo to size the
 * ffmpeg output. toGif names an output file and sets isEditing, which stops play() from restarting
 * the video during the conversion. It then runs an ffmpeg command through RxFFmpeg.
 * MyRxFFmpegSubscriber sends progress, finish, cancel and error back to the activity. On finish
 * the GIF is media-scanned and passed to VideoLoadoutActivity, and this screen closes.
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
import com.lansosdk.videoeditor.MediaInfo;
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

public class VideoToGifActivity extends BaseActivity {
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_time)
    TextView tvTime;

    //视频文件地址
    private String videoUrl;
    /**
     * Created on the first conversion and reused by later ones; the subscriber callbacks update
     * and dismiss it.
     */
    NewProgressDialog mLoadingDialog;
    /**
     * True from the start of a conversion until success, cancel or error; while set, play() does
     * nothing.
     */
    boolean isEditing;
    /**
     * Path of the GIF being written; toGif sets it and eidtSucc reads it after ffmpeg finishes.
     */
    String fileName;
    /**
     * Filled from MediaInfo in initView and used for the ffmpeg -s argument; both stay 0 if
     * MediaInfo.prepare() returns false.
     */
    int videoWidth, videoHeight;
    /**
     * Kept so onDestroy can dispose the running ffmpeg subscription.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    Timer mTimer;

    TimerTask mTimerTask;

    /**
     * The path travels as the "videoUrl" extra, which initData reads back into videoUrl.
     */
    public static void open(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoToGifActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_upend;
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected void initView() {

        immersionBar.fitsSystemWindows(true).
                fullScreen(false).
                statusBarColor(R.color.color_ffd000).
                statusBarDarkFont(true).
                init();

        videoView.setVideoPath(videoUrl);
        // Width and height are read as strings; an empty value counts as 0. For a 1920x1080 video,
        // width > height, so the view fills the parent's width with a wrap-content height;
        // portrait or square videos keep the layout's own size.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                MediaMetadataRetriever fmmr = new MediaMetadataRetriever();
                fmmr.setDataSource(videoUrl);

                String sfile_height = fmmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                String sfile_width = fmmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                try {
                    fmmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 获取视频原始的高、宽（bitmap）
                float width = !TextUtils.isEmpty(sfile_width)?Float.parseFloat(sfile_width):0;

                float height = !TextUtils.isEmpty(sfile_height)?Float.parseFloat(sfile_height):0;
                if (width>height) {
                    android.view.ViewGroup.LayoutParams linearParams =  videoView.getLayoutParams(); //取VideoView当前的布局参数
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(linearParams);
                }

                // Marks the toggle as playing so its state matches the playback that starts next.
                ivState.setSelected(true);
                play();
            }
        });
        // Starting again on completion makes the video loop; play() still skips this while a
        // conversion runs.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                play();
            }
        });

        // These dimensions come from MediaInfo, separate from the retriever values above, and only
        // they reach the ffmpeg command.
        MediaInfo info = new MediaInfo(videoUrl);
        if (info.prepare()){
            videoWidth = info.getWidth();
            videoHeight = info.getHeight();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Goes through play(), so returning to the screen mid-conversion does not restart the
        // video.
        play();
    }

    @Override
    protected void onDestroy() {
        // Disposing the subscriber here stops ffmpeg callbacks from reaching this activity after
        // it is destroyed.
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

    private void play(){
        // Starts only when the view still exists, is not already playing and no conversion is
        // running.
        if (videoView != null && !videoView.isPlaying()&& !isEditing){
            videoView.start();
        }
    }

    private void pause(){
        if (videoView != null && videoView.isPlaying()){
            videoView.pause();
        }
    }

    /**
     * Sets videoView to null, so any later play() or pause() does nothing because of their null
     * checks.
     */
    private void release(){
        if (videoView != null){
            pause();
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @OnClick({R.id.iv_state, R.id.iv_back, R.id.tv_loadout, R.id.tv_upend})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_state) {
            // The selected flag records the intended state: selected means playing, so a tap flips
            // both the flag and the playback.
            if (ivState.isSelected()){
                ivState.setSelected(false);
                pause();
            }else {
                ivState.setSelected(true);
                play();
            }
        } else if (id == R.id.tv_upend || id == R.id.tv_loadout) {
            // Both action buttons do the same thing; the count request is asynchronous, and the
            // conversion starts without waiting for its reply.
            getVideoEditCount("daofangNum");
            toGif();
        }
    }

    /**
     * Success and the no-data reply both post event 6001 with a null payload; a failure posts
     * nothing.
     */
    private void getVideoEditCount(String type) {
        ApiManager.getInstance().getVideoEditCount(type, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> entity) {
                EventManager.getInstance().postEventMessage(6001, null);
            }
            @Override
            public void onNoData(String msg) {
                EventManager.getInstance().postEventMessage(6001, null);
            }
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void editVideo(){
        pause();
        isEditing = true;
        if (mLoadingDialog == null){
            mLoadingDialog = new NewProgressDialog(this,"视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();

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
                                mLoadingDialog.setProgress(progress);// 设置进度
                            }
                        });
                    }
                });

                String newPath = editor.executeVideoReverse(videoUrl);
                try {
                    MediaScannerConnection.scanFile(VideoToGifActivity.this, new String[]{newPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {}
                    });
                    if (mLoadingDialog != null && !isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();

                            }
                        });

                        isEditing = false;
                        VideoLoadoutActivity.open(VideoToGifActivity.this, newPath);
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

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
                            if (tvTime != null && videoView != null) {
                                tvTime.setText(generateTime(videoView.getCurrentPosition()));
                            }
                        }
                    });
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * Both are nulled after cancel because a cancelled Timer cannot schedule again, so a later
     * startTimer has to build new ones.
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
     * Milliseconds are truncated to whole seconds. For example, 3725000 gives 3725 s, which is 1 h
     * 2 m 5 s, shown as "01:02:05"; 65000 gives "01:05" because the hour field is dropped when it
     * is 0.
     */
    private static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }
    /**
     * Holds the activity only weakly, so a running ffmpeg job does not keep a closed screen in
     * memory; every callback does nothing once the activity has been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<VideoToGifActivity> mWeakReference;
        public MyRxFFmpegSubscriber(VideoToGifActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoToGifActivity activity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (activity != null) {
                activity.eidtSucc();
            }
        }
        @Override
        public void onProgress(int progress, long progressTime) {
            // The progress goes through setDialogProgress, which ignores values of 0 or less and
            // any update while the dialog is hidden.
            VideoToGifActivity activity = mWeakReference.get();
            LogUtils.log("rx onProgress" + progress);
            if (activity != null) {
                activity.setDialogProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoToGifActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        /**
         * Error and cancel both go to cancelProgressDialog, which clears isEditing so playback can
         * resume.
         */
        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoToGifActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
    /**
     * Pausing and setting isEditing before ffmpeg starts keeps the completion and resume callbacks
     * from restarting the video.
     */
    private void toGif() {
        pause();
        isEditing = true;
        if (mLoadingDialog == null){
            mLoadingDialog = new NewProgressDialog(this,"视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;

        // The name is the current milliseconds followed by 5 random characters and ".gif". It is
        // stored in the field because eidtSucc needs it later.
        fileName = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".gif";
        runFFmpegRxJava(fileName);
    }

    /**
     * -y overwrites an existing file; -ss 0 -t 7 keeps the first 7 seconds; -r 5 writes 5 frames
     * per second, so at most 35 frames; -s keeps the MediaInfo size, e.g. "1280x720". The ".gif"
     * extension selects the output format.
     */
    private void runFFmpegRxJava(String newPath) {
        //视频GIF压缩
        String[] commands = new String[]{
                "ffmpeg", "-y", "-ss", "0", "-t", "7", "-i", videoUrl,
                "-r", "5", "-s", videoWidth + "x" + videoHeight,
                "-preset", "superfast", newPath};
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(VideoToGifActivity.this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);
    }
    private void setDialogProgress(int progress) {
        if (mLoadingDialog!= null && mLoadingDialog.isShowing() && progress>0){
            mLoadingDialog.setProgress(progress);
        }
    }
    /**
     * The toast appears only if the dialog was showing at the time, but isEditing is cleared
     * either way.
     */
    private void cancelProgressDialog(String msg) {
        isEditing = false;
        if (mLoadingDialog!= null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
            showToast(msg);
        }
    }
    /**
     * The scan makes the new GIF visible to media apps. The next screen opens only while a dialog
     * exists and the activity is not finishing; otherwise isEditing stays true and nothing is
     * opened.
     */
    private void eidtSucc() {
        try {
            MediaScannerConnection.scanFile(this, new String[]{fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {}
            });
            if (mLoadingDialog != null && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(VideoToGifActivity.this, fileName);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
