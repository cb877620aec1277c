package net.velvemex.athgrp;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Tab pager: position 0 is the course list and position 1 is exam_p_Fragment.
 */
public class adPager extends FragmentStatePagerAdapter {

    CharSequence[] title ;
    int num ;

    public adPager(FragmentManager fm, CharSequence[] titles,int numOfTabs) {
        super(fm);
        this.title = titles;
        this.num = numOfTabs;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null, so titles should hold exactly two entries.
        Fragment fragment = null;
        if(position == 1)
            fragment = new exam_p_Fragment();
        else if(position == 0)
            fragment = new ScourseFragment();
        return fragment;
    }

    @Override
    public int getCount() {
        // The tab count follows titles, not numOfTabs.
        return title.length;
    }

}
