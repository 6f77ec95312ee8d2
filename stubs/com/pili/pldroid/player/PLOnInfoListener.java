// Stand-in for the PLDroid player's PLOnInfoListener: called by PLVideoView (on Android's VideoView).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    /** what and extra as MediaPlayer's info codes. */
    void onInfo(int what, int extra);
}
