/*
 * Wraps the system MediaController so that each play or pause issued through it first notifies an
 * optional listener. setMediaPlayer replaces the given player with a forwarding wrapper: start and
 * pause call notifyNormal before delegating, and every other method passes straight through to the
 * real player. Of the three listener callbacks, only onClickNormal is invoked by the code here.
 */
package com.solratix.videohelper.view;

import android.content.Context;

/**
 * 播放控制条(基于系统 MediaController)。点击控制条上的播放/暂停时，
 * 在切换之前回调 OnClickSpeedAdjustListener.onClickNormal()，调用方据此显示或隐藏自己的播放图标。
 */
public class MediaController extends android.widget.MediaController {
    /**
     * Read each time play or pause fires, so it can be set or replaced after setMediaPlayer; when
     * it is null, no callback is made.
     */
    private OnClickSpeedAdjustListener mOnClickSpeedAdjustListener;

    public MediaController(Context context) {
        super(context);
    }

    /**
     * @param useFastForward  是否显示快进/快退按钮
     * @param disableProgress 是否隐藏进度条(系统控制条总带进度条，此参数不起作用)
     */
    public MediaController(Context context, boolean useFastForward, boolean disableProgress) {
        super(context, useFastForward);
    }

    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }

    public void setOnClickSpeedAdjustListener(OnClickSpeedAdjustListener listener) {
        this.mOnClickSpeedAdjustListener = listener;
    }

    @Override
    public void setMediaPlayer(final MediaPlayerControl player) {
        // A null player is handed to the superclass unwrapped instead of wrapping null, which
        // would fail on the wrapper's first delegated call.
        if (player == null) {
            super.setMediaPlayer(null);
            return;
        }
        super.setMediaPlayer(new MediaPlayerControl() {
            @Override
            public void start() {
                // The listener runs before the player changes state, so inside the callback
                // isPlaying() still reports the old state.
                notifyNormal();
                player.start();
            }

            @Override
            public void pause() {
                notifyNormal();
                player.pause();
            }

            @Override
            public int getDuration() {
                return player.getDuration();
            }

            @Override
            public int getCurrentPosition() {
                return player.getCurrentPosition();
            }

            @Override
            public void seekTo(int pos) {
                player.seekTo(pos);
            }

            @Override
            public boolean isPlaying() {
                return player.isPlaying();
            }

            @Override
            public int getBufferPercentage() {
                return player.getBufferPercentage();
            }

            @Override
            public boolean canPause() {
                return player.canPause();
            }

            @Override
            public boolean canSeekBackward() {
                return player.canSeekBackward();
            }

            @Override
            public boolean canSeekForward() {
                return player.canSeekForward();
            }

            @Override
            public int getAudioSessionId() {
                return player.getAudioSessionId();
            }
        });
    }

    /**
     * Null-checked at each call because the listener is optional and may be cleared at any time.
     */
    private void notifyNormal() {
        if (mOnClickSpeedAdjustListener != null) {
            mOnClickSpeedAdjustListener.onClickNormal();
        }
    }
}
