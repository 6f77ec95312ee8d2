/*
 * Wraps one VideoInfo with a video or audio row type so both kinds can share one multi-item list.
 */
package com.solratix.videohelper.adapter.adapterinfo;

import com.solratix.videohelper.net.bean.VideoInfo;

public class VideoEditResultMultiInfo extends BaseMutilInfo {
    public static final int TYPE_VIDEO=0;
    public static final int TYPE_AUDIO=1;
    private VideoInfo info;

    public VideoEditResultMultiInfo(VideoInfo info, int itemType) {
        this.info = info;
        // Stores the caller's type as given; nothing limits it to TYPE_VIDEO or TYPE_AUDIO.
        this.itemType=itemType;
    }

    public VideoInfo getInfo() {
        return info;
    }
}
