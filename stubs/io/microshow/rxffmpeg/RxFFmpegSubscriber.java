// Stand-in for RxFFmpeg's subscriber: gets one ffmpeg run's callbacks on the Android main thread.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {

    volatile boolean disposed;
    volatile Process process;

    /** ffmpeg ended with success. */
    public abstract void onFinish();

    /** progress: percent (0..100) of the input's length written; progressTime: milliseconds written. */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    /** ffmpeg failed; message holds its last error line. */
    public abstract void onError(String message);

    /** Stops the running ffmpeg; no callback arrives after this. */
    public void dispose() {
        disposed = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }
}
