package com.solratix.videohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solratix.videohelper.net.bean.CourseBean;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.ui.activity.*;
import com.solratix.videohelper.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// helper-8 scratch (to be deleted)
public class H8ScratchSmokeTest extends AppTestBase {
    @Test
    public void screens() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.jump(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.jump(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Robolectric.buildActivity(LoginActivity.class).setup();
        Robolectric.buildActivity(AboutActivity.class).setup();
        Robolectric.buildActivity(PrivacyProtocolActivity.class).setup();
        final CourseActivity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        idleUntil(() -> ((RecyclerView) course.findViewById(R.id.rv_course_list)).getAdapter().getItemCount() > 0);
        final HotVideoActivity hot = Robolectric.buildActivity(HotVideoActivity.class).setup().get();
        idleUntil(() -> ((android.support.v4.view.ViewPager) hot.findViewById(R.id.viewpager)).getAdapter() != null);
        Robolectric.buildActivity(TeachAllActivity.class).setup();
        Robolectric.buildActivity(SearchActivity.class).setup();
        CourseBean bean = new CourseBean();
        bean.setTitle("t");
        bean.setShareUrl(BACKEND);
        Intent wi = new Intent().putExtra("url", BACKEND).putExtra("title", "x").putExtra("course_data", bean);
        Robolectric.buildActivity(WebViewActivity.class, wi).setup();
        Robolectric.buildActivity(PayActivity.class).setup();
        Robolectric.buildActivity(RecommendActivity.class).setup();
        Robolectric.buildActivity(BalanceActivity.class).setup();
        Robolectric.buildActivity(WithdrawDetailActivity.class).setup();
        Robolectric.buildActivity(FriendsStatActivity.class).setup();
        UserInfo u = new UserInfo();
        UserManager.getInstance().setUserInfo(u);
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
