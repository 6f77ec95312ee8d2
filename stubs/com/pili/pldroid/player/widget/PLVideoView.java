// Stand-in for the PLDroid player's PLVideoView: Android's VideoView with PLDroid's listeners, looping and aspect mode.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoView extends VideoView {

    /** Stretches the picture over the whole view, ignoring the video's proportions. */
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private PLOnPreparedListener mOnPreparedListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private boolean mLooping;
    private int mAspectRatio;
    private long mOpenTime;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is only handed to the player here, at preparation, so a later setLooping
                // call takes effect only at the next preparation, unlike PLDroid's view, which
                // applies it at once.
                mp.setLooping(mLooping);
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete();
                        }
                    }
                });
                // The size is reported once, at preparation, and not again if the stream's size
                // changes, unlike PLDroid's player, which reports each change.
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - mOpenTime));
                }
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, extra);
                }
                return false;
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false when no listener is set lets Android's VideoView show its own
                // error dialog; PLDroid's view shows no dialog.
                return mOnErrorListener != null && mOnErrorListener.onError(what);
            }
        });
    }

    @Override
    public void setVideoPath(String path) {
        mOpenTime = SystemClock.elapsedRealtime();
        super.setVideoPath(path);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /** Plays again from the start at the end, instead of completing. */
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** ASPECT_RATIO_PAVED_PARENT, or 0 to keep the video's proportions. */
    public void setDisplayAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio == ASPECT_RATIO_PAVED_PARENT) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
