/*
 * Builds a paged grid of product types in a ViewPager. It drops entries with id 0, splits the rest
 * into pages of eight, and gives each page a ProductTypeFragment whose arguments carry the slice,
 * the item size and the passed ids. The pager height is computed from the screen width for one or
 * two rows. An adapter already on the pager is reused and refreshed. The page indicator listener
 * is stored in a view tag, so each setup replaces the previous listener.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductTypeFragment;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantTypeVpAdapter;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopStairTypeMode {
	private int currentPosition = 0;
	private ViewPager viewPager;
	private CarouselPageIndicatorView pageIndicator;
	private Context context;
	private List<ProdTypeEntity> typeList;
	private List<Fragment> fragments;
	private int productTypeId;
	private int ptId;

	public ShopStairTypeMode(View rootView, FragmentManager fragmentManager,
			List<ProdTypeEntity> typeList, int productTypeId, int ptId) {
		this.context = rootView.getContext();
		this.productTypeId = productTypeId;
		this.ptId = ptId;

		// Keeps only entries with a nonzero id. A null or empty input yields an empty list and
		// zero pages.
		this.typeList = new ArrayList<ProdTypeEntity>();
		if (typeList != null && typeList.size() > 0) {
			for (int i = 0; i < typeList.size(); i++) {
				if (typeList.get(i).getId() != 0) {
					this.typeList.add(typeList.get(i));
				}
			}
		}

		setupPager(fragmentManager, rootView);
	}

	/**
	 * 初始化ViewPager
	 */
	private void setupPager(FragmentManager fragmentManager, View rootView) {
		viewPager = (ViewPager) rootView
				.findViewById(R.id.product_main_viewPager_type);
		pageIndicator = (CarouselPageIndicatorView) rootView
				.findViewById(R.id.product_main_viewPager_type_indicator);

		int screenWidth = DensityUtils.getScreenWidth(context);

		int typeMargin = 0;
		// For a 1080 px screen: 1080 / 16 = 67.5, truncated to 67, times 3 gives 201. The item
		// width is then (1080 - 201 - dip2px(20)) / 4.
		typeMargin = (int) ((int) (screenWidth / 4.0 / 4.0) * 3);
		int width = (int) ((screenWidth - typeMargin - DensityUtils.dip2px(context,
				20)) / 4);

		int fragmentCount = 0;
		// Ceiling division by eight; 17 types give 2 + 1 = 3 pages.
		fragmentCount = typeList.size() / 8;
		if (typeList.size() % 8 > 0) {
			fragmentCount++;
		}

		int row = 1;
		// Two rows are used whenever the whole list has more than four types, even if the last
		// page holds fewer.
		if (typeList.size() > 4) {
			row = 2;
		}
		// For a 1080 px screen: 1080 / 5 / 3 = 72, and 72 * 0.42 = 30.24, truncated to 30.
		int height = (int) ((int) (screenWidth / 5f / 3) * 0.42f);

		int rowMargin = row > 1 ? DensityUtils.dip2px(context, 10) : 0;
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		// Each row adds the item width plus height plus dip2px(5). dip2px(24) is added once, and
		// rowMargin is added only for two rows.
		int vPHeight = width * row + DensityUtils.dip2px(context, 24)
				+ (height + DensityUtils.dip2px(context, 5)) * row
				+ rowMargin;
		layoutParams.height = vPHeight;

		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < fragmentCount; i++) {
			List<ProdTypeEntity> tmpTypeList = new ArrayList<ProdTypeEntity>();
			// The last page takes the remainder; with 17 types, page index 2 holds only index 16.
			int size = (i + 1) * 8 > typeList.size() ? typeList.size() : (i + 1)
					* 8;
			for (int j = i * 8; j < size; j++) {
				tmpTypeList.add(typeList.get(j));
			}

			ProductTypeFragment productTypeFragment = new ProductTypeFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("PRODUCT_TYPE_LIST",
					(Serializable) tmpTypeList);
			bundle.putInt("type_height", width);
			bundle.putInt("PRODUCT_TYPE_ID", productTypeId);
			bundle.putInt("PT_ID", ptId);
			// Adding i to the current time gives each fragment created in this loop a different
			// ITEM_ID.
			bundle.putLong("ITEM_ID", System.currentTimeMillis() + i);
			productTypeFragment.setArguments(bundle);

			fragments.add(productTypeFragment);
		}

		if (viewPager.getAdapter() == null) {
			MerchantTypeVpAdapter adapter = new MerchantTypeVpAdapter(
					fragmentManager);
			adapter.setFragmentData(fragments);
			viewPager.setAdapter(adapter);
		} else {
			// The cast requires any existing adapter on this pager to be a MerchantTypeVpAdapter.
			MerchantTypeVpAdapter adapter = (MerchantTypeVpAdapter) viewPager
					.getAdapter();
			adapter.setFragmentData(fragments);
			adapter.notifyDataSetChanged();
		}

		setupIndicator(fragments);
	}

	public void notifyDataChanged() {
		if (viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}

	private void setupIndicator(final List<Fragment> fragments) {
		pageIndicator.removeAllViews();
		// The indicator stays hidden unless there are at least two pages.
		pageIndicator.setVisibility(View.GONE);
		if (fragments.size() > 1) {
			pageIndicator.setVisibility(View.VISIBLE);
			pageIndicator.showSmallIndicators(fragments.size());
			currentPosition = 0;
			pageIndicator.setSelPosition(currentPosition);
		}

		// The listener from an earlier setup is kept under this tag and removed here, so repeated
		// setups do not stack listeners.
		Object oldListener = viewPager.getTag(R.id.product_main_viewPager_type);
		if (oldListener instanceof ViewPager.OnPageChangeListener) {
			viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
		}
		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				if (fragments.size() > 0) {
					currentPosition = i % fragments.size();
					pageIndicator.setSelPosition(currentPosition);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		};
		viewPager.setTag(R.id.product_main_viewPager_type, listener);
		viewPager.addOnPageChangeListener(listener);
	}
}
