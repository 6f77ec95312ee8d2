/*
 * Robolectric tests that drive the account screens end to end, starting from the mine page of
 * MainActivity. Each test logs a user in through the base class's login helper and opens the mine
 * page with mine(). It then follows each launched screen with open(), which clicks a view, reads
 * the next started intent and builds that activity from it. Between steps, idleUntil lets queued
 * work and replies run until a condition holds. rows() and findText() read adapter data and view
 * text to check what the screens show.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.net.bean.FriendsStatBean;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.ui.activity.AboutActivity;
import com.solratix.videohelper.ui.activity.BalanceActivity;
import com.solratix.videohelper.ui.activity.FriendDetailActivity;
import com.solratix.videohelper.ui.activity.FriendsStatActivity;
import com.solratix.videohelper.ui.activity.LoginActivity;
import com.solratix.videohelper.ui.activity.PayActivity;
import com.solratix.videohelper.ui.activity.PrivacyProtocolActivity;
import com.solratix.videohelper.ui.activity.RecommendActivity;
import com.solratix.videohelper.ui.activity.UserInfoActivity;
import com.solratix.videohelper.ui.activity.WithdrawDetailActivity;
import com.solratix.videohelper.ui.fragment.MineFragment;
import com.solratix.videohelper.ui.fragment.WithdrawDetailFragment;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.AppUtils;
import com.solratix.videohelper.view.dialog.WithdrawSuccDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Issue 10: login, mine page, profile, wallet, friends, recharge, recommend and about. */
public class AccountTest extends AppTestBase {
    /**
     * Set by mine(); open() calls and the last test read started intents from it.
     */
    private MainActivity main;

    /** MainActivity on the mine page (page 4), with its first answers in. */
    private View mine() {
        // Builds a fresh MainActivity on each call, so a test that calls mine() twice replaces
        // main with a new activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.jump(4);
        // An always-true condition is used here only to let queued work run before the fragments
        // are searched.
        idleUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Reached only if no MineFragment is attached after the jump.
        throw new AssertionError("no mine page");
    }

    /** Clicks id in from, then follows the started screen. */
    private static <T extends Activity> T open(Activity from, View click, Class<T> cls) {
        click.performClick();
        idleUntil(() -> true);
        // If the click started nothing, the intent is null and getComponent throws; if it started
        // another screen, the class check fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building from the started intent passes its extras to the new activity, and setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        idleUntil(() -> true);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logsInWithPrivacyConsent() {
        // Set before the login so that the name checked below comes from this property; it is
        // cleared once the login has finished.
        System.setProperty("videohelper.account.name", "本机微信");
        View page = mine();
        LoginActivity login = open(main, page.findViewById(R.id.loginlayout), LoginActivity.class);
        // The consent box toggles; after this first tap it is off, so the WeChat login is refused
        // with the privacy toast.
        click(login.findViewById(R.id.rl_check));
        click(login.findViewById(R.id.login_wx));
        assertEquals("请您同意隐私政策", toast());
        assertFalse(UserManager.getInstance().isLogin());

        click(login.findViewById(R.id.rl_check));
        // Clicked without idling, then idled until the login screen finishes, which marks a
        // completed login.
        login.findViewById(R.id.login_wx).performClick();
        idleUntil(() -> login.isFinishing());
        assertEquals("本机微信", UserManager.getInstance().getUserInfo().getName());
        System.clearProperty("videohelper.account.name");
        // The mine page that main still shows picks up the new name without being rebuilt.
        assertEquals("本机微信", text(page, R.id.usernickname));

        PrivacyProtocolActivity privacy = open(login, login.findViewById(R.id.tv_privacy), PrivacyProtocolActivity.class);
        assertEquals("隐私政策", text(privacy.getWindow().getDecorView(), R.id.tv_title));
        WebView web = privacy.findViewById(R.id.webview);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Only the end of the path is checked, so the assertion holds whatever host the backend
        // uses.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/privacy"));
    }

