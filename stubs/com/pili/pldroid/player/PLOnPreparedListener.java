// Stand-in for the PLDroid player's PLOnPreparedListener: called by PLVideoView (on Android's VideoView).
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    /** preparedTime: milliseconds from setVideoPath until the video was ready. */
    void onPrepared(int preparedTime);
}
