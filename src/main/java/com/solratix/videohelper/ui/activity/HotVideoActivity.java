/*
 * Loads a list of video categories, then builds one tab and one HotVideoFragment page per
 * category, keeping tab and pager selection in step. The sort icon opens a full-screen popup that
 * shows the same categories in a four-column grid; picking one moves the pager to that index. The
 * tabs, pages, pager titles and popup grid all read the same list in the same order, so a position
 * in any of them names the same category. The popup's dismiss listener restores the sort icon that
 * was swapped when it opened.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.HotVideoSortAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.HotVideoSortBean;
import com.solratix.videohelper.ui.fragment.HotVideoFragment;
import com.solratix.videohelper.view.HotVideoSortTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HotVideoActivity extends BaseActivity {
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tab_layout)
    HotVideoSortTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_sort_content)
    RelativeLayout llSortContent;
    private List<HotVideoFragment> mFragments;
    /**
     * Starts as an empty list so the popup can open before the category request returns; onSuccess
     * replaces it with the server list.
     */
    List<HotVideoSortBean> titles = new ArrayList<>();
    VideoManagerFragmentAdapter mViewPagerAdapter;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, HotVideoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_video;
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.color_ffd000)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getDatas() {
        // Only a successful response builds the tabs and pages. On failure or no data the screen
        // keeps an empty pager.
        ApiManager.getInstance().getAllGener(new ResponeListener<List<HotVideoSortBean>>() {
            @Override
            public void onSuccess(List<HotVideoSortBean> data) {
                HotVideoActivity.this.titles = data;
                initUi();
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }

            @Override
            public void onNoData(String message) {

            }
        });


    }

    private void initUi() {
        tabLayout.setTitle(titles);
        mFragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            Bundle bundle = new Bundle();
            // Each page learns its category only through the "flag" argument, which holds the
            // category name.
            bundle.putString("flag", titles.get(i).getName());
            HotVideoFragment hotVideoFragment = new HotVideoFragment();
            hotVideoFragment.setArguments(bundle);
            // Added at index i, so fragment order matches titles order.
            mFragments.add(i, hotVideoFragment);
        }
        mViewPagerAdapter = new VideoManagerFragmentAdapter(getSupportFragmentManager(), titles, mFragments);
        viewPager.setAdapter(mViewPagerAdapter);
        // These two listeners keep the views in step both ways: swiping moves the tab indicator,
        // and choosing a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sort:
                // The icon switches to its open state here and back in the popup's dismiss
                // listener, so every way of closing the popup restores it.
                ivSort.setImageResource(R.drawable.hot_video_open_ic);
                showPop();
                break;
        }
    }


    private void showPop() {
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_hot_video_sorts, null);

        RecyclerView recyclerview = popView.findViewById(R.id.recyclerview);
        LinearLayout linearlayout = popView.findViewById(R.id.linearlayou);
        View v_top = popView.findViewById(R.id.v_top);
        View v_shadow = popView.findViewById(R.id.v_shadow);

        // The popup fills the screen and is focusable. Its v_top and v_shadow areas act as the
        // tap-to-close region below.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        HotVideoSortAdapter hotVideoSortAdapter = new HotVideoSortAdapter(mActivity);
        recyclerview.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerview.setAdapter(hotVideoSortAdapter);
        // Shares the titles list, so grid position i is pager page i.
        hotVideoSortAdapter.setNewData(titles);
        hotVideoSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewPager.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });
        // A background drawable together with outside touchable lets a tap outside the popup's
        // content dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //设置点击屏幕弹窗消失
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        v_top.setOnClickListener(onClickListener);
        v_shadow.setOnClickListener(onClickListener);
        int[] location = new int[2];
        // Example: if the sort bar's top-left is at screen x 0, y 300, the popup is shown with
        // Gravity.BOTTOM at offsets x 0, y 302.
        llSortContent.getLocationOnScreen(location);
        popupWindow.showAtLocation(LayoutInflater.from(mActivity).inflate(R.layout.activity_hot_video, null), Gravity.BOTTOM, location[0], location[1] + 2);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSort.setImageResource(R.drawable.hot_video_close_ic);
            }
        });
    }


    /**
     * Hands the pager the fragments built in initUi rather than creating them on demand. getCount
     * follows the fragment list while getPageTitle indexes the titles list, so both lists must be
     * the same length.
     */
    public class VideoManagerFragmentAdapter extends FragmentStatePagerAdapter {
        private List<HotVideoSortBean> mTitles;
        private List<HotVideoFragment> mFragments;

        public VideoManagerFragmentAdapter(FragmentManager fm, List<HotVideoSortBean> mTitles, List<HotVideoFragment> mFragments) {
            super(fm);
            this.mTitles = mTitles;
            this.mFragments = mFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }
}
