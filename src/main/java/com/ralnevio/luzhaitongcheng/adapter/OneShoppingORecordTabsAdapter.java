/*
 * Adds page titles to the fragment pager by index, so titles needs an entry for every page; a
 * position past its end throws ArrayIndexOutOfBoundsException.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 同城抽奖记录的分页: 每页一个fragment, 标题按页序取自 titles
 */
public class OneShoppingORecordTabsAdapter extends FragmentListPagerAdapter {

    private String[] titles;

    public OneShoppingORecordTabsAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
