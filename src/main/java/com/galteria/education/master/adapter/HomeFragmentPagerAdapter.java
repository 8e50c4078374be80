/*
 * Backs a ViewPager with a caller-supplied fragment array, one page per element in array order,
 * and titles each page from the home_tab_titles string array at the same index.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galteria.education.master.R;

/**
 * 首页四个标签页：学校、班级、微课、我的
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    protected Context context;
    protected Fragment[] fragments;

    public HomeFragmentPagerAdapter(Context context, FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by position, so home_tab_titles needs at least as many entries as
        // the fragment array.
        return context.getResources().getStringArray(R.array.home_tab_titles)[position];
    }
}
