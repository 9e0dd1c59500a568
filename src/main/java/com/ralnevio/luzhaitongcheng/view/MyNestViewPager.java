/*
 * A ViewPager for use inside another scrolling container that also reports taps. While it has more
 * than one attached child, DOWN and MOVE ask the parent not to intercept, so swipes stay with the
 * pager. On UP, finger travel under 5 px counts as a tap: the listener is called and the UP is
 * consumed without reaching ViewPager.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyNestViewPager extends ViewPager{
	PointF downPoint = new PointF();
	OnSingleTouchListener onSingleTouchListener;
	public MyNestViewPager(Context context) {
		super(context);
	}
	public MyNestViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnSingleTouchListener {
		void onSingleTouched(View v);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
	public void onSingleTouch(View view){
		if(onSingleTouchListener!=null){
			onSingleTouchListener.onSingleTouched(view);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			if (getChildCount() > 1)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			float dis = PointF.length(ev.getX() - downPoint.x, ev.getY()
					- downPoint.y);
			// From DOWN at (100,100) to UP at (103,104) the distance is exactly 5, so it is not a
			// tap and the UP goes on to ViewPager.
			if (dis < 5) {
				this.onSingleTouch(this);
				return true;
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

}
