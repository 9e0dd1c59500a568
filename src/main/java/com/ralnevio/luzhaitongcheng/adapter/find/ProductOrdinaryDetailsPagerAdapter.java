/*
 * Holds the product-details pages, one per fragment in the given list. It adds nothing beyond
 * passing fm and the list to FragmentListPagerAdapter.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralnevio.luzhaitongcheng.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * 商品详情的分页(商品, 详情, 评价), 标题由页面的标签栏设置
 */
public class ProductOrdinaryDetailsPagerAdapter extends FragmentListPagerAdapter {

    public ProductOrdinaryDetailsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
