/*
 * Pages through ShareAdFragment instances with a FragmentStatePagerAdapter, taking each tab title
 * from the AdSetBean at the same index. The two lists are parallel: the page count comes from the
 * fragment list alone. The title list must therefore hold at least as many entries, or
 * getPageTitle throws IndexOutOfBoundsException.
 */
package com.solratix.videohelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.ui.fragment.ShareAdFragment;

import java.util.List;

public class ShareAdFragmentAdapter extends FragmentStatePagerAdapter {


    private List<AdSetBean> mTitles;

    private List<ShareAdFragment> mFragments;

    public ShareAdFragmentAdapter(FragmentManager fm, List<AdSetBean> mTitles, List<ShareAdFragment> mFragments) {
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
