/*
 * Drives MainActivity and VideoListActivity under Robolectric. Each test opens the home screen,
 * puts text on the clipboard and taps paste, then taps the parse, music or list buttons. Results
 * are checked through toasts, dialogs, started activities and files written under Config's
 * folders. servePage starts a per-test loopback server whose /page lists video tags and whose
 * other paths return the same generated clip, and stopSite shuts it down after each test.
 * Background work is waited for with idleUntil, and main-looper tasks run when the shadow looper
 * is idled.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.solratix.videohelper.adapter.VideoListAdapter;
import com.solratix.videohelper.ui.activity.LoginActivity;
import com.solratix.videohelper.ui.activity.TeachAllActivity;
import com.solratix.videohelper.ui.activity.VideoListActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.view.dialog.MusicDownloadTipDialog;
import com.solratix.videohelper.view.dialog.NoticeDialog;
import com.solratix.videohelper.view.dialog.PayTipDialog;
import com.solratix.videohelper.view.dialog.VideoDownloadTipDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Issue 4: the home page's jobs, from MainActivity against the backend stand-in. */
public class HomeTest extends AppTestBase {

    /**
     * Stays null in tests that never call servePage, so stopSite checks for null first.
     */
    private HttpServer site;
    private MainActivity main;
    private File clip;

    @After
    public void stopSite() {
        if (site != null) {
            site.stop(0);
        }
    }

    /** Serves /page with a video tag for each of count clips (/v0.mp4 ...), each the same test video. */
    private String servePage(int count) throws Exception {
        // The clip is rewritten at the same cache path on each call, and its length is what saved
        // downloads are compared against.
        clip = makeVideo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 2);
        final byte[] video = Files.readAllBytes(clip.toPath());
        StringBuilder html = new StringBuilder("<html><title>主页</title><body>");
        for (int i = 0; i < count; i++) {
            html.append("<video src=\"/v").append(i).append(".mp4\"></video>");
        }
        final byte[] page = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path other than /page returns the clip, so /v0.mp4 to /v16.mp4 all download
        // identical bytes.
        site.createContext("/", x -> {
            boolean isPage = x.getRequestURI().getPath().equals("/page");
            byte[] body = isPage ? page : video;
            x.getResponseHeaders().set("Content-Type", isPage ? "text/html; charset=utf-8" : "video/mp4");
            x.sendResponseHeaders(200, body.length);
            // Closing the body stream ends the exchange, and the exchange ends after the write.
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
        // The URL is wrapped in share text so the paste path must extract it.
        return "分享 http://127.0.0.1:" + site.getAddress().getPort() + "/page 复制此链接";
    }

    private void openHome(boolean granted) {
        // Robolectric's player decodes nothing: every clip plays as 2 s. Config's folders live for the
        // whole test JVM: drop earlier tests' files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Files left by earlier tests would break the exact file counts below.
        for (File f : files(Config.PATH_VIDEOFILE, "")) {
            f.delete();
        }
        for (File f : files(Config.PATH_VIDEO_EDIT, "")) {
            f.delete();
        }
        // homeExtras passes false, so storage permissions stay ungranted there.
        if (granted) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // setup runs the activity through create, start and resume; idling then runs the tasks
        // that startup posted.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void paste(String text) {
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
        // Tapping url_post reads the primary clip, so the clipboard must be set first.
        click(main, R.id.url_post);
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the main-thread work it posted before any assertion looks at
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<File> files(String dir, String suffix) {
        List<File> out = new ArrayList<>();
        // listFiles returns null for a missing folder, which becomes an empty list. An empty
        // suffix matches every file.
        File[] all = new File(dir).listFiles();
        for (File f : all == null ? new File[0] : all) {
            if (f.getName().endsWith(suffix)) {
                out.add(f);
            }
        }
        return out;
    }

    @Test
    public void pasteAndParseDownloadsCleanVideo() throws Exception {
        String link = servePage(1);
        openHome(true);
        paste(link);
        // Login happens after paste and before parse, since a logged-out parse opens
        // LoginActivity, as pasteRulesAndUseLimit shows.
        login("home-parse", 0);
        click(main, R.id.url_parame);
        // parsing switches to the manager page, whose "all" tab starts each download after 600 ms
        idleUntil(() -> main.getCurrentPosition() == 1);
        // Advances the clock past the 600 ms delay so the queued download starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VideoDownloadTipDialog);
        List<File> videos = files(Config.PATH_VIDEOFILE, ".mp4");
        assertEquals(1, videos.size());
        assertEquals(clip.length(), videos.get(0).length());
        // The page title is saved in SPUtil under the downloaded file's path.
        assertEquals("主页", SPUtil.get(main, videos.get(0).getAbsolutePath(), ""));
    }

    @Test
    public void pasteRulesAndUseLimit() throws Exception {
        openHome(true);
        paste("没有链接的文字");
        assertEquals("'没有链接的文字'不是正确的视频链接,请粘贴正确的视频链接", ShadowToast.getTextOfLatestToast());
        // The same link pasted twice is refused. v0 to v9 fill the 10 slots, so v10 is rejected
        // and the list stays at 10.
        paste("http://127.0.0.1/v0");
        paste("http://127.0.0.1/v0");
        assertEquals("请不要重复添加", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i < 10; i++) {
            paste("http://127.0.0.1/v" + i);
        }
        paste("http://127.0.0.1/v10");
        assertEquals("已超出10条限制", ShadowToast.getTextOfLatestToast());
        RecyclerView urls = main.findViewById(R.id.rv_url);
        assertEquals(10, urls.getAdapter().getItemCount());

        // While logged out, parsing opens LoginActivity. Logged in with 0 uses left, it shows
        // PayTipDialog and keeps all 10 links.
        click(main, R.id.url_parame);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("home-limit", 0);
        UserManager.getInstance().getUserInfo().setUseRemainNum(0);
        click(main, R.id.url_parame);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayTipDialog);
        assertEquals(10, urls.getAdapter().getItemCount());
    }

    @Test
    public void musicOfOneLink() throws Exception {
        String link = servePage(1);
        openHome(true);
        paste(link);
        login("home-music", 0);
        click(main, R.id.lay_get_music);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MusicDownloadTipDialog);
        // Extracting music leaves one .mp3 in the edit folder and no temporary.mp4 in the video
        // folder.
        assertEquals(1, files(Config.PATH_VIDEO_EDIT, ".mp3").size());
        assertTrue(files(Config.PATH_VIDEOFILE, "temporary.mp4").isEmpty());
    }

