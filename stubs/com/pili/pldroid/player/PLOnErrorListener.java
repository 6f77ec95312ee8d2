// Stand-in for the PLDroid player's PLOnErrorListener: called by PLVideoView (on Android's VideoView).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    /** errorCode: MediaPlayer's error code; true when handled. */
    boolean onError(int errorCode);
}
