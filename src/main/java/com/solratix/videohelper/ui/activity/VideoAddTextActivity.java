/*
 * Shows a local video in a looping preview, lets the user place a text overlay on top of it, and
 * then burns that overlay into a new MP4. The text is edited on VideoAddTextEditActivity. It comes
 * back through onActivityResult as a rendered bitmap plus text, colours and alpha, and
 * ControlMaskImageView displays it. On export, addWaterMark captures the rlImg layer and scales it
 * to the video's frame size. It saves that image as video_logo.png, and runFFmpegRxJava overlays
 * it with RxFFmpeg. The isEditing flag is shared by play(), the export path and the subscriber
 * callbacks. While it is set, playback stays stopped. MyRxFFmpegSubscriber reports back to the
 * activity, which opens VideoLoadoutActivity with the output path and finishes.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * @describe:给视频增加文字
 */
public class VideoAddTextActivity extends BaseActivity {
    /**
     * Current overlay text; it starts as a hint string and is replaced by the edited text from
     * onActivityResult. It is passed back to the editor each time the editor opens.
     */
    String textStr;
    private String videoUrl;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_edit_bg)
    TextView tvEditBg;
    @BindView(R.id.cmiv)
    ControlMaskImageView controlMaskImageView;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    private boolean isPlay;
    private boolean isPause;
    Timer mTimer;
    TimerTask mTimerTask;
    NewProgressDialog mLoadingDialog;
    /**
     * textColor, bgColor and alpha are the editor's style state. initView and onActivityResult
     * seed them, and every VideoAddTextEditActivity.open call passes them, so the editor reopens
     * with the last chosen style.
     */
    int textColor;
    int bgColor;
    int alpha = 100;
    int width;
    int height;
    /**
     * Makes the tv_edt branch size rlImg and capture tvEditBg only on the first tap; later taps
     * just reopen the editor.
     */
    boolean isFirstClick;
    /**
     * Kept so onDestroy can dispose the running export; it is null until runFFmpegRxJava is first
     * called.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    /**
     * Output path of the current export, set in addWaterMark and read again in eidtSucc once
     * ffmpeg finishes.
     */
    String fileName;
    /**
     * While true, play() refuses to start the video. It is set when an export starts and cleared
     * by cancelProgressDialog or eidtSucc.
     */
    boolean isEditing;
    /**
     * Time of the last single tap on tv_edit_bg; a second tap within 800 ms of it counts as a
     * double tap.
     */
    long lastClickTime;

    /**
     * 打开页面
     */
    public static void open(Context context, String videoUrl) {
        // The path travels under the "videoUrl" extra, which initData reads back; it is used both
        // as a VideoView path and as an ffmpeg input, so it should be a file path.
        Intent intent = new Intent(context, VideoAddTextActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        textStr = "轻点两下可编辑";
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_ffd000).statusBarDarkFont
                (true).init();
        videoView.setVideoPath(videoUrl);
        // Once prepared, the video's stored width and height decide the layout. If width is
        // greater than height, the video view and its container switch to full width and wrap
        // their height. Otherwise, including when the metadata is missing and both values stay 0,
        // the layout from the XML is kept.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoUrl);
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                float fWidth = 0f;
                float fHeight = 0f;
                if (!TextUtils.isEmpty(width)) {
                    fWidth = Float.parseFloat(width);
                }
                if (!TextUtils.isEmpty(height)) {
                    fHeight = Float.parseFloat(height);
                }
                if (fWidth > fHeight) {//横屏
                    ViewGroup.LayoutParams para = videoView.getLayoutParams();
                    para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(para);

                    ViewGroup.LayoutParams para1 = flContent.getLayoutParams();
                    para1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    para1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    flContent.setLayoutParams(para1);
                }
                // The selected state of ivState stands for "playing"; onViewClicked toggles it
                // together with play/pause.
                ivState.setSelected(true);
                play();
            }
        });
        // Starting again after completion restarts from the beginning, so the preview loops;
        // play() skips this while an export is running.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });

        // A double tap on the placed overlay reopens the editor with the current text and style.
        controlMaskImageView.setmOnDoubleClickListener(new ControlMaskImageView.OnDoubleClickListener() {
            @Override
            public void onDoubleClik() {
                VideoAddTextEditActivity.open(VideoAddTextActivity.this, textStr, textColor, bgColor, alpha);
            }
        });
        // These defaults match the fallbacks used in onActivityResult, so a missing extra leaves
        // the style at white text on a transparent background.
        textColor = getResources().getColor(R.color.withe);
        bgColor = getResources().getColor(R.color.transparent);
    }

    /**
     * 给视频添加遮罩
     */
    private void editVideo() {
        isEditing = true;
        pause();
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(VideoAddTextActivity.this,
                    "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();

        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final VideoEditor editor = new VideoEditor();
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

                rlImg.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(rlImg.getDrawingCache());
                rlImg.setDrawingCacheEnabled(false);

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoUrl);
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                float videoWidth = Float.parseFloat(width);
                float videoHeight = Float.parseFloat(height);
                LogUtils.log("===" + videoWidth + "++" + videoHeight);

                int wid = bitmap.getWidth();
                int hg = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(((int) videoWidth) / ((float) wid), ((int) videoHeight) / ((float) hg)); // 长和宽放大缩小的比例

                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, wid, hg, matrix, true);

                //保存添加了文字后的图
                BitmapUtilis.saveBitmap(VideoAddTextActivity.this, "video_logo.jpg", resizeBmp);

                String out = editor.executeOverLayVideoFrame(videoUrl, BitmapUtilis.getInnerSDCardPath
                                (VideoAddTextActivity.this)
                                + "video_logo.jpg",
                        0, 0);
                try {
                    MediaScannerConnection.scanFile(VideoAddTextActivity.this, new String[]{out},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    if (mLoadingDialog != null && !VideoAddTextActivity.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        });
                        isEditing = false;
                        VideoLoadoutActivity.open(VideoAddTextActivity.this, out);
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
     * 功能描述:随机生成长度为length的字符串
     *
     * @return String
     */
    public String getStringRandom(int length) {
        // Builds the string one character at a time. Each position is a coin flip between a letter
        // and a digit. A letter is another coin flip between base 65 and base 97, plus 0 to 25, so
        // it is an ASCII upper- or lower-case letter. A length of 0 or less returns an empty
        // string.
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // For example, temp 97 with nextInt(26) returning 2 appends 'c'.
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }


    @Override
    protected void getDatas() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_add_text;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the preview when the screen leaves the foreground; onResume resumes
        // it via play(), which stays a no-op during an export.
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer before teardown stops its task from posting UI updates against a
        // destroyed screen; release() then stops playback and nulls videoView, which the null
        // checks in play, pause and the timer task rely on.
        stopTimer();
        super.onDestroy();
        release();
        // Disposing the subscriber created in runFFmpegRxJava, if any, detaches this screen from
        // an export still in progress.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts playback only when the view still exists, is not already playing and no export is in
     * progress.
     */
    private void play() {
        if (videoView == null) {
            return;
        }
        if (!videoView.isPlaying()) {
            if (!isEditing) {//不是正在编辑
                videoView.start();
            }
        }
    }

    /**
     * Safe to call repeatedly or after release(): it returns early when videoView is null and
     * pauses only when playing.
     */
    private void pause() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void release() {
        if (videoView != null) {
            this.pause();
            videoView.stopPlayback();
            // Nulling the view makes every later play/pause call return early instead of touching
            // a stopped player.
            videoView = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_state, R.id.tv_edit_bg, R.id.tv_edt, R.id.tv_loadout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_state:
                // Toggles between playing and paused, keeping the button's selected state in step
                // with the player.
                if (ivState.isSelected()) {
                    ivState.setSelected(false);
                    pause();
                } else {
                    ivState.setSelected(true);
                    play();
                }
                break;
            case R.id.tv_edit_bg:
                // Double-tap detection: a tap at t=1000 ms stores 1000, and a tap at t=1500 ms is
                // 500 ms later, below 800, so it runs this branch. lastClickTime is not updated
                // here.
                if ((System.currentTimeMillis() - lastClickTime) < 800) {//双击
                    videoView.measure(View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED);
                    height = videoView.getHeight();
                    width = videoView.getWidth();
                    LogUtils.log(width + "===" + height + "------------");

                    // rlImg is resized to the video view's current on-screen size. The overlay
                    // layer then covers exactly the video area, and its later capture maps onto
                    // the frame by plain scaling.
                    ViewGroup.LayoutParams layoutParams = rlImg.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = width;
                    rlImg.setLayoutParams(layoutParams);

                    // The drawing cache is copied with createBitmap before it is disabled, because
                    // disabling the cache may release the cached bitmap.
                    tvEditBg.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(tvEditBg.getDrawingCache());
                    tvEditBg.setDrawingCacheEnabled(false);

                    controlMaskImageView.setBitmap(bitmap);
                    tvEditBg.setVisibility(View.GONE);
                    controlMaskImageView.setVisibility(View.VISIBLE);

                    VideoAddTextEditActivity.open(VideoAddTextActivity.this, textStr, textColor, bgColor, alpha);

                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.tv_edt:
                // The sizing and capture of the hint text run only once. After that, each tap goes
                // straight to the editor with the current text and style.
                if (!isFirstClick) {
                    isFirstClick = true;
                    videoView.measure(View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED);
                    height = videoView.getHeight();
                    width = videoView.getWidth();
                    ViewGroup.LayoutParams layoutParams = rlImg.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = width;
                    rlImg.setLayoutParams(layoutParams);
                    tvEditBg.setVisibility(View.GONE);
                    tvEditBg.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(tvEditBg.getDrawingCache());
                    tvEditBg.setDrawingCacheEnabled(false);
                    controlMaskImageView.setBitmap(bitmap);
                    tvEditBg.setVisibility(View.GONE);
                    controlMaskImageView.setVisibility(View.VISIBLE);
                }
                VideoAddTextEditActivity.open(VideoAddTextActivity.this, textStr, textColor, bgColor, alpha);
                break;
            case R.id.tv_loadout:
                // Runs on the mask view before addWaterMark captures rlImg, so the capture
                // reflects the view after this call.
                controlMaskImageView.clearLine();
                addWaterMark();
                break;
        }
    }

    /**
     * 请求服务器给于水印数量
     *
     * @param filePath
     */
    private void getVideoEditCount(String filePath) {
        ApiManager.getInstance().getVideoEditCount(filePath, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> data) {
                EventManager.getInstance().postEventMessage(6001, null);
            }

            @Override
            public void onNoData(String message) {
                EventManager.getInstance().postEventMessage(6001, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 选择图片
     */
    private void pickingImgFile() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(-1)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(110);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 10001 is applied. The "picture" bytes are
        // decoded into the overlay bitmap, and text, colours and alpha replace the current values.
        // The defaults are the same as in initView.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            byte[] bitmapByte = data.getByteArrayExtra("picture");

            textStr = data.getStringExtra("text");
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
            controlMaskImageView.setBitmap(bitmap);

            controlMaskImageView.setVisibility(View.VISIBLE);

            textColor = data.getIntExtra("textColor", getResources().getColor(R.color.withe));
            bgColor = data.getIntExtra("bgColor", getResources().getColor(R.color.transparent));
            alpha = data.getIntExtra("alpha", 100);
        }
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
                            if (tvTime == null) {
                                return;
                            }
                            if (videoView == null) {
                                return;
                            }
                            tvTime.setText(generateTime(videoView.getCurrentPosition()));
                        }
                    });
                }
            };
        }
        if (mTimer != null) {
            if (mTimerTask != null) {
                mTimer.schedule(mTimerTask, 0, 1000);// 立即开始，每隔1秒执行一次run().
            }
        }
    }

    /**
     * Both the timer and its task are cancelled and nulled; a cancelled java.util.Timer cannot
     * schedule again, so any later start must create new ones.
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
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached. For example, 65000 ms
     * gives 65 s and "01:05", and 3723000 ms gives 1 h 2 min 3 s and "01:02:03".
     */
    private static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * 视频添加图片水印
     */
    private void addWaterMark() {
        // Runs on the calling thread up to the ffmpeg start: capture, resize and save all finish
        // before the command is built.
        pause();
        // isEditing is set here and stays set until eidtSucc or a cancel or error, so play() does
        // nothing for the whole export.
        isEditing = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(VideoAddTextActivity.this,
                    "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();

        // Captures everything inside rlImg at its on-screen size, which the tap handlers set to
        // the video view's size.
        rlImg.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rlImg.getDrawingCache());
        rlImg.setDrawingCacheEnabled(false);

        // The frame size as shown, after the stream's rotation, read from the file itself.
        MediaInfo mediaInfo = new MediaInfo(videoUrl);
        mediaInfo.prepare();

        float videoWidth = mediaInfo.getWidth();
        float videoHeight = mediaInfo.getHeight();

        // The capture is scaled separately on each axis to the video's pixel size. For example, a
        // 1080x608 capture of a 1920x1080 video scales by about 1.778 and 1.776, so the saved
        // image is about 1920x1080. The overlay placed at 0:0 then lines up with where the text
        // sat on screen.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        Matrix matrix = new Matrix();

        matrix.postScale(((int) videoWidth) / ((float) bw), ((int) videoHeight) / ((float) bh)); // 长和宽放大缩小的比例

        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
        //保存添加了文字后的图
        BitmapUtilis.saveBitmap(VideoAddTextActivity.this, "video_logo.png", resizeBmp);

        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        // The name is the current time in milliseconds plus five random letters or digits,
        // followed by .mp4. Two exports started in the same millisecond are still unlikely to
        // collide.
        fileName = Config.PATH_VIDEOFILE
                + File.separator
                + System.currentTimeMillis()
                + getStringRandom(5)
                + ".mp4";
        runFFmpegRxJava(fileName);

    }

    /**
     * 用 RxFFmpeg 把水印图叠加到视频上
     *
     * @param outPath
     */
    private void runFFmpegRxJava(String outPath) {
        // Reads the PNG that addWaterMark has just saved under the same name. "-y" lets ffmpeg
        // overwrite outPath, "[1:0]" is the first stream of the logo input, and "superfast" trades
        // output size for encoding speed.
        String logoPath = BitmapUtilis.getInnerSDCardPath
                (VideoAddTextActivity.this)
                + "video_logo.png";
        // 水印图叠加在视频左上角 (0:0)
        String[] ffmpegCommand = new String[]{
                "ffmpeg", "-y",
                "-i", videoUrl,
                "-i", logoPath,
                "-filter_complex", "[0:v]scale=iw:ih[outv0];[1:0]scale=0.0:0.0[outv1];[outv0][outv1]overlay=0:0",
                "-preset", "superfast",
                outPath};

        // The subscriber is stored before subscribing so onDestroy can dispose it; its callbacks
        // drive the progress dialog and the final hand-off.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(VideoAddTextActivity.this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(ffmpegCommand)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Static and holding the screen only weakly, so a running export does not keep a finished
     * activity alive. Each callback does nothing once the activity has been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private WeakReference<VideoAddTextActivity> mWeakReference;//弱引用

        public MyRxFFmpegSubscriber(VideoAddTextActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // Completion is delegated to eidtSucc, which scans the file, closes the dialog and
            // opens the result screen.
            VideoAddTextActivity activity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (activity != null) {
                activity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoAddTextActivity activity = mWeakReference.get();
            LogUtils.log("rx onProgress" + progress);
            if (activity != null) {
                activity.setDialogProgress(progress);
            }
        }

        /**
         * Cancel and error both clear isEditing through cancelProgressDialog; only the toast text
         * differs.
         */
        @Override
        public void onCancel() {
            VideoAddTextActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoAddTextActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }

    }

    /**
     * Progress reaches the dialog only while it is showing. Values of 0 or below are dropped, so
     * the dialog keeps its last positive value.
     */
    private void setDialogProgress(int progress) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (progress > 0) {
                mLoadingDialog.setProgress(progress);
            }
        }
    }

    /**
     * Clears isEditing so play() works again, but it does not restart playback itself. The toast
     * appears only if the dialog was still showing.
     */
    private void cancelProgressDialog(String text) {
        isEditing = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            showToast(text);
        }

    }

    /**
     * Finishes a successful export. The output file is handed to the media scanner so other apps
     * can find it. If the screen is not already finishing, the dialog is dismissed on the UI
     * thread, the flag is cleared, VideoLoadoutActivity opens with the new file and this screen
     * closes.
     */
    private void eidtSucc() {
        try {
            MediaScannerConnection.scanFile(VideoAddTextActivity.this, new String[]{fileName},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // When the activity is already finishing, only the media scan happens and isEditing
            // stays set.
            if (mLoadingDialog != null && !VideoAddTextActivity.this.isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(VideoAddTextActivity.this, fileName);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
