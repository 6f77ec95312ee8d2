/*
 * Plays the given video in a loop and lets the user pick a playback speed, either from a seek bar
 * or from a horizontal list of preset speeds. Both controls write the same `speed` field, so
 * whichever was touched last wins. Tapping export pauses playback and sets `isEditing` so
 * lifecycle callbacks cannot restart it. It then runs ffmpeg through RxFFmpeg to write a re-timed
 * copy into the app's video folder. Progress, cancel and error callbacks come back through a
 * weakly held subscriber. On success the new file is scanned into the media store, handed to
 * VideoLoadoutActivity, and this screen finishes.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.SpeedAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.base.SpeedBean;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.StringUtils;
import com.solratix.videohelper.view.dialog.NewProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 变速
 */
public class VideoSpeedActivity extends BaseActivity {

    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.rv_speed)
    RecyclerView rvSpeed;
    @BindView(R.id.seekbar)
    SeekBar seekBar;


    /**
     * Preset speeds shown in the list; the position clicked in the adapter indexes straight into
     * this list.
     */
    List<SpeedBean> speedList;
    SpeedAdapter speedAdapter;
    // defaults to the preselected 1x entry of the speed list
    float speed = 1.0f;
    /**
     * True from the start of an export until it succeeds or fails; while set, play() refuses to
     * start the video.
     */
    boolean isEditing;
    Timer mTimer;
    TimerTask mTimerTask;
    NewProgressDialog mLoadingDialog;
    /**
     * Output path chosen by speed() and read back by eidtSucc() once ffmpeg reports completion.
     */
    String fileName;
    private String videoUrl;

    /**
     * Passes the path under the "videoUrl" extra, which initData() reads back into videoUrl.
     */
    public static void open(Context context, String path) {
        Intent intent = new Intent(context, VideoSpeedActivity.class);
        intent.putExtra("videoUrl", path);
        context.startActivity(intent);
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_speed;
    }

    @Override
    protected void initView() {
        immersionBar
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.color_ffd000)
                .statusBarDarkFont(true)
                .init();
        videoView.setVideoPath(videoUrl);
        // Reads the real frame size from the file's metadata. If the video is wider than tall, the
        // view fills the width and wraps its height. Missing metadata parses as 0 by 0, which
        // fails the comparison and leaves the layout unchanged.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(videoUrl);
                String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
                String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
                try {
                    retr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float videoWidth = !TextUtils.isEmpty(width) ? Float.parseFloat(width) : 0;
                float videoHeight = !TextUtils.isEmpty(height) ? Float.parseFloat(height) : 0;
                if (videoWidth > videoHeight) {
                    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(layoutParams);
                }
                // Selected state on the play/pause icon means playing; onViewClicked toggles it.
                ivState.setSelected(true);
                play();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Starting a media player again after it completes restarts from the beginning, so
                // the clip loops.
                play();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below the middle each 10-step band is one 0.1x step; above it each 5-step band
                // is one step. For example, progress 30 gives 0.8x and progress 62 gives 1.2x.
                // Progress 96 to 97 gives 1.9x, and 98 to 100 gives 2x. A value above 100 matches
                // no branch and leaves speed unchanged.
                if (progress < 5) {
                    speed = 0.5f;
                    tvSpeed.setText("0.5X");
                } else if (progress <= 15) {
                    speed = 0.6f;
                    tvSpeed.setText("0.6X");
                } else if (progress <= 25) {
                    speed = 0.7f;
                    tvSpeed.setText("0.7X");
                } else if (progress <= 35) {
                    speed = 0.8f;
                    tvSpeed.setText("0.8X");
                } else if (progress <= 45) {
                    speed = 0.9f;
                    tvSpeed.setText("0.9X");
                } else if (progress <= 55) {
                    speed = 1.0f;
                    tvSpeed.setText("1X");
                    // Any progress from 46 to 55 snaps the thumb to 50, so 1x sits exactly at the
                    // centre.
                    seekBar.setProgress(50);
                } else if (progress <= 60) {
                    speed = 1.1f;
                    tvSpeed.setText("1.1X");
                } else if (progress <= 65) {
                    speed = 1.2f;
                    tvSpeed.setText("1.2X");
                } else if (progress <= 70) {
                    speed = 1.3f;
                    tvSpeed.setText("1.3X");
                } else if (progress <= 75) {
                    speed = 1.4f;
                    tvSpeed.setText("1.4X");
                } else if (progress <= 80) {
                    speed = 1.5f;
                    tvSpeed.setText("1.5X");
                } else if (progress <= 85) {
                    speed = 1.6f;
                    tvSpeed.setText("1.6X");
                } else if (progress <= 90) {
                    speed = 1.7f;
                    tvSpeed.setText("1.7X");
                } else if (progress <= 95) {
                    speed = 1.8f;
                    tvSpeed.setText("1.8X");
                } else if (progress <= 97) {
                    speed = 1.9f;
                    tvSpeed.setText("1.9X");
                } else if (progress <= 100) {
                    speed = 2f;
                    tvSpeed.setText("2X");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedList = new ArrayList<>();
        speedList.add(new SpeedBean(0.5f));
        speedList.add(new SpeedBean(0.75f));
        speedList.add(new SpeedBean(1.0f));
        speedList.add(new SpeedBean(1.25f));
        speedList.add(new SpeedBean(1.5f));
        speedList.add(new SpeedBean(1.75f));
        speedList.add(new SpeedBean(2.0f));

        speedAdapter=new SpeedAdapter(mActivity);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSpeed.setLayoutManager(layoutManager);
        rvSpeed.setAdapter(speedAdapter);
        // Picking an entry sets speed and moves the highlight. The seek bar position and label are
        // not changed.
        speedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                speed= speedList.get(position).getSpeed();
                speedAdapter.setSelectPosition(position);
                speedAdapter.notifyDataSetChanged();
            }
        });
        // Index 2 is the 1.0f entry, matching the initial value of the speed field.
        speedAdapter.setSelectPosition(2);
        speedAdapter.setNewData(speedList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground; onResume restarts it unless an export is
        // running.
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    /**
     * Kept so onDestroy can dispose it; null until the first export.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    @Override
    protected void onDestroy() {
        // The timer is stopped before the view is released, because its task reads videoView on
        // every tick.
        stopTimer();
        super.onDestroy();
        release();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * The isEditing guard keeps onResume and the completion loop from restarting playback during
     * an export.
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
     * Nulls videoView afterwards, so every later play, pause or timer tick sees null and does
     * nothing.
     */
    private void release() {
        if (videoView != null) {
            pause();
            videoView.stopPlayback();
            videoView = null;
        }

    }

    /**
     * Posts event 6001 whether the server returned entries or reported no data; a failure posts
     * nothing.
     */
    private void getVideoEditCount(String type) {
        ApiManager.getInstance().getVideoEditCount(type, new ResponeListener<List<VideoEditInfo>>() {
            @Override
            public void onSuccess(List<VideoEditInfo> list) {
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
     * Re-times the clip with VideoEditor on a new background thread, posting each progress value
     * to the dialog on the UI thread. When the editor returns, it scans the output, dismisses the
     * dialog, opens the result screen and finishes, but only if the activity is not already
     * finishing.
     */
    private void editVideo() {
        pause();
        isEditing = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        // Assigns a static field, so the temp directory changes for every later user of that
        // utility class.
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String outputPath = "";
                VideoEditor editor = new VideoEditor();
                editor.setmOnProgressListener(new VideoEditor.OnProgressListener() {
                    @Override
                    public void getProgress(int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.setProgress(progress);
                            }
                        });
                    }
                });
                outputPath = editor.executeAdjustVideoSpeed(videoUrl, speed);
                try {
                    MediaScannerConnection.scanFile(VideoSpeedActivity.this,
                            new String[]{outputPath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    if (mLoadingDialog != null && !VideoSpeedActivity.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        });
                        isEditing = false;
                        VideoLoadoutActivity.open(VideoSpeedActivity.this, outputPath);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }


    @OnClick({R.id.iv_back, R.id.iv_state, R.id.tv_loadout})
    public void onViewClicked(View view) {
        // iv_back closes the screen, iv_state toggles playback, and tv_loadout starts the export.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_state:
                if (ivState.isSelected()) {
                    ivState.setSelected(false);
                    pause();
                } else {
                    ivState.setSelected(true);
                    play();
                }
                break;
            case R.id.tv_loadout:
                speed();
                break;
        }
    }

    /**
     * A TimerTask can be scheduled only once, so stopTimer() must run before this is called again;
     * it nulls both fields so fresh ones are built. Ticks run on the timer thread and are posted
     * to the UI thread every 1000 ms.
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
                            if (tvTime != null && videoView != null) {
                                tvTime.setText(generateTime(videoView.getCurrentPosition()));
                            }
                        }
                    });
                }
            };
        }
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 1000);
    }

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
     * Whole seconds only; hours appear only when nonzero. For example, 3725000 ms is 3725 s,
     * giving "01:02:05", while 65000 ms gives "01:05".
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Each character is a letter or a digit with equal odds. A letter is upper or lower case with
     * equal odds, built as 65 or 97 plus 0 to 25. A length of 0 returns an empty string.
     */
    public String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (temp + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * The file name is the config folder, then the current milliseconds, five random characters
     * and ".mp4". The clock value keeps names from colliding across exports.
     */
    private void speed() {
        pause();
        isEditing = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewProgressDialog(this, "视频处理中,请耐心等待...");
        }
        mLoadingDialog.show();
        LanSongFileUtil.TMP_DIR = Config.PATH_VIDEOFILE;
        fileName = Config.PATH_VIDEOFILE + File.separator + System.currentTimeMillis() + StringUtils.getStringRandom(5) + ".mp4";
        runFFmpegRxJava(fileName);
    }

    private void runFFmpegRxJava(String fileName) {
        // Video timestamps are scaled by 1/speed and the audio tempo by speed, so both tracks keep
        // the same length. At 2x this gives setpts=0.5*PTS and atempo=2.0; at 0.5x it gives
        // setpts=2.0*PTS and atempo=0.5. "0:a:0?" maps the sound only when the clip has a track.
        // -y lets ffmpeg overwrite an existing output file.
        // Each path is passed as one argument, so a space in it does not split it.
        String[] command = new String[]{"ffmpeg", "-y", "-i", videoUrl, "-map", "0:v:0", "-map", "0:a:0?",
                "-vf", "setpts=" + (1 / speed) + "*PTS", "-af", "atempo=" + speed, "-preset", "superfast", fileName};
        // All speeds offered here lie between 0.5 and 2.0, within the range the atempo filter
        // accepts. At 0.75 the video filter text becomes setpts=1.3333334*PTS.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * 处理进度更新
     */
    private void setDialogProgress(int progress) {
        // Zero or negative values are dropped, as are updates that arrive after the dialog was
        // dismissed.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing() || progress <= 0) {
            return;
        }
        // Capped at 99 so the dialog never shows 100 before onFinish dismisses it; a reported 100
        // displays as 99.
        if (progress > 99) {
            progress = 99;
        }
        mLoadingDialog.setProgress(progress);
    }

    private void cancelProgressDialog(String message) {
        // Clearing the flag lets play() work again. The toast is shown only if the dialog was
        // still open.
        isEditing = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            showToast(message);
        }
    }

    /**
     * Runs when ffmpeg finishes. The scan makes the new file visible to other media apps, and the
     * scan callback does nothing. The hand-off happens only while the activity is not finishing;
     * otherwise the dialog and isEditing are left as they are.
     */
    private void eidtSucc() {
        try {
            MediaScannerConnection.scanFile(this,
                    new String[]{fileName}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            if (mLoadingDialog != null && !VideoSpeedActivity.this.isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
                isEditing = false;
                VideoLoadoutActivity.open(VideoSpeedActivity.this, fileName);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly so a running ffmpeg job does not keep a destroyed screen in
     * memory. Each callback does nothing once the activity has been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<VideoSpeedActivity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoSpeedActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoSpeedActivity activity = mWeakReference.get();
            LogUtils.log("rx onFinish");
            if (activity != null) {
                activity.eidtSucc();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoSpeedActivity activity = mWeakReference.get();
            LogUtils.log("rx onProgress" + progress);
            if (activity != null) {
                activity.setDialogProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoSpeedActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LogUtils.log("rx onError" + message);
            VideoSpeedActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
}
