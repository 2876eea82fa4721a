/*
 * Gives a ViewPager its fragments and tab titles from two parallel collections.
 * setTitlesAndFragments must be called before the pager asks for its count, and title i belongs to
 * fragment i.
 */
package com.net.network.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页标题供 Tab 栏显示
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both collections are stored by reference, and titles must have at least as many entries as
     * fragments has.
     */
    public void setTitlesAndFragments(String[] titles, List<Fragment> fragments) {
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
