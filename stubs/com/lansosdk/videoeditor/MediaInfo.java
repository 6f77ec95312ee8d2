// Stand-in for the LanSong video editor SDK's media probe: reads a file's streams with Debian's ffprobe.
package com.lansosdk.videoeditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class MediaInfo {

    static final String FFPROBE = "/usr/bin/ffprobe";

    public final String filePath;
    /** The file's name with its extension, e.g. "a.mp3". */
    public final String fileName;
    /** Seconds: the video stream's duration, or the file's when it has no video stream. */
    public float vDuration;

    boolean haveAudio;
    private boolean haveVideo;
    private int width;
    private int height;
    private int rotation;

    public MediaInfo(String path) {
        filePath = path;
        fileName = path == null ? null : new File(path).getName();
    }

    /**
     * Probes the file. True when it exists and ffprobe finds a video or audio stream in it.
     */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        try {
            Process p = new ProcessBuilder(FFPROBE, "-v", "error", "-show_entries",
                    "format=duration:stream=codec_type,width,height,duration:stream_tags=rotate"
                            + ":stream_side_data=rotation:stream_disposition=attached_pic", filePath)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String type = null;
            int w = 0, h = 0, rot = 0;
            float streamDuration = 0, fileDuration = 0;
            boolean cover = false;
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                String key = eq < 0 ? line : line.substring(0, eq);
                String value = eq < 0 ? "" : line.substring(eq + 1);
                if (key.equals("[STREAM]")) {
                    type = null;
                    w = h = rot = 0;
                    streamDuration = 0;
                    cover = false;
                } else if (key.equals("codec_type")) {
                    type = value;
                } else if (key.equals("width")) {
                    w = toInt(value);
                } else if (key.equals("height")) {
                    h = toInt(value);
                } else if (key.equals("rotation") || key.equals("TAG:rotate")) {
                    rot = toInt(value);
                } else if (key.equals("DISPOSITION:attached_pic")) {
                    cover = value.equals("1");
                } else if (key.equals("duration")) {
                    // Inside [FORMAT] this line comes after every stream; the last one read wins.
                    streamDuration = toFloat(value);
                    fileDuration = streamDuration;
                } else if (key.equals("[/STREAM]")) {
                    // A cover picture inside an audio file is not a video.
                    if ("video".equals(type) && !cover && !haveVideo) {
                        haveVideo = true;
                        width = w;
                        height = h;
                        rotation = rot;
                        vDuration = streamDuration;
                    } else if ("audio".equals(type)) {
                        haveAudio = true;
                    }
                }
            }
            if (p.waitFor() != 0) {
                return false;
            }
            if (vDuration <= 0) {
                vDuration = fileDuration;
            }
        } catch (Exception e) {
            return false;
        }
        return haveVideo || haveAudio;
    }

    /** Width as shown, after the stream's rotation. */
    public int getWidth() {
        return Math.abs(rotation) % 180 == 90 ? height : width;
    }

    /** Height as shown, after the stream's rotation. */
    public int getHeight() {
        return Math.abs(rotation) % 180 == 90 ? width : height;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    /** Nothing is held open: the probe has finished inside prepare(). */
    public void release() {
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float toFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
