/*
 * Drives the promotion-card screens end to end under Robolectric. It covers the card sets reached
 * from the mine page, the add form for each category, the manager for one category with edit and
 * delete, and the list of shared videos with its tabs, search, edit and delete. fromMine builds
 * MainActivity, switches it to page 4, taps a view and starts the activity that the tap recorded.
 * click, idle and awaitDialog pump the main looper so that posted work and network answers have
 * landed before any assertion. call and cards read server state straight through ApiManager, so
 * each test compares what the UI shows with what was stored.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solratix.videohelper.adapter.AdSetAdapter;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.ApiManager2;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdBean;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.solratix.videohelper.net.bean.ShareAdBean;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.ui.activity.*;
import com.solratix.videohelper.ui.fragment.ShareAdFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 9: promotion cards (sets, add, manage) and my shared videos, from the mine page. */
public class AdsTest extends AppTestBase {

    /** Opens the mine page (MainActivity page 4), taps the given view and starts the screen it opens. */
    private static <T extends Activity> T fromMine(int viewId, Class<T> expected) {
        // setup() brings the activity to resumed so its views exist before jump(4); the idle lets
        // the page's posted work run before the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.jump(4);
        idle();
        main.findViewById(viewId).performClick();
        // This pops the intent the tap recorded; checking its class before starting it fails early
        // if the tap opened a different screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The target is built with the captured intent so that its extras reach it as they would
        // on a device.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks and idles: ButterKnife ignores further clicks until its posted re-enable has run. */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // A condition that is already true makes idleUntil run exactly one looper pass and then
        // return.
        idleUntil(() -> true);
    }

