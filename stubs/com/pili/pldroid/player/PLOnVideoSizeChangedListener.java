// Stand-in for the PLDroid player's PLOnVideoSizeChangedListener: called by PLVideoView (on Android's VideoView).
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
