/*
 * Feeds a view pager from a list of withdrawal detail fragments and a parallel list of titles,
 * both kept as passed in. getCount uses only the fragment list, so title i must match fragment i
 * and exist for every page.
 */
package com.solratix.videohelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solratix.videohelper.ui.fragment.WithdrawDetailFragment;

import java.util.List;

public  class WithdrawDetailFragmentAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;
    private List<WithdrawDetailFragment> mFragments;

    public WithdrawDetailFragmentAdapter(FragmentManager fm, List<String> titles, List<WithdrawDetailFragment> fragments) {
        super(fm);
          this.mTitles = titles;
        this.mFragments = fragments;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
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
