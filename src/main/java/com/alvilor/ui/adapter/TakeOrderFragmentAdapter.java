/*
 * Feeds a ViewPager with pre-built fragments and their tab titles, looked up by position in two
 * parallel lists.
 */
package com.alvilor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 代取订单页的Fragment适配器
 */
public class TakeOrderFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TakeOrderFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must hold at least as many entries as
        // titles, or getItem fails.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For positions below the title count the modulo leaves the index unchanged, for example 1
        // % 3 = 1.
        return titles.get(position % titles.size());
    }

}
