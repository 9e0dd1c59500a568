/*
 * Wraps a BalanceScrollView ad strip and its page indicator, both found in the given view. The
 * constructor sizes the strip to full screen width at a 640:240 width-to-height ratio. bindAds
 * hands the ads and the indicator to the scroll view, and startScroll and stopScroll drive its
 * timer.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;
import com.ralnevio.luzhaitongcheng.widget.BalanceScrollView;

import java.util.List;

public class BalanceAdScrollMode
{
	private BalanceScrollView scrollView;
	private CarouselPageIndicatorView indicator;
	private Context context;
	
	public BalanceAdScrollMode(View view){
		context = view.getContext();
		this.scrollView =  (BalanceScrollView)view.findViewById(R.id.scroll_ad);
		this.indicator =  (CarouselPageIndicatorView)view.findViewById(R.id.indicator_scroll);
		
		int screenWidth = BaseApplication.getInstance().screenWidth;
		// The cast applies to the product, and the division by 640 is then integer division, so a
		// 720 px screen gives 172800 / 640 = 270 px.
		int height = (int)(240.0*screenWidth)/640;
		
		// The cast assumes the strip's parent is a RelativeLayout; the width is set to the screen
		// width in pixels, not to MATCH_PARENT.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)scrollView.getLayoutParams();
		param.width = screenWidth;
		param.height = height;
		
		scrollView.setLayoutParams(param);
	}

	/**
	 * 开启滚动
	 */
	public void startScroll(){
		scrollView.startTimer();
	}

	/**
	 * 绑定广告ITEM
	 */
	public void bindAds(List<AppAdvEntity> ads) {
		scrollView.start(context, ads, indicator);
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll(){
		scrollView.stopTimer();
	}
}
