/*
 * Supplies the red-packet ad carousel pages. Each page is a new RedPacketAdFragment whose
 * arguments hold one planned entry under "planned". With two or more entries, the count is
 * Integer.MAX_VALUE and positions wrap by modulo, so paging appears endless. getItemPosition
 * returns POSITION_NONE so that notifyDataSetChanged rebuilds the pages.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.fragment.RedPacketAdFragment;
import com.ralnevio.luzhaitongcheng.data.red.RedPlannedEntity;

import java.util.List;

/**
 * 红包轮播广告adapter
 */
public class RedPacketMainAdAdapter extends FragmentStatePagerAdapter {
    private List<RedPlannedEntity> mPlannedList;
    private int curIndex;
    private RedPacketMainActivity mActivity;

    public RedPacketMainAdAdapter(FragmentManager fm, List<RedPlannedEntity> list, RedPacketMainActivity activity) {
        super(fm);
        mPlannedList = list;
        mActivity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if (mPlannedList.size() == 1) {//1张ad图不支持轮播
            return mPlannedList.size();
        } else if (mPlannedList.size() == 0) {
            return 0;
        } else {
            // Example: with 3 ads, page 7 shows entry 7 % 3 = 1.
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public Fragment getItem(int position) {
        RedPacketAdFragment fragment = new RedPacketAdFragment();
        Bundle bundle = new Bundle();
        // curIndex is overwritten on each call, so it holds the index of the most recently created
        // page, not the visible one.
        curIndex = position % mPlannedList.size();
        bundle.putSerializable("planned", mPlannedList.get(curIndex));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