    /** Waits for the screen's loading dialog to close (the request has answered). */
    private static void awaitDialog() {
        // This assumes the screen has already shown its loading dialog, and waits until that most
        // recent dialog is dismissed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View row(RecyclerView rv, int position, int childId) {
        // Only rows that are bound have a holder, so callers wait for the item count and idle
        // before asking for a row.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Calls an ApiManager/ApiManager2 method and waits for its single answer. */
    private static <T> T call(java.util.function.Consumer<ResponeListener<T>> request) {
        // A list and a one-slot array hold the answer because the anonymous listener can only
        // write into effectively final locals.
        final List<T> got = new ArrayList<>();
        final String[] failed = new String[1];
        request.accept(new ResponeListener<T>() {
            @Override
            public void onSuccess(T result) {
                got.add(result);
            }

            @Override
            public void onNoData(String msg) {
                // An answer with no data is recorded as null so the wait still ends; cards turns
                // that null into an empty list.
                got.add(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                failed[0] = msg;
            }
        });
        // The wait ends on either outcome; a failure then fails the assert with the server's
        // message, otherwise the first answer is returned.
        idleUntil(() -> !got.isEmpty() || failed[0] != null);
        assertEquals(null, failed[0]);
        return got.get(0);
    }

    private static List<AdDetailBean> cards(int classId) {
        // Fetches every stored card of one category id, with the second argument left empty.
        List<AdDetailBean> list = call(l -> ApiManager.getInstance().getAdDetails("" + classId, "", l));
        return list == null ? Collections.<AdDetailBean>emptyList() : list;
    }

    private static AdDetailBean addGoodsCard(String name) {
        // Creates a card in category 5 with only a name, the price 9.9, a link built from the name
        // and a picture path filled in; every other positional field is empty.
        return call(l -> ApiManager.getInstance().addAd(false, 5, 1, "1", "", "", "", "", "", "", "", "",
                name, "9.9", "http://shop.example/" + name, "", "", "", "", "", "", "", "", "", "", "/pic.png", "", l));
    }

    private static RecyclerView section(AdSetActivity sets, int index) {
        // Each set is added as one child of ll_content, and each child has its own RecyclerView
        // with the id rv.
        ViewGroup content = sets.findViewById(R.id.ll_content);
        // Waits until the child at that index exists, then idles once more so its RecyclerView
        // lays out its rows.
        idleUntil(() -> content.getChildCount() > index);
        idle();
        return content.getChildAt(index).findViewById(R.id.rv);
    }

    @Test
    public void cardSetsListedAndBannerOpensTeaching() {
        login("ads", 0);
        AdSetActivity sets = fromMine(R.id.iv_ad_set, AdSetActivity.class);
        ViewGroup content = sets.findViewById(R.id.ll_content);
        // Asking for section 2 first makes section wait for all three sets before the child count
        // is checked.
        assertEquals(4, section(sets, 2).getAdapter().getItemCount());
        assertEquals(3, content.getChildCount());
        assertEquals("商品推广", text(content.getChildAt(0), R.id.tv_title));
        assertEquals("其他推广", text(content.getChildAt(2), R.id.tv_title));
        assertEquals(5, section(sets, 1).getAdapter().getItemCount());
        assertEquals("推广公众号", ((TextView) row(section(sets, 1), 0, R.id.tv_goods_name)).getText().toString());

        // The banner leads to the teaching screen; starting that screen checks that it opens.
        click(sets.findViewById(R.id.iv_banner));
        Intent teach = shadowOf(sets).getNextStartedActivity();
        assertEquals(TeachAdActivity.class.getName(), teach.getComponent().getClassName());
        start(TeachAdActivity.class, teach);
    }

    @Test
    public void addShopCardWithPicture() throws Exception {
        login("ads", 0);
        AdSetActivity sets = fromMine(R.id.iv_ad_set, AdSetActivity.class);
        // Row 0 of the third set is the shop category with id 10, the id whose stored cards are
        // checked at the end.
        click(row(section(sets, 2), 0, R.id.tv_add)); // 推广实体店, id 10
        ShadowActivity.IntentForResult form = shadowOf(sets).getNextStartedActivityForResult();
        // Add forms are started for a result with request code 10002, so AdSetActivity receives
        // the new card back.
        assertEquals(10002, form.requestCode);
        AddShopActivity shop = start(AddShopActivity.class, form.intent);

        // Completing the form with no picture must stop at the picture check before any text field
        // is checked.
        click(shop.findViewById(R.id.tv_compelete));
        assertEquals("请添加实体店图片", ShadowToast.getTextOfLatestToast());
        click(shop.findViewById(R.id.iv_add));
        ShadowActivity.IntentForResult pick = shadowOf(shop).getNextStartedActivityForResult();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        // A file that begins with the PNG signature is handed back as the picker's result, and the
        // upload's loading dialog is waited out.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(shop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        awaitDialog();

        type(shop, R.id.edt_name, "老王面馆");
        type(shop, R.id.edt_address, "人民路1号");
        type(shop, R.id.edt_phone, "12345");
        type(shop, R.id.edt_link, "http://shop.example/wang");
        type(shop, R.id.edt_order, "1");
        click(shop.findViewById(R.id.tv_compelete));
        // With every field except the introduction filled, the toast shows that the introduction
        // is checked after the picture.
        assertEquals("请输入实体店介绍", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.edt_introduce, "手工拉面");
        click(shop.findViewById(R.id.tv_compelete));
        // The form finishes asynchronously, so the test waits for isFinishing before reading its
        // result.
        idleUntil(shop::isFinishing);

        AdDetailBean made = (AdDetailBean) shadowOf(shop).getResultIntent().getSerializableExtra("adDetailBean");
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals("老王面馆", made.getNameOfPhysicalStore());
        // The returned picture path lies under the configured backend's /files/ path, which shows
        // the picked image was uploaded there.
        assertTrue(made.getPictureA().startsWith(BACKEND + "/files/"));
        List<AdDetailBean> stored = cards(10);
        assertEquals(1, stored.size());
        assertEquals("手工拉面", stored.get(0).getIntroductionToPhysicalStores());
        // The stored shop card carries 3 as its parent classification id.
        assertEquals(3, stored.get(0).getClassificationSupId());
    }

    @Test
    public void addButtonOpensTheFormOfTheCategory() {
        login("ads", 0);
        AdSetActivity sets = fromMine(R.id.iv_ad_set, AdSetActivity.class);
        // Holds one expected form for each category id from 5 to 19, indexed by id - 5; the last
        // entry shows that an unknown id falls back to the goods form.
        Class<?>[] forms = {AddGoodsActivity.class, AddGoodsActivity.class, AddGoodsActivity.class,
                AddGoodsActivity.class, AddGoodsTaobaoActivity.class, AddShopActivity.class, AddGzhActivity.class,
                AddXcxActivity.class, AddWechatActivity.class, AddWechatGroupActivity.class, AddWebActivity.class,
                AddLinkActivity.class, AddAppActivity.class, AddQrcodeActivity.class, AddGoodsActivity.class};
        // A fresh adapter and a bare view with the id tv_add let onItemChildClick be driven for
        // every id, whether or not the server lists that id.
        AdSetAdapter adapter = new AdSetAdapter(sets);
        View tvAdd = new View(sets);
        tvAdd.setId(R.id.tv_add);
        for (int id = 5; id <= 19; id++) { // 19: a category the app does not know
            AdBean bean = new AdBean();
            bean.setId(id);
            // Each pass replaces the data with a single bean at position 0, so the click reads
            // that pass's id.
            adapter.setNewData(new ArrayList<>(Collections.singletonList(bean)));
            sets.onItemChildClick(adapter, tvAdd, 0);
            ShadowActivity.IntentForResult form = shadowOf(sets).getNextStartedActivityForResult();
            assertEquals("id " + id, forms[id - 5].getName(), form.intent.getComponent().getClassName());
            assertEquals(10002, form.requestCode);
        }
    }

    @Test
    public void manageCardsEditAndDelete() {
        login("ads", 0);
        // Creates one QR-code card in category 18 through the API, so the manager has exactly one
        // row to edit.
        AdDetailBean qr = call(l -> ApiManager.getInstance().addAd2(false, 18, 2, "1", "扫码加好友", "我的二维码",
                "", "", "", "", "", "", "/head.png", "/qr.png", l));
        AdSetActivity sets = fromMine(R.id.iv_ad_set, AdSetActivity.class);
        // Row 4 of the second set is the QR-code category, id 18.
        click(row(section(sets, 1), 4, R.id.tv_manager)); // 推广二维码, id 18
        Intent opened = shadowOf(sets).getNextStartedActivity();
        // The intent is kept as opened so that a second manager can be started on the same
        // category after the delete.
        AdManagerActivity manager = start(AdManagerActivity.class, opened);
        RecyclerView rv = manager.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        idle();

        click(row(rv, 0, R.id.tv_edit));
        ShadowActivity.IntentForResult edit = shadowOf(manager).getNextStartedActivityForResult();
        // Edit forms use request code 10001, which keeps them apart from the add forms' 10002.
        assertEquals(10001, edit.requestCode);
        AddQrcodeActivity form = start(AddQrcodeActivity.class, edit.intent);
        // The form is prefilled from the card in its intent: its name and introduction match what
        // addAd2 stored.
        assertEquals("我的二维码", ((EditText) form.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("扫码加好友", ((EditText) form.findViewById(R.id.edt_introduce)).getText().toString());
        type(form, R.id.edt_name, "店铺二维码");
        click(form.findViewById(R.id.tv_compelete));
        idleUntil(form::isFinishing);
        // Robolectric does not pass the form's result to the manager by itself, so it is handed
        // over here to let the manager refresh row 0.
        shadowOf(manager).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        assertEquals("店铺二维码", ((TextView) row(rv, 0, R.id.tv_title)).getText().toString());
        List<AdDetailBean> stored = cards(18);
        assertEquals(1, stored.size());
        // The same id before and after the edit shows that the card was updated rather than a new
        // one added.
        assertEquals(qr.getId(), stored.get(0).getId());
        assertEquals("店铺二维码", stored.get(0).getQrCodeName());

        click(row(rv, 0, R.id.tv_delete));
        // After the delete, the list is hidden and ll_empty is shown, and the server holds no
        // cards for category 18.
        idleUntil(() -> manager.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
        assertTrue(cards(18).isEmpty());
        // a category with no cards opens on its empty placeholder
        AdManagerActivity empty = start(AdManagerActivity.class, opened);
        // The new manager loads asynchronously, so the test waits for the list to be hidden before
        // checking the placeholder.
        idleUntil(() -> empty.findViewById(R.id.rv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void mySharedVideosEditAndDelete() throws Exception {
        login("ads", 0);
        // Two goods cards are created so the shared video can later be moved from the first card
        // to the second.
        AdDetailBean first = addGoodsCard("茶杯");
        AdDetailBean second = addGoodsCard("茶壶");
        // A one-second video made by ffmpeg is uploaded, linked to the first card with the title
        // 好茶.
        File video = makeVideo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.mp4"), 1);
        List<UserInfo> shared = call(l -> ApiManager2.getInstance().uploadFile(video.getAbsolutePath(),
                "" + first.getId(), "好茶", "视频标题", "视频描述", l));
        assertFalse(shared.isEmpty());

        ShareAdActivity list = fromMine(R.id.ll_share_ad, ShareAdActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The adapter appears only once data has arrived, so the wait checks for null before
        // counting rows.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("好茶", ((TextView) row(rv, 0, R.id.tv_title)).getText().toString());
        // The goods set's page: its tab 推广商品 (id 5, the card's category) has the record, 京东商品 (6) none.
        View goods = null;
        // Picks the fragment of set id 1 from the activity's fragments; its view holds that set's
        // tabs and rows.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareAdFragment && ((ShareAdFragment) f).getmAdsetBean().getId() == 1) goods = f.getView();
        }
        RecyclerView goodsRows = goods.findViewById(R.id.recyclerview);
        TabLayout tabs = goods.findViewById(R.id.tab_layout);
        idleUntil(() -> goodsRows.getAdapter().getItemCount() == 1);
        // The counts are asserted straight after select, so switching tabs filters the rows
        // without any wait.
        tabs.getTabAt(2).select();
        assertEquals(0, goodsRows.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        assertEquals(1, goodsRows.getAdapter().getItemCount());
        // The search box filters the shown page by title.
        type(list, R.id.edt_search, "没有");
        click(list.findViewById(R.id.tv_search));
        idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        type(list, R.id.edt_search, "好茶");
        click(list.findViewById(R.id.tv_search));
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        idle();

        click(row(rv, 0, R.id.tv_edit));
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditShareVideoActivity.class.getName(), edit.intent.getComponent().getClassName());
        EditShareVideoActivity editor = start(EditShareVideoActivity.class, edit.intent);
        // rl_choose_ad starts the card chooser, whose answer is faked here with the second card's
        // id and title.
        click(editor.findViewById(R.id.rl_choose_ad));
        Intent choose = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("id", second.getId()).putExtra("adTitle", "茶壶"));
        type(editor, R.id.edt_content, "好壶");
        click(editor.findViewById(R.id.tv_compelete));
        idleUntil(editor::isFinishing);
        // The editor's result is handed to the list by hand, and the list then shows the new title
        // in row 0.
        shadowOf(list).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        assertEquals("好壶", ((TextView) row(rv, 0, R.id.tv_title)).getText().toString());
        // Reads the stored shared videos to confirm that the advertising id moved to the second
        // card and the title changed.
        List<ShareAdBean> stored = call(l -> ApiManager.getInstance().getShareAdList("", "0", l));
        assertEquals(second.getId(), stored.get(0).getAdvertisingId());
        assertEquals("好壶", stored.get(0).getTitle());

        click(row(rv, 0, R.id.tv_delete));
        idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        List<ShareAdBean> left = call(l -> ApiManager.getInstance().getShareAdList("", "0", l));
        // Once nothing is left, the answer can arrive through onNoData as null, so both null and
        // an empty list pass.
        assertTrue(left == null || left.isEmpty());
    }
}
