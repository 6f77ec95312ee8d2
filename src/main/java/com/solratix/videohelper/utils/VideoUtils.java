/*
 * Grabs one frame from a video through MediaMetadataRetriever, given either a content:/file: URI
 * or a plain path.
 */
package com.solratix.videohelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * @Desc 视频帧工具类
 */
public class VideoUtils {

    /**
     * 取视频在timeUs(微秒)处最近的关键帧，读取失败返回null
     */
    public static Bitmap getBitmapByUri(Context context, String uri, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.startsWith("content:") || uri.startsWith("file:")) {
                retriever.setDataSource(context, Uri.parse(uri));
            } else {
                retriever.setDataSource(uri);
            }
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // A failure while releasing is swallowed so it can't replace the returned frame or
            // null.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
