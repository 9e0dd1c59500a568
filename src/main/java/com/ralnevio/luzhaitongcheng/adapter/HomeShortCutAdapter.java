/*
 * Pages shortcut entries in a view pager, one fragment per inner list, and hands each fragment its
 * entries and the column count as arguments. As a state pager adapter, it lets fragments for far
 * pages be destroyed and rebuilt from saved state, while getItem builds a new fragment whenever
 * the pager needs one for a page.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.activity.fragment.IndexNewHomeMenuFragment;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import java.io.Serializable;
import java.util.List;

public class HomeShortCutAdapter extends FragmentStatePagerAdapter {

    private List<List<AppShortcutEntity>> mDataList;
    private int colnusm;

    public HomeShortCutAdapter(FragmentManager fm,List<List<AppShortcutEntity>> mDataList,int colnusm) {
        super(fm);

        this.mDataList = mDataList;
        this.colnusm = colnusm;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container,position,object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {

        IndexNewHomeMenuFragment menuFragment = new IndexNewHomeMenuFragment();
        Bundle bundle = new Bundle();
        // The inner list is cast to Serializable, so it must be a serializable list type such as
        // ArrayList, or the cast throws ClassCastException.
        bundle.putSerializable("merchant_type", (Serializable) mDataList.get(position));
        bundle.putInt("type_colnums", colnusm);
        menuFragment.setArguments(bundle);
        return menuFragment;
    }

    @Override
    public int getCount() {
        return mDataList==null?0:mDataList.size();
    }

    public List<List<AppShortcutEntity>> getmDataList() {
        return mDataList;
    }

    /**
     * This replaces the pages without notifying the pager, so the caller must call
     * notifyDataSetChanged for the change to show.
     */
    public void setmDataList(List<List<AppShortcutEntity>> mDataList) {
        this.mDataList = mDataList;
    }

}
