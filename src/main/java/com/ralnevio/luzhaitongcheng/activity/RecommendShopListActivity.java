/*
 * Shows a paged, pull-to-refresh list of recommended shops, with a search button and a back-to-top
 * button. pullDown resets page to 0 and requests the list, and load-more requests the current
 * page. dispatchNetResponse receives the reply and passes its rows to setData. setData replaces
 * the list on page 0 and appends to it otherwise, and it advances page only after a full page, so
 * the next load-more asks for the following one. The adapter shares recommendedShopEntityList, so
 * changes to that list appear after refreshData.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.RecommendShopAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐店铺
 */
public class RecommendShopListActivity extends BaseTitleBarActivity{
	private ImageView searchIv;
	private ImageView meanUpIv;

	/**
	 * Running total of vertical scroll deltas since the last jump to the top, compared with
	 * mMaxHeight to show or hide the back-to-top button.
	 */
	private int scrollHeight = 0;
	private int mMaxHeight = 0;
	private RecommendShopAdapter shopAdapter;
	private List<AppRecommendedShopEntity> recommendedShopEntityList;

	private AutoRefreshLayout mAutoRefreshLayout;
	/**
	 * Zero-based page to request next; 0 also marks a refresh, which clears the list before new
	 * rows are added.
	 */
	private int page;

	@Override
	public void LoadingFarlureClickCallBack() {
		// Retrying after a failed load restarts from the first page.
		pullDown();
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		super.dispatchNetResponse(status,responseTag, responseJson, responseData);
		// Stops the refresh spinner for every reply, before the tag is checked.
		mAutoRefreshLayout.finishRefresh();
		switch (responseTag) {
			case 4117:
				loadSuccess();
				if ("500".equals(status)) {
					List<AppRecommendedShopEntity> entityList = (List<AppRecommendedShopEntity>) responseData;
					// An empty first page shows the no-data view; an empty later page only marks
					// the footer as failed, so the rows already loaded stay.
					if (entityList != null && !entityList.isEmpty()) {
						setData(entityList);
					} else {
						if (page == 0) {
							loadNoData();
						} else {
							mAutoRefreshLayout.setLoadFailed();
						}
					}
				}else if ("-1".equals(status)) {
					// Status "-1" shows a toast; the full-page failure view is used only when
					// nothing has loaded yet.
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
					if (page == 0) {
						loadFailure();
					} else {
						mAutoRefreshLayout.setLoadFailed();
					}
				} else {
					if (page == 0) {
						if (responseData != null) {
							loadNoData(responseData.toString());
						} else {
							loadNoData();
						}
					} else {
						mAutoRefreshLayout.setLoadFailed();
					}
				}
				break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		setTitle(getString(R.string.str_recommend_shop));
		mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.mAutoRefreshLayout);
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);

		recommendedShopEntityList = new ArrayList<>();

		LocationEntity locationEntity = LBSUtils.getSavedLocation();
		// With no saved location, both coordinates fall back to 0.0 before they reach the adapter.
		double lng = locationEntity == null ? 0.0:locationEntity.getLng();
		double lat = locationEntity == null ? 0.0:locationEntity.getLat();
		shopAdapter = new RecommendShopAdapter(mContext,recommendedShopEntityList,lng,lat);

		mAutoRefreshLayout.setAdapter(shopAdapter);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onRefresh() {
				pullDown();
			}

			@Override
			public void onLoadMore() {
				getRCShopList();
			}
		});

		shopAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter tags each item view with its position; only rows whose type_id is 1
				// toggle isExpand, and other rows ignore the click.
				int position = (int) v.getTag();
				int allFlag = recommendedShopEntityList.get(position).getType_id();
				if (allFlag == 1) {
					recommendedShopEntityList.get(position).isExpand = !recommendedShopEntityList.get(position).isExpand;
					mAutoRefreshLayout.refreshData();
				}
			}
		});
		// Views and listeners are set up before the first request, so its reply finds them ready.
		setMoveToTop();
		loading();
		pullDown();
	}

	private void pullDown() {
		page = 0;
		getRCShopList();
	}

	private void getRCShopList() {
		RemoteRequestHelper.getRCShopList(this, 1,page,false);
	}

	private void setData(List<AppRecommendedShopEntity> entityList) {
		if (page == 0) {
			recommendedShopEntityList.clear();
		}

		if (entityList !=null) {
			if (entityList.size() > 0) {
				recommendedShopEntityList.addAll(entityList);
			}

			// Ten rows count as a full page: 10 rows on page 0 move page to 1 and reopen
			// load-more, while 7 rows switch the footer to no more.
			if (entityList.size() >= 10) {
				page ++;
				mAutoRefreshLayout.resetLoadStatus();

			}else{
				mAutoRefreshLayout.setLoadNoMore();

			}
		} else {
			mAutoRefreshLayout.setLoadFailed();
			loadNoDataOrFailure(page);
		}
		mAutoRefreshLayout.refreshData();
	}


	private void setMoveToTop() {
		searchIv = (ImageView) findViewById(R.id.iv_search);
		meanUpIv = (ImageView) findViewById(R.id.iv_mean_up_top);

		// The threshold is one and a half screens, so on a 1920-pixel screen the button appears
		// once the scroll total passes 2880.
		mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);

		mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				scrollHeight += dy;
				if (scrollHeight > mMaxHeight) {
					meanUpIv.setVisibility(View.VISIBLE);
				} else {
					meanUpIv.setVisibility(View.GONE);
				}
			}
		});

		meanUpIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutoRefreshLayout.scrollToPosition(0);
				// Resets the running total so it matches the list being back at the top.
				scrollHeight = 0;
				meanUpIv.setVisibility(View.GONE);
			}
		});

		searchIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchActivity.launchActivity(mContext,1,0);
			}
		});

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_home_recommend_shop);
	}

}
