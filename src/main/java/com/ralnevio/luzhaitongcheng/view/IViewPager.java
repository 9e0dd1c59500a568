/*
 * A ViewPager whose swiping can be switched off and whose height follows its tallest page. While
 * noScroll is set, both touch hooks return false, so the pager neither intercepts nor handles
 * gestures and they go on to the parent. setCurrentItem still changes pages from code. onMeasure
 * sizes the pager to its tallest attached child.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IViewPager extends ViewPager{
	private boolean noScroll = false;

	public IViewPager(Context context) {
		super(context);
	}

	public IViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(noScroll){
			return false;
		}else{
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(noScroll){
			return false;
		}else{
			return super.onInterceptTouchEvent(event);
		}
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// Only pages currently attached count here; with child heights of 300, 450 and 200 px the
		// pager is forced to exactly 450.
		for(int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = child.getMeasuredHeight();
			if(h > height) height = h;
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
