/*
 * Pager adapter that supplies one ChooseAdFragment per page and takes each tab title from the
 * AdSetBean at the same index. The two lists are linked only by position.
 */
package com.solratix.videohelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.ui.fragment.ChooseAdFragment;

import java.util.List;

public class ChooseAcFragmentAdapter extends FragmentStatePagerAdapter {
    private List<ChooseAdFragment> mFragments;
    private List<AdSetBean> mTitles;


    /**
     * The titles list needs at least as many entries as the fragments list, because getPageTitle
     * indexes it with positions below getCount.
     */
    public ChooseAcFragmentAdapter(FragmentManager fm, List<AdSetBean> titles, List<ChooseAdFragment> fragments) {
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
        // The page count comes from the fragment list alone.
        return mFragments.size();
    }
}
