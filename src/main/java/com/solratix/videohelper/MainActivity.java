/*
 * Hosts the six main pages in a ViewPager and keeps the bottom bar's icons in step with the page
 * shown. initView reads the list that initData fills, so the list order fixes each page's index.
 * Each bottom icon's tag is its child index, which must line up with that order. Clicks on icons,
 * select-all, delete and the hot-video button all arrive in onClick, and both swiping and jump
 * reselect the icon. Activity results and permission results go to every page when no fragment
 * started the request.
 */
package com.solratix.videohelper;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.ui.activity.HotVideoActivity;
import com.solratix.videohelper.ui.fragment.CourseFragment;
import com.solratix.videohelper.ui.fragment.MainFragment;
import com.solratix.videohelper.ui.fragment.MineFragment;
import com.solratix.videohelper.ui.fragment.VideoEditFragment;
import com.solratix.videohelper.ui.fragment.VideoEditorFragment;
import com.solratix.videohelper.ui.fragment.VideoManagerFragmentNew;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部图标切换 ViewPager 中的页面（0 首页，1 视频管理，2 工具，3 教程，4 我的，5 作品）
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout llBottom;
    private LinearLayout llDelete;
    private ImageView ivCheckAll;
    private View ivHotVideo;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<TextView> icons = new ArrayList<>();
    /**
     * Kept in its own field, besides sitting at index 1 of the list, because onClick and
     * parasComplete call its methods directly.
     */
    private VideoManagerFragmentNew videoManagerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        videoManagerFragment = new VideoManagerFragmentNew();
        mFragments.add(new MainFragment());
        mFragments.add(videoManagerFragment);
        mFragments.add(new VideoEditorFragment());
        mFragments.add(new CourseFragment());
        mFragments.add(new MineFragment());
        mFragments.add(new VideoEditFragment());
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager);
        llBottom = findViewById(R.id.ll_bottom);
        llDelete = findViewById(R.id.ll_delete);
        ivCheckAll = findViewById(R.id.iv_check_all);
        ivHotVideo = findViewById(R.id.iv_hot_video);
        // Every child of the bottom bar is cast to TextView, so a child of any other type would
        // throw here. The tag i is the page index that onClick later reads back.
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            TextView icon = (TextView) llBottom.getChildAt(i);
            icon.setTag(i);
            icon.setOnClickListener(this);
            icons.add(icon);
        }
        ivCheckAll.setOnClickListener(this);
        findViewById(R.id.tv_check_all).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        ivHotVideo.setOnClickListener(this);
        // With the limit equal to the page count, no page is torn down when the user moves away,
        // so each page keeps its views and state.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe changes only the pager, so the icon selection is refreshed here.
                selectIcon(position);
            }
        });
        // The listener is added after the adapter, so page 0 is not reported through it and its
        // icon is selected by hand.
        selectIcon(0);
        setTopColor(R.color.color_ffd000);
    }

    @Override
    protected void getDatas() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The select-all icon and its text do the same thing, and the icon view is handed to the
        // fragment with the call.
        if (id == R.id.iv_check_all || id == R.id.tv_check_all) {
            videoManagerFragment.checkAll(ivCheckAll);
        } else if (id == R.id.tv_delete) {
            videoManagerFragment.delete();
        } else if (id == R.id.iv_hot_video) {
            startActivity(new Intent(this, HotVideoActivity.class));
        } else {
            // Only the bottom icons reach this branch, and each carries its page index as an
            // Integer tag.
            jump((Integer) v.getTag());
        }
    }

    //解析完成：交给视频管理页并切换过去
    public void parasComplete(List<VideoInfo> items) {
        // The items reach the manager page before the switch, so that page already holds them when
        // it is shown.
        videoManagerFragment.parasComplete(items);
        jump(1);
    }

    public void jump(int position) {
        // setCurrentItem does not report a change when the page is already current, so the icon is
        // selected here as well.
        viewPager.setCurrentItem(position);
        selectIcon(position);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    //底部图标与删除栏互换
    public void showDelete(boolean show) {
        llDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void setTopColor(int colorRes) {
        // Sets the status bar colour from a colour resource through the base class's immersionBar,
        // and init() applies the change.
        immersionBar.statusBarColor(colorRes).init();
    }

    public void hideHotVideo() {
        ivHotVideo.setVisibility(View.GONE);
    }

    public void toHome() {
        jump(0);
    }

    /**
     * Selects only the icon at position and clears the others. A position outside the icon range
     * clears them all.
     */
    public void selectIcon(int position) {
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).setSelected(i == position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //不是由 Fragment 发起的请求，分发给各页面
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : mFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // This runs for every result, whatever its source, so the share SDK can finish a
        // third-party login started through UmengManager.login.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the same upper-16-bits test as onActivityResult. Requests started from a Fragment
        // reach that fragment through super, and every other request goes to all pages.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : mFragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
