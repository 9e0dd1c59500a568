package com.ralnevio.luzhaitongcheng.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 商家动态的分页(全部动态, 我关注的), 由单选按钮切换
 */
public class MerchantDynamicAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MerchantDynamicAdapter(FragmentManager fm, List<Fragment> fragments) {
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
