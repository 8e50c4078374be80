/*
 * Reuses the home pager's fragment handling for the received and sent notice tabs, changing only
 * where the titles come from.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galteria.education.master.R;

/**
 * 教师通知：收到的、发出的
 */
public class TeacherNewsFragmentPagerAdapter extends HomeFragmentPagerAdapter {

    public TeacherNewsFragmentPagerAdapter(Context context, FragmentManager fm, Fragment[] fragments) {
        super(context, fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // teacher_news_tab_titles needs one entry per fragment, indexed by position.
        return context.getResources().getStringArray(R.array.teacher_news_tab_titles)[position];
    }
}
