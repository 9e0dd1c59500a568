/*
 * Pages a list of prebuilt views in a ViewPager, showing at most the first eight; each page object
 * is the view itself, so isViewFromObject compares by identity.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {
	
	List<View> viewLists;
	
	public HomeViewPagerAdapter(List<View> viewLists){
		this.viewLists=viewLists;
	}
	

	@Override
	public void destroyItem(View view, int position, Object object) {
			ViewPager	viewPager=(ViewPager)view;
			viewPager.removeView(viewLists.get(position));
	}

	@Override
	public int getCount() {
		// Caps the page count: 10 views give 8 pages, and 5 views give 5.
		return viewLists.size()<=8?viewLists.size():8;
	}
	
	
	
	@Override
	public Object instantiateItem(View view, int position) {
		View itemView = viewLists.get(position);
		if(itemView!=null){
			ViewPager	viewPager=(ViewPager)view;
			viewPager.addView(itemView);
		}
		// The view is returned as the page key so isViewFromObject can match it.
		return itemView;
	}
	


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
