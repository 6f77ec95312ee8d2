// Stand-in for the PLDroid player's PLOnSeekCompleteListener: called by PLVideoView (on Android's VideoView).
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
