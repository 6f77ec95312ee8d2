/*
 * Cuts a time range from a media file into an MP4 by copying compressed samples from
 * MediaExtractor into MediaMuxer without decoding. Every track is added and selected before
 * muxer.start, and the extractor seeks once. Samples are then read in interleaved order, retimed
 * and written until the range ends.
 */
package com.solratix.videohelper.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * @Desc 不重新编码截取视频片段(音视频轨原样复制)
 */
public class VideoClipUtils {

    /**
     * 截取srcPath中 [startMs, endMs] 毫秒区间写入outPath(mp4)，结束时间超过视频长度时截到结尾。
     * 从起点前最近的关键帧开始复制，时间戳整体前移到从0开始
     */
    public static void clip(String srcPath, String outPath, double startMs, double endMs) throws IOException {
        long startUs = (long) (startMs * 1000);
        long endUs = (long) (endMs * 1000);
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE so one buffer fits any
            // sample.
            int maxSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                extractor.selectTrack(i);
            }
            // Output begins at the keyframe at or before startUs, so it can start earlier than
            // requested.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            muxer.start();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                // readSampleData returns a negative size at end of stream.
                if (size < 0 || timeUs > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                info.offset = 0;
                info.size = size;
                // All tracks shift by the first sample's time to stay in sync, e.g. 4000000 us
                // becomes 0 and 6500000 becomes 2500000; an earlier sample from another track
                // clamps to 0.
                info.presentationTimeUs = Math.max(0, timeUs - firstUs);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            // Released in finally so both are freed even when a read or write throws.
            muxer.release();
            extractor.release();
        }
    }
}
