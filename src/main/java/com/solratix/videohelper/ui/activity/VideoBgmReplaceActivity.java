/*
 * Plays a video full screen and, as soon as its data is loaded, replaces the video's audio track
 * on a worker thread. initData reads the extras that open puts in the intent and shows a loading
 * dialog. It then runs AudioEditor, copies the result to the destination path and deletes the
 * temporary file. videoUrl is pointed at the copy, which is passed to the media scanner. Playback
 * starts only after the play icon loads videoUrl into the player and onPrepared fires. onPause and
 * onResume share isNeedResumePlay so that only a video that was playing when the screen was left
 * starts again.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansosdk.videoeditor.AudioEditor;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.view.MediaController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoBgmReplaceActivity extends BaseActivity implements PLOnPreparedListener, PLOnInfoListener, PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener {

    /**
     * videoUrl starts as the source from the intent and is overwritten by the worker thread, first
     * with the AudioEditor output and then with the copied file; the play icon reads whatever
     * value it holds when tapped.
     */
    private String videoUrl, videoTitle;// 视频链接，视频title
    private boolean isPause, isPlay;// 暂停状态，播放状态

    /**
     * Set only by onPause when the player was playing, and cleared by resumePlay, so one pause
     * leads to at most one automatic restart.
     */
    private boolean isNeedResumePlay = false;// 离开界面时是否正在播放

    @BindView(R.id.videoplay_player)
    PLVideoView videoPlayer;// 播放器对象
    @BindView(R.id.videoplay_back)
    ImageView videoplayBack;// 返回按钮
    @BindView(R.id.videoplay_playicon)
    ImageView videoplayPlayicon;// 播放按钮
    MediaController mMediaController;

    /**
     * The output file name is this string directly followed by a marker text and the title, with
     * no separator added, so a directory value needs its trailing separator.
     */
    private String path;

    /**
     * The three extra keys must match the ones read in initData.
     */
    public static void open(Context from, String url, String title,String videoPath) {
        Intent intent = new Intent(from, VideoBgmReplaceActivity.class);
        intent.putExtra("videoUrl", url);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoPath", videoPath);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        immersionBar.navigationBarEnable(false).fullScreen(true).init();
        videoPlayer.setZOrderOnTop(false);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnInfoListener(this);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnVideoSizeChangedListener(this);
        videoPlayer.setOnErrorListener(this);
        videoplayPlayicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is playing, a tap reloads videoUrl into the player rather than
                // calling start; playback begins in onPrepared once loading finishes.
                if (videoPlayer.isPlaying()) {
                    pausePlay();
                    if (mMediaController != null) {
                        mMediaController.show();
                    }
                } else {
                    videoPlayer.setMediaController(mMediaController);
                    videoPlayer.setVideoPath(videoUrl);
                    videoPlayer.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
                }
            }
        });
        mMediaController = new MediaController(this, false, false);
        mMediaController.setOnClickSpeedAdjustListener(new MediaController.OnClickSpeedAdjustListener() {
            @Override
            public void onClickNormal() {
                if (videoPlayer.isPlaying()) {
                    videoplayPlayicon.animate().alpha(1.0f);
                } else {
                    videoplayPlayicon.animate().alpha(0.0f);
                }
            }

            @Override
            public void onClickFaster() {
            }

            @Override
            public void onClickSlower() {
            }
        });
    }

    private void startPlay() {
        if (videoPlayer != null) {
            videoPlayer.start();
            videoplayPlayicon.animate().alpha(0.0f);
        }
    }

    private void pausePlay() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoplayPlayicon.animate().alpha(1.0f);
        }
    }

    private void resumePlay() {
        // The flag is cleared before starting, so a later onResume without a new onPause does not
        // restart playback.
        if (videoPlayer != null && isNeedResumePlay) {
            isNeedResumePlay = false;
            videoPlayer.start();
            videoplayPlayicon.animate().alpha(0.0f);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPlaying is read before pausePlay, because after the pause it would always report false
        // and the flag could never be set.
        if (videoPlayer.isPlaying()) {
            isNeedResumePlay = true;
        }
        pausePlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onError(int errorCode) {
        return false;
    }

    @Override
    public void onCompletion() {
        // Shows the play icon again at the end, so a tap reloads and replays the video.
        videoplayPlayicon.animate().alpha(1.0f);
    }

    @Override
    public void onPrepared(int prepared) {
        // Starts the video automatically each time a load from the play icon completes.
        startPlay();
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoTitle = getIntent().getStringExtra("videoTitle");
        path = getIntent().getStringExtra("videoPath");
        showLoadingDialog("视频处理中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioEditor audioEditor = new AudioEditor();
                // The returned path names a new file holding the video with the audio from the
                // fixed path; it replaces the source URL in videoUrl.
                videoUrl = audioEditor.executeVideoReplaceAudio(videoUrl,"/storage/emulated/0/DCIM/Camera/nowatermark/editedvideo/19108101723421.mp3");

                // 将处理后的视频复制到目标目录，并删除临时文件
                File mFile = new File(videoUrl);
                // If opening, reading or writing fails, videoUrl keeps the AudioEditor output
                // path, and that path is the one scanned below.
                try {
                    FileInputStream mFI = new FileInputStream(mFile);

                    // The processed file is copied in pieces, so memory use stays the same for any
                    // video size.
                    byte[] buffer = new byte[8192];

                    File mFile_out = new File(path + "替换" + videoTitle);
                    FileOutputStream mFos = new FileOutputStream(mFile_out);

                    int n;
                    // read returns how many bytes it filled, or -1 at the end, and only those n
                    // bytes are written. For example, a 20000-byte file is read as 8192, 8192 and
                    // 3616 bytes.
                    while ((n = mFI.read(buffer)) != -1) {
                        mFos.write(buffer, 0, n);
                    }
                    mFI.close();

                    mFos.close();

                    // The temporary file is deleted only after both streams are closed and the
                    // whole copy has succeeded.
                    mFile.delete();

                    // Points videoUrl at the copy, so the scan and later playback use the saved
                    // file.
                    videoUrl = path + "替换" + videoTitle;
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    Log.e("rao", e1.toString());
                } catch (IOException e) {
                    Log.e("rao", e.toString());
                    e.printStackTrace();
                }

                try {
                    // Scanning makes the new file visible to gallery and media apps; the
                    // completion callback does nothing.
                    MediaScannerConnection.scanFile(VideoBgmReplaceActivity.this, new String[]{videoUrl}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    hideLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("executeVideoRotateHorizontally：" + videoUrl);
            }
        }).start();
    }

    @Override
    protected void getDatas() {

    }

    @Override
    public boolean isSetFullScreen() {
        // Returns true to tell BaseActivity that this screen uses full screen.
        return true;
    }

    @OnClick(R.id.videoplay_back)
    public void onViewClicked() {
        finish();
    }
}
