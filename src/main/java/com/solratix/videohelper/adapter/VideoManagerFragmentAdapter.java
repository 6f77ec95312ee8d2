/*
 * Supplies a view pager with fragments and tab titles from two lists held by reference and indexed
 * by the same position. The page count comes from the fragment list alone, so the title list needs
 * at least as many entries for getPageTitle to find each one.
 */
package com.solratix.videohelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solratix.videohelper.ui.fragment.VideoManagerFragment;

import java.util.List;

public class VideoManagerFragmentAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;
    private List<VideoManagerFragment> mFragments;

    public VideoManagerFragmentAdapter(FragmentManager fm, List<String> titles, List<VideoManagerFragment> fragments) {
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
