// Stand-in for RxFFmpeg: runs the given command with Debian's ffmpeg and reports to a RxFFmpegSubscriber.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxFFmpegInvoke {

    /**
     * ffmpeg runs as a separate process from this binary path, whereas RxFFmpeg runs its own
     * bundled ffmpeg library inside the app's process; where no binary exists at this path, the
     * start fails and onError gets the exception's text.
     */
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * command is an ffmpeg command line split into arguments, "ffmpeg" first. It runs once
     * subscribed to.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    public static class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        /** Starts ffmpeg on a worker thread; the subscriber's callbacks come on the main thread. */
        public void subscribe(final RxFFmpegSubscriber subscriber) {
            final Handler main = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(command, subscriber, main);
                }
            }, "RxFFmpeg");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private static void execute(String[] command, final RxFFmpegSubscriber subscriber, Handler main) {
        List<String> cmd = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-hide_banner", "-nostats",
                "-loglevel", "error", "-progress", "pipe:1"));
        int from = command.length > 0 && command[0].equals("ffmpeg") ? 1 : 0;
        cmd.addAll(Arrays.asList(command).subList(from, command.length));
        float totalS = expectedSeconds(command);
        String lastError = null;
        int code;
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            subscriber.process = p;
            if (subscriber.disposed) {
                p.destroy();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            int last = -1;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=")) {
                    long us;
                    try {
                        us = Long.parseLong(line.substring(12).trim());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    final int percent = totalS <= 0 ? 0 : (int) Math.max(0, Math.min(100, us / (totalS * 10000f)));
                    final long ms = us / 1000;
                    if (percent > last) {
                        last = percent;
                        post(main, subscriber, new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onProgress(percent, ms);
                            }
                        });
                    }
                } else if (!line.matches("[a-z0-9_]+=.*")) {
                    lastError = line;
                }
            }
            code = p.waitFor();
        } catch (Exception e) {
            lastError = e.toString();
            code = -1;
        }
        final String message = lastError != null ? lastError : "ffmpeg exit code " + code;
        post(main, subscriber, code == 0 ? new Runnable() {
            @Override
            public void run() {
                subscriber.onFinish();
            }
        } : new Runnable() {
            @Override
            public void run() {
                subscriber.onError(message);
            }
        });
    }

    /** Runs r on the main thread unless the subscriber has been disposed by then. */
    private static void post(Handler main, final RxFFmpegSubscriber subscriber, final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!subscriber.disposed) {
                    r.run();
                }
            }
        });
    }

    /**
     * The length in seconds the command works through: the longest input (from its -ss/-t
     * options or ffprobe), cut to an output -t when one follows the last input.
     */
    static float expectedSeconds(String[] command) {
        float total = 0;
        float t = -1;
        float ss = 0;
        boolean lavfi = false;
        for (int i = 0; i < command.length - 1; i++) {
            String arg = command[i];
            String value = command[i + 1];
            if (arg.equals("-t")) {
                t = seconds(value);
            } else if (arg.equals("-ss")) {
                ss = seconds(value);
            } else if (arg.equals("-f")) {
                lavfi = value.equals("lavfi");
            } else if (arg.equals("-i")) {
                float d = 0;
                if (!lavfi) {
                    MediaInfo info = new MediaInfo(value);
                    d = info.prepare() ? Math.max(0, info.vDuration - ss) : 0;
                }
                if (t >= 0 && (d <= 0 || t < d)) {
                    d = t;
                }
                total = Math.max(total, d);
                t = -1;
                ss = 0;
                lavfi = false;
                i++;
            }
        }
        return t >= 0 && t < total ? t : total;
    }

    /** "12.5", "00:01:02" or "00:01:02.5" as seconds. */
    private static float seconds(String time) {
        float s = 0;
        try {
            for (String part : time.split(":")) {
                s = s * 60 + Float.parseFloat(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return s;
    }
}
