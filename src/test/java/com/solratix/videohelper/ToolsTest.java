/*
 * Robolectric tests that drive the tools page and each video tool from start to finish. openTool
 * logs in, builds MainActivity on page 2 and taps a tile. It answers the picker with the file,
 * then builds the tool activity from the intent that follows. export taps a tool's button and
 * waits for a VideoLoadoutActivity intent, returning the file named in its videoUrl extra. Results
 * are checked with ffprobe and ffmpeg run as outside processes, so both must be on the PATH.
 * Several helpers replace ShadowMediaPlayer's global media-info provider, so the provider set last
 * applies to every later player.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.ui.activity.LoginActivity;
import com.solratix.videohelper.ui.activity.VideoCutActivity;
import com.solratix.videohelper.ui.activity.VideoLoadoutActivity;
import com.solratix.videohelper.ui.activity.VideoMirrorActivity;
import com.solratix.videohelper.ui.activity.VideoSpeedActivity;
import com.solratix.videohelper.ui.activity.VideoToGifActivity;
import com.solratix.videohelper.ui.activity.VideoUpendActivity;
import com.solratix.videohelper.ui.fragment.VideoEditorFragment;
import com.solratix.videohelper.view.ThumbnailView;
import com.solratix.videohelper.view.dialog.PayTipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Issue 7: the tools page and its tools, each run on a clip made with ffmpeg. */
public class ToolsTest extends AppTestBase {

    @Test
    public void cutsTheRangeChosenOnTheThumbnails() throws Exception {
        // A 4 s clip dragged at a quarter and three quarters of the thumbnail width is expected to
        // keep 1 s..3 s, hence the 2.0 s length and a first frame equal to the source trimmed to
        // start at 1 s.
        File video = clip("cut.mp4", 4);
        VideoCutActivity cut = openTool(VideoCutActivity.class, R.id.ll_cut, video);
        ThumbnailView range = cut.findViewById(R.id.videoedit_thumbnailView);
        int w = range.getWidth();
        // Both drag positions come from the width; if the view had not been laid out, w would be 0
        // and every touch would land at x=0.
        assertTrue(w > 0);
        drag(range, 0, w / 4f);
        drag(range, w, w * 3 / 4f);
        File out = export(cut, R.id.tv_loadout);
        assertEquals(2.0, duration(out), 0.35);
        // The filter ends with a comma because frame appends scale=32:24 to it; below 8 of 255
        // allows for re-encoding loss.
        assertTrue(diff(frame(out, ""), frame(video, "trim=start=1,setpts=PTS-STARTPTS,")) < 8);
    }

