/*
 * Horizontal, centred row of dot indicators for a paged carousel. One of the two show methods
 * first rebuilds the row with a given number of unselected dots, then setSelPosition highlights
 * the dot for the current page; dot size and margins scale with the screen width stored on the
 * application instance.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class CarouselPageIndicatorView extends LinearLayout {

	private Context context;
	public CarouselPageIndicatorView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		initView();
	}

	private void initView() {
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
	}

	public void showLargeIndicators(int num){
		removeAllViews();
		// Sizes are relative to a 1080-pixel-wide design and use integer division: on a 720-pixel
		// screen the dot is 20*720/1080 = 13 px with 10*720/1080 = 6 px margins on each side.
		int width = 20 * BaseApplication.getInstance().screenWidth / 1080;
		int margin = 10 * BaseApplication.getInstance().screenWidth / 1080;
		for(int i=0;i<num;i++){
			View view = new View(context);
			LayoutParams params = new LayoutParams(width,width);
			params.setMargins(margin,0,margin,0);
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.drawable_dot_unselect);
			addView(view);
		}
	}
	public void showSmallIndicators(int num){
		removeAllViews();
		int width = 14 * BaseApplication.getInstance().screenWidth / 1080;
		int margin = 7 * BaseApplication.getInstance().screenWidth / 1080;
		for(int i=0;i<num;i++){
			View view = new View(context);
			LayoutParams params = new LayoutParams(width,width);
			params.setMargins(margin,0,margin,0);
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.drawable_dot_unselect);
			addView(view);
		}
	}

	/**
	 * A position outside 0..childCount-1 leaves every dot unselected.
	 */
	public void setSelPosition(int current){
		for(int i=0;i<getChildCount();i++){
			View view = getChildAt(i);
			if(current == i){
				view.setBackgroundResource(R.drawable.drawable_dot_on);
			}else{
				view.setBackgroundResource(R.drawable.drawable_dot_unselect);
			}
		}
	}
}
