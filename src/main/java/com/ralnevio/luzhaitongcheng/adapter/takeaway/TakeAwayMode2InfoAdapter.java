package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 外卖店铺信息的分页: 评价, 商家
 */
public class TakeAwayMode2InfoAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"评价", "商家"};

    private List<Fragment> fragments;

    public TakeAwayMode2InfoAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : null;
    }
}