    @Test
    public void creatorsVideosInPagesOf15() throws Exception {
        String link = servePage(17);
        openHome(true);
        paste(link);
        login("home-list", 0);
        click(main, R.id.url_parame_list);
        Intent next = shadowOf(main).getNextStartedActivity();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        VideoListAdapter adapter = (VideoListAdapter) rv.getAdapter();
        // 17 clips load as 15 first; scrolling to the last row loads the remaining 2, kept in page
        // order v0 to v16.
        idleUntil(() -> adapter.getData().size() == 15);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        idleUntil(() -> adapter.getData().size() == 17);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 17; i++) {
            assertTrue(adapter.getData().get(i).getVideo().endsWith("/v" + i + ".mp4"));
            seen.add(adapter.getData().get(i).getVideo());
        }
        assertEquals(17, seen.size());

        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second tap while the download runs starts no second one.
        String name = adapter.getData().get(0).getVideoName();
        // The second tap leaves the row's file name unchanged, so the download is not restarted.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(name, adapter.getData().get(0).getVideoName());
        idleUntil(() -> adapter.getData().get(0).getProgress() == 100);
        File saved = new File(Config.PATH_VIDEOFILE, name);
        assertEquals(clip.length(), saved.length());
        // A later report of a lower percent leaves the finished row finished.
        adapter.updatePrgoress(name, 1);
        assertEquals(100f, adapter.getData().get(0).getProgress(), 0f);
    }

    @Test
    public void homeExtras() throws Exception {
        openHome(false);
        // The grid fills with 4 entries and a NoticeDialog appears. Tapping the first entry toasts
        // that the app is not installed.
        idleUntil(() -> ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount() == 4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        RecyclerView grid = main.findViewById(R.id.rv);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("您未安装抖音", ShadowToast.getTextOfLatestToast());

        click(main, R.id.iv_share);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_share_to_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing to WeChat is checked through the ShareAction log line.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("share to WEIXIN"));

        click(main, R.id.tv_tip);
        ShadowActivity.IntentForResult teach = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TeachAllActivity.class.getName(), teach.intent.getComponent().getClassName());
        // The mask keeps only the low 16 bits, so the check still holds if a support Fragment
        // packed its index into the upper bits of the request code.
        assertEquals(10000, teach.requestCode & 0xffff);
    }
}
