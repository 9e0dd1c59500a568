/*
 * Supplies one pager page for each inner list of forum categories. The page count is the size of
 * the outer list, or zero when it is null. Each page is a new FindSocailMainGZPostTypeItemFragment
 * whose arguments hold that page's list under "GZ_DATALIST". The destroyItem and instantiateItem
 * overrides only pass through to the superclass.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.activity.forum.FindSocailMainGZPostTypeItemFragment;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class ForumSocailMainGZPostTypeAdapter extends FragmentStatePagerAdapter {
	private List<ArrayList<AppForumCategoryEntity>> mDataList;

	public ForumSocailMainGZPostTypeAdapter(FragmentManager fm, List<ArrayList<AppForumCategoryEntity>> dataList) {
		super(fm);
		this.mDataList = dataList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}


	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new FindSocailMainGZPostTypeItemFragment();
		Bundle args = new Bundle();
		// Passing the list through setArguments keeps it in the fragment's saved state, so a
		// fragment the pager recreates still gets its data. position must be inside the outer
		// list.
		args.putParcelableArrayList("GZ_DATALIST", mDataList.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
