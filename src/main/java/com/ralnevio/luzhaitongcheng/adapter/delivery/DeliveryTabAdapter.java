/*
 * Serves a ViewPager with fragments from a caller-supplied list and tab titles from a parallel
 * string array. The page count comes from the title array, so the fragment list must hold at least
 * that many entries. Otherwise getItem fails with an index error.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class DeliveryTabAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitleArray;
    private List<Fragment> mFragmentList;

    public DeliveryTabAdapter(FragmentManager fm,String[] tabTitleArray,List<Fragment> fragmentList) {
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
        // A null title array gives zero pages, so getItem and getPageTitle are never asked for a
        // position.
        return tabTitleArray == null?0:tabTitleArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitleArray[position];
    }

    /**
     * The empty body skips the superclass teardown, so pages scrolled away from are not removed by
     * this adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
