/*
 * Supplies a `ViewPager` with an externally set list of fragments. `getItemId` prefers a long
 * stored under "ITEM_ID" in a fragment's arguments, so the pager can tell pages apart by that key
 * rather than by position.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MerchantTypeVpAdapter extends FragmentPagerAdapter {

    /**
     * Stays null until `setFragmentData` is called, and `getCount` reports 0 meanwhile.
     */
    private List<Fragment> fragmentsList;

    public MerchantTypeVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragmentsList==null?0:fragmentsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // `FragmentPagerAdapter` uses this id to tag and find existing fragments. A fragment
        // without an "ITEM_ID" argument falls back to the default id, which is its position.
        Bundle bundle= fragmentsList.get(position).getArguments();
        if(null!=bundle&&bundle.containsKey("ITEM_ID")){
            long itemId=bundle.getLong("ITEM_ID");
            return itemId;
        }
        return super.getItemId(position);
    }

    /**
     * The list is stored as given. The pager sees the new list when it next asks for its count and
     * items.
     */
    public void setFragmentData(List<Fragment> fragmentData) {
        this.fragmentsList = fragmentData;
    }
}
