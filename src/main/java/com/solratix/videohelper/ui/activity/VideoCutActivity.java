/*
 * Lets the user pick a time range of a local video and save it as a new file. initData reads the
 * length in milliseconds. Once the VideoView is prepared, the activity sizes the view, starts
 * looping playback, fills fifteen thumbnail slots from a worker thread and starts a 50 ms timer
 * that shows the play position. Dragging the ThumbnailView borders sets startTime and endTime, and
 * the export button runs an FFmpeg stream copy of that range through RxFFmpeg. isEditing stops
 * play() from restarting the video while the file is written, and a weakly held subscriber reports
 * progress and results back.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.StringUtils;
import com.solratix.videohelper.utils.VideoUtils;
import com.solratix.videohelper.view.ThumbnailView;
import com.solratix.videohelper.view.dialog.NewProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * initView and the prepare callback read videoUrl and videoTotalDutionLong, so initData must have
 * filled them first.
 */
public class VideoCutActivity extends BaseActivity {
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.videoedit_thumbview_container)
    LinearLayout videoeditThumbviewContainer;
    @BindView(R.id.videoedit_thumbnailView)
    ThumbnailView videoeditThumbnailView;
    @BindView(R.id.iv_state)
    ImageView ivState;

    Context mContext;
    private String videoUrl;
    private List<String> imgList;
    /**
     * Full video length in milliseconds, or 0 when MediaInfo cannot read the file; the selection
     * and thumbnail maths all scale by it.
     */
    private long videoTotalDutionLong;
    /**
     * Selected range in milliseconds. The start begins at 0 and the end at the full length, which
     * is the state cutVideoRx treats as no selection.
     */
    private int startTime = 0;
    private int endTime;
    /**
     * Seconds between thumbnails as set in initData; setImgThumb computes its own spacing from the
     * file's metadata.
     */
    private int frameTime;
    /**
     * Number of thumbnail slots and extracted frames; the container width is split into this many
     * equal parts.
     */
    private final int FRAMES = 15;
    /**
     * Built once and shared by every thumbnail ImageView, so all slots get the same width.
     */
    private ViewGroup.LayoutParams layoutParams;
    private Thread videoFramesThread;
    /**
     * True while an export runs; play() refuses to start the video then, so onResume and the
     * completion loop do not restart it.
     */
    boolean isEditing;
    /**
     * Set after the first prepare, so layout, slots and thumbnails are set up only once even if
     * the player prepares again.
     */
    private boolean initized = false;
    int i = 0;
    NewProgressDialog mLoadingDialog;
    private VideoEditor videoEditor;
    /**
     * Held so onDestroy can dispose the running FFmpeg subscription.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    /**
     * Output path of the current export, set in cutVideoRx and opened by eidtSucc when FFmpeg
     * finishes.
     */
    String fileName;
    Timer mTimer;
    TimerTask mTimerTask;



    /**
     * Starts the editor for a video path; the list goes into the "imgList" extra that initData
     * reads.
     */
    public static void open(Context context, String videoUrl, ArrayList<String> videoList) {
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putStringArrayListExtra("imgList", videoList);
        context.startActivity(intent);
    }

    /**
     * Variant without the image list, so imgList is null in initData.
     */
    public static void open(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_cut;
    }

    @Override
    protected void initData() {
        mContext = this;
        videoUrl = getIntent().getStringExtra("videoUrl");
        imgList = getIntent().getStringArrayListExtra("imgList");
        // prepare() gates everything: when it fails, the duration and endTime stay 0 and
        // videoEditor is not created.
        MediaInfo localMediaInfo = new MediaInfo(videoUrl);
        if (localMediaInfo.prepare()) {
            // The cast applies to vDuration before the multiply, so a fraction of a second is
            // dropped first, e.g. 60.7 → 60 → 60000 ms.
            videoTotalDutionLong = (long) localMediaInfo.vDuration*1000;//视频时长，ms
            //每一帧的间隔时间
            frameTime = (int) ((videoTotalDutionLong/1000) / FRAMES);
            LogUtils.log("frameTime:"+frameTime+"==videoTotalDutionLong:"+videoTotalDutionLong);
            // The end starts at the full length, so an untouched selection covers the whole video.
            endTime = (int) videoTotalDutionLong;
            videoEditor = new VideoEditor();
        }
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false)
                .statusBarColor(R.color.color_F8F8F8).statusBarDarkFont(true)
                .init();
        videoView.setVideoPath(videoUrl);
        // The listener can fire again when the player is prepared again. One-time setup is guarded
        // by initized, and the timer is started only when none exists.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!initized) {
                    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                    metadataRetriever.setDataSource(videoUrl);
                    String widthStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String hightStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // Missing metadata reads as 0 for that side, so a file without size info keeps
                    // the view's current layout params.
                    float width =TextUtils.isEmpty(widthStr) ? 0f: Float.parseFloat(widthStr);
                    float high = TextUtils.isEmpty(hightStr) ? 0f : Float.parseFloat(hightStr);
                    // A landscape video fills the width and lets its height follow; portrait or
                    // square video keeps the current layout params.
                    if (width > high) {
                        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoView.setLayoutParams(layoutParams);
                    }
                    ivState.setSelected(true);
                    play();
                    // The slots must exist before setImgThumb runs, because its posted runnables
                    // look them up by index in the container.
                    initThumbContainer();
                    setImgThumb();
                    initized = true;
                }
                if (mTimer == null) {
                    startTimer();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes playback loop; play() skips this while isEditing
                // is set.
                play();
            }
        });
        videoeditThumbnailView.setOnScrollBorderListener(new ThumbnailView.OnScrollBorderListener() {
            @Override
            public void OnScrollBorder(float leftInterval, float rightInterval) {
                // Called as a border moves, so the range follows the drag; the preview seek waits
                // for the scroll state change below.
                changeTime();
            }

            @Override
            public void onScrollStateChange() {
                changeVideoPlay();
            }
        });
    }

    /**
     * Adds FRAMES grey placeholder ImageViews that setImgThumb later fills with frames.
     */
    private void initThumbContainer() {
        //最小间隔
        int minInterval = (int) (1000f / videoTotalDutionLong * videoeditThumbviewContainer.getWidth());
        LogUtils.log(minInterval+"=="+videoeditThumbviewContainer.getWidth()+"===="+"-="+videoeditThumbnailView.getWidth());
        videoeditThumbnailView.setMinInterval(minInterval);
        if (layoutParams == null) {
            // Integer split of the width, e.g. 900 / 15 = 60 px per slot; any remainder of the
            // division is left unused.
            int thumbnailWidth = videoeditThumbviewContainer.getWidth() / FRAMES;
            LogUtils.log("thumbnailWidth"+thumbnailWidth);
            layoutParams = new ViewGroup.LayoutParams(thumbnailWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        for (int i = 0; i < FRAMES; i++) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setLayoutParams(layoutParams);
            thumbnail.setBackgroundColor(Color.parseColor("#666666"));
            thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            videoeditThumbviewContainer.addView(thumbnail);
        }
    }

    private void changeTime() {
        float leftInterval = videoeditThumbnailView.getLeftInterval();
        // The start and end are the borders as fractions of the ThumbnailView width. With 60000
        // ms, a left border at 225 of 900 px gives 15000 ms.
        float v = leftInterval / videoeditThumbnailView.getWidth();
        startTime = (int) (videoTotalDutionLong * v);
        LogUtils.log("left:"+leftInterval+"=="+videoeditThumbviewContainer.getWidth()+"=="+videoeditThumbnailView.getWidth()+"=="+startTime+"=="+v+"=="+videoTotalDutionLong);
        // The right border maps to endTime the same way; both values are truncated to whole
        // milliseconds.
        endTime = (int) (videoTotalDutionLong * (videoeditThumbnailView.getRightInterval() / videoeditThumbnailView.getWidth()));

    }

    /**
     * Runs when the scroll state changes and seeks the preview to the new start, so the user sees
     * where the cut begins.
     */
    private void changeVideoPlay() {
        if (videoView != null) {
            videoView.seekTo(startTime);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void intThumb() {
        long frameTime = 0;
        MediaInfo localMediaInfo = new MediaInfo(videoUrl);
        if (localMediaInfo.prepare()) {
            frameTime = ((long) localMediaInfo.vDuration ) / FRAMES;
        }
        for (int i = 0; i < FRAMES; i++) {
            LogUtils.log("frameTime:"+frameTime*i);
            Bitmap bitmapByUri = VideoUtils.getBitmapByUri(this, videoUrl, frameTime * i * 1000);
            ImageView childAt = (ImageView) videoeditThumbviewContainer.getChildAt(i);
            childAt.setScaleType(ImageView.ScaleType.CENTER_CROP);
            childAt.setImageBitmap(bitmapByUri);
        }
    }



    /**
     * Created with the activity, so its posts run on the UI thread, where the thumbnail views may
     * be touched.
     */
    Handler mHandler = new Handler();

    /**
     * Reads frames on a worker thread because frame extraction blocks, then hands each bitmap to
     * mHandler to place it in its slot.
     */
    private void setImgThumb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(videoUrl);
                // Starts at 1 so a missing or unparsable duration still yields frames at distinct
                // times instead of stopping the loop.
                long frameTime = 1;
                try {
                    String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration metadata is in milliseconds: 60000 / 15 = 4000 ms between
                    // frames.
                    frameTime = Integer.parseInt(duration) / FRAMES;
                    LogUtils.log("duration:"+duration+"=="+frameTime);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                for (int i = 0; i < FRAMES; i++) {
                    LogUtils.log("frameTime:"+ frameTime * 1000 *i);
                    // getFrameAtTime takes microseconds, hence the factor 1000. Frame 3 of a 60000
                    // ms video is requested at 12000000 µs, and the sync frame closest to that
                    // time is returned.
                    final Bitmap bitmapByUri = metadataRetriever.getFrameAtTime(frameTime * 1000 *i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // The loop variable is not final, so the index is copied for the posted
                    // runnable that runs later.
                    final int finalI = i;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView childAt = (ImageView) videoeditThumbviewContainer.getChildAt(finalI);
                            childAt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            childAt.setImageBitmap(bitmapByUri);
                        }
                    });
                }
                try {
                    // Released only after the loop, since every frame read needs the retriever.
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getVideoFramesBitmap() {
        for (int i = 0; i < imgList.size(); i++) {
            ImageView childAt = (ImageView) videoeditThumbviewContainer.getChildAt(i);
            ImageLoader.getInstance().loadCenterCrop(this, imgList.get(i), childAt);
        }
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses with the activity; onResume restarts playback unless an export is running.
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    @Override
    protected void onDestroy() {
        // The timer stops first so its task no longer reads videoView, which release() sets to
        // null below.
        stopTimer();
        mContext = null;
        super.onDestroy();
        release();
        // Disposing ends delivery to the subscriber, so no FFmpeg callback reaches this finished
        // activity.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Starts only when the video is stopped and no export is running; the null check covers calls
     * after release().
     */
    private void play() {
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                if (!isEditing) {
                    videoView.start();
                }
            }
        }
    }

    private void pause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * Stops the player and drops the view reference, after which play() and pause() do nothing.
     */
    private void release() {
        if (videoView != null) {
            pause();
            videoView.stopPlayback();
            videoView = null;
        }
    }

    //开始定时器
    private void startTimer() {
        // Both objects are created lazily and nulled by stopTimer, since a cancelled Timer cannot
        // be scheduled again.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    // A TimerTask runs on the timer's own thread, so the text update is moved to
                    // the UI thread; the null checks cover ticks that arrive after unbinding or
                    // release.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (tvTime != null && videoView != null) {
                                tvTime.setText(generateTime(videoView.getCurrentPosition()));
                            }
                        }
                    });
                }
            };
        }

        if (mTimer != null && mTimerTask != null){
            // Fires at once and then every 50 ms.
            mTimer.schedule(mTimerTask, 0, 50);
        }
    }

    //停止定时器
    private void stopTimer() {
        // Cancelling the Timer ends its thread; the fields are nulled so startTimer builds new
        // ones.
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
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up, dropping fractions: 65000 →
     * "01:05", 3725000 → 3725 s → "01:02:05".
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    private void cutVideo() {
        if (startTime == 0 && endTime == videoTotalDutionLong) {
            showToast("请拖拽底部时间框设定剪辑时长");
            return;
        }
        isEditing = true;
        pause();
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频剪切中,请耐心等待...");
        }
        mLoadingDialog.show();
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        new Thread(){
            @Override
            public void run() {
                super.run();
                videoEditor.setmOnProgressListener(new VideoEditor.OnProgressListener() {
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
                String path = videoEditor.executeCutVideoExact(videoUrl, startTime / 1000, (endTime - startTime)/1000);
                try {
                    MediaScannerConnection.scanFile(VideoCutActivity.this, new String[] { path }, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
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
                        VideoLoadoutActivity.open(VideoCutActivity.this, path);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Routes the three bound views; ivState's selected flag tracks whether playback should run.
     */
    @OnClick({R.id.iv_state, R.id.iv_back, R.id.tv_loadout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_state:
                if (ivState.isSelected()) {
                    ivState.setSelected(false);
                    pause();
                } else {
                    ivState.setSelected(true);
                    play();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_loadout:
                // Export goes through the FFmpeg path.
                cutVideoRx();
                break;
        }
    }

    private void getVideoEditCount(String url) {
        ApiManager.getInstance().getVideoEditCount(url, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> response) {
                EventManager.getInstance().postEventMessage(6001, null);
            }

            @Override
            public void onNoData(String msg) {
                EventManager.getInstance().postEventMessage(6001, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Refuses to run while the range is untouched. Otherwise it pauses, marks the edit as running,
     * shows the progress dialog and picks a fresh output path.
     */
    private void cutVideoRx() {
        // startTime 0 with endTime equal to the length is the initial state, meaning nothing has
        // been trimmed yet.
        if (startTime == 0 && endTime == videoTotalDutionLong) {
            showToast("请拖拽底部时间框设定剪辑时长");
            return;
        }
        pause();
        isEditing = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        // A millisecond timestamp plus a random five-character suffix makes a name clash between
        // two exports unlikely.
        fileName = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) +".mp4";
        runFFmpegRxJava(fileName);
    }

    /**
     * Both times are cut to whole seconds by integer division: a range of 15500–45900 ms becomes
     * start 15 s and duration (45900 − 15500) / 1000 = 30 s.
     */
    private void runFFmpegRxJava(String fileName) {
        String start = StringUtils.convertSecondsToTime(startTime / 1000);
        String duration = StringUtils.convertSecondsToTime((endTime - startTime) / 1000);
        // "-ss" before "-i" seeks in the input, "-t" limits the output length, "-codec copy"
        // copies the streams without re-encoding, and "-y" lets FFmpeg overwrite an existing file.
        LogUtils.log("start"+start+"duration"+duration);
        // 路径作为单独参数传入，路径中含空格时不会被拆开
        String[] command = new String[]{"ffmpeg", "-y", "-ss", start, "-t", duration, "-accurate_seek", "-i", videoUrl,
                "-codec", "copy", "-avoid_negative_ts", "1", "-preset", "superfast", fileName};
        // The subscriber holds the activity only weakly and is kept in a field so onDestroy can
        // dispose it.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Ignores zero or negative values and drops updates once the dialog has been dismissed.
     */
    private void setDialogProgress(int progress) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (progress > 0) {
                mLoadingDialog.setProgress(progress);
            }
        }
    }

    /**
     * Clears isEditing so playback can resume; the toast appears only if the dialog was still
     * open.
     */
    private void cancelProgressDialog(String msg) {
        isEditing = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            showToast(msg);
        }
    }

    /**
     * Dismisses the dialog on the UI thread and opens the result screen with fileName; this
     * activity is left open.
     */
    private void eidtSucc() {
        try {
            if (mLoadingDialog != null && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(this, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding only a WeakReference, so a long FFmpeg run does not keep a closed
     * activity reachable; each callback does nothing once the activity is gone.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private WeakReference<VideoCutActivity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoCutActivity videoCutActivity) {
            mWeakReference = new WeakReference<>(videoCutActivity);
        }

        @Override
        public void onFinish() {
            VideoCutActivity videoCutActivity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (videoCutActivity != null) {
                videoCutActivity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoCutActivity videoCutActivity = mWeakReference.get();
            LogUtils.log("rx onProgress"+progress);
            if (videoCutActivity != null) {
                videoCutActivity.setDialogProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoCutActivity videoCutActivity = mWeakReference.get();
            if (videoCutActivity != null) {
                videoCutActivity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoCutActivity videoCutActivity = mWeakReference.get();
            if (videoCutActivity != null) {
                videoCutActivity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
}
