/*
 * Gives the pager the fragment stored at each position and reports the list size as the page
 * count, with a null list counting as no pages. The list is kept by reference, not copied.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分页: 每页一个fragment, 页数取自 fragments; subclasses add the page titles where the tabs need them
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
