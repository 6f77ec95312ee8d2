/*
 * Robolectric tests for page 1 of MainActivity, the video manager. Each test places clips in
 * Config.PATH_VIDEOFILE through prepare and grants storage permission, or leaves it unset. It then
 * launches MainActivity on page 1 and waits for the 全部 list to fill. Categories are kept in
 * SPUtil: the key video_sorts holds the comma-joined category names, and video_sorts_item plus a
 * name holds that category's file names. Tests assert on both these stored strings and the visible
 * tabs and lists. The helpers page, category, list, names and row find the category fragment, its
 * RecyclerView and its rows by name. The clock is moved only through idle(millis) and idleUntil,
 * so delayed popups and animations run at known points.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.ui.activity.VideoPlayNewActivity;
import com.solratix.videohelper.ui.fragment.VideoManagerFragment;
import com.solratix.videohelper.ui.fragment.VideoManagerFragmentNew;
import com.solratix.videohelper.utils.LocalVideoManager;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.utils.VideoFileHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 5: MainActivity's page 1, the video manager (browse by category, select and delete,
 * manage categories).
 */
public class ManagerTest extends AppTestBase {

    @Test
    public void browseListsScannedVideosByCategoryAndPlaysOne() throws Exception {
        // The category mapping is stored before launch, so the 美女 page finds a.mp4 on its first
        // load.
        SPUtil.put(RuntimeEnvironment.getApplication(), "video_sorts_item美女", "a.mp4");
        MainActivity activity = start("a.mp4", "b.mp4");
        assertEquals(Arrays.asList("全部", "美女", "帅哥", "风景"), tabs(activity));
        assertEquals("全部,美女,帅哥,风景", SPUtil.get(activity, "video_sorts", ""));
        // prepare gives each later name a later modified time. b.mp4 is newer, so it is listed
        // first.
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), names(list(activity, "全部")));
        assertEquals(Arrays.asList("a.mp4"), names(list(activity, "美女")));

        // The first visit shows the novice popup once the list is filled.
        idle(900);
        assertTrue(pop().isShowing());
        assertEquals(false, SPUtil.get(activity, "first_video_manager_novice", true));
        pop().getContentView().performClick();

        View row = row(list(activity, "全部"), "a.mp4");
        idle(300);
        // prepare's media info reports 2000 ms for every clip, which is shown as 00:02. The create
        // time text is only checked for its length of 10.
        assertEquals("00:02", ((TextView) row.findViewById(R.id.durtion)).getText().toString());
        assertEquals(10, ((TextView) row.findViewById(R.id.tv_create_time)).getText().length());
        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayNewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(Config.PATH_VIDEOFILE, "a.mp4"), new File(play.getStringExtra("videoUrl")));
    }

    @Test
    public void loadingAgainShowsEachVideoOnceAndClearsReusedChecks() throws Exception {
        MainActivity activity = start("a.mp4");
        clickEdit(activity);
        row(list(activity, "全部"), "a.mp4").performClick();
        // b.mp4 is added after a.mp4 was checked in edit mode. The rescan below must insert it
        // without moving the check to the wrong row.
        makeVideo(new File(Config.PATH_VIDEOFILE, "b.mp4"), 2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(activity, "全部").getAdapter();
        List shown = adapter.getData();
        category(activity, "全部").hasPermissionsPub();
        // The wait ends when the adapter holds a new list or the old one has changed size. Either
        // way the rescan has been delivered.
        idleUntil(() -> adapter.getData() != shown || shown.size() != 1);
        idle(100);
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), names(list(activity, "全部")));
        // The check stays with a.mp4 rather than with the row position it used to hold.
        assertFalse(row(list(activity, "全部"), "b.mp4").findViewById(R.id.item_chexbox).isSelected());
        assertTrue(row(list(activity, "全部"), "a.mp4").findViewById(R.id.item_chexbox).isSelected());
        VideoInfo same = new VideoInfo();
        // The comparator returns 0 for the same object.
        assertEquals(0, new VideoFileHelper.VideoInfoComparator().compare(same, same));
        // A row reused for an item whose length is not read yet shows no old duration meanwhile.
        RecyclerView.ViewHolder reused = list(activity, "全部").getChildViewHolder(row(list(activity, "全部"), "a.mp4"));
        TextView durtion = reused.itemView.findViewById(R.id.durtion);
        assertEquals("00:02", durtion.getText().toString());
        same.setVideoLocalPath(Config.PATH_VIDEOFILE);
        same.setVideoName("a.mp4");
        // A fresh VideoInfo has no duration read yet. Rebinding the row that showed 00:02 with it
        // must empty the duration field.
        adapter.getData().set(reused.getAdapterPosition(), same);
        adapter.onBindViewHolder(reused, reused.getAdapterPosition());
        assertEquals("", durtion.getText().toString());
    }

    @Test
    public void selectAndDeleteFromTheDeleteBar() throws Exception {
        // The stored value has an empty entry between the two names. After check-all and delete it
        // must become an empty string.
        SPUtil.put(RuntimeEnvironment.getApplication(), "video_sorts_item美女", "a.mp4,,b.mp4");
        MainActivity activity = start("a.mp4", "b.mp4", "c.mp4");
        View bar = activity.findViewById(R.id.ll_delete);

        // In a category, a delete drops only its entries; the files stay.
        selectTab(activity, 1);
        clickEdit(activity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        bar.findViewById(R.id.tv_check_all).performClick();
        bar.findViewById(R.id.tv_delete).performClick();
        idle(100);
        assertEquals(0, names(list(activity, "美女")).size());
        assertEquals("", SPUtil.get(activity, "video_sorts_item美女", "x"));
        // All three files stay listed under 全部 and on disk.
        assertEquals(3, names(list(activity, "全部")).size());
        assertTrue(new File(Config.PATH_VIDEOFILE, "a.mp4").exists());

        // In "全部", the checked files are deleted.
        selectTab(activity, 0);
        clickEdit(activity);
        row(list(activity, "全部"), "b.mp4").performClick();
        bar.findViewById(R.id.tv_delete).performClick();
        idle(100);
        // With b.mp4 deleted, c.mp4 is the newest and comes first.
        assertEquals(Arrays.asList("c.mp4", "a.mp4"), names(list(activity, "全部")));
        assertFalse(new File(Config.PATH_VIDEOFILE, "b.mp4").exists());
        bar.findViewById(R.id.tv_check_all).performClick();
        bar.findViewById(R.id.tv_delete).performClick();
        idle(100);
        assertEquals(0, names(list(activity, "全部")).size());
        assertFalse(new File(Config.PATH_VIDEOFILE, "a.mp4").exists());
    }

    @Test
    public void categoriesCopyMoveAddReorderAndDelete() throws Exception {
        MainActivity activity = start("a.mp4");
        // Long press: copy into 帅哥, then from 帅哥 move it to 美女.
        sortPop(activity, "全部", "帅哥", R.id.tv_copy);
        // A copy writes the name under 帅哥 and leaves the 全部 list at one entry.
        assertEquals("a.mp4", SPUtil.get(activity, "video_sorts_item帅哥", ""));
        assertEquals(Arrays.asList("a.mp4"), names(list(activity, "帅哥")));
        assertEquals(1, names(list(activity, "全部")).size());
        // Tab 2 is 帅哥. The move starts from that category's list.
        selectTab(activity, 2);
        sortPop(activity, "帅哥", "美女", R.id.tv_move);
        assertEquals("", SPUtil.get(activity, "video_sorts_item帅哥", "x"));
        assertEquals("a.mp4", SPUtil.get(activity, "video_sorts_item美女", ""));
        assertEquals(Arrays.asList("a.mp4"), names(list(activity, "美女")));
        assertEquals(0, names(list(activity, "帅哥")).size());

        // A new category from the long-press popup (AddSortDialog).
        row(list(activity, "全部"), "a.mp4").performLongClick();
        idle(100);
        PopupWindow pop = pop();
        pop.getContentView().findViewById(R.id.tv_add).performClick();
        idle(100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edt_sort)).setText("美女2");
        dialog.findViewById(R.id.tv_ok).performClick();
        idle(100);
        assertEquals("全部,美女,帅哥,风景,美女2", SPUtil.get(activity, "video_sorts", ""));
        assertEquals(Arrays.asList("全部", "美女", "帅哥", "风景", "美女2"), tabs(activity));
        // The popup's category list leaves out 全部 and already includes the new 美女2.
        assertEquals(Arrays.asList("美女", "帅哥", "风景", "美女2"), sortNames(pop.getContentView(), R.id.rv_sorts));
        pop.dismiss();

        // The iv_add_sort popup: add, reorder, delete.
        activity.findViewById(R.id.iv_add_sort).performClick();
        idle(100);
        View add = pop().getContentView();
        // tv_new_sort opens the name field and tv_edit confirms it. 600 ms then lets the popup's
        // delayed work and the save run.
        add.findViewById(R.id.tv_new_sort).performClick();
        ((EditText) add.findViewById(R.id.edt_new_sort)).setText("宠物");
        add.findViewById(R.id.tv_edit).performClick();
        idle(600);
        assertEquals("全部,美女,帅哥,风景,美女2,宠物", SPUtil.get(activity, "video_sorts", ""));
        assertEquals(Arrays.asList("全部", "美女", "帅哥", "风景", "美女2", "宠物"), tabs(activity));
        assertEquals(tabs(activity), pagerTitles(activity));

        // 编辑: drag 美女2 one place up, then delete 美女 (a part of 美女2's name).
        add.findViewById(R.id.tv_edit).performClick();
        RecyclerView grid = add.findViewById(R.id.recyclerview);
        drag(grid, row(grid, "美女2"), row(grid, "风景"));
        assertEquals("全部,美女,帅哥,美女2,风景,宠物", SPUtil.get(activity, "video_sorts", ""));
        assertEquals(Arrays.asList("全部", "美女", "帅哥", "美女2", "风景", "宠物"), tabs(activity));
        row(grid, "美女").findViewById(R.id.iv_delete).performClick();
        idle(100);
        assertEquals("全部,帅哥,美女2,风景,宠物", SPUtil.get(activity, "video_sorts", ""));
        // Deleting a category also empties its stored list of items.
        assertEquals("", SPUtil.get(activity, "video_sorts_item美女", ""));
        assertEquals(Arrays.asList("全部", "帅哥", "美女2", "风景", "宠物"), tabs(activity));
        assertEquals(tabs(activity), pagerTitles(activity));
    }

    @Test
    public void scanWaitsForStoragePermissionAndSkipsFilesThatDoNotPlay() throws Exception {
        prepare("a.mp4");
        File broken = new File(Config.PATH_VIDEOFILE, "broken.mp4");
        // broken.mp4 fails when the media player opens it, and notes.txt is not a video. Neither
        // must be listed.
        Files.write(broken.toPath(), "no video".getBytes());
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("bad"));
        Files.write(new File(Config.PATH_VIDEOFILE, "notes.txt").toPath(), "text".getBytes());
        MainActivity activity = launch();
        // Without the permission the scan does not run, so the list is still empty after half a
        // second.
        idle(500);
        assertEquals(0, names(list(activity, "全部")).size());
        // The user allows the "全部" page's request (a device shows one request at a time).
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        grant();
        // Request code 12 with two results of 0 (PackageManager.PERMISSION_GRANTED) is the grant
        // the 全部 page waits for before it scans.
        category(activity, "全部").onRequestPermissionsResult(12, request.requestedPermissions, new int[]{0, 0});
        idleUntil(() -> names(list(activity, "全部")).size() > 0);
        assertEquals(Arrays.asList("a.mp4"), names(list(activity, "全部")));
    }

    @Test
    public void sortAndDeleteRulesLeaveTheDataAsItWas() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "video_sorts_item美女", "a.mp4");
        MainActivity activity = start("a.mp4", "b.mp4");
        // Deleting with nothing checked only asks for a choice.
        clickEdit(activity);
        // With nothing checked, the delete bar only shows a toast and keeps both entries.
        activity.findViewById(R.id.ll_delete).findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
        assertEquals(2, names(list(activity, "全部")).size());

        // Move and copy without a picked category write nothing.
        row(list(activity, "全部"), "a.mp4").performLongClick();
        idle(100);
        View content = pop().getContentView();
        content.findViewById(R.id.tv_move).performClick();
        assertEquals("请选择一个分类", ShadowToast.getTextOfLatestToast());
        content.findViewById(R.id.tv_copy).performClick();
        assertEquals("请选择一个分类", ShadowToast.getTextOfLatestToast());
        assertEquals("a.mp4", SPUtil.get(activity, "video_sorts_item美女", ""));
        assertEquals("", SPUtil.get(activity, "video_sorts_item帅哥", ""));

        // Copying a video that the category already holds adds no second entry.
        pop().dismiss();
        // a.mp4 is already in 美女, so copying it there again must leave the stored value as just
        // a.mp4.
        sortPop(activity, "全部", "美女", R.id.tv_copy);
        assertEquals("a.mp4", SPUtil.get(activity, "video_sorts_item美女", ""));
        assertEquals(Arrays.asList("a.mp4"), names(list(activity, "美女")));

        // A new category needs a name that is not taken.
        row(list(activity, "全部"), "a.mp4").performLongClick();
        idle(100);
        pop().getContentView().findViewById(R.id.tv_add).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast. A name already in video_sorts is refused as well,
        // and the category list keeps its 4 entries.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_sort)).setText("美女");
        dialog.findViewById(R.id.tv_ok).performClick();
        idle(100);
        assertEquals("已有该分类", ShadowToast.getTextOfLatestToast());
        assertEquals("全部,美女,帅哥,风景", SPUtil.get(activity, "video_sorts", ""));
        assertEquals(4, tabs(activity).size());
    }

    /** Long-presses a grid cell until ItemTouchHelper picks it up, then moves it onto the target. */
    private static void drag(RecyclerView grid, View from, View to) {
        // Every event in one gesture must share the same downTime to count as a single touch.
        long down = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 700 ms of held touch is long enough for the long press that starts an ItemTouchHelper
        // drag.
        idle(700);
        // A quarter past the target, as a finger does, so the target is passed over.
        float dx = (to.getLeft() - from.getLeft()) * 1.25f;
        float dy = (to.getTop() - from.getTop()) * 1.25f;
        // Four steps of a quarter each let the helper see gradual motion and swap cells on the
        // way, rather than one jump.
        for (int i = 1; i <= 4; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
            idle(50);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The wait after release lets the drop settle and the new order be saved.
        idle(500);
    }

    /**
     * Waits until the 全部 page exists and lists exactly as many videos as were given, then idles
     * 100 ms more for follow-up posts.
     */
    private static MainActivity start(String... videos) throws Exception {
        prepare(videos);
        grant();
        MainActivity activity = launch();
        idleUntil(() -> list(activity, "全部") != null && names(list(activity, "全部")).size() == videos.length);
        idle(100);
        return activity;
    }

    /** Puts fresh clips (oldest first) in Config.PATH_VIDEOFILE, as downloads leave them. */
    private static void prepare(String... videos) throws Exception {
        // A fresh process has no scan cached; Robolectric decodes no media, so each clip reports 2 s.
        LocalVideoManager.getInstance().setLocalVideoList(new ArrayList<>());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Config's folder is fixed once per test JVM: drop the clips of earlier tests.
        File[] old = new File(Config.PATH_VIDEOFILE).listFiles();
        // listFiles returns null when the folder does not exist yet. The null check covers that
        // first run.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Times start 100 s in the past and grow by 1000 ms per file. For a.mp4 then b.mp4, a gets
        // now minus 99 s and b gets now minus 98 s.
        long time = System.currentTimeMillis() - 100000;
        for (String name : videos) {
            makeVideo(new File(Config.PATH_VIDEOFILE, name), 2).setLastModified(time += 1000);
        }
    }

    /**
     * Both storage permissions are granted at once, as the pages check for both.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is the video manager. Unlike start, nothing is idled here, so callers wait for
        // the scan themselves.
        activity.jump(1);
        return activity;
    }

    private static PopupWindow pop() {
        // Returns the popup shown most recently. If an action shows none, this is still an earlier
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static VideoManagerFragmentNew page(MainActivity activity) {
        // Returns null while the manager fragment has not been added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoManagerFragmentNew) {
                return (VideoManagerFragmentNew) f;
            }
        }
        return null;
    }

    private static VideoManagerFragment category(MainActivity activity, String sort) {
        for (Fragment f : page(activity).getChildFragmentManager().getFragments()) {
            // Only a fragment whose view exists is returned, so a pager page without a live list
            // is skipped. The result is null when no page matches.
            if (f instanceof VideoManagerFragment && ((VideoManagerFragment) f).getSortName().equals(sort)
                    && f.getView() != null) {
                return (VideoManagerFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView list(MainActivity activity, String sort) {
        VideoManagerFragment f = category(activity, sort);
        // null when no matching category page has a view.
        return f == null ? null : (RecyclerView) f.getView().findViewById(R.id.history_recycleview);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            // Video lists hold VideoInfo and category lists hold plain strings. Any other item
            // type throws ClassCastException.
            names.add(o instanceof VideoInfo ? ((VideoInfo) o).getVideoName() : (String) o);
        }
        return names;
    }

    /** The shown row of the list that holds this video or category name. */
    private static View row(RecyclerView list, String name) {
        // A short idle first lets a pending layout finish. Only attached children are searched, so
        // a row scrolled off screen throws.
        idle(20);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (names(list).get(list.getChildAdapterPosition(child)).equals(name)) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> sortNames(View content, int listId) {
        return names((RecyclerView) content.findViewById(listId));
    }

    private static List<String> tabs(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /**
     * Read from the pager's adapter, so tests can check that the pager and the tab row agree.
     */
    private static List<String> pagerTitles(MainActivity activity) {
        ViewPager pager = page(activity).getView().findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    private static void selectTab(MainActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // The idle lets the selected page load its list.
        idle(100);
    }

    private static void clickEdit(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.history_toolbar);
        // The menu action is fired directly, which does not depend on the toolbar's views being
        // laid out.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        idle(100);
    }

    /** Long-presses the video in the category's list, picks the target and taps move or copy. */
    private static void sortPop(MainActivity activity, String sort, String target, int action) {
        // The pressed row is always a.mp4, so each caller's category must already list it.
        row(list(activity, sort), "a.mp4").performLongClick();
        idle(100);
        View content = pop().getContentView();
        row(content.findViewById(R.id.rv_sorts), target).performClick();
        content.findViewById(action).performClick();
        idle(100);
    }
}