    @Test
    public void minePageShowsUserAndLogsOut() {
        // login returns the user record whose counters the page must show.
        UserInfo user = login("mine1", 0);
        View page = mine();
        // Waits for the remaining-uses text, which arrives with the page's user reply; 5 remaining
        // uses reads "5次".
        idleUntil(() -> text(page, R.id.viptext).endsWith("次"));
        assertEquals("用户mine1", text(page, R.id.usernickname));
        assertEquals(View.VISIBLE, page.findViewById(R.id.usertype).getVisibility());
        assertEquals(user.getUseRemainNum() + "次", text(page, R.id.viptext));
        assertEquals(user.getAnchorNum() + "条", text(page, R.id.vip_moredownload));

        // Tapping the name while logged in opens a confirm dialog. Its 确定 button logs out, and the
        // name falls back to 登录.
        click(page.findViewById(R.id.usernickname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(findText(dialog.getWindow().getDecorView(), "确定"));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("登录", text(page, R.id.usernickname));
    }

    @Test
    public void profileSavesNameSexAndAvatar() throws Exception {
        login("prof1", 0);
        View page = mine();
        UserInfoActivity info = open(main, page.findViewById(R.id.ll_user_info), UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.edt_name)).setText("新名字");
        ((EditText) info.findViewById(R.id.edt_sign)).setText("新签名");
        // Picking woman in the sex sheet shows 女; after saving, the record reloaded by login holds
        // sex code 2.
        click(info.findViewById(R.id.lay_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.tv_sex));
        click(info.findViewById(R.id.tv_compelete));
        idleUntil(() -> text(page, R.id.usernickname).equals("新名字"));
        assertEquals("新签名", UserManager.getInstance().getUserInfo().getCustInfo());
        // Logging in again as prof1 reloads the stored record, which shows the changes were saved
        // and not only held in the local user.
        UserInfo saved = login("prof1", 0);
        assertEquals(2, saved.getSex());
        assertEquals("新签名", saved.getCustInfo());

        // the first tap asks for the permissions; the grant handed back opens the photo dialog
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        click(info.findViewById(R.id.ll_head));
        // Request code 12 is the code the profile screen used for its permission request; the
        // grant below is delivered with the same code.
        assertEquals(12, shadowOf(info).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The permission answer is delivered by calling the screen's callback directly, which then
        // opens the photo sheet.
        info.onRequestPermissionsResult(12, perms, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        Intent pick = shadowOf(info).getNextStartedActivity();
        // A real 64x64 JPEG is written so that the album result points at a file that can be
        // decoded.
        File picked = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Feeding back the album result makes the screen start the crop step; the crop result
        // returns the same path under AlbumCrop.KEY_OUTPUT_IMAGE_LIST.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        ArrayList<String> cropped = new ArrayList<>();
        cropped.add(picked.getAbsolutePath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", cropped));
        // The avatar counts as uploaded once its URL begins with the backend address.
        idleUntil(() -> UserManager.getInstance().getUserInfo().getAvatar().startsWith(BACKEND));
        // The thumbnail folder ends up holding exactly one file after the upload.
        assertEquals(1, new File(Config.PATH_VIDEO_THUMBIMAGE).list().length);
    }

    @Test
    public void walletBindsAlipayWithdrawsAndListsHistory() {
        login("wal1", 0);
        View page = mine();
        BalanceActivity wallet = open(main, page.findViewById(R.id.iv_bag), BalanceActivity.class);
        View root = wallet.getWindow().getDecorView();
        // The test user's balance starts at 15.00.
        idleUntil(() -> text(root, R.id.tv_balance).equals("15.00"));
        ((EditText) wallet.findViewById(R.id.edt_ali_name)).setText("张三");
        ((EditText) wallet.findViewById(R.id.edt_ali_account)).setText("zs@example.com");
        click(wallet.findViewById(R.id.tv_bind));
        // Binding is confirmed once the Alipay line shows the entered account.
        idleUntil(() -> text(root, R.id.tv_alipay).contains("zs@example.com"));
        ((EditText) wallet.findViewById(R.id.edt_amount)).setText("10");
        click(wallet.findViewById(R.id.tv_withdraw));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WithdrawSuccDialog);

        // Reopening the wallet after withdrawing 10 shows 15.00 - 10 = 5.00.
        BalanceActivity again = open(main, page.findViewById(R.id.iv_bag), BalanceActivity.class);
        idleUntil(() -> text(again.getWindow().getDecorView(), R.id.tv_balance).equals("5.00"));
        WithdrawDetailActivity history = open(again, again.findViewById(R.id.tv_detail), WithdrawDetailActivity.class);
        idleUntil(() -> text(history.getWindow().getDecorView(), R.id.tv_total).contains("10.0"));
        List<Fragment> tabs = history.getSupportFragmentManager().getFragments();
        // Three tabs, each carrying a flag argument; 全部 is the first.
        assertEquals(3, tabs.size());
        idleUntil(() -> {
            boolean right = true;
            for (Fragment f : tabs) {
                int rows = rows(f.getView().findViewById(R.id.rv_withdraw_detail)).size();
                // The single withdrawal appears as one row on every tab except 已转账, which shows
                // none.
                right &= rows == (f.getArguments().getString("flag").equals("已转账") ? 0 : 1);
            }
            return right;
        });
        // a range without withdrawals empties the list and the total
        WithdrawDetailFragment shown = (WithdrawDetailFragment) tabs.get(0);
        assertEquals("全部", shown.getArguments().getString("flag"));
        // A two-day range long in the past holds no withdrawals.
        shown.refreshData("2000-01-01", "2000-01-02");
        idleUntil(() -> rows(shown.getView().findViewById(R.id.rv_withdraw_detail)).isEmpty());
        assertEquals("合计提现：0.0元", text(history.getWindow().getDecorView(), R.id.tv_total));

        // the list answered after the screen is gone is dropped
        ActivityController<WithdrawDetailActivity> gone = Robolectric.buildActivity(WithdrawDetailActivity.class).setup();
        // The first fragment of a fresh detail screen is the 全部 tab, holding its own startTime and
        // endTime arguments.
        WithdrawDetailFragment all = (WithdrawDetailFragment) gone.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("全部", all.getArguments().getString("flag"));
        // The activity is destroyed before the refresh, so the reply arrives with no screen left
        // to show it.
        gone.pause().stop().destroy();
        all.refreshData(all.getArguments().getString("startTime"), all.getArguments().getString("endTime"));
        // Nothing is asserted here; the test passes if the late reply throws nothing during a
        // second of idling.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void friendStatCountsInvitedUserAndOpensDetail() {
        UserInfo first = login("fr1", 0);
        // fr2 logs in with fr1's id as the second argument, and fr1 then logs in again so the
        // pages show fr1's data.
        login("fr2", first.getId());
        login("fr1", 0);
        View page = mine();
        FriendsStatActivity stat = open(main, page.findViewById(R.id.ll_friends_stat), FriendsStatActivity.class);
        RecyclerView rv = stat.findViewById(R.id.rv_friends_stat);
        // The stat list has one row, and its count of 1 matches the single user fr2.
        idleUntil(() -> rows(rv).size() == 1);
        assertEquals(1, ((FriendsStatBean) rows(rv).get(0)).getStatRenShu());
        // Waits until the row is laid out, since open() clicks the child view itself.
        idleUntil(() -> rv.getChildCount() == 1);
        FriendDetailActivity detail = open(stat, rv.getChildAt(0), FriendDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_friend_detail);
        // The detail list shows the invited user's name masked as 用****.
        idleUntil(() -> findText(list, "用****") != null);

        // a range with no invitations empties the list
        click(stat.findViewById(R.id.tv_end_time));
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        // An end date a week ago leaves today's invitation outside the range.
        pick.getDatePicker().updateDate(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH), weekAgo.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the picked date, after which the list reloads empty.
        click(pick.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> rows(rv).isEmpty());
    }

    @Test
    public void rechargeListsProductsAndStaysUnpaid() {
        login("pay1", 0);
        View page = mine();
        PayActivity pay = open(main, page.findViewById(R.id.recharge), PayActivity.class);
        RecyclerView rv = pay.findViewById(R.id.rv_order);
        // Waits for the 19.9 price, then checks that ￥30.0 is also shown.
        idleUntil(() -> findText(rv, "19.9") != null);
        assertNotNull(findText(rv, "￥30.0"));
        // the 推荐 badge sits on the year plan alone
        assertEquals(3, rv.getChildCount());
        // Three plan rows are laid out, and only the row whose description is VIP年费会员 shows the
        // badge.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // The row's description is the assertion message, so a failure names the plan.
            assertEquals(text(row, R.id.itemdesc), text(row, R.id.itemdesc).equals("VIP年费会员") ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.tv_recomend).getVisibility());
        }
        click(pay.findViewById(R.id.tv_pay));
        // After paying, the state text reads 订单未支付 and the stored isVip is 1.
        idleUntil(() -> text(pay.getWindow().getDecorView(), R.id.tv_pay_state).equals("订单未支付"));
        assertEquals(1, UserManager.getInstance().getUserInfo().getIsVip());
    }

    @Test
    public void recommendShowsPrizeAndShares() {
        login("rec1", 0);
        View page = mine();
        RecommendActivity rec = open(main, page.findViewById(R.id.ll_recomend), RecommendActivity.class);
        idleUntil(() -> text(rec.getWindow().getDecorView(), R.id.tv_share_title).equals("邀请好友得奖励"));
        click(rec.findViewById(R.id.tv_share_to_wx));
        // The toast is read right after the tap's idle.
        assertEquals("分享成功", toast());
    }

    @Test
    public void aboutShowsVersionAndChecksUpdate() {
        View page = mine();
        AboutActivity about = open(main, page.findViewById(R.id.about), AboutActivity.class);
        TextView version = about.findViewById(R.id.about_appversion);
        // The version line is the version name followed by an underscore and more text.
        assertTrue(version.getText().toString().startsWith(AppUtils.getVersionName(about) + "_"));
        click(version);
        // Tapping the version runs the update check, and the screen must stay open afterwards.
        assertFalse(about.isFinishing());
    }

    @Test
    public void refusesEmptyNameTooLargeWithdrawalAndLostSession() {
        login("rule1", 0);
        View page = mine();
        UserInfoActivity info = open(main, page.findViewById(R.id.ll_user_info), UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.edt_name)).setText("  ");
        // A name of only spaces counts as empty and is refused with a toast.
        click(info.findViewById(R.id.tv_compelete));
        assertEquals("请输入昵称", toast());

        BalanceActivity wallet = open(main, page.findViewById(R.id.iv_bag), BalanceActivity.class);
        ((EditText) wallet.findViewById(R.id.edt_amount)).setText("99");
        // 99 exceeds the balance, and 3 falls under the 10 minimum; each is refused with its own
        // toast.
        click(wallet.findViewById(R.id.tv_withdraw));
        idleUntil(() -> "余额不足".equals(toast()));
        ((EditText) wallet.findViewById(R.id.edt_amount)).setText("3");
        click(wallet.findViewById(R.id.tv_withdraw));
        idleUntil(() -> "满10元可提现".equals(toast()));

        // A token the backend does not know ends the session: the next mine page load logs out and
        // starts LoginActivity.
        UserManager.getInstance().getUserInfo().setToken("gone");
        mine();
        idleUntil(() -> !UserManager.getInstance().isLogin());
        // The intent is read from the newest main, the one mine() just built.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the adapter's data list instead of laid-out children, so rows are counted even before
     * layout.
     */
    private static List<?> rows(View recycler) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) recycler).getAdapter()).getData();
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text, or null when
     * none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
