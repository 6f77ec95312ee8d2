/*
 * Robolectric tests for the video player screen: playback, sharing with a title through the test
 * backend, attaching and clearing a promotion card, and the edit menu with its login and payment
 * gates. Each test builds VideoPlayNewActivity through open. open first puts the tips info that
 * the share size check reads into the MainTipsInfoManager singleton. When a user is logged in,
 * open also waits until the activity's videoEditInfo field is filled. share, editTool and click
 * drive the dialogs, the popup and the buttons, idling the main looper so posted work runs before
 * the assertions. login, makeVideo, result, idleUntil and BACKEND are inherited from AppTestBase.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.solratix.videohelper.net.bean.MainTipsInfo;
import com.solratix.videohelper.net.bean.ShareAdBean;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.ui.activity.ChooseAdActivity;
import com.solratix.videohelper.ui.activity.EditShareVideoActivity;
import com.solratix.videohelper.ui.activity.LoginActivity;
import com.solratix.videohelper.ui.activity.PayActivity;
import com.solratix.videohelper.ui.activity.VideoMirrorActivity;
import com.solratix.videohelper.ui.activity.VideoPlayNewActivity;
import com.solratix.videohelper.ui.activity.VideoSpeedActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.MainTipsInfoManager;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.view.dialog.CommonDialog;
import com.solratix.videohelper.view.dialog.PayTipDialog;
import com.solratix.videohelper.view.dialog.VideoShareTitleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Issue 6: play a video, share it with a title, attach a promotion card, edit it from the menu. */
public class PlayShareTest extends AppTestBase {

    /**
     * The clip has no login and no tips info, so this test exercises playback alone.
     */
    @Test
    public void playsTheVideoLoopingAndBackCloses() throws Exception {
        File video = video();
        VideoPlayNewActivity player = open(video, null);
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(video.getPath(), view.getVideoPath());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        // Registers a 1000 ms media info for the clip's path, so setDataSource and prepare below
        // have media info to work from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer mp = new MediaPlayer(); // the VideoView's player, prepared
        mp.setDataSource(video.getPath());
        mp.prepare();
        // Hands the prepared player to the view's listener as the view would; the next assertion
        // shows the listener starts playback.
        view.getOnPreparedListener().onPrepared(mp);
        assertTrue(mp.isPlaying());
        ((VideoView) player.findViewById(R.id.video_view)).stopPlayback(); // the clip has ended
        // The state is back at START after completion, so the completion listener restarts the
        // clip rather than leaving it stopped.
        view.getOnCompletionListener().onCompletion(mp);
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        // The back icon only finishes the activity; nothing else is started.
        click(player.findViewById(R.id.iv_back));
        assertTrue(player.isFinishing());
    }

    @Test
    public void sharesWithTitleThroughTheBackend() throws Exception {
        // Logging in before open makes open wait for the edit info to load.
        login("share", 0);
        File video = video();
        // The value stored in SPUtil under the video's path becomes the shared title, as the
        // title= check below shows.
        SPUtil.put(RuntimeEnvironment.getApplication(), video.getPath(), "猫咪视频");
        // A limit of 50 keeps this clip inside the share size check.
        VideoPlayNewActivity player = open(video, 50);
        String shared = share(player, R.id.tv_share_to_qq, "快来看");
        assertTrue(shared, shared.startsWith("share to QQ: UMVideo{url=" + BACKEND + "/files/"));
        assertTrue(shared, shared.contains("title=猫咪视频, description=快来看"));
        // Cuts the uploaded URL out of the logged text between "url=" and ", title=". For example,
        // "...UMVideo{url=U, title=T, ...}" yields U.
        String url = shared.substring(shared.indexOf("url=") + 4, shared.indexOf(", title="));
        // Downloading from the backend and comparing bytes shows that the uploaded file is the
        // clip itself.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
        // The share callback logs its result under the VideoHelper tag; this is the success
        // message.
        assertTrue(ShadowLog.getLogsForTag("VideoHelper").stream().anyMatch(l -> l.msg.equals("shareListener:成功")));
    }

