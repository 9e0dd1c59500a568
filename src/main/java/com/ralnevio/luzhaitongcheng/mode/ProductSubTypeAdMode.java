/*
 * Wraps a BalanceScrollView ad carousel and its page indicator. The constructor stretches the
 * scroll view to full width at the given height. bindAds hands the context, the ads and the
 * indicator to the scroll view, and the start and stop methods drive its timer.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;
import com.ralnevio.luzhaitongcheng.widget.BalanceScrollView;

import java.util.List;

public class ProductSubTypeAdMode {

	private CarouselPageIndicatorView pageIndicator;
	private Context context;
	private BalanceScrollView adScrollView;

	public ProductSubTypeAdMode(View adView, int adHeight) {
		this.context = adView.getContext();
		adScrollView = (BalanceScrollView) adView
				.findViewById(R.id.scroll_ad);
		pageIndicator = (CarouselPageIndicatorView) adView
				.findViewById(R.id.indicator_scroll);

		// The cast requires the scroll view's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adScrollView.getLayoutParams();
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.height = adHeight;
		adScrollView.setLayoutParams(lp);
	}

	public void startAutoScroll() {
		adScrollView.startTimer();
	}

	public void bindAds(List<AppAdvEntity> adList) {
		adScrollView.start(context, adList, pageIndicator);
	}

	public void stopAutoScroll() {
		adScrollView.stopTimer();
	}
}
