// Stand-in for the LanSong video editor SDK: runs Debian's ffmpeg for each edit.
package com.lansosdk.videoeditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each execute* call blocks until ffmpeg ends and answers the new file in LanSongFileUtil.TMP_DIR,
 * or null when the edit failed. Progress goes to the listener on the calling thread.
 */
public class VideoEditor {

    static final String FFMPEG = "/usr/bin/ffmpeg";

    public interface OnProgressListener {
        /** Percent (0..100) of the result written so far. */
        void getProgress(int progress);
    }

    private OnProgressListener mOnProgressListener;

    public void setmOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    /** Cuts durationS seconds from startS on, re-encoded so the cut is frame exact. */
    public String executeCutVideoExact(String videoFile, float startS, float durationS) {
        String out = LanSongFileUtil.newFilePath(".mp4");
        return run(out, durationS, "-ss", String.valueOf(startS), "-t", String.valueOf(durationS),
                "-i", videoFile, "-preset", "superfast", out);
    }

    /** Plays the video speed times as fast (0.5 slows it to half), sound included. */
    public String executeAdjustVideoSpeed(String videoFile, float speed) {
        MediaInfo info = new MediaInfo(videoFile);
        if (!info.prepare() || speed <= 0) {
            return null;
        }
        String out = LanSongFileUtil.newFilePath(".mp4");
        List<String> args = new ArrayList<>(Arrays.asList("-i", videoFile, "-vf", "setpts=PTS/" + speed));
        if (info.haveAudio) {
            args.addAll(Arrays.asList("-af", "atempo=" + speed));
        }
        args.addAll(Arrays.asList("-preset", "superfast", out));
        return run(out, info.vDuration / speed, args.toArray(new String[0]));
    }

    /** Mirrors the picture left to right. */
    public String executeVideoRotateHorizontally(String videoFile) {
        String out = LanSongFileUtil.newFilePath(".mp4");
        return run(out, duration(videoFile), "-i", videoFile, "-vf", "hflip", "-c:a", "copy",
                "-preset", "superfast", out);
    }

    /** Plays the video, and its sound, backwards. */
    public String executeVideoReverse(String videoFile) {
        MediaInfo info = new MediaInfo(videoFile);
        if (!info.prepare()) {
            return null;
        }
        String out = LanSongFileUtil.newFilePath(".mp4");
        List<String> args = new ArrayList<>(Arrays.asList("-i", videoFile, "-vf", "reverse"));
        if (info.haveAudio) {
            args.addAll(Arrays.asList("-af", "areverse"));
        }
        args.addAll(Arrays.asList("-preset", "superfast", out));
        return run(out, info.vDuration, args.toArray(new String[0]));
    }

    /** Lays the picture at picPath over every frame, its top left corner at x,y. */
    public String executeOverLayVideoFrame(String videoFile, String picPath, int x, int y) {
        String out = LanSongFileUtil.newFilePath(".mp4");
        return run(out, duration(videoFile), "-i", videoFile, "-i", picPath, "-filter_complex",
                "[0:v][1:v]overlay=" + x + ":" + y + "[v]", "-map", "[v]", "-map", "0:a?", "-c:a", "copy",
                "-preset", "superfast", out);
    }

    /** The frame shown at timeS seconds, as a PNG picture. */
    public String executeGetOneFrame(String videoFile, float timeS) {
        String out = LanSongFileUtil.newFilePath(".png");
        return run(out, 0, "-ss", String.valueOf(timeS), "-i", videoFile, "-frames:v", "1", "-update", "1", out);
    }

