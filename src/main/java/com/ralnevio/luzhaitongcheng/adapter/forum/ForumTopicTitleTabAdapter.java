/*
 * Pages through two tab fragments in a ViewPager, titled from a fixed two-entry array. The page
 * count comes from the title array, not the fragment list. The list passed in must therefore hold
 * at least two fragments, in the same order as the titles.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ForumTopicTitleTabAdapter extends FragmentPagerAdapter {

    /**
     * Index 0 is the newest tab and index 1 the most-liked tab. getPageTitle reads these by
     * position.
     */
    private String[] topicNameTab = {"最新","最赞"};
    private List<Fragment> topicTabFragmentList;
    public ForumTopicTitleTabAdapter(FragmentManager fm,List<Fragment> fragmentList) {
        super(fm);
        topicTabFragmentList = fragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return topicNameTab.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none is attached for that position
        // yet. This returns the caller's own instance from the list.
        return topicTabFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return topicNameTab[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
