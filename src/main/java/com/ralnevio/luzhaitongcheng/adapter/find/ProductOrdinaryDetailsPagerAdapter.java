package com.ralnevio.luzhaitongcheng.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 商品详情的分页(商品, 详情, 评价), 标题由页面的标签栏设置
 */
public class ProductOrdinaryDetailsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ProductOrdinaryDetailsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
