/*
 * Pages a fixed list of fragments, inherited from FragmentListPagerAdapter, and adds the tab
 * titles for the first two pages.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralnevio.luzhaitongcheng.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * 外卖店铺信息的分页: 评价, 商家
 */
public class TakeAwayMode2InfoAdapter extends FragmentListPagerAdapter {

    private static final String[] TITLES = {"评价", "商家"};

    public TakeAwayMode2InfoAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the title array get a null title instead of an index error. For example,
        // a third fragment at position 2 would have no title.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