    @Test
    public void shareChecksLoginAndSizeLimitForQqQzoneAndMoments() throws Exception {
        // No login and a limit of 0: the first check a share tap meets is the login check.
        File video = video();
        VideoPlayNewActivity player = open(video, 0);
        click(player.findViewById(R.id.tv_share_to_qq));
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // With a user logged in, the limit of 0 set by open above makes this clip too large for
        // each of the three buttons in the loop.
        login("limit", 0);
        for (int id : new int[]{R.id.tv_share_to_qq, R.id.tv_share_to_qzong, R.id.tv_share_to_pyq}) {
            // Resets before each button so the toast and dialog checked belong to that tap only.
            ShadowDialog.reset();
            ShadowToast.reset();
            click(player.findViewById(id));
            assertEquals("超出分享视频文件大小", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        click(player.findViewById(R.id.tv_share_to_wx)); // WeChat has no limit
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoShareTitleDialog);
        ShadowDialog.reset();
        MainTipsInfoManager.getInstance().getmMainTipsInfo().setFileSizeMax(1); // the clip is below 1 MB
        // Once the limit is raised, the same button opens the title dialog instead of the toast.
        click(player.findViewById(R.id.tv_share_to_pyq));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoShareTitleDialog);
    }

    @Test
    public void attachesAPromotionCardAndClearsIt() throws Exception {
        login("card", 0);
        // Creates one card on the backend; result blocks until the ApiManager listener answers,
        // and the returned bean carries the id checked later.
        AdDetailBean card = AppTestBase.<AdDetailBean>result(l -> ApiManager.getInstance().addAd(false, 5, 1, "1", "", "", "", "", "", "",
                "", "", "好物推荐", "9.9", "http://shop.example/1", "", "", "", "", "", "", "", "", "", "", "", "", l));
        VideoPlayNewActivity player = open(video(), null);
        // The first tap shows a CommonDialog tip. Only after it is dismissed does a second tap
        // start the edit screen for a result.
        click(player.findViewById(R.id.rl_ad));
        ((CommonDialog) ShadowDialog.getLatestDialog()).dismiss(); // first time: the VIP tip
        click(player.findViewById(R.id.rl_ad));
        // The edit screen is started for a result, so its answer must later be fed back with this
        // same intent.
        Intent toEdit = shadowOf(player).getNextStartedActivityForResult().intent;
        EditShareVideoActivity edit = Robolectric.buildActivity(EditShareVideoActivity.class, toEdit).setup().get();
        click(edit.findViewById(R.id.rl_choose_ad));
        Intent toChoose = shadowOf(edit).getNextStartedActivity();
        ChooseAdActivity choose = Robolectric.buildActivity(ChooseAdActivity.class, toChoose).setup().get();
        RecyclerView list = choose.findViewById(R.id.recyclerview);
        // Waits for the backend list to load the single card and lay out its one row, because
        // tapping earlier would find no child.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        click(choose.findViewById(R.id.tv_compelete));
        // Robolectric does not route results between activities, so the choose screen's result
        // intent is delivered to the edit screen by hand.
        shadowOf(edit).receiveResult(toChoose, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        ((EditText) edit.findViewById(R.id.edt_content)).setText("限时特价");
        click(edit.findViewById(R.id.tv_compelete));
        // The edit screen returns the chosen card's id under "id", which must match the card made
        // above.
        Intent picked = shadowOf(edit).getResultIntent();
        assertEquals(card.getId(), picked.getIntExtra("id", -1));
        shadowOf(player).receiveResult(toEdit, Activity.RESULT_OK, picked);
        TextView tvAd = player.findViewById(R.id.tv_ad);
        assertEquals("好物推荐", tvAd.getText().toString());
        assertEquals("限时特价", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // A share with a card attached records a share-ad entry on the backend. The first entry of
        // the list holds this card and the edited title.
        share(player, R.id.tv_share_to_wx, "");
        ShareAdBean log = AppTestBase.<List<ShareAdBean>>result(l -> ApiManager.getInstance().getShareAdList("", "0", l)).get(0);
        assertEquals(card.getId(), log.getAdvertisingId());
        assertEquals("限时特价", log.getTitle());

        // Clearing hides the clear button itself and puts the default label back on the card row.
        click(player.findViewById(R.id.tv_clear));
        assertEquals(View.GONE, player.findViewById(R.id.tv_clear).getVisibility());
        assertEquals("插入/更改广告", tvAd.getText().toString());
    }

    @Test
    public void editMenuOpensAToolWithThisVideo() throws Exception {
        login("edit", 0);
        File video = video();
        VideoPlayNewActivity player = open(video, null);
        Intent tool = editTool(player, R.id.tv_mirror);
        assertEquals(VideoMirrorActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(video.getPath(), tool.getStringExtra("videoUrl"));
        assertFalse(Robolectric.buildActivity(VideoMirrorActivity.class, tool).setup().get().isFinishing());
    }

    @Test
    public void gatesSendMembersWithoutCountsToPayment() throws Exception {
        // Without a login, the mirror tool leads to LoginActivity instead of the tool.
        VideoPlayNewActivity player = open(video(), null);
        assertEquals(LoginActivity.class.getName(), editTool(player, R.id.tv_mirror).getComponent().getClassName());
        UserInfo user = login("gate", 0);
        // Calls getVideoEditCount with "jingxiangNum" three times. After that, the mirror tool in
        // a freshly opened player starts nothing.
        for (int i = 0; i < 3; i++) {
            AppTestBase.<List<VideoEditInfo>>result(l -> ApiManager.getInstance().getVideoEditCount("jingxiangNum", l));
        }
        // Reopens the player so that open reloads videoEditInfo with the counts just changed.
        player = open(video(), null);
        assertNull(editTool(player, R.id.tv_mirror));
        // In place of the tool, a PayTipDialog is shown, and its OK button leads to PayActivity.
        PayTipDialog pay = (PayTipDialog) ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.tv_ok));
        assertEquals(PayActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // The speed tool still opens, since only the mirror count was used up.
        assertEquals(VideoSpeedActivity.class.getName(), editTool(player, R.id.tv_speed).getComponent().getClassName());

        click(player.findViewById(R.id.rl_ad)); // an ordinary member first sees the upgrade tip
        // The tip's left button leads to PayActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        assertEquals(PayActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        user.setGuangaoNum(0); // the free card uses are spent
        click(player.findViewById(R.id.rl_ad));
        // With no free card uses left, a tap shows the pay tip and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayTipDialog);
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    /**
     * Each call writes a one-second clip at the same path, so tests share the file location.
     */
    private File video() throws Exception {
        return makeVideo(new File(Environment.getExternalStorageDirectory(), "videos/clip.mp4"), 1);
    }

    /** Opens the player as the manager does; fileSizeMax null means no tips loaded. */
    private VideoPlayNewActivity open(File video, Integer fileSizeMax) throws Exception {
        // A null fileSizeMax leaves the manager holding null tips info.
        MainTipsInfo tips = null;
        if (fileSizeMax != null) {
            tips = new MainTipsInfo();
            tips.setFileSizeMax(fileSizeMax);
        }
        MainTipsInfoManager.getInstance().setmMainTipsInfo(tips);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayNewActivity.class)
                .putExtra("videoUrl", video.getPath()); // as VideoPlayNewActivity.open from the manager
        VideoPlayNewActivity player = Robolectric.buildActivity(VideoPlayNewActivity.class, intent).setup().get();
        // The activity fills videoEditInfo asynchronously after login. Reading the private field
        // by reflection and idling until it is set keeps the gated taps from running before the
        // counts arrive.
        if (UserManager.getInstance().isLogin()) {
            Field info = VideoPlayNewActivity.class.getDeclaredField("videoEditInfo");
            info.setAccessible(true);
            idleUntil(() -> {
                try {
                    return info.get(player) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        }
        return player;
    }

    /** Confirms the title dialog of a share button and waits for the share; returns what was shared. */
    private String share(VideoPlayNewActivity player, int button, String description) {
        // Clears logs so that the ShareAction entry read below comes from this share and not an
        // earlier one.
        ShadowLog.clear();
        click(player.findViewById(button));
        VideoShareTitleDialog dialog = (VideoShareTitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_des)).setText(description);
        click(dialog.findViewById(R.id.tv_share));
        // The share is asynchronous; the first ShareAction log entry marks that it ran, and its
        // message is what was shared.
        idleUntil(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
        return ShadowLog.getLogsForTag("ShareAction").get(0).msg;
    }

    /** Opens the edit menu, taps a tool and returns the screen it started (null if none). */
    private Intent editTool(VideoPlayNewActivity player, int tool) {
        click(player.findViewById(R.id.tv_edit));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must close after a tool is tapped. The next started intent is null when the
        // tool was gated by a dialog.
        click(pop.getContentView().findViewById(tool));
        assertFalse(pop.isShowing());
        return shadowOf(player).getNextStartedActivity();
    }

    /** Clicks and lets the main looper run (ButterKnife ignores clicks until it has). */
    private static void click(View view) {
        view.performClick();
        // Idling after the click runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
