/*
 * Plays the chosen video in a loop and, on request, runs an FFmpeg command that rewrites it into a
 * new file while a dialog shows progress. MyRxFFmpegSubscriber receives the command's callbacks
 * and reaches the activity only through a weak reference. When the command finishes, eidtSucc
 * registers the file, reports the edit count, opens VideoLoadoutActivity on the new file and
 * closes this screen. Errors and cancels close the dialog with a toast.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.VideoView;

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

/**
 * @describe:修改视频MD5：音视频流原样复制，另写一段随机的注释信息，
 * 新文件的字节(也就是MD5)与原文件不同，画面和声音不变，然后打开 VideoLoadoutActivity。
 */
public class VideoMd5Activity extends BaseActivity {
    VideoView videoView;
    private String videoUrl;
    String fileName;
    NewProgressDialog mLoadingDialog;
    /**
     * Kept so onDestroy can dispose a command that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    public static void open(Context context, String path) {
        Intent intent = new Intent(context, VideoMd5Activity.class);
        intent.putExtra("videoUrl", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_md5;
    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_ffd000).statusBarDarkFont(true).init();
        videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(videoUrl);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping restarts the preview at its end until the user leaves or starts
                // processing.
                mp.setLooping(true);
                videoView.start();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_loadout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMd5();
            }
        });
    }

    @Override
    protected void getDatas() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player; disposing the subscriber stops further callbacks into this closed
        // activity.
        videoView.stopPlayback();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    private void changeMd5() {
        videoView.pause();
        // The dialog is created once and reused if the command runs again after a failure.
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        // mkdirs creates the output folder and any missing parents.
        new File(Config.PATH_VIDEOFILE).mkdirs();
        // A timestamp plus five random characters keeps repeated runs from choosing the same name.
        fileName = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".mp4";
        // -y overwrites an existing file, -map 0 keeps every stream of the input, and -c copy
        // copies those streams without re-encoding. The comment tag gets a fresh timestamp plus 16
        // random characters.
        String[] commands = new String[]{"ffmpeg", "-y", "-i", videoUrl, "-map", "0", "-c", "copy",
                "-metadata", "comment=" + System.currentTimeMillis() + StringUtils.getStringRandom(16), fileName};
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);
    }

    private void getVideoEditCount(String type) {
        ApiManager.getInstance().getVideoEditCount(type, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> data) {
                // The same event is posted on success and on no data; a failure posts nothing.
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

    private void eidtSucc() {
        // Lets the media store see the new file so that other apps can list it.
        MediaScannerConnection.scanFile(this, new String[]{fileName}, null, null);
        mLoadingDialog.dismiss();
        getVideoEditCount("md5Num");
        // This screen finishes after opening the next one, so going back from there does not
        // return here.
        VideoLoadoutActivity.open(this, fileName);
        finish();
    }

    private void cancelProgressDialog(String msg) {
        // Only shows the toast while the dialog is still up, so a cancel or error after success
        // shows nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            showToast(msg);
        }
    }

    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        /**
         * Weak, so a long command does not keep a closed activity in memory; each callback does
         * nothing once the activity is gone.
         */
        private WeakReference<VideoMd5Activity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoMd5Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoMd5Activity activity = mWeakReference.get();
            if (activity != null) {
                activity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoMd5Activity activity = mWeakReference.get();
            // Progress of zero or less is skipped, and the dialog is updated only while it is
            // shown. mLoadingDialog is not null here, because changeMd5 creates it before
            // subscribing.
            if (activity != null && progress > 0 && activity.mLoadingDialog.isShowing()) {
                activity.mLoadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoMd5Activity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoMd5Activity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
}
