/*
 * Pager adapter that pairs course category fragments with tab titles read from the CourseListBean
 * at the same index. The page count comes from the fragment list, so the title list must be at
 * least as long.
 */
package com.solratix.videohelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solratix.videohelper.net.bean.CourseListBean;

import java.util.List;

public class CourseFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private List<CourseListBean> mTitles;


    /**
     * Both lists are stored as passed in and are linked only by position.
     */
    public CourseFragmentAdapter(FragmentManager fm, List<CourseListBean> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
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
