/*
 * Pages a ViewPager through a caller-supplied list of RunErrandsTypeFragment instances. The
 * adapter creates no fragments. setFragmentData only replaces the list reference, and getCount and
 * getItem read it directly.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsTypeFragment;

import java.util.List;

public class RunerrandsTypeVpAdapter extends FragmentPagerAdapter {

    /**
     * Null until setFragmentData is called, and getCount reports zero while it is null.
     */
    private List<RunErrandsTypeFragment> dataList;

    public RunerrandsTypeVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only defers to the base behavior. It is overridden without adding any logic.
        super.destroyItem(container, position, object);

    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance for the position, so the list must be set and cover
        // every position the pager asks for.
        return dataList.get(position);
    }

    /**
     * No change notification is sent here, so the pager sees the new count only once the adapter
     * is attached or notified.
     */
    public void setFragmentData(List<RunErrandsTypeFragment> data){
        this.dataList=data;
    }
}
