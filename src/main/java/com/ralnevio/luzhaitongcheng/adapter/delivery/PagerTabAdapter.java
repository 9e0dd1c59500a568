/*
 * Serves a ViewPager with fragments from a caller-supplied list and counts pages by the length of
 * a title array, so the list must be at least that long. Unlike DeliveryTabAdapter, it does not
 * override getPageTitle. The empty destroyItem also skips the superclass teardown.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class PagerTabAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitleArray;
    private List<Fragment> mFragmentList;

    public PagerTabAdapter(FragmentManager fm, String[] tabTitleArray, List<Fragment> fragmentList) {
        super(fm);
        this.tabTitleArray = tabTitleArray;
        this.mFragmentList = fragmentList;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null title array yields zero pages, so getItem is never called.
        return tabTitleArray == null ? 0 : tabTitleArray.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