    @Test
    public void changesTheSpeedFromTheSeekBar() throws Exception {
        VideoSpeedActivity speed = openTool(VideoSpeedActivity.class, R.id.ll_speed, clip("speed.mp4", 2));
        ((SeekBar) speed.findViewById(R.id.seekbar)).setProgress(100);
        assertEquals("2X", ((TextView) speed.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals(1.0, duration(export(speed, R.id.tv_loadout)), 0.15);
    }

    @Test
    public void mirrorsThePicture() throws Exception {
        File video = clip("mirror.mp4", 2);
        File out = export(openTool(VideoMirrorActivity.class, R.id.ll_mirror, video), R.id.tv_horizontal);
        // Matching the hflip of the source proves a mirror; the next check, a difference above 40
        // from the unflipped frame, makes an export that copied the clip unchanged fail.
        assertTrue(diff(frame(out, ""), frame(video, "hflip,")) < 8);
        assertTrue(diff(frame(out, ""), frame(video, "")) > 40);
    }

    @Test
    public void reversesAShortClip() throws Exception {
        File video = clip("upend.mp4", 2);
        VideoUpendActivity upend = openTool(VideoUpendActivity.class, R.id.rl_upend, video);
        // Before export, the tool's VideoView gets its prepared callback from a player that
        // reports the file's real length.
        prepared(upend, video);
        File out = export(upend, R.id.tv_upend);
        // A reverse keeps the length, and its first frame must match the first frame of ffmpeg's
        // own reverse of the source.
        assertEquals(duration(video), duration(out), 0.15);
        assertTrue(diff(frame(out, ""), frame(video, "reverse,")) < 8);
    }

    @Test
    public void turnsTheVideoIntoAGifAndShowsIt() throws Exception {
        VideoToGifActivity gif = openTool(VideoToGifActivity.class, R.id.rl_gif, clip("gif.mp4", 2));
        File out = export(gif, R.id.tv_loadout);
        assertTrue(out.getName().endsWith(".gif"));
        // With csv=p=0, ffprobe prints codec, width and height of the first video stream joined by
        // commas, with no section prefix.
        assertEquals("gif,320,240", probe(out, "stream=codec_name,width,height"));
        assertTrue(gif.isFinishing());
        // The most recent dialog must be dismissed once the tool has finished itself.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultScreenKeepsOnlyASavedFile() throws Exception {
        // Both files sit in Config.PATH_VIDEOFILE, the same folder export requires tool output to
        // be in.
        File saved = makeVideo(new File(Config.PATH_VIDEOFILE, "saved.mp4"), 1);
        File left = makeVideo(new File(Config.PATH_VIDEOFILE, "left.mp4"), 1);
        ActivityController<VideoLoadoutActivity> one = loadout(saved);
        one.get().findViewById(R.id.tv_save).performClick();
        assertEquals(View.VISIBLE, one.get().findViewById(R.id.lay_two).getVisibility());
        // The first screen is destroyed and the main looper idled before the second opens, so
        // anything it posts while closing has run first.
        one.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<VideoLoadoutActivity> two = loadout(left);
        two.get().findViewById(R.id.iv_back).performClick();
        assertTrue(two.get().isFinishing());
        two.pause().stop().destroy();
        // Only the file whose save button was tapped survives and is handed to the media scanner;
        // the one left through the back button is deleted and never scanned.
        assertTrue(saved.exists());
        assertFalse(left.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(left.getPath()));
    }

    /** An untouched cut range and a reverse of more than 30 s stop with their message. */
    @Test
    public void toolsRefuseAnUntouchedRangeAndALongReverse() throws Exception {
        VideoCutActivity cut = openTool(VideoCutActivity.class, R.id.ll_cut, clip("whole.mp4", 2));
        // No drag was made on the thumbnails, so this export must be refused.
        cut.findViewById(R.id.tv_loadout).performClick();
        assertEquals("请拖拽底部时间框设定剪辑时长", ShadowToast.getTextOfLatestToast());
        // 31 s is the shortest whole-second clip over the limit.
        File video = clip("long.mp4", 31);
        VideoUpendActivity upend = openTool(VideoUpendActivity.class, R.id.rl_upend, video);
        prepared(upend, video);
        upend.findViewById(R.id.tv_upend).performClick();
        assertEquals("视频过大，请裁剪到30秒以内！", ShadowToast.getTextOfLatestToast());
        assertTrue(upend.isFinishing());
        // Idling first lets any posted start be queued, so the two null checks prove neither tool
        // opened the result screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(cut).getNextStartedActivity());
        assertNull(shadowOf(upend).getNextStartedActivity());
    }

    /** Logged out, a tile asks for login; the cover tile needs uses left and its badge shows them. */
    @Test
    public void toolsPageAsksLoginAndKeepsTheCoverCount() throws Exception {
        VideoEditorFragment page = toolsPage();
        ShadowActivity main = shadowOf(page.getActivity());
        // While logged out, the tile leads to LoginActivity rather than a picker.
        page.getView().findViewById(R.id.ll_cut).performClick();
        assertEquals(LoginActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
        login("gate", 0);
        TextView cover = page.getView().findViewById(R.id.tv_cover_count);
        // The badge is filled after login without blocking the test, so the test waits for its
        // text.
        idleUntil(() -> "3次".equals(cover.getText().toString()));
        page.getView().findViewById(R.id.rl_cover).performClick();
        assertEquals("video/*", main.getNextStartedActivity().getType());
        // Three calls to getVideoEditCount with fengmianNum use up the three cover uses; used
        // counts only successes, so a failed call leaves the wait below unmet.
        final int[] used = new int[1];
        for (int i = 0; i < 3; i++) {
            ApiManager.getInstance().getVideoEditCount("fengmianNum", new ResponeListener<List<VideoEditInfo>>() {
                public void onSuccess(List<VideoEditInfo> model) {
                    used[0]++;
                }

                public void onFailure(int code, String msg) {
                }

                public void onNoData(String msg) {
                }
            });
        }
        idleUntil(() -> used[0] == 3);
        // Event 6001 makes the page reload its counts; cover drops to 0 while music stays at 3,
        // showing that each tool type is counted on its own.
        EventManager.getInstance().postEventMessage(6001, null);
        idleUntil(() -> "0次".equals(cover.getText().toString()));
        assertEquals("3次", ((TextView) page.getView().findViewById(R.id.tv_music_count)).getText().toString());
        page.getView().findViewById(R.id.rl_cover).performClick();
        // With no uses left, the tap shows PayTipDialog and starts no picker.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayTipDialog);
        assertNull(main.getNextStartedActivity());
    }

    private static File clip(String name, int seconds) throws Exception {
        // Clips go under DCIM on Robolectric's external storage, the same root the Javadoc says
        // the start scans.
        return makeVideo(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name), seconds);
    }

    /** MainActivity with storage allowed, shown on the tools page (page 2). */
    private static VideoEditorFragment toolsPage() {
        // Robolectric's player reads no files; the start's scan of the video folder needs it to answer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Permissions are granted before the activity is built, so its start-up scan is allowed to
        // run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after jump(2) commits the fragment work, so the loop below can find the page.
        main.jump(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoEditorFragment) {
                return (VideoEditorFragment) fragment;
            }
        }
        // No VideoEditorFragment was attached to the activity.
        throw new AssertionError("no tools page");
    }

    /** Logged in, taps the tile, picks the video (request 110) and opens the tool it leads to. */
    private static <T extends Activity> T openTool(Class<T> tool, int tile, File video) {
        // Logging in first makes the tile open the picker instead of the login screen seen in the
        // logged-out test; each call builds a fresh MainActivity.
        login("tools", 0);
        VideoEditorFragment page = toolsPage();
        page.getView().findViewById(tile).performClick();
        ShadowActivity main = shadowOf(page.getActivity());
        // getNextStartedActivity consumes the picker intent, so the call after the result returns
        // the intent for the tool.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        Intent next = main.getNextStartedActivity();
        assertEquals(tool.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(tool, next).setup().get();
    }

    /** Taps the tool's export and answers the file the result screen is opened with. */
    private static File export(Activity tool, int button) {
        tool.findViewById(button).performClick();
        // peek does not consume the intent, so the wait can poll until the export has produced
        // one; the next line then takes it.
        idleUntil(() -> shadowOf(tool).peekNextStartedActivity() != null);
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(VideoLoadoutActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(next.getStringExtra("videoUrl"));
        // Every export must land directly in Config.PATH_VIDEOFILE.
        assertEquals(Config.PATH_VIDEOFILE, out.getParent());
        return out;
    }

    private static ActivityController<VideoLoadoutActivity> loadout(File file) {
        // Opens the result screen directly with the same videoUrl extra that the tools send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLoadoutActivity.class);
        return Robolectric.buildActivity(VideoLoadoutActivity.class, intent.putExtra("videoUrl", file.getPath())).setup();
    }

    /** The player reports ready as Android's would, knowing the file's real length. */
    private static void prepared(Activity tool, File video) throws Exception {
        // ffprobe gives seconds; for example 2.04 s becomes 2040 ms for the shadow player.
        int millis = (int) (duration(video) * 1000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        VideoView view = tool.findViewById(R.id.video_view);
        // Calls the listener the tool itself registered on its VideoView, handing it the prepared
        // player.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    private static void drag(View view, float from, float to) {
        // Down, one move and up, all at y=10 with event times of 0; the handle jumps straight from
        // the start point to the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static String probe(File file, String entries) throws Exception {
        // v:0 limits stream entries to the first video stream; format entries are not affected by
        // it.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries,
                "-of", "csv=p=0", file.getPath()).start();
        // stdout is read to the end before waitFor, so a full pipe cannot stall ffprobe; -v error
        // keeps the unread stderr short.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    private static double duration(File file) throws Exception {
        // An empty ffprobe answer, such as for a missing file, makes parseDouble throw.
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** The first frame (after the filter) as 32x24 grey pixels. */
    private static byte[] frame(File video, String filter) throws Exception {
        // One frame, scaled and converted to 8-bit grey raw pixels on stdout, gives 768 bytes.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf", filter + "scale=32:24",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        byte[] pixels = p.getInputStream().readAllBytes();
        p.waitFor();
        return pixels;
    }

    /** Mean difference of two grey pictures, 0..255. */
    private static double diff(byte[] a, byte[] b) {
        // Any answer shorter than 768 bytes, such as the empty output for an unreadable file,
        // fails here rather than comparing part of a picture.
        assertEquals(32 * 24, a.length);
        assertEquals(a.length, b.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            // Masking with 0xff reads the bytes as 0..255; for example, bytes -56 and 10 are 200
            // and 10, a difference of 190.
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (double) sum / a.length;
    }

    /** A clip without sound, kept in a folder whose name has a space, changes speed like any other. */
    @Test
    public void changesTheSpeedOfASilentClipInAFolderWithASpace() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/My Clips/quiet.mp4");
        video.getParentFile().mkdirs();
        // The lavfi testsrc input has no sound, so the file gets no audio stream; the path is one
        // argument, so the space needs no quoting; -g 5 sets a keyframe every 0.2 s at 25 fps.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=320x240:rate=25", "-pix_fmt", "yuv420p", "-g", "5", video.getPath())
                .inheritIO().start().waitFor());
        VideoSpeedActivity speed = openTool(VideoSpeedActivity.class, R.id.ll_speed, video);
        ((SeekBar) speed.findViewById(R.id.seekbar)).setProgress(100);
        assertEquals(1.0, duration(export(speed, R.id.tv_loadout)), 0.15);
    }

    /** After an export fails (the clip was removed meanwhile), the play button plays again. */
    @Test
    public void playButtonWorksAfterAFailedExport() throws Exception {
        File video = clip("gone.mp4", 4);
        VideoCutActivity cut = openTool(VideoCutActivity.class, R.id.ll_cut, video);
        ThumbnailView range = cut.findViewById(R.id.videoedit_thumbnailView);
        // The range is touched so the cut tool tries a real export instead of stopping at the
        // untouched-range message.
        drag(range, 0, range.getWidth() / 4f);
        VideoSpeedActivity speed = openTool(VideoSpeedActivity.class, R.id.ll_speed, video);
        VideoToGifActivity gif = openTool(VideoToGifActivity.class, R.id.rl_gif, video);
        // Deleting the shared clip after all three tools are open makes each of their exports
        // fail.
        assertTrue(video.delete());
        for (Activity tool : new Activity[]{cut, speed, gif}) {
            // The count taken before each tap lets the wait tell this tool's toast apart from
            // earlier ones.
            int shown = ShadowToast.shownToastCount();
            tool.findViewById(R.id.tv_loadout).performClick();
            idleUntil(() -> ShadowToast.shownToastCount() > shown);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("出错了"));
            View state = tool.findViewById(R.id.iv_state);
            // The selected flag is cleared so each tool's play button is in the same state before
            // the tap.
            state.setSelected(false);
            state.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((VideoView) tool.findViewById(R.id.video_view)).isPlaying());
        }
    }
}
