/*
 * Holds the forum's tabbed pages. It adds nothing beyond passing the fragments and their titles,
 * in matching order, to OneShoppingORecordTabsAdapter.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralnevio.luzhaitongcheng.adapter.OneShoppingORecordTabsAdapter;

import java.util.List;

/**
 * 论坛带标签的分页: 每页一个fragment, 标题按页序取自 titles
 */
public class ForumMasterTabsAdapter extends OneShoppingORecordTabsAdapter {

    public ForumMasterTabsAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
