/*
 * Plays a chosen video, lets the user place one picked image on a layer over it, and burns a
 * snapshot of that layer into the video with FFmpeg. Tapping tv_add sizes the rlImg layer to the
 * video view and opens Matisse; onActivityResult hands the picked bitmap to the
 * ControlMaskImageView. Tapping tv_loadout runs addWaterMark, which captures rlImg, stretches the
 * capture to the video's pixel size, saves it as video_logo.png and starts an overlay command
 * whose callbacks reach the activity through MyRxFFmpegSubscriber. isEditing is shared between
 * these steps: while it is set, play() will not restart the video, and cancelProgressDialog or
 * eidtSucc clear it when the job ends.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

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
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.utils.BitmapUtilis;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.view.ControlMaskImageView;
import com.solratix.videohelper.view.dialog.NewProgressDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 给视频叠加图片
 *
 * */
public class VideoAddBitmapActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Layer over the video whose drawing cache becomes the overlay image; a width of zero is read
     * as "no image added yet".
     */
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.video_view)
    VideoView videoView;
    /**
     * Shows the picked bitmap inside rlImg once onActivityResult delivers it.
     */
    @BindView(R.id.cmiv)
    ControlMaskImageView controlMaskImageView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_state)
    ImageView ivState;

    /**
     * Size of videoView in view pixels, read when tv_add is tapped and copied into rlImg's layout
     * params so the layer covers the video area.
     */
    int width, height;
    /**
     * Created lazily by startTimer and dropped by stopTimer, because a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    private String videoUrl;

    private boolean isPlay, isPause;
    NewProgressDialog mLoadingDialog;
    /**
     * True from the start of processing until cancel, error or success; play() checks it so
     * onResume or the completion listener do not restart playback mid-job.
     */
    boolean isEditing;
    /**
     * Kept so onDestroy can dispose the running FFmpeg subscription.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    /**
     * Output path chosen by addWaterMark and read later by eidtSucc, which runs from the
     * subscriber callback.
     */
    String fileName;

    /**
     * The path goes through setVideoPath, MediaMetadataRetriever.setDataSource, MediaInfo and the
     * ffmpeg -i argument, so it has to be a local file path.
     */
    public static void open(Context context,
                            String videoUrl) {
        Intent intent = new Intent(context, VideoAddBitmapActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addbitmap;
    }

    @Override
    protected void getDatas() {
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the activity was started without the "videoUrl" extra.
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.color_F8F8F8)
                .statusBarDarkFont(true)
                .init();
        videoView.setVideoPath(videoUrl);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The frame size comes from the file's metadata rather than from the MediaPlayer,
                // and the retriever is released right away because only these two values are
                // needed.
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(videoUrl);
                String mVideoWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String mVideoHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If a key is missing, both sizes stay 0 and the landscape branch below is
                // skipped.
                float width = 0, height = 0;
                if (!TextUtils.isEmpty(mVideoWidth)) {
                    width = Float.parseFloat(mVideoWidth);
                }
                if (!TextUtils.isEmpty(mVideoHeight)) {
                    height = Float.parseFloat(mVideoHeight);
                }
                // Only landscape video, for example 1920 by 1080, switches the video view and its
                // frame to full width with wrapped height; portrait or square video keeps the
                // layout from the XML.
                if (width > height) {
                    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams2 = flContent.getLayoutParams();
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    flContent.setLayoutParams(layoutParams2);
                }

                // A selected ivState stands for "playing"; the iv_state click handler toggles it
                // along with play and pause.
                ivState.setSelected(true);
                play();
            }
        });
        // Calling play() on completion starts the video again, unless an edit is running.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });
    }

    /**
     * Alternative overlay path that uses VideoEditor on a worker thread instead of RxFFmpeg, and
     * sends its progress back to the dialog through runOnUiThread.
     */
    private void editVideo() {

        // No image layer yet, so there is nothing to overlay; the toast tells the user and
        // processing never starts.
        if (rlImg.getWidth() == 0) {
            showToast("请先添加图片");
            return;
        }

        pause();
        isEditing = true;

        // The dialog is created once and reused by later runs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();

        // Sets the temporary directory for the editor library before it runs.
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

                // The drawing cache is enabled only for the capture, so rlImg is not kept cached
                // afterwards.
                rlImg.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(rlImg.getDrawingCache());
                rlImg.setDrawingCacheEnabled(false);

                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(videoUrl);
                String mVideoWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String mVideoHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                // Worked example: a 1080 by 608 layer capture on a 1920 by 1080 video gives scales
                // of about 1.778 and 1.776, so the saved image matches the video frame.
                float width = Float.parseFloat(mVideoWidth);
                float height = Float.parseFloat(mVideoHeight);
                LogUtils.log("===" + width + "++" + height);

                int scaledWidth = bitmap.getWidth();
                int scaledHeight = bitmap.getHeight();

                // 创建操作图片用的matrix对象
                Matrix matrix = new Matrix();
                // 缩放图片动作
                matrix.postScale((float) ((int) width) / scaledWidth, (float) ((int) height) / scaledHeight);
                // The casts to int drop any fraction of the metadata size before the scale is
                // computed.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, scaledWidth, scaledHeight, matrix, true);

                BitmapUtilis.saveBitmap(VideoAddBitmapActivity.this, "video_logo.png", bitmap);


                // The saved logo is read back from the inner storage path and laid over every
                // frame at offset 0,0; the call returns the path of the new video.
                String svMediaPath = editor.executeOverLayVideoFrame(videoUrl, BitmapUtilis.getInnerSDCardPath
                        (VideoAddBitmapActivity.this) + "video_logo.png", 0, 0);

                try {
                    // Scanning the output makes it visible to media apps; the completion callback
                    // is left empty.
                    MediaScannerConnection.scanFile(VideoAddBitmapActivity.this, new String[]{svMediaPath},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    // The dialog is dismissed on the UI thread because this code runs on the
                    // worker thread; the next screen opens only if this activity is not already
                    // finishing.
                    if (null != mLoadingDialog && !isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        });
                        isEditing = false;
                        VideoLoadoutActivity.open(VideoAddBitmapActivity.this, svMediaPath);

                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("executeVideoRotateHorizontally：" + videoUrl);
            }
        }).start();
    }


    /**
     * Builds a string of length characters; for each position, a coin flip picks a letter or a
     * digit, and for letters a second flip picks an upper-case base (65) or lower-case base (97)
     * plus an offset of 0 to 25, so "aZ3kQ" is a possible result. A length of 0 returns an empty
     * string.
     */
    public String getStringRandom(int length) {

        String val = "";
        Random random = new Random();

        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {

            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the activity is in the background and resumes in onResume through
        // play(), which is still blocked during an edit.
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    @Override
    protected void onDestroy() {
        // The timer stops before teardown; the player is then released and the subscription
        // disposed, so no FFmpeg callback reaches the activity after this.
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


    /**
     * Starts only if the view exists, is idle and no edit is running; after release() the view is
     * null and the call does nothing.
     */
    private void play() {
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
     * Clearing videoView makes every later play() or pause() call a no-op.
     */
    private void release() {
        if (videoView != null) {
            pause();
            videoView.stopPlayback();
            videoView = null;
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_loadout, R.id.tv_add, R.id.iv_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_loadout:
                // Called before addWaterMark captures rlImg, so its effect is already drawn when
                // the snapshot is taken.
                controlMaskImageView.clearLine();
                addWaterMark();
                break;
            case R.id.tv_add:
                // The sizes are read from the view's current layout, so rlImg takes the size the
                // video is drawn at on screen.
                videoView.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                height = videoView.getHeight();
                width = videoView.getWidth();
                LogUtils.log(width + "===" + height + "------------");

                ViewGroup.LayoutParams layoutParams = rlImg.getLayoutParams();
                layoutParams.height = height ;
                layoutParams.width = width ;
                rlImg.setLayoutParams(layoutParams);

                // The layer is sized first, so the picked image is placed in a container that
                // matches the video.
                pickingImgFile();
                break;
            case R.id.iv_state:
                // Toggles between play and pause, using the selected state as the current mode.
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

    /**
     * Posts event 6001 when the request succeeds or returns no data, and does nothing on failure.
     */
    private void getVideoEditCount(String id) {
        ApiManager.getInstance().getVideoEditCount(id, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> data) {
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

    /**
     * 选择图片
     */
    private void pickingImgFile() {
        // The picker allows only images and at most one selection, and returns under request code
        // 110, which onActivityResult matches.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)// 只能选照片和视频中的一个
                .countable(true)//显示选中的数字
                .maxSelectable(1)
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)// 缩略图比例
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())// 加载引擎
                .forResult(110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                // A cancelled picker or an empty result leaves the current image as it is.
                if (resultCode == RESULT_OK) {
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        // Only the first URI is used; it is turned into a file path before it is
                        // decoded into a bitmap.
                        Bitmap bitmapSD = BitmapUtilis.getBitmapSD(this, PathUtils.getPath(this, uris.get(0)));
                        controlMaskImageView.setBitmap(bitmapSD);
                        controlMaskImageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Refreshes tvTime every 1000 ms, with the first run at once; the text is set on the UI thread
     * because TimerTask runs on the Timer's own thread.
     */
    private void startTimer() {
        if (null == mTimer) {
            mTimer = new Timer();
        }
        if (null == mTimerTask) {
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
        if (null != mTimer && null != mTimerTask) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }


    /**
     * Cancels and clears both objects, so a later startTimer builds fresh ones.
     */
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();//停止任务
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Converts milliseconds to a clock string and adds hours only when there is at least one;
     * 3725000 gives 3725 seconds, which prints as "01:02:05", while 65000 prints as "01:05".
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
     * 给视频叠加图片水印
     */
    private void addWaterMark() {

        // The same has-image guard as editVideo; without an image layer, no dialog is shown and
        // isEditing stays false.
        if (rlImg.getWidth() == 0) {
            showToast("请先添加图片");
            return;
        }

        // Playback pauses and isEditing is set before the dialog opens, so onResume cannot restart
        // the video during the job.
        pause();
        isEditing = true;

        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();

        // Captures the layer exactly as it is drawn, picked image included, at view resolution.
        rlImg.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rlImg.getDrawingCache());
        rlImg.setDrawingCacheEnabled(false);

        // The frame size as shown, after the stream's rotation, read from the file itself.
        MediaInfo mediaInfo = new MediaInfo(videoUrl);
        mediaInfo.prepare();

        float width = mediaInfo.getWidth();
        float height = mediaInfo.getHeight();

        int scaledWidth = bitmap.getWidth();
        int scaledHeight = bitmap.getHeight();

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale((float) ((int) width) / scaledWidth, (float) ((int) height) / scaledHeight);
        // Stretches the view-sized capture to the video's frame size so that an overlay at 0,0
        // lines up with what the user saw; for example, 1080 by 608 becomes 1920 by 1080.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, scaledWidth, scaledHeight, matrix, true);

        BitmapUtilis.saveBitmap(VideoAddBitmapActivity.this, "video_logo.png", bitmap);

        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        // The current time in milliseconds plus five random letters or digits make clashes between
        // runs unlikely; the path is kept in the field for eidtSucc.
        fileName = Config.PATH_VIDEOFILE + File.separator +
                System.currentTimeMillis() + getStringRandom(5) + ".mp4";
        runFFmpegRxJava(fileName);
    }


    /**
     * Runs FFmpeg with two inputs, the video and the saved logo, overlays the logo at the top-left
     * corner and writes outPath; -y overwrites an existing output and -preset superfast selects a
     * fast encoder preset.
     */
    private void runFFmpegRxJava(String outPath) {

        // Points at the video_logo.png that addWaterMark saved just before this call.
        final String imgPath = BitmapUtilis.getInnerSDCardPath(VideoAddBitmapActivity.this) + "video_logo" + ".png";

        // Each path is passed as one argument, so a space in it does not split it.
        String[] commands = new String[]{"ffmpeg", "-y", "-i", videoUrl,
                "-i", imgPath,
                "-filter_complex",
                "[0:v]scale=iw:ih[outv0];[1:0]scale=0.0:0.0[outv1];[outv0][outv1]overlay=0:0", "-preset", "superfast",
                outPath};


        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(VideoAddBitmapActivity.this);
        // Progress, finish, cancel and error arrive through the subscriber, which forwards them to
        // this activity.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Updates only a dialog that is showing and ignores progress values of 0 or below.
     */
    private void setDialogProgress(final int progress) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (progress > 0) {
                mLoadingDialog.setProgress(progress);
            }
        }
    }

    /**
     * Clears isEditing in every case, so playback can resume; the toast appears only if the dialog
     * was still showing.
     */
    private void cancelProgressDialog(String msg) {
        isEditing = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            showToast(msg);
        }
    }

    /**
     * Runs when FFmpeg finishes: it scans fileName for media apps, then, unless the activity is
     * already finishing, dismisses the dialog, opens VideoLoadoutActivity on the new file and
     * finishes.
     */
    private void eidtSucc() {
        try {
            MediaScannerConnection.scanFile(VideoAddBitmapActivity.this, new String[]{fileName},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            if (null != mLoadingDialog && !isFinishing()) {
                // The dismiss is posted to the UI thread because this method is reached from an
                // FFmpeg callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(this, fileName);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity through a WeakReference, so a running job does not keep a destroyed
     * activity reachable; each callback does nothing once the activity is gone.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<VideoAddBitmapActivity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoAddBitmapActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // Success is reported only through eidtSucc; the reference is checked first because
            // the activity may already have been collected.
            VideoAddBitmapActivity activity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (activity != null) {
                activity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoAddBitmapActivity activity = mWeakReference.get();
            LogUtils.log("rx onProgress" + progress);
            if (activity != null) {
                activity.setDialogProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            // Cancel and error both end in cancelProgressDialog, which clears isEditing and shows
            // the message as a toast.
            VideoAddBitmapActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoAddBitmapActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
}
