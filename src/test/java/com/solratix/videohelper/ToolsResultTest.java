/*
 * End-to-end Robolectric tests of the video tools and the originals and converted page. Each test
 * makes a clip on external storage and opens a tool screen, from the tools page or through the
 * screen's own open method. It waits for the screen to hand its output to VideoLoadoutActivity,
 * then checks the written file with ffprobe and ffmpeg run as external processes. frame decodes
 * one frame to raw 320x240 RGB bytes so that frameDiff and the turned-clip test can compare
 * pixels. probe reduces a file to its format, duration and video codec. device gives the shadow
 * MediaPlayer a 2000 ms duration for any source and grants storage permissions before each test.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solratix.videohelper.cache.VideoCacheListUtils;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.event.eventinfo.VideoEditCompleteEvent;
import com.solratix.videohelper.ui.activity.MP3ExtractActivity;
import com.solratix.videohelper.ui.activity.VideoAddBitmapActivity;
import com.solratix.videohelper.ui.activity.VideoAddTextActivity;
import com.solratix.videohelper.ui.activity.VideoAddTextEditActivity;
import com.solratix.videohelper.ui.activity.VideoBgmReplaceActivity;
import com.solratix.videohelper.ui.activity.VideoEditActivity;
import com.solratix.videohelper.ui.activity.VideoEditorActivity;
import com.solratix.videohelper.ui.activity.VideoGetBgmActivity;
import com.solratix.videohelper.ui.activity.VideoLoadoutActivity;
import com.solratix.videohelper.ui.activity.VideoMd5Activity;
import com.solratix.videohelper.ui.activity.VideoPlayActivity;
import com.solratix.videohelper.ui.activity.VideoSetCoverActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

/** Issue 8: the video tools of part II and the originals/converted page, on the ffmpeg stand-ins. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsResultTest extends AppTestBase {
    /**
     * The MainActivity last built by fromTools or by the results page test.
     */
    private MainActivity main;

    @Before
    public void device() {
        // Robolectric's player decodes nothing: every source plays as a 2 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Grants both storage permissions so the screens' permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A test clip in the device's storage, with the sizes the platform's retriever would report. */
    private static File clip(String name, int seconds) throws Exception {
        // The name may include a subfolder under DCIM, such as "My Clips/picture.mp4".
        File video = makeVideo(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name), seconds);
        // Reports 320x240, the same size frame() scales to, so the pixel regions compared below
        // line up.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        return video;
    }

    /** Logs in, taps a tools page item (again until the edit counts have loaded), answers the picker. */
    private Intent fromTools(int itemId, File video) {
        login("t8", 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 of MainActivity holds the tool items.
        main.jump(2);
        // Taps again on each idle pass until an activity is pending. peekNextStartedActivity
        // leaves it queued for answerPick to take.
        idleUntil(() -> {
            View item = main.findViewById(itemId);
            if (item != null) {
                item.performClick();
            }
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return answerPick(main, video);
    }

    /** Answers a picker started by the activity with the file and returns the next started intent. */
    private static Intent answerPick(Activity activity, File file) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only a GET_CONTENT picker is answered, with the file's URI. Any other intent is returned
        // as it is.
        if (Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
            shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // The intent the screen starts in response to the pick, or null if it starts none.
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Asserts that the intent targets the expected screen before building it, so a wrong
        // screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen to open VideoLoadoutActivity and returns the result file it is given. */
    private static File loadout(Activity activity) {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VideoLoadoutActivity.class.getName(), next[0].getComponent().getClassName());
        // The tool screen finishes once it hands the file over.
        assertTrue(activity.isFinishing());
        return new File(next[0].getStringExtra("videoUrl"));
    }

    private static String run(String... command) throws Exception {
        // Errors from the tool go to the test's stderr. Output is read fully before waitFor, and a
        // nonzero exit fails the assertion.
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        // ISO-8859-1 maps each byte to one char, so frame() can get the raw bytes back unchanged.
        return new String(out, "ISO-8859-1");
    }

    /** ffprobe: "format,duration,codec of the first video stream or -". */
    private static String probe(File file) throws Exception {
        // csv=p=0 prints bare values. A format name may itself contain commas, so callers take the
        // duration from the second-to-last field.
        String format = run("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration", "-of", "csv=p=0",
                file.getPath()).trim();
        String video = run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=codec_name",
                "-of", "csv=p=0", file.getPath()).trim();
        // An audio-only file has no video stream and ends in "-".
        return format + "," + (video.isEmpty() ? "-" : video);
    }

    /** Sum of channel differences in the rectangle of the 320x240 RGB frames at 1 s. */
    private static long frameDiff(File a, File b, int x0, int y0, int x1, int y1) throws Exception {
        byte[] fa = frame(a, "1");
        byte[] fb = frame(b, "1");
        long sum = 0;
        for (int y = y0; y < y1; y++) {
            // Row y starts at byte y*320*3. For y=100, x0=120 and x1=200, i runs from 96360 to
            // 96600, which is 80 pixels of 3 channels.
            for (int i = (y * 320 + x0) * 3; i < (y * 320 + x1) * 3; i++) {
                // Masking with 0xff reads each byte as 0 to 255 instead of signed.
                sum += Math.abs((fa[i] & 0xff) - (fb[i] & 0xff));
            }
        }
        return sum;
    }

    private static byte[] frame(File video, String at) throws Exception {
        // Seeks to the given second and scales to 320x240 rgb24, so each frame is 230400 bytes.
        // "-" writes the frame to stdout.
        return run("ffmpeg", "-loglevel", "error", "-ss", at, "-i", video.getPath(), "-frames:v", "1", "-s", "320x240",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").getBytes("ISO-8859-1");
    }

    /** The picture is burnt in the middle of the frame; a corner stays as it was. */
    private static void assertOverlaidInMiddle(File video, File out) throws Exception {
        // The output must be an mp4-family container with an h264 video stream.
        assertTrue(probe(out), probe(out).matches(".*mp4.*,h264"));
        // The middle 80x40 region must change by more than 20000 in total, about 2 per channel
        // value. The 40x40 corner must change by less than 1 per channel value on average.
        assertTrue(frameDiff(video, out, 120, 100, 200, 140) > 20000);
        assertTrue(frameDiff(video, out, 0, 0, 40, 40) < 40 * 40 * 3);
    }

    private static File png(int color) throws Exception {
        // A solid 160x120 picture, half the clip's size.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Named by the colour int, for example Color.RED gives "Pictures/-65536.png", so different
        // colours get different files.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + color + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks a view and lets the main looper run what the click posted (ButterKnife's re-enable too). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row view at position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // Without a measure and layout no view holder exists and findViewHolderForAdapterPosition
        // gives null. 4000 px is tall enough for the rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the entry with this label in the action sheet shown last. */
    private static void sheet(String label) {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Reads the list as the first child of the first child of the dialog content, matching how
        // the action sheet lays itself out.
        ListView items = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when no entry carries the label.
        throw new AssertionError("no " + label);
    }

    /** The platform reports no size for this clip; the text still lands in its middle. */
    @Test
    public void addTextBurnsTheEditedTextIntoTheVideo() throws Exception {
        File video = makeVideo(new File(Environment.getExternalStorageDirectory(), "DCIM/text.mp4"), 2);
        // textOn runs the whole edit-text flow and returns the exported file.
        assertOverlaidInMiddle(video, textOn(video));
    }

    /** The video is kept in a folder whose name has a space, here and for the cover. */
    @Test
    public void addPictureBurnsThePickedImageIntoTheVideo() throws Exception {
        File video = clip("My Clips/picture.mp4", 2);
        // tv_add starts an image picker. After the pick the screen starts nothing more, so
        // answerPick returns null.
        VideoAddBitmapActivity activity = start(VideoAddBitmapActivity.class, fromTools(R.id.ll_add_img, video));
        click(activity.findViewById(R.id.tv_add));
        assertNull(answerPick(activity, png(Color.RED)));
        // Gives the main looper 100 ms of clock time for work the picked image posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        click(activity.findViewById(R.id.tv_loadout));
        assertOverlaidInMiddle(video, loadout(activity));
    }

    @Test
    public void setCoverPutsTheChosenFrameBeforeTheVideo() throws Exception {
        File video = clip("My Clips/cover.mp4", 2);
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // Registers a blue frame at 1000000 µs, that is 1 s, so a cover taken there is blue.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000L, frame);
        VideoSetCoverActivity activity = start(VideoSetCoverActivity.class, fromTools(R.id.rl_cover, video));
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        seekBar.setProgress(50);
        // setProgress does not fire onStopTrackingTouch, so the listener is called directly to
        // pick the frame.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        click(activity.findViewById(R.id.tv_loadout));
        File out = loadout(activity);
        String[] info = probe(out).split(",");
        // The second-to-last field is the duration. The 2 s clip plus the cover must come to about
        // 3 s, within 0.3 s.
        assertEquals(3.0, Double.parseDouble(info[info.length - 2]), 0.3);
        byte[] cover = frame(out, "0");
        // Bytes 480 and 482 are red and blue of pixel (160, 0) in the first frame. The blue must
        // be high and the red low.
        assertTrue((cover[160 * 3 + 2] & 0xff) > 200 && (cover[160 * 3] & 0xff) < 60);
    }

    @Test
    public void extractMusicListsAddsPlaysAndDeletesRows() throws Exception {
        File video = clip("music.mp4", 2);
        // The music tool opens without a picker, so no file is passed.
        VideoGetBgmActivity activity = start(VideoGetBgmActivity.class, fromTools(R.id.ll_music, null));
        RecyclerView list = activity.findViewById(R.id.rv_video);
        assertEquals(0, list.getAdapter().getItemCount());
        click(activity.findViewById(R.id.iv_add));
        answerPick(activity, video);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView extract = row(list, 0).findViewById(R.id.tv_bgm_get);
        extract.performClick();
        // Extraction runs asynchronously; the row's label changes when it is done.
        idleUntil(() -> "提取成功".contentEquals(extract.getText()));
        // The screen stores the mp3 path in SPUtil under the video's path.
        File mp3 = new File(com.solratix.videohelper.utils.SPUtil.get(activity, video.getPath(), "").toString());
        assertTrue(probe(mp3), probe(mp3).matches("mp3,1\\.9.*|mp3,2\\.0.*"));
        row(list, 0).findViewById(R.id.rl_play).performClick();
        // Playing a row switches its icon to the pause drawable.
        assertEquals(R.drawable.music_pause,
                shadowOf(row(list, 0).findViewById(R.id.iv_play).getBackground()).getCreatedFromResId());
        activity.finish();

        // A new screen with the same intent reloads the row and its extracted state from the
        // cache.
        VideoGetBgmActivity again = Robolectric.buildActivity(VideoGetBgmActivity.class, activity.getIntent()).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rv_video);
        idleUntil(() -> list2.getAdapter().getItemCount() == 1);
        assertEquals("提取成功", ((TextView) row(list2, 0).findViewById(R.id.tv_bgm_get)).getText().toString());
        // In edit mode a row tap selects it, and delete removes it from the list and from the
        // cached pre-edit list.
        click(again.findViewById(R.id.tv_edit));
        row(list2, 0).performClick();
        click(again.findViewById(R.id.iv_delete));
        assertEquals(0, list2.getAdapter().getItemCount());
        assertTrue(new VideoCacheListUtils().getPreEditList().isEmpty());
    }

    /** A paused row's player is freed for another row, a pick keeps the loaded row, a failed load starts nothing. */
    @Test
    public void musicRowsKeepTheirOwnPlayer() throws Exception {
        File one = clip("one.mp4", 1);
        File two = clip("two.mp4", 1);
        VideoGetBgmActivity activity = start(VideoGetBgmActivity.class, fromTools(R.id.ll_music, null));
        RecyclerView list = activity.findViewById(R.id.rv_video);
        for (File video : new File[]{one, two}) {
            click(activity.findViewById(R.id.iv_add));
            answerPick(activity, video);
        }
        for (int i = 0; i < 2; i++) {
            TextView extract = row(list, i).findViewById(R.id.tv_bgm_get);
            extract.performClick();
            idleUntil(() -> "提取成功".contentEquals(extract.getText()));
        }
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Records the shadow of each MediaPlayer created from here on, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Play then pause row 1, then play row 0. Row 1's paused player must end up released, in
        // END.
        row(list, 1).findViewById(R.id.rl_play).performClick();
        row(list, 1).findViewById(R.id.rl_play).performClick();
        row(list, 0).findViewById(R.id.rl_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, musicPlayer(players, list, 1).getState());

        click(activity.findViewById(R.id.iv_add));
        answerPick(activity, clip("three.mp4", 1));
        // After the third clip is added, a tap on row 1 leaves its latest player PAUSED.
        row(list, 1).findViewById(R.id.rl_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, musicPlayer(players, list, 1).getState());

        // Makes loading row 2's music throw, so both taps must leave the play icon shown.
        ShadowMediaPlayer.addException(music(list, 2), new java.io.IOException("gone"));
        row(list, 2).findViewById(R.id.rl_play).performClick();
        row(list, 2).findViewById(R.id.rl_play).performClick();
        assertEquals(R.drawable.music_play,
                shadowOf(row(list, 2).findViewById(R.id.iv_play).getBackground()).getCreatedFromResId());
    }

    private static org.robolectric.shadows.util.DataSource music(RecyclerView list, int position) {
        com.solratix.videohelper.net.bean.VideoInfo row =
                ((com.solratix.videohelper.adapter.VideoEditAdapter) list.getAdapter()).getItem(position);
        // Builds the row's music path, which is matched against each player's data source.
        return org.robolectric.shadows.util.DataSource.toDataSource(row.getMusicLocalPath() + "/" + row.getMusicName());
    }

    /** The last player made for the music of the row. */
    private static ShadowMediaPlayer musicPlayer(java.util.List<ShadowMediaPlayer> players, RecyclerView list, int position) {
        ShadowMediaPlayer last = null;
        for (ShadowMediaPlayer player : players) {
            // Later players override earlier ones, so the last player made for that music wins.
            if (music(list, position).equals(player.getDataSource())) {
                last = player;
            }
        }
        return last;
    }

    @Test
    public void changeMd5WritesAPlayableCopyWithOtherBytes() throws Exception {
        File video = clip("md5.mp4", 2);
        VideoMd5Activity activity = start(VideoMd5Activity.class, fromTools(R.id.ll_md5, video));
        click(activity.findViewById(R.id.tv_loadout));
        File out = loadout(activity);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The bytes must differ, shown by the MD5 digests, while probe reports the same format,
        // duration and codec.
        assertFalse(Arrays.equals(md5.digest(Files.readAllBytes(video.toPath())), md5.digest(Files.readAllBytes(out.toPath()))));
        assertEquals(probe(video), probe(out));
    }

    @Test
    public void originalsAndConvertedPage() throws Exception {
        File video = clip("original.mp4", 2);
        File edit = new File(Config.PATH_VIDEO_EDIT);
        // Empties the converted folder and puts in one file; together with one cached original,
        // each list should load exactly one item.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(edit.getPath());
        edit.mkdirs();
        Files.copy(video.toPath(), new File(edit, "converted.mp4").toPath());
        new VideoCacheListUtils().savePreEditList(clip("earlier.mp4", 1).getPath());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 5 shows the originals list and the converted results list.
        main.jump(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView originals = main.findViewById(R.id.recyclerview);
        RecyclerView results = main.findViewById(R.id.videoresult_recyclerview);
        idleUntil(() -> results.getAdapter().getItemCount() == 1 && countData(originals) == 1);

        click(main.findViewById(R.id.add));
        answerPick(main, video);
        assertEquals(2, countData(originals));
        // Adding a video puts it in the list and in the cached pre-edit list.
        assertEquals(2, new VideoCacheListUtils().getPreEditList().size());
        row(originals, 0).performLongClick();
        sheet("MP3提取");
        MP3ExtractActivity extract = start(MP3ExtractActivity.class, shadowOf(main).getNextStartedActivity());
        click(extract.findViewById(R.id.mp3extract_compelet_btn));
        idleUntil(extract::isFinishing);
        // The extracted mp3 is written into the converted folder.
        File[] mp3 = edit.listFiles((dir, name) -> name.endsWith(".mp3"));
        assertTrue(probe(mp3[0]).startsWith("mp3,"));
        // One second of looper time lets the page refresh. The results list gains the mp3, and the
        // pager moves to item 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idleUntil(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragment_container)).getCurrentItem());
        // A further edit-complete event, a real 500 ms wait and an idle must still leave two
        // results, so the refresh adds no duplicates.
        EventManager.getInstance().postEventMessage(new VideoEditCompleteEvent());
        idleUntil(() -> results.getAdapter().getItemCount() == 2);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, results.getAdapter().getItemCount());

        row(results, 0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        // Tapping a result opens the player with an existing file and shows that file's title.
        assertTrue(new File(play.getStringExtra("videoPath")).isFile());
        assertEquals(play.getStringExtra("videoPath"),
                shadowOf((android.widget.VideoView) player.findViewById(R.id.videoplay_player)).getVideoPath());
        assertEquals(play.getStringExtra("videoTitle"), ((TextView) player.findViewById(R.id.videoplay_title)).getText().toString());
        row(results, 0).performLongClick();
        sheet("删除文件");
        // Deleting a result removes both the row and the file on disk.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(1, edit.list().length);
        row(originals, 0).performLongClick();
        sheet("删除文件");
        // Deleting an original removes it from the list and from the cache.
        assertEquals(1, countData(originals));
        assertEquals(1, new VideoCacheListUtils().getPreEditList().size());
    }

    private static int countData(RecyclerView list) {
        // Counts the adapter's data list rather than getItemCount.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void refusalsAndFailures() throws Exception {
        // A 31 s clip is past the 30 s limit the cover tool enforces.
        File longClip = clip("long.mp4", 31);
        VideoSetCoverActivity cover = start(VideoSetCoverActivity.class, fromTools(R.id.rl_cover, longClip));
        click(cover.findViewById(R.id.tv_loadout));
        assertEquals("视频过大，请裁剪到30秒以内！", ShadowToast.getTextOfLatestToast());
        // Over the limit, the screen shows a toast and finishes without starting the loadout
        // screen.
        assertTrue(cover.isFinishing());
        assertNull(shadowOf(cover).getNextStartedActivity());

        // Built straight from an intent with only videoUrl; exporting with no picture added is
        // refused with a toast.
        VideoAddBitmapActivity picture = Robolectric.buildActivity(VideoAddBitmapActivity.class,
                new Intent().putExtra("videoUrl", longClip.getPath())).setup().get();
        click(picture.findViewById(R.id.tv_loadout));
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());

        // A PNG passed as the video path makes MP3 extraction fail. The screen then shows a toast
        // and stays open.
        File silent = png(Color.GREEN);
        MP3ExtractActivity extract = Robolectric.buildActivity(MP3ExtractActivity.class,
                new Intent().putExtra("videoPath", silent.getPath())).setup().get();
        click(extract.findViewById(R.id.mp3extract_compelet_btn));
        idleUntil(() -> "MP3提取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(extract.isFinishing());
    }

    @Test
    public void screensOnlyOpenedByTheirOpenMethod() throws Exception {
        File video = clip("smoke.mp4", 2);
        VideoEditActivity cut = start(VideoEditActivity.class, intentOf(c -> VideoEditActivity.open(c, video.getPath())));
        // onPrepared is called directly since nothing here prepares the player. Thumbnails are
        // written after it.
        cut.onPrepared(0);
        File thumbs = new File(Config.PATH_VIDEO_THUMBIMAGE);
        // Waits for 15 finished thumbnails. At least two must differ, so they are not one repeated
        // frame.
        idleUntil(() -> pngs(thumbs).size() == 15);
        assertTrue(new java.util.HashSet<>(pngs(thumbs)).size() > 1);
        click(cut.findViewById(R.id.videoedit_compelet_btn));
        assertTrue(cut.isFinishing());
        // Completing the cut writes "edit" plus the clip's name into the converted folder.
        assertTrue(new File(Config.PATH_VIDEO_EDIT, "edit" + video.getName()).isFile());
        start(VideoEditorActivity.class, intentOf(c -> VideoEditorActivity.open(c, video.getPath())));
        org.robolectric.android.controller.ActivityController<VideoBgmReplaceActivity> bgm = Robolectric.buildActivity(
                VideoBgmReplaceActivity.class, intentOf(c -> VideoBgmReplaceActivity.open(c, video.getPath(), "t", video.getPath()))).setup();
        bgm.get().onPrepared(0);
        // Pausing and resuming the activity must leave the background-music player's video
        // playing.
        bgm.pause().resume();
        assertTrue(((android.widget.VideoView) bgm.get().findViewById(R.id.videoplay_player)).isPlaying());
    }

    /** The finished PNG files in the folder (ending with their IEND chunk), as text. */
    private static java.util.List<String> pngs(File dir) {
        java.util.List<String> done = new java.util.ArrayList<>();
        // A file still being written lacks the trailer checked below and is not counted.
        for (File png : dir.listFiles((d, name) -> name.endsWith(".png"))) {
            try {
                String bytes = new String(Files.readAllBytes(png.toPath()), "ISO-8859-1");
                if (bytes.endsWith("IEND\u00aeB`\u0082")) {
                    done.add(bytes);
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return done;
    }

    private static Intent intentOf(java.util.function.Consumer<android.content.Context> open) {
        // A plain Activity serves as the context; the intent that the open method starts is
        // captured and returned.
        Activity from = Robolectric.buildActivity(Activity.class).get();
        open.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The text lands in the middle of a clip stored turned. */
    @Test
    public void addTextFitsATurnedClip() throws Exception {
        File turned = new File(Environment.getExternalStorageDirectory(), "DCIM/turned.mp4");
        // Copies the clip with rotation metadata of 90, without re-encoding. The retriever below
        // reports the same rotation.
        run("ffmpeg", "-y", "-loglevel", "error", "-i", clip("upright.mp4", 2).getPath(), "-c", "copy",
                "-metadata:s:v:0", "rotate=90", turned.getPath());
        ShadowMediaMetadataRetriever.addMetadata(turned.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(turned.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(turned.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        File out = textOn(turned);
        // Both frames are squeezed to 320x240; the changed pixels centre on the middle.
        byte[] a = frame(turned, "1");
        byte[] b = frame(out, "1");
        long x = 0, y = 0, n = 0;
        for (int i = 0; i < a.length; i += 3) {
            // Steps by 3, so only the red channel is compared, and a change over 60 marks the
            // pixel as changed.
            if (Math.abs((a[i] & 0xff) - (b[i] & 0xff)) > 60) {
                // i/3 is the pixel index. For i=115680, that is pixel 38560, column 160 and row
                // 120.
                x += i / 3 % 320;
                y += i / 3 / 320;
                n++;
            }
        }
        assertTrue(n > 200);
        // The centroid of changed pixels must be within 20 px of column 160 and 15 px of row 120.
        assertEquals(160, x / n, 20);
        assertEquals(120, y / n, 15);
    }

    /** Puts a text on the video from the tools page and answers the exported file. */
    private File textOn(File video) {
        VideoAddTextActivity activity = start(VideoAddTextActivity.class, fromTools(R.id.ll_add_text, video));
        // The text is typed in a separate screen whose result must be fed back by hand.
        click(activity.findViewById(R.id.tv_edt));
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        VideoAddTextEditActivity edit = start(VideoAddTextEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.edt_text)).setText("TEXT 8 TEXT");
        click(edit.findViewById(R.id.tv_ok));
        assertTrue(edit.isFinishing());
        assertEquals("TEXT 8 TEXT", shadowOf(edit).getResultIntent().getStringExtra("text"));
        shadowOf(activity).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Exporting hands the file to VideoLoadoutActivity, and loadout returns its path.
        click(activity.findViewById(R.id.tv_loadout));
        return loadout(activity);
    }
}
