// Stand-in for the PLDroid player's PLOnCompletionListener: called by PLVideoView (on Android's VideoView).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
