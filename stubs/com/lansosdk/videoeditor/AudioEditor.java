// Stand-in for the LanSong SDK's audio editor: runs Debian's ffmpeg for each edit.
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each execute* call blocks until ffmpeg ends and answers the new file in LanSongFileUtil.TMP_DIR,
 * or null when it failed. Progress goes to the listener on the main thread.
 */
public class AudioEditor {

    public interface onAudioEditorProgressListener {
        /** percent: 0..100 of the result written so far. */
        void onProgress(AudioEditor audioEditor, int percent);
    }

    private onAudioEditorProgressListener mProgressListener;

    public void setOnAudioEditorProgressListener(onAudioEditorProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * Writes the sound of srcPath (a video or an audio file) as an MP3; bitRate in bit/s, 0 for
     * the encoder's default.
     */
    public String executeConvertM4aToMp3(String srcPath, int bitRate) {
        String out = LanSongFileUtil.newFilePath(".mp3");
        List<String> args = new ArrayList<>(Arrays.asList("-i", srcPath, "-vn", "-c:a", "libmp3lame"));
        if (bitRate > 0) {
            args.addAll(Arrays.asList("-b:a", String.valueOf(bitRate)));
        }
        args.add(out);
        return run(out, srcPath, args.toArray(new String[0]));
    }

    /** Keeps the picture of videoPath and puts the sound of audioPath under it (the shorter one sets the length). */
    public String executeVideoReplaceAudio(String videoPath, String audioPath) {
        String out = LanSongFileUtil.newFilePath(".mp4");
        return run(out, videoPath, "-i", videoPath, "-i", audioPath, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-shortest", out);
    }

    private String run(String out, String input, String... args) {
        if (out == null) {
            return null;
        }
        MediaInfo info = new MediaInfo(input);
        float total = info.prepare() ? info.vDuration : 0;
        final onAudioEditorProgressListener listener = mProgressListener;
        final Handler main = listener == null ? null : new Handler(Looper.getMainLooper());
        boolean ok = VideoEditor.runFFmpeg(total, listener == null ? null : new VideoEditor.Progress() {
            @Override
            public void onPercent(final int percent) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(AudioEditor.this, percent);
                    }
                });
            }
        }, args);
        if (ok && new File(out).length() > 0) {
            return out;
        }
        new File(out).delete();
        return null;
    }
}
