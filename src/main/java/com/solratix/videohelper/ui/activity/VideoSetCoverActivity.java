/*
 * Lets the user choose a cover for a local video and exports a copy of the video that opens with
 * that cover. The cover comes either from a frame fetched at the seek bar position or from a
 * gallery image stretched to the video's size, and both land in coverBitmap. On export the bitmap
 * is written to a PNG, and two ffmpeg passes run through one shared subscriber: the first puts the
 * image in front of the video as a one-second segment with silent audio, and the second re-encodes
 * that result. The step field tells the subscriber which pass just ended, and on success the new
 * file is added to the media store and handed to VideoLoadoutActivity.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.image.Glide4Engine;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.utils.BitmapUtilis;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.StringUtils;
import com.solratix.videohelper.utils.VideoClipUtils;
import com.solratix.videohelper.view.dialog.NewProgressDialog;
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
import java.util.Timer;
import java.util.TimerTask;

public class VideoSetCoverActivity extends BaseActivity {
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    /**
     * Path passed in by open. MediaInfo, MediaMetadataRetriever and ffmpeg input 1 all read it
     * directly as a file path.
     */
    private String videoUrl;
    Context mContext;
    float width;
    float height;
    /**
     * Starts this screen; the extra key "videoUrl" must match the one initData reads.
     */
    public static void open(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoSetCoverActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected void initData() {
        // Kept for the worker threads and the image loader, which need a Context outside the
        // activity's own callbacks.
        mContext = this;
        videoUrl = getIntent().getStringExtra("videoUrl");
        LogUtils.log("vi:" + videoUrl);
    }

    /**
     * Video size in pixels from MediaInfo; both stay 0 when probing fails. They size the preview,
     * set the scale for a picked image and give ffmpeg its -s output size.
     */
    int videoWidth;
    int videoHeight;

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.color_ffd000)
                .statusBarDarkFont(true)
                .init();
        // Probe the file first. When prepare fails, duration, size and videoEditor keep their
        // defaults, and only the seek listener is set up.
        MediaInfo mInfo = new MediaInfo(videoUrl);
        if (mInfo.prepare()){
            // The cast binds to vDuration alone, so the fraction is dropped before multiplying:
            // 12.7 becomes 12 and then 12000. getThumb and the 30 * 1000 export limit both use the
            // result as milliseconds.
            videoTotalDutionLong=(long) mInfo.vDuration*1000;
            videoEditor = new VideoEditor();
            videoWidth = mInfo.getWidth();
            videoHeight = mInfo.getHeight();
            // The preview takes the video's raw pixel size, not a size fitted to the screen.
            ViewGroup.LayoutParams layoutParams = imgVideo.getLayoutParams();
            layoutParams.height=videoHeight;
            layoutParams.width=videoWidth;
            imgVideo.setLayoutParams(layoutParams);
            // This only shows a thumbnail. coverBitmap stays null until the user seeks or picks an
            // image, so exporting before that just closes the screen.
            ImageLoader.getInstance().loadLocalVideoThumb(mContext,videoUrl,imgVideo);
            LogUtils.log("videoWidth"+videoWidth+"==="+videoHeight);
        }
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // A frame is fetched only when the finger lifts, so dragging does not decode a frame
            // for every progress change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.log("touch"+(int) (seekBar.getProgress() * videoTotalDutionLong / 100));
                getThumb();
            }
        });
    }

    private ViewGroup.LayoutParams layoutParams;
    Bitmap coverBitmap;
    /**
     * Treats seek bar progress as a percentage of the duration. With progress 40 and a 20000 ms
     * video, 40 * 20000 / 100 = 8000 ms, and times 1000 that is 8,000,000 microseconds, the unit
     * getFrameAtTime takes. OPTION_CLOSEST_SYNC returns the nearest sync frame, so the shown frame
     * can sit a little away from that exact time.
     */
    private void getThumb(){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoUrl);
        coverBitmap=retriever.getFrameAtTime((int) (seekbar.getProgress() * videoTotalDutionLong / 100)*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        imgVideo.setImageBitmap(coverBitmap);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_setcover;
    }
    private long videoTotalDutionLong;
    @OnClick({R.id.iv_back, R.id.tv_loadout,R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose:
                pickingImgFile();
                break;
            case R.id.tv_loadout:
                LogUtils.log("videoTotalDutionLong"+videoTotalDutionLong);
                // 30 * 1000 is 30 seconds in the milliseconds that initView stored. A longer video
                // gets a toast, and the screen closes without exporting.
                if (videoTotalDutionLong > 30 * 1000) {
                    showToast("视频过大，请裁剪到30秒以内！");
                    finish();
                    return;
                }
                // The bitmap is written to video_cover.png, and imgPath is pointed at that file,
                // replacing any picked image path, because the first ffmpeg pass reads imgPath as
                // input 0. The count request runs alongside the export and does not wait for it.
                if(coverBitmap!=null){
                    imgPath = BitmapUtilis.saveBitmapReturnPath(mContext,"video_cover.png",coverBitmap);
                    addWaterMark();
                    getVideoEditCount("fengmianNum");// 制作封面
                }else {
                    finish();
                }
                break;
        }
    }
    private List<String> imgList;
    Bitmap mBitmap;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110: image picker request
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                // Only the first result is used; the picker allows one selection.
                List<Uri> resultUris = Matisse.obtainResult(data);
                if (resultUris != null && resultUris.size() > 0) {
                    imgPath = PathUtils.getPath(this,resultUris.get(0));
                    mBitmap = BitmapUtilis.getBitmapSD(this, imgPath);
                    int mBitmapWidth = mBitmap.getWidth();
                    int mBitmapHeight = mBitmap.getHeight();
                    LogUtils.log("mBitmapWidth"+mBitmapWidth+"--"+mBitmapHeight);
                    // Width and height scale independently, so the picked image fills exactly
                    // videoWidth by videoHeight. A 1080x1920 image for a 540x960 video scales by
                    // 0.5 both ways. A 1000x1000 image for the same video scales by 0.54 and 0.96,
                    // so it is stretched.
                    float scaleWidth = ((float) videoWidth) / mBitmapWidth;
                    float scaleHeight = ((float) videoHeight) / mBitmapHeight;
                    // 取得想要缩放的matrix参数
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    // 得到新的图片
                    coverBitmap= Bitmap.createBitmap(mBitmap, 0, 0, mBitmapWidth, mBitmapHeight, matrix, true);
                    imgVideo.setImageBitmap(coverBitmap);
                }
            }
        }
    }
    /**
     * Sends the rule name to the server. Success and an empty reply both post event 6001 with no
     * payload; a failure posts nothing.
     */
    private void getVideoEditCount(String newRule) {
        ApiManager.getInstance().getVideoEditCount(newRule, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> data) {
                EventManager.getInstance().postEventMessage(6001,null);
            }

            @Override
            public void onNoData(String message) {
                EventManager.getInstance().postEventMessage(6001,null);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Opens the gallery for a single image, with grid cells 30% of the screen width. The result
     * comes back through onActivityResult under request code 110, so both sides must use the same
     * number.
     */
    private void pickingImgFile() {
        Matisse.from(VideoSetCoverActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(
                        (int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f).theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(110);
    }

    /**
     * One dialog shared by every export path, created on first use and then reused.
     */
    NewProgressDialog mLoadingDialog;
    private VideoEditor videoEditor;
    String imgPath;
    /**
     * Export through VideoEditor.test on a worker thread. The editor's progress callbacks arrive
     * off the UI thread, so each value is posted with runOnUiThread before it touches the dialog.
     */
    private void editVideoNew(){
        isEditing = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this,
                    "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        // Sets the library's static TMP_DIR to the app's video folder before any editor work
        // starts.
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        Thread mythread = new Thread(new Runnable() {
            @Override
            public void run() {
                VideoEditor videoEditor = new VideoEditor();
                videoEditor.setmOnProgressListener(new VideoEditor.OnProgressListener() {

                    @Override
                    public void getProgress(final int value) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.setProgress(value);
                            }
                        });
                    }
                });
                String saveUrl=videoEditor.test(imgPath,videoUrl);
                try {
                    // The scan adds the exported file to the media store so galleries can list it;
                    // the completion callback does nothing.
                    MediaScannerConnection.scanFile(mContext, new String[]{saveUrl}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    if (mLoadingDialog != null && mActivity.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        });
                        isEditing = false;
                        VideoLoadoutActivity.open(mContext, saveUrl);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mythread.start();
    }
    /**
     * Alternative export. It overlays the image on the video's frame at (0, 0), cuts the start of
     * that result into clipPath, and joins the clip in front of the untouched original. The editor
     * reports no progress here, so startTimer drives the dialog.
     */
    private void editVideoNew2(){
        isEditing = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this,
                    "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        Thread mythread = new Thread(new Runnable() {
            @Override
            public void run() {
                VideoEditor videoEditor = new VideoEditor();
                startTimer();
                String lastUrl=videoEditor.executeOverLayVideoFrame(videoUrl,imgPath,0,0);
                // Millisecond time plus five random characters gives a fresh name, so repeated
                // exports do not overwrite each other.
                String clipPath=Config.PATH_VIDEOFILE+File.separator+System.currentTimeMillis()+StringUtils.getStringRandom(5)+".mp4";
                try {
                    VideoClipUtils.clip(lastUrl,clipPath,0.0,1000.0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(clipPath);
                paths.add(videoUrl);
                String newPath = videoEditor.executeConcatDiffentMp4(paths,false);
                // The overlay output and the clip are deleted only after the concat has read them.
                File file = new File(lastUrl);
                if (file.exists()){
                    file.delete();
                }
                File clipFile = new File(clipPath);
                if (clipFile.exists()){
                    clipFile.delete();
                }
                try {
                    MediaScannerConnection.scanFile(mContext, new String[]{newPath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    if (mLoadingDialog != null && !mActivity.isFinishing()) {
                        // The timer stops before the dismiss, so no later tick writes to the
                        // closed dialog.
                        stopTimer();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        });
                        isEditing = false;
                        VideoLoadoutActivity.open(mContext, newPath);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mythread.start();
    }
    Timer mTimer;
    TimerTask mTimerTask;
    int progress;
    /**
     * Shows progress while a job reports none of its own. Timer and task are built on first use.
     * Each tick runs on the UI thread and raises progress by one: the first tick fires at once and
     * later ones every 600 ms. Only values below 97 are shown, so the dialog holds at 96 from
     * about 57 seconds on until the job ends.
     */
    private void startTimer(){
        if (mTimer==null){
            mTimer=new Timer();
        }
        if (mTimerTask==null){
            mTimerTask=new TimerTask() {
                @Override public void run() {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            progress++;
                            if (progress<97){
                                mLoadingDialog.setProgress(progress);
                            }
                        }
                    });
                }
            };
        }
        if (mTimer!=null&&mTimerTask!=null){
            // A cancelled java.util.Timer cannot schedule again, which is why stopTimer nulls both
            // objects; the next call then builds new ones.
            mTimer.schedule(mTimerTask,0,600);
        }
    }
    /**
     * Resets the counter so the next run starts from 0, then cancels and drops both the timer and
     * the task.
     */
    private void stopTimer(){
        progress=0;
        if (mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    /**
     * Set true when an export starts and false in that export's success branch.
     */
    boolean isEditing = false;
    /**
     * Stops the progress timer so its ticks do not keep posting to a destroyed activity.
     */
    @Override protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }
    private int startTime = 0;
    private int endTime;
    private int frameTime;
    private Thread videoFramesThread;
    private final int FRAMES = 15;

    /**
     * Output of the first ffmpeg pass and input of the second.
     */
    String fileName;

    /**
     * Shows the dialog and starts the first ffmpeg pass into a freshly named file. The rest of the
     * chain continues from MyRxFFmpegSubscriber.onFinish.
     */
    private void addWaterMark() {
        isEditing = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this,
                    "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
                fileName = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".mp4";
                runFFmpegRxJava(fileName);
        }

    /**
     * Stays 0 until the first pass finishes and is 1 while the re-encode runs. The subscriber
     * reads and sets it through getStep and setStep.
     */
    int step=0;
    private void runFFmpegRxJava(String finalPath) {
        // Each path is passed as one argument, so a space in it does not split it. Input 0 is the
        // cover image held for 1 s at 1 fps, and input 2 is 1 s of silent stereo 44.1 kHz audio. The image is
        // joined before the video and the silence before the video's own audio, so sound stays in
        // step with the picture. Input 1 must have an audio stream for [1:a] to exist. unsafe=1
        // keeps concat from failing when the two segments' formats differ.
        String[] commands = new String[]{"ffmpeg", "-y", "-loop", "1", "-framerate", "1", "-t", "1", "-i", imgPath,
                "-i", videoUrl,
                "-f", "lavfi", "-t", "1.0", "-i", "anullsrc=channel_layout=stereo:sample_rate=44100",
                "-filter_complex", "[0:v]scale=iw:ih[outv0];[1:v]scale=iw:ih[outv1];[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv];[2:a][1:a]concat=n=2:v=0:a=1[outa]",
                "-map", "[outv]", "-map", "[outa]", "-r", "15", "-b", "1M", "-f", "mp4", "-vcodec", "libx264", "-c:a", "aac",
                "-pix_fmt", "yuv420p", "-s", videoWidth + "x" + videoHeight, "-preset", "superfast", finalPath};
        // Each run gets a new subscriber that holds only a weak reference to this activity; the
        // field keeps the latest one.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Second pass: re-encodes fileName into a new file with libx264 at the ultrafast preset and a
     * 2000k video bitrate. Its end also reaches onFinish, which now sees step 1 and calls
     * eidtSucc.
     */
    public void runFFmpegRxJava2() {
        fileNameNew = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".mp4";
        LogUtils.log("fileName" + fileName);
        LogUtils.log("fileNameNew" + fileNameNew);
        String [] commands = new String[]{"ffmpeg", "-y", "-i", fileName, "-vcodec", "libx264", "-preset", "ultrafast", "-b:v", "2000k", fileNameNew};

        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * 执行成功
     */
    private void eidtSucc() {
        // Resetting step and progressRx makes a later export start again with the first pass and
        // an empty bar.
        try {
            step=0;
            progressRx = 0;
            MediaScannerConnection.scanFile(this, new String[]{fileNameNew}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // The screen is left only when the dialog exists and the activity is not already
            // finishing. The dismiss is posted to the UI thread because this runs from the ffmpeg
            // callback.
            if (mLoadingDialog != null && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(this, fileNameNew);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    /**
     * A static nested class holding only a weak reference, so a running ffmpeg job does not keep
     * the activity alive. Each callback does nothing to the screen once the activity is gone.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private WeakReference<VideoSetCoverActivity> mWeakReference;

        //建议使用弱引用
        public MyRxFFmpegSubscriber(VideoSetCoverActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoSetCoverActivity activity = mWeakReference.get();
            // 结束
            LogUtils.log("rx onFinish");
            // If the activity has been collected, the chain stops here and the second pass never
            // starts.
            if (activity == null) {
                return;
            }
            // Export runs two ffmpeg passes through this one class. Step 0 means the first pass
            // (cover plus video into fileName) has just ended, so the re-encode starts and step
            // moves to 1. Any other step means the second pass has ended. eidtSucc, and a cancel or
            // error through cancelProgressDialog, reset step to 0.
            if(activity.getStep()==0){
                activity.runFFmpegRxJava2();
                LogUtils.log("rx onFinish2");
                activity.setStep(1);
            }else {
                LogUtils.log("rx onFinish3");
                activity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoSetCoverActivity activity = mWeakReference.get();
            LogUtils.log("rx onProgress" + progress);
            if (activity != null) {
                activity.setDialogProgress(progress);
            }
        }

        /**
         * Cancel and error both go through cancelProgressDialog, which puts step back to 0 so the
         * next export starts with the first pass.
         */
        @Override
        public void onCancel() {
            VideoSetCoverActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoSetCoverActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
    /**
     * Simulated percentage shared by both passes. Only eidtSucc and cancelProgressDialog reset it,
     * so the second pass continues from where the first left off.
     */
    int progressRx;
    String fileNameNew;
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * The real progress value only gates the update: each callback with a value from 0 to 89 adds
     * 2, and values of 90 or more add nothing. After 30 such callbacks the bar shows 60, and the
     * cap keeps it at 99 at most until eidtSucc closes the dialog. Nothing changes unless the
     * dialog is showing.
     */
    private void setDialogProgress(int progress) {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            if (progress >= 0) {
                if (progress < 90) {
                    progressRx = progressRx + 2;
                }
                if (progressRx >= 99) {
                    progressRx = 99;
                }
                mLoadingDialog.setProgress(progressRx);
            }
        }
    }

    /**
     * step is reset in every case. The bar reset, dismiss and toast happen only when the dialog is
     * showing.
     */
    private void cancelProgressDialog(String msg) {
        step = 0;
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            progressRx = 0;
            mLoadingDialog.dismiss();
            showToast(msg);
        }
    }

}
