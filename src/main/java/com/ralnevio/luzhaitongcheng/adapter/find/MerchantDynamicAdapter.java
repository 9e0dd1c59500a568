/*
 * Holds the merchant-dynamics pages, one per fragment in the given list. It adds nothing beyond
 * passing fm and the list to FragmentListPagerAdapter.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralnevio.luzhaitongcheng.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * 商家动态的分页(全部动态, 我关注的), 由单选按钮切换
 */
public class MerchantDynamicAdapter extends FragmentListPagerAdapter {

    public MerchantDynamicAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
