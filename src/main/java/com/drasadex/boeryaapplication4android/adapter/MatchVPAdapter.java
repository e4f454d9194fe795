/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasadex.boeryaapplication4android.base.BEYFragment;

import java.util.List;

/**
 * 我的赛事页面的ViewPager适配器，按传入顺序显示各个fragment
 */
public class MatchVPAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept exactly as passed in, not copied, so changes the caller makes to it show up
     * in getItem and getCount.
     */
    private List<BEYFragment> fragments;

    public MatchVPAdapter(FragmentManager fm, List<BEYFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
