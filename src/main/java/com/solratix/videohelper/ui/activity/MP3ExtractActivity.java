/*
 * Plays a local video in a loop and, when asked, turns its audio into an MP3 with LanSong's
 * AudioEditor. The path arrives as the "videoPath" intent extra and is read in initData. initView
 * needs it set before it passes it to the player, and getDatas then starts playback. extractMP3
 * runs the conversion on a plain background thread, then returns to the UI thread to hide the
 * loading dialog and either report failure or close the screen and post a VideoEditCompleteEvent.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.event.eventinfo.VideoEditCompleteEvent;
import com.solratix.videohelper.utils.LogUtils;

public class MP3ExtractActivity extends BaseActivity {


    @BindView(R.id.mp3extract_videoview)
    PLVideoView mp3extractVideoview;
    @BindView(R.id.mp3extract_back)
    ImageView mp3extractBack;
    @BindView(R.id.mp3extract_compelet_btn)
    TextView mp3extractCompeletBtn;

    /**
     * Empty until initData runs, and it becomes null if the intent lacks the extra; extractMP3
     * checks for both.
     */
    private String videoPath = "";
    private AudioEditor audioEditor;

    public static void open(Context context, String url) {
        LogUtils.e("videoPath="+url);
        Intent intent = new Intent(context, MP3ExtractActivity.class);
        intent.putExtra("videoPath", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mp3_extract;
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("videoPath");
        LogUtils.e("videoPath="+videoPath);
        // One editor instance is reused by every extraction this activity starts.
        audioEditor = new AudioEditor();
    }

    @Override
    protected void initView() {


        mp3extractVideoview.setLooping(true);
        mp3extractVideoview.setVideoPath(videoPath);
    }

    @Override
    protected void getDatas() {
        mp3extractVideoview.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looping player once the activity is being destroyed.
        mp3extractVideoview.stopPlayback();
    }

    @OnClick({R.id.mp3extract_back, R.id.mp3extract_compelet_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mp3extract_back:
                finish();
                break;
            case R.id.mp3extract_compelet_btn:
                extractMP3();
                break;
        }
    }

    private void extractMP3() {
        // A null or empty path ends the action with a toast before any thread starts.
        if (videoPath == null || videoPath.isEmpty()) {
            showToast("视频文件为空!");
            return;
        }
        showLoadingDialog("MP3提取中，请稍后...");
        // The conversion blocks, so it runs off the main thread, and each accepted click on the
        // complete button starts a new thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // TMP_DIR is a static field of LanSongFileUtil, so this sets the temp directory
                // for every LanSong call in the process, not just this one.
                LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_EDIT;
                // converts the audio track of the video to an MP3 file
                final String mp3Path= audioEditor.executeConvertM4aToMp3(videoPath, 0);
                // Dialogs, toasts and finish have to run on the UI thread, which is why the result
                // is handed back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("mp3Path="+mp3Path);
                        hideLoadingDialog();
                        // A null or empty result is the failure signal.
                        if (mp3Path == null || mp3Path.isEmpty()) {
                            showToast("MP3提取失败");
                            return;
                        }
                        // The activity closes before the event is posted. The event carries no
                        // path.
                        finish();
                        EventManager.getInstance().postEventMessage(new VideoEditCompleteEvent());
                    }
                });
            }
        }.start();


    }

}
