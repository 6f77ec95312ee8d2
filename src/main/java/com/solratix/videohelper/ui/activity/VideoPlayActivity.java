/*
 * Plays one file in a PLVideoView and uses the play icon's alpha as its only state display. The
 * icon is opaque while playback is paused or finished and fully transparent while the file plays.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;

/**
 * @describe:播放本地视频或音频文件，标题显示在顶部；点击播放图标暂停/继续。
 */
public class VideoPlayActivity extends BaseActivity implements PLOnPreparedListener, PLOnCompletionListener {
    PLVideoView videoPlayer;
    ImageView videoplayPlayicon;
    private String videoPath, videoTitle;

    public static void open(Context context, String path, String title) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoPath", path);
        intent.putExtra("videoTitle", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("videoPath");
        videoTitle = getIntent().getStringExtra("videoTitle");
    }

    @Override
    protected void initView() {
        videoPlayer = findViewById(R.id.videoplay_player);
        videoplayPlayicon = findViewById(R.id.videoplay_playicon);
        ((TextView) findViewById(R.id.videoplay_title)).setText(videoTitle);
        findViewById(R.id.videoplay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoplayPlayicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    // Alpha is used instead of visibility, so the icon still receives taps while
                    // hidden, and a tap on it pauses playback.
                    videoplayPlayicon.setAlpha(1.0f);
                } else {
                    videoPlayer.start();
                    videoplayPlayicon.setAlpha(0.0f);
                }
            }
        });
        // Listeners are attached before the path is set, so they are in place when preparing
        // finishes and playback starts by itself.
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setVideoPath(videoPath);
    }

    @Override
    protected void getDatas() {
    }

    @Override
    public void onPrepared(int preparedTime) {
        videoPlayer.start();
        videoplayPlayicon.setAlpha(0.0f);
    }

    @Override
    public void onCompletion() {
        // After the end the icon shows again, and a tap then calls start.
        videoplayPlayicon.setAlpha(1.0f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here is not undone when the user returns; the visible icon lets them resume.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            videoplayPlayicon.setAlpha(1.0f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is closed.
        videoPlayer.stopPlayback();
    }
}
