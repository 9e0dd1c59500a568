/*
 * Supplies the pages of a two-tab pager from a list of fragments and gives them fixed titles. The
 * titles come from a two-element array, so getPageTitle works only for positions 0 and 1, and the
 * fragment list has to match that size.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * @fileName RecruitBuyServiceTabAdapter <br>
 * @describe 购买服务tab<br>
 */
public class RecruitBuyServiceTabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> pagerList;
    /**
     * The index matches the pager position: 0 is ordinary purchase and 1 is package purchase.
     */
    private String[] name = {"普通购买","套餐购买"};
    public RecruitBuyServiceTabAdapter(FragmentManager fm, List<Fragment> pagerList) {
        super(fm);
        this.pagerList = pagerList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance as is, so the list owns the page objects.
        return pagerList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return pagerList == null ? 0 : pagerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return name[position];
    }

    // Pages are kept instead of being destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
