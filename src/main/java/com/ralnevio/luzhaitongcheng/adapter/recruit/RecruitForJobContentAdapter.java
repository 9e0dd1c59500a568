/*
 * Feeds a fixed list of fragments to a ViewPager and titles each page by position from a
 * three-entry array. destroyItem is overridden with an empty body, so the base class never removes
 * pages that scroll out of view.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 找工作-职位列表
 */

public class RecruitForJobContentAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> pagerList;
	/**
	 * Titles are indexed by page position, so a position of 3 or more has no entry in this array.
	 */
	private String[] name = { "感兴趣的职位", "我的申请记录", "我收藏的职位" };

	public RecruitForJobContentAdapter(FragmentManager fm,
			List<Fragment> pagerList) {
		super(fm);
		this.pagerList = pagerList;
	}

	@Override
	public Fragment getItem(int position) {
		return pagerList.get(position);
	}

	@Override
	public int getCount() {
		return null == pagerList ? 0 : pagerList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不销毁页面
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return name[position];
	}
}
