/*
 * Robolectric tests for the learning screens: the course panel on page 3 of MainActivity, the
 * course list by category, search, the course web page, hot videos by genre, the tutorial screens
 * that return a page to jump to, and the TikTok reply screen. Each test builds real activities,
 * drives them through the small static helpers (idle, click, clickRow) and reads results from
 * adapters, view visibility, the shadow's next started intent, toasts and log lines. Lists load
 * asynchronously, so tests wait with idleUntil on an adapter's data before they assert. Expected
 * web addresses are built on AppTestBase's BACKEND.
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
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.net.bean.CourseBean;
import com.solratix.videohelper.net.bean.HotVideoBean;
import com.solratix.videohelper.tiktokapi.TikTokEntryActivity;
import com.solratix.videohelper.ui.activity.CourseActivity;
import com.solratix.videohelper.ui.activity.HotVideoActivity;
import com.solratix.videohelper.ui.activity.SearchActivity;
import com.solratix.videohelper.ui.activity.TeachAllActivity;
import com.solratix.videohelper.ui.activity.VideoAddBitmapActivity;
import com.solratix.videohelper.ui.activity.TeachManagerActivity;
import com.solratix.videohelper.ui.activity.VideoCutActivity;
import com.solratix.videohelper.ui.activity.WebViewActivity;
import com.solratix.videohelper.ui.fragment.CourseFragment;
import com.solratix.videohelper.ui.fragment.CourseFragmentNew;
import com.solratix.videohelper.ui.fragment.HotVideoFragment;
import com.solratix.videohelper.ui.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;

/** Issue 11: course panel, courses by category, search, course page, hot videos, tutorials, TikTok entry. */
public class LearningTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start, resume and visible. The looper is then
     * drained so that posted work, such as fragment transactions and first loads, has run before
     * the caller looks at any view.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock, so delayed posts
     * stay queued. Tests that need time to pass call idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper is drained after the click so that work the listener posts has finished before
     * the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Searches only the fragments held directly by this manager, so nested pages need the parent's
     * child manager. A miss throws AssertionError with the type's name, which fails the test with
     * a clear message rather than a later NullPointerException.
     */
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        // Assumes the view with this id is a RecyclerView backed by a BaseQuickAdapter; any other
        // view or adapter throws ClassCastException.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** Taps row position of the list with the given id. */
    private static void clickRow(View root, int id, int position) {
        RecyclerView rv = root.findViewById(id);
        // Forces an exact 480 by 1600 px measure and layout so the RecyclerView binds view
        // holders, including lists inside popups. Without it findViewHolderForAdapterPosition
        // returns null and the click throws. The position must fall among the rows that fit in
        // 1600 px.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // When nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int visibility(View root, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE.
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void coursePanelModesListPickAndSearch() throws Exception {
        MainActivity main = openMain();
        // Switches MainActivity to page 3, the course panel, before looking for CourseFragment.
        main.jump(3);
        CourseFragment course = fragment(main.getSupportFragmentManager(), CourseFragment.class);
        View root = course.getView();
        CourseFragmentNew list = fragment(course.getChildFragmentManager(), CourseFragmentNew.class);
        BaseQuickAdapter<?, ?> courses = adapter(list.getView(), R.id.rv_course);
        // The first page holds three courses, so the load-more footer sits at adapter position 3.
        idleUntil(() -> courses.getData().size() == 3);
        // page 2 is asked for once the footer of page 1 shows; it is empty, so the shown list stays unrepeated
        RecyclerView rv = list.getView().findViewById(R.id.rv_course);
        rv.scrollToPosition(3);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(3) != null && rv.findViewHolderForAdapterPosition(3)
                .itemView.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
        // A set of ids alone would hide repeats. The item count of 4 checked below (three courses
        // plus the footer) is what shows that page 2 added nothing.
        HashSet<Integer> ids = new HashSet<>();
        for (Object bean : courses.getData()) {
            ids.add(((CourseBean) bean).getId());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(1, 2, 3)), ids);
        assertEquals(4, rv.getAdapter().getItemCount());
        // scrolling the list down keeps the bottom bar on the course page's icon (page 3)
        rv.scrollToPosition(0);
        // A 100 px tall list is shorter than its content, so the scrollBy of 50 px really moves it
        // and fires the scroll listeners.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 100);
        rv.scrollBy(0, 50);
        idle();
        android.view.ViewGroup bottom = main.findViewById(R.id.ll_bottom);
        // Child 3 of the bottom bar is the course page's icon and child 1 is another page's icon.
        assertTrue(bottom.getChildAt(3).isSelected());
        assertFalse(bottom.getChildAt(1).isSelected());

        // toCourse switches the panel between modes 0, 1 and 2. Each block below checks which
        // views that mode shows or hides.
        course.toCourse(0);
        assertEquals(View.VISIBLE, visibility(root, R.id.iv_logo));
        assertEquals(View.VISIBLE, visibility(root, R.id.tab_layout));
        assertEquals(View.GONE, visibility(root, R.id.tv_edit));
        course.toCourse(1);
        // A second of looper time lets mode 1's time-based changes run before its translation and
        // shadow are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, visibility(root, R.id.tab_layout));
        assertEquals(View.VISIBLE, visibility(list.getView(), R.id.tab_layout));
        assertTrue(root.findViewById(R.id.lay_bottom).getTranslationY() < 0);
        assertEquals(View.VISIBLE, visibility(root, R.id.v_shadow));
        course.toCourse(2);
        // Mode 2 selects pager item 1.
        assertEquals(1, ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, visibility(root, R.id.tv_title));
        // the hot-video page without arguments lists every genre
        HotVideoFragment hot = fragment(course.getChildFragmentManager(), HotVideoFragment.class);
        idleUntil(() -> adapter(hot.getView(), R.id.rv_hot_video).getData().size() == 6);

        // tv_edit leaves the panel and returns MainActivity to page 0, with bottom bar child 0
        // selected.
        click(root.findViewById(R.id.tv_edit));
        assertEquals(0, main.getCurrentPosition());
        assertTrue(((android.view.ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(0).isSelected());

        // The picker is never run here. Its answer is handed straight to the fragment with request
        // code 110.
        click(root.findViewById(R.id.lay_cut));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        File video = makeVideo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.mp4"), 1);
        course.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(video.getAbsolutePath(), next(main, VideoCutActivity.class).getStringExtra("videoUrl"));

        click(root.findViewById(R.id.rl_search));
        next(main, SearchActivity.class);
    }

    @Test
    public void pickedVideoRules() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain();
        // No jump is made here, yet CourseFragment is already among MainActivity's fragments.
        CourseFragment course = fragment(main.getSupportFragmentManager(), CourseFragment.class);
        File video = makeVideo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.mp4"), 1);
        Intent picked = new Intent().setData(Uri.fromFile(video));
        click(course.getView().findViewById(R.id.lay_marke));
        // The shadow's queue is cleared so that the assertNull below sees only what
        // onActivityResult starts.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main).clearNextStartedActivities();
        // a cancelled pick, another request and an empty answer open nothing
        course.onActivityResult(110, Activity.RESULT_CANCELED, picked);
        course.onActivityResult(111, Activity.RESULT_OK, picked);
        course.onActivityResult(110, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The request code is the same 110 as the lay_cut pick in the panel test, but this result
        // opens VideoAddBitmapActivity. The target therefore depends on which button started the
        // pick.
        course.onActivityResult(110, Activity.RESULT_OK, picked);
        assertEquals(video.getAbsolutePath(), next(main, VideoAddBitmapActivity.class).getStringExtra("videoUrl"));
    }

    @Test
    public void coursesByCategoryOpenCoursePage() {
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        BaseQuickAdapter<?, ?> sorts = adapter(root, R.id.rv_sort);
        BaseQuickAdapter<?, ?> courses = adapter(root, R.id.rv_course_list);
        // The unfiltered list shows three courses. Picking sort row 1 reloads it with two.
        idleUntil(() -> sorts.getData().size() == 2 && courses.getData().size() == 3);
        clickRow(root, R.id.rv_sort, 1);
        idleUntil(() -> courses.getData().size() == 2);
        assertEquals("视频剪辑与变速", ((CourseBean) courses.getData().get(1)).getTitle());
        clickRow(root, R.id.rv_course_list, 1);
        // The page's title extra is a fixed label that differs from the course's own title, which
        // travels in the serialized course_data.
        Intent page = next(activity, WebViewActivity.class);
        assertEquals(BACKEND + "/pages/course1", page.getStringExtra("url"));
        assertEquals("操作教程", page.getStringExtra("title"));
        assertEquals("视频剪辑与变速", ((CourseBean) page.getSerializableExtra("course_data")).getTitle());
    }

    @Test
    public void searchFindsCoursesByTitle() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        BaseQuickAdapter<?, ?> found = adapter(root, R.id.rv_search);
        ((EditText) root.findViewById(R.id.edt_search)).setText("剪辑");
        click(root.findViewById(R.id.tv_search));
        idleUntil(() -> found.getData().size() == 1);
        clickRow(root, R.id.rv_search, 0);
        assertEquals("视频剪辑与变速", next(activity, WebViewActivity.class).getStringExtra("title"));
        // an empty box is not sent (the server would answer every course)
        ((EditText) root.findViewById(R.id.edt_search)).setText("  ");
        click(root.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // About half a second of real time (20 rounds of idle plus a 25 ms sleep) gives any
        // background request the chance to return. If the blank query had been sent, the list
        // would no longer hold exactly 1 result.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(25);
        }
        assertEquals(1, found.getData().size());
        // a word no course has clears the list and says so
        ((EditText) root.findViewById(R.id.edt_search)).setText("没有的词");
        click(root.findViewById(R.id.tv_search));
        idleUntil(() -> "没有找到相关教程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, found.getData().size());
    }

    @Test
    public void coursePageLoadsGoesBackAndShares() {
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class).setup().get();
        View list = courses.getWindow().getDecorView();
        idleUntil(() -> adapter(list, R.id.rv_course_list).getData().size() == 3);
        // Without a sort picked, row 1 opens course2. In the category test row 1 was taken after a
        // sort change and opened course1.
        clickRow(list, R.id.rv_course_list, 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, next(courses, WebViewActivity.class)).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(BACKEND + "/pages/course2", shadowOf(web).getLastLoadedUrl());
        assertEquals("运营教程", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // a link in the page opens in the same view; the shadow keeps no history of its own
        shadowOf(web).pushEntryToHistory(BACKEND + "/pages/course2");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BACKEND + "/pages/course1");
        assertEquals(BACKEND + "/pages/course1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(BACKEND + "/pages/course1");
        // The first back press goes back inside the WebView and leaves the activity open. The
        // second press finishes it.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Share goes through a popup. The result is read from the first log line under the tag
        // ShareAction.
        click(activity.findViewById(R.id.iv_share));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tv_share_to_pyq));
        // The message is cut at ", thumb" so that only the target, url, title and description are
        // compared.
        assertEquals("share to WEIXIN_CIRCLE: UMWeb{url=" + BACKEND + "/pages/course2, title=短视频起号的五个要点, "
                + "description=短视频起号的五个要点", ShadowLog.getLogsForTag("ShareAction").get(0).msg.split(", thumb")[0]);
        assertFalse(pop.isShowing());
    }

    @Test
    public void hotVideosOneTabPerGenre() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.iv_hot_video));
        HotVideoActivity activity = Robolectric.buildActivity(HotVideoActivity.class, next(main, HotVideoActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The hot video screen gets one tab per genre, three in all.
        idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("美食", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);

        click(activity.findViewById(R.id.iv_sort));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking row 2 in the sort popup selects pager page 2 and tab 2 and closes the popup.
        clickRow(pop.getContentView(), R.id.recyclerview, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertFalse(pop.isShowing());

        // The genre sizes 3, 2 and 1 add up to the 6 videos that the panel's hot page listed with
        // no arguments.
        int[] sizes = {3, 2, 1};
        String[] firsts = {"猫咪学狗叫", "五分钟做蛋炒饭", "三天两夜游西湖"};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            idle();
            // instantiateItem returns the pager's fragment for that position once setCurrentItem
            // has created it.
            HotVideoFragment page = (HotVideoFragment) pager.getAdapter().instantiateItem(pager, i);
            // A final copy of the size is needed for use inside the lambda.
            final int size = sizes[i];
            idleUntil(() -> page.getView() != null && adapter(page.getView(), R.id.rv_hot_video).getData().size() == size);
            assertEquals(firsts[i], ((HotVideoBean) adapter(page.getView(), R.id.rv_hot_video).getItem(0)).getVideoTitle());
        }

        main.hideHotVideo();
        assertEquals(View.GONE, main.findViewById(R.id.iv_hot_video).getVisibility());
    }

    @Test
    public void tutorialsHandBackPageJumps() {
        MainActivity main = openMain();
        MainFragment home = fragment(main.getSupportFragmentManager(), MainFragment.class);
        // Round 0 returns 10003 through the manager screen and must land on page 1. Round 1
        // returns 10004 through tv_teach_more and must land on page 3.
        int[] results = {10003, 10004};
        int[] pages = {1, 3};
        for (int i = 0; i < 2; i++) {
            click(home.getView().findViewById(R.id.tv_tip));
            ShadowActivity.IntentForResult teach = shadowOf(main).getNextStartedActivityForResult();
            TeachAllActivity all = Robolectric.buildActivity(TeachAllActivity.class, teach.intent).setup().get();
            if (results[i] == 10003) {
                click(all.findViewById(R.id.tv_teach_manager));
                ShadowActivity.IntentForResult manager = shadowOf(all).getNextStartedActivityForResult();
                assertEquals(10003, manager.requestCode);
                TeachManagerActivity start = Robolectric.buildActivity(TeachManagerActivity.class, manager.intent).setup().get();
                click(start.findViewById(R.id.tv_start));
                assertEquals(10003, shadowOf(start).getResultCode());
                // The manager's result is fed back to TeachAllActivity, which must then finish
                // with the same code.
                shadowOf(all).receiveResult(manager.intent, 10003, null);
            } else {
                click(all.findViewById(R.id.tv_teach_more));
            }
            assertTrue(all.isFinishing());
            assertEquals(results[i], shadowOf(all).getResultCode());
            shadowOf(main).receiveResult(teach.intent, results[i], null);
            idle();
            assertEquals(pages[i], main.getCurrentPosition());
            // The return to home resets the page, so the next round's jump is measured from a
            // known position.
            main.toHome();
        }
    }

    @Test
    public void tiktokShareReplyReturnsToMain() {
        // A reply of type 4 with errorCode 0 is the successful share case. The screen shows a
        // toast and starts MainActivity.
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), TikTokEntryActivity.class)
                .putExtra("type", 4).putExtra("errorCode", 0).putExtra("errorMsg", "分享成功");
        TikTokEntryActivity activity = Robolectric.buildActivity(TikTokEntryActivity.class, reply).setup().get();
        assertEquals(" code：0 文案：分享成功", ShadowToast.getTextOfLatestToast());
        next(activity, MainActivity.class);
        // Started with no extras, the screen opens nothing.
        TikTokEntryActivity other = Robolectric.buildActivity(TikTokEntryActivity.class).setup().get();
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
