package com.solratix.videohelper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.user.UserManager;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Base of the app's Robolectric tests. The backend stand-in (stubs/backend) is started once on a free
 * port of this machine and ApiManager/ApiManager2 are pointed at it. Robolectric starts a fresh
 * Application for each test in the same JVM, so the process-wide singletons that an Android process
 * would lose (OkDownload, EventBus, the logged-in UserManager) are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String BACKEND = startBackend();
    private static volatile Throwable uncaught;

    static {
        // An uncaught exception on a worker thread would end an Android process; here it fails the test
        // (Bugly hands it on to this handler instead of ending the JVM).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            uncaught = e;
        });
    }

    private static String startBackend() {
        try {
            HttpServer server = (HttpServer) Class.forName("BackendServer")
                    .getMethod("start", int.class, String.class).invoke(null, 0, "stubs/backend/data.json");
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("videohelper.api", url);
            System.setProperty("videohelper.api2", url);
            return url;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void dropProcessSingletons() throws Exception {
        Throwable crash = uncaught;
        uncaught = null;
        clearStatic(OkDownload.class, "singleton");
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(UserManager.class, "instance");
        // ButterKnife drops clicks until a posted reset runs; a test's last click leaves it pending.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        if (crash != null) {
            throw new AssertionError("uncaught exception on a worker thread", crash);
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Logs a user in through ApiManager.loginwx and UserManager, as LoginActivity does. */
    protected static UserInfo login(String openId, int upUserId) {
        List<UserInfo> users = result(listener -> ApiManager.getInstance().loginwx("1", "用户" + openId, "", openId, upUserId, listener));
        UserManager.getInstance().loginSucc(users.get(0));
        return users.get(0);
    }

    /** Sends a request the way the app does and waits for its successful answer. */
    @SuppressWarnings("unchecked")
    protected static <T> T result(Consumer<ResponeListener<T>> request) {
        final Object[] got = new Object[1];
        request.accept(new ResponeListener<T>() {
            @Override
            public void onSuccess(T model) {
                got[0] = model;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onNoData(String msg) {
                throw new AssertionError(msg);
            }
        });
        idleUntil(() -> got[0] != null);
        return (T) got[0];
    }

    /** Makes a short test video (colour bars with a tone) with ffmpeg. */
    protected static File makeVideo(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=320x240:rate=25", "-f", "lavfi", "-i",
                "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", "-g", "5", file.getAbsolutePath())
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed");
        }
        return file;
    }

    /** Runs the main looper until the condition holds (network answers arrive on worker threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