    /**
     * Joins the videos one after another. Their pictures are fitted into the first one's frame
     * size; videoOnly leaves the sound out (otherwise every video needs a sound track).
     */
    public String executeConcatDiffentMp4(List<String> videos, boolean videoOnly) {
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        MediaInfo first = new MediaInfo(videos.get(0));
        if (!first.prepare()) {
            return null;
        }
        String size = even(first.getWidth()) + ":" + even(first.getHeight());
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        float total = 0;
        for (int i = 0; i < videos.size(); i++) {
            args.add("-i");
            args.add(videos.get(i));
            total += duration(videos.get(i));
            filter.append("[").append(i).append(":v]").append(fit(size)).append("[v").append(i).append("];");
            joined.append("[v").append(i).append("]").append(videoOnly ? "" : "[" + i + ":a]");
        }
        filter.append(joined).append("concat=n=").append(videos.size()).append(":v=1:a=")
                .append(videoOnly ? "0[v]" : "1[v][a]");
        String out = LanSongFileUtil.newFilePath(".mp4");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]"));
        if (!videoOnly) {
            args.addAll(Arrays.asList("-map", "[a]"));
        }
        args.addAll(Arrays.asList("-preset", "superfast", out));
        return run(out, total, args.toArray(new String[0]));
    }

    /**
     * Sets a cover: the picture at imgPath is shown for the first second (fitted into the video's
     * frame size, with silence), then the whole video follows.
     */
    public String test(String imgPath, String videoFile) {
        MediaInfo info = new MediaInfo(videoFile);
        if (!info.prepare() || !info.isHaveVideo()) {
            return null;
        }
        String size = even(info.getWidth()) + ":" + even(info.getHeight());
        String filter = "[0:v]" + fit(size) + "[c];[1:v]" + fit(size) + "[m];[c][m]concat=n=2:v=1:a=0[v]";
        String out = LanSongFileUtil.newFilePath(".mp4");
        List<String> args = new ArrayList<>(Arrays.asList("-loop", "1", "-framerate", "25", "-t", "1",
                "-i", imgPath, "-i", videoFile));
        if (info.haveAudio) {
            filter += ";[2:a][1:a]concat=n=2:v=0:a=1[a]";
            args.addAll(Arrays.asList("-f", "lavfi", "-t", "1", "-i", "anullsrc=channel_layout=stereo:sample_rate=44100"));
        }
        args.addAll(Arrays.asList("-filter_complex", filter, "-map", "[v]"));
        if (info.haveAudio) {
            args.addAll(Arrays.asList("-map", "[a]"));
        }
        args.addAll(Arrays.asList("-preset", "superfast", out));
        return run(out, 1 + info.vDuration, args.toArray(new String[0]));
    }

    private static String fit(String size) {
        return "scale=" + size + ":force_original_aspect_ratio=decrease,pad=" + size
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p";
    }

    private static int even(int n) {
        return n / 2 * 2;
    }

    private static float duration(String file) {
        MediaInfo info = new MediaInfo(file);
        return info.prepare() ? info.vDuration : 0;
    }

    /** Runs ffmpeg; answers out when it succeeded and wrote something, else deletes out and answers null. */
    private String run(String out, float totalS, String... args) {
        if (out == null) {
            return null;
        }
        final OnProgressListener listener = mOnProgressListener;
        boolean ok = runFFmpeg(totalS, listener == null ? null : new Progress() {
            @Override
            public void onPercent(int percent) {
                listener.getProgress(percent);
            }
        }, args);
        if (ok && new File(out).length() > 0) {
            return out;
        }
        new File(out).delete();
        return null;
    }

    interface Progress {
        void onPercent(int percent);
    }

    /**
     * Runs ffmpeg with args (overwriting the output), reporting the percent of totalS seconds
     * written, read from its -progress output. True when ffmpeg ends with exit code 0.
     */
    static boolean runFFmpeg(float totalS, Progress progress, String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-hide_banner", "-nostats",
                "-loglevel", "error", "-progress", "pipe:1", "-y"));
        cmd.addAll(Arrays.asList(args));
        Process p = null;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            int last = -1;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=")) {
                    int percent = percent(line.substring(12), totalS);
                    if (progress != null && percent > last) {
                        last = percent;
                        progress.onPercent(percent);
                    }
                } else if (!line.matches("[a-z0-9_]+=.*")) {
                    System.err.println("ffmpeg: " + line);
                }
            }
            return p.waitFor() == 0;
        } catch (InterruptedException e) {
            p.destroy();
            Thread.currentThread().interrupt();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** Percent of totalS that outTimeUs (microseconds, may be "N/A") makes, within 0..100. */
    static int percent(String outTimeUs, float totalS) {
        try {
            long us = Long.parseLong(outTimeUs.trim());
            return totalS <= 0 ? 0 : (int) Math.max(0, Math.min(100, us / (totalS * 10000f)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
