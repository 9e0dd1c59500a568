/*
 * Yellow-pages home screen: a refreshable list of entries under a header holding a search bar, an
 * ad carousel and a category grid. initWidget builds the list, then the header, then the
 * back-to-top button, and then asks for the first page. Replies come back through
 * dispatchNetResponse into setData, which fills the list and advances mPage. typeFetch is shared
 * between these methods and records whether categories must come from the list reply instead of
 * the app's cached home result. A location fix after permission is granted only changes the
 * adapter's distance origin.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.YellowPageCategoryItemAdapter;
import com.ralnevio.luzhaitongcheng.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageMainBean;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.view.MyGridView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.YellowPageCallPhoneDialog;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

public class YellowPageMainActivity extends BaseTitleBarActivity {

	private PublicTitleBarBuilder mTitleBar;
	private AutoRefreshLayout mAutoRefreshLayout;
	
	/**
	 * Next page to request; loadData resets it to 0, and setData advances it only after a full
	 * page arrives.
	 */
	private int			mPage = 0;
	/**
	 * Origin sent with each request; 0 when no saved location exists.
	 */
	private double 		lbsLatitude;
	private double 		lbsLongitude;
	private RelativeLayout mSearchLayout;
	private YellowPageCategoryItemAdapter typeAdapter;
	private List<AppYellowPageCategoryEntity>  categoryTypeList;
	private YellowPageListAdapter yellowPageListAdapter;
	private List<AppAdvEntity>  advEntityList;
	
	private TextView			searchHintTv;
	private CarouselAdPagerMode mCarouselAdPagerMode;
	private List<YellowPageBean> mYellowPageDataList;
	/**
	 * 1 means categories are not cached and must be taken from the next page-0 reply; 0 means the
	 * cached list is used.
	 */
	private int					 typeFetch = 0;
	
	private ImageView 	 meanUpIv;  
	/**
	 * Running sum of vertical scroll deltas, compared with mMaxHeight to decide whether the
	 * back-to-top button shows.
	 */
	private int 		 scrollHeight = 0;
	private int 		 mMaxHeight = 0;


	private void getYellowListThread() {
		// Location is re-read only for the first page, so every later page of one listing uses the
		// same origin as page 0.
		if (mPage == 0) {
			LocationEntity savedLocation = LBSUtils.getSavedLocation();
			lbsLatitude = savedLocation == null ? 0 : savedLocation.getLat();
			lbsLongitude = savedLocation == null ? 0 : savedLocation.getLng();
		}
		YellowPageRequestHelper.getYellowIndexThread(this, "0",lbsLatitude,lbsLongitude,mPage, typeFetch, 1);
	}

	private void hasGetYellowPageCategory() {
		HomeResultBean homeResultBean = mAppcation.getHomeResult();
		// An empty cached list also counts as missing here, unlike in hasYellowPageCategory, so a
		// refresh then takes the categories from the reply.
		if (homeResultBean != null && homeResultBean.getYellowPageCategoryList() != null && homeResultBean.getYellowPageCategoryList().size() > 0) {
			typeFetch = 0;
		} else {
			typeFetch = 1;
		}
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		loadData();
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		// Only tag 4353 is handled; replies with any other tag are ignored.
		switch (responseTag) {
		case 4353:
			// The refresh indicator is stopped first so that it ends whatever the outcome.
			mAutoRefreshLayout.finishRefresh();
			// Only status "500" with a YellowPageMainBean payload renders data. "-1" is shown as a
			// failure and any other status as no data, and both stop further load-more.
			if ("500".equals(status)) {
				if (responseData != null && responseData instanceof YellowPageMainBean) {
					loadSuccess();
					setData((YellowPageMainBean) responseData);
				} else {
					loadNoData(mPage);
					mAutoRefreshLayout.setLoadNoMore();
				}
			} else if ("-1".equals(status)) {
				loadFailure(mPage);
				mAutoRefreshLayout.setLoadFailed();
			} else {
				loadNoData(mPage);
				mAutoRefreshLayout.setLoadFailed();
			}
			break;
		}
	}
	
	/**
	 * Runs at start-up: a non-null cached list, even an empty one, fills the grid and sets
	 * typeFetch to 0; otherwise the first reply has to supply the categories.
	 */
	private void hasYellowPageCategory() {
		HomeResultBean homeResultBean = mAppcation.getHomeResult();
		if (homeResultBean != null) {
			List<AppYellowPageCategoryEntity> list = homeResultBean.getYellowPageCategoryList();
			if (list != null) {
				typeFetch = 0;
				initTypeGridView(list);
			} else {
				typeFetch = 1;
			}
		} else {
			typeFetch = 1;
		}
	}

	@Override
	public void initWidget() {
		// Order matters: initListView creates mAutoRefreshLayout, which initYellowPageType and
		// initYellowPageMoveTop attach to, and initYellowPageType sets typeFetch before the first
		// request reads it.
		initTtileBar();
		initListView();
		initYellowPageType();
		initYellowPageMoveTop();
		loading();
		getYellowListThread();
		requestLBSPermissCallBack();
	}
	
	/**
	 * The loops skip index 0. With more than 9 entries the grid gets entries 1 to 7 and then entry
	 * 0, eight cells; for example, 12 entries give 1–7 plus 0. With 9 or fewer, entries 1 onward
	 * are used, so 5 entries give 1–4. A null or empty list just empties the grid.
	 */
	private void initTypeGridView(List<AppYellowPageCategoryEntity> list) {
		categoryTypeList.clear();
		if (list != null) {
			if (list.size() > 9) {
				for (int i = 1; i < 8; i++) {
					categoryTypeList.add(list.get(i));
				}
				categoryTypeList.add(list.get(0));
			} else {
				for (int i = 1; i < list.size(); i++) {
					categoryTypeList.add(list.get(i));
				}
			} 
		}
		typeAdapter.notifyDataSetChanged();
	}

	private void initTtileBar() {
		// The title string is chosen by Constant.APP_ID: two ids have their own names and all
		// others use the default.
		if (Constant.APP_ID == 85) {
			setTitle(getResources().getString(R.string.yellow_page_yict_name_txt));
		} else if (Constant.APP_ID == 134) {
			setTitle(getResources().getString(R.string.yellow_page_jhjt_name_txt));
		} else {
			setTitle(getResources().getString(R.string.yellow_page_default_name_txt));
		}
		setRightTxt(getString(R.string.yellow_list_record_txt));
		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			
			@Override
			public void onRightClick(View Caller) {
				IntentUtils.startActivityClearTop(mContext, YellowPageRecentlyActivity.class);
				
			}
		});
	}
	
	
	private void initListView(){
		// Saved coordinates, or 0 when none exist, give the adapter an origin before any fresh fix
		// arrives.
		LocationEntity savedLocation = LBSUtils.getSavedLocation();
		lbsLatitude = savedLocation == null ? 0 : savedLocation.getLat();
		lbsLongitude = savedLocation == null ? 0 : savedLocation.getLng();
		mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.main_list_view);
		// BOTH enables pull-to-refresh and load-more, which are handled by the listener below.
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setItemSpacing(1);
		mYellowPageDataList = new ArrayList<YellowPageBean>();
		yellowPageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);
		yellowPageListAdapter.setLocation(lbsLongitude, lbsLatitude);
		mAutoRefreshLayout.setAdapter(yellowPageListAdapter);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onRefresh() {
				// typeFetch is checked against the cache again before page 0 is requested.
				hasGetYellowPageCategory();
				loadData();
			}

			@Override
			public void onLoadMore() {
				getYellowListThread();
			}
		});
		
		yellowPageListAdapter.setCallPhoneListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each call button carries its YellowPageBean as its tag, and the dialog opens
				// only when a telephone number is present.
				YellowPageBean  tempBean = (YellowPageBean) v.getTag();
				if (!StringUtils.isNullOrEmpty(tempBean.getTelephone())) { // 点击拨打电话
					YellowPageCallPhoneDialog dialog = new YellowPageCallPhoneDialog(YellowPageMainActivity.this, tempBean);
					dialog.show();
				}
			}
		});
		
	}

	/**
	 * Restarting at page 0 makes setData clear the list and reload the header data.
	 */
	private void loadData() {
		mPage = 0;
		getYellowListThread();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.yellow_page_main_layout);
	}
	
	private void initYellowPageType(){
		categoryTypeList = new ArrayList<>();
		// The header is installed on mAutoRefreshLayout, so initListView must already have run.
		LinearLayout mYellowTypeLoydView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.yellow_page_list_item_header_layout, null);
		mSearchLayout = (RelativeLayout) mYellowTypeLoydView.findViewById(R.id.public_search_layout);
		searchHintTv = (TextView) mYellowTypeLoydView.findViewById(R.id.public_hint_txt_tv);
		advEntityList = new ArrayList<AppAdvEntity>();
		mCarouselAdPagerMode = new CarouselAdPagerMode(mYellowTypeLoydView);
		MyGridView mTypeGridView = (MyGridView) mYellowTypeLoydView.findViewById(R.id.type_grid_view);
		typeAdapter = new YellowPageCategoryItemAdapter(mTypeGridView,categoryTypeList);
		mTypeGridView.setAdapter(typeAdapter);
		mAutoRefreshLayout.setHeaderView(mYellowTypeLoydView);
		
		typeAdapter.setItemClickCallBack(new ItemClickCallBack() {
			@Override
			public void onItemClick(View view, Object obj, int position) {
				// An id of 0 opens the full category screen. Any other category is passed,
				// serialized under "yellow_item_data", to its detail screen.
				AppYellowPageCategoryEntity bean = categoryTypeList.get(position);
				if (bean.getId() == 0) {
					Bundle bundle = new Bundle();
					IntentUtils.startActivityClearTopWithBundle(mContext, YellowPageAllTypeActivity.class, bundle);
				}else{
					Bundle bundle = new Bundle();
					bundle.putSerializable("yellow_item_data", bean);
					IntentUtils.startActivityClearTopWithBundle(mContext, YellowPageSpecificActivity.class, bundle);
				}
				
			}
		});
		
		mSearchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentUtils.startActivityClearTop(mContext, YellowPageSearchActivity.class);
				
			}
		});
		
		
	    // Called last because initTypeGridView notifies typeAdapter, which only exists from above.
	    hasYellowPageCategory();
		
	}
	
	
	private void setData(YellowPageMainBean mList){
		if(mList != null){
			List<YellowPageBean> mCurrentList = mList.getYellowlist();
			// Page 0 replaces content: the categories when typeFetch is 1, the list, and the
			// search hint, which is the reply's keyword or the default text.
			if(mPage==0){
				if(typeFetch == 1){
					HomeResultBean homeResultBean = mAppcation.getHomeResult();
					if (homeResultBean != null) {
						// Storing the categories in the cached home result lets later refreshes
						// skip fetching them.
						homeResultBean.setYellowPageCategoryList(mList.getType());
					}
					initTypeGridView(mList.getType());
					// typeFetch is 1 inside this branch, so this line always sets it to 0.
					typeFetch = typeFetch == 1?0:1;
				}
				mYellowPageDataList.clear();
				if(!StringUtils.isNullOrEmpty(mList.getKeyword())){
					searchHintTv.setText(mList.getKeyword());
				}else{
					searchHintTv.setText(getResources().getString(R.string.yellow_page_search_hint_txt));
				}
			}
			
			// A non-empty ad list always replaces the carousel. An empty one clears it on page 0
			// only, so later pages keep the current ads.
			if(mList.getAdlist()!=null&& mList.getAdlist().size()>0){
				advEntityList.clear();
				advEntityList.addAll(mList.getAdlist());
				mCarouselAdPagerMode.setAds(advEntityList);
			}else{
				if(mPage == 0){
					advEntityList.clear();
					mCarouselAdPagerMode.setAds(advEntityList);
				}
			}
			
			if(mCurrentList!=null && mCurrentList.size()>0 ){
				mYellowPageDataList.addAll(mCurrentList);
			}
			
			// Pages hold 10 items. Fewer, or none, stops load-more, and a full page advances
			// mPage. For example, 10 items on page 0 make the next load-more request page 1; if
			// that returns 4 items, mPage stays at 1 and loading ends.
			if(mCurrentList == null || mCurrentList.size()<10){
				mAutoRefreshLayout.setLoadNoMore();
			}else{
				mPage++;
				mAutoRefreshLayout.resetLoadStatus();
			}
			// The list is redrawn whichever branch ran above.
			mAutoRefreshLayout.refreshData();
		}else{
			// A null reply counts as a failure for the current page.
			loadFailure(mPage);
			mAutoRefreshLayout.setLoadNoMore();
		}
	}
	
	private void initYellowPageMoveTop() {
		// 获取屏幕高
		int mShowMainMoveTop = (int)(DensityUtils.getScreenHeight(mContext) *1.5);
		mMaxHeight = mShowMainMoveTop;

		meanUpIv = (ImageView)findViewById(R.id.mean_up_iv);

		mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
				// dy is signed, so scrolling back up lowers the sum and hides the button again.
				scrollHeight += dy;
				if (scrollHeight > mMaxHeight) {
					meanUpIv.setVisibility(View.VISIBLE);
				} else {
					meanUpIv.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView mRecyclerView, int newState) {

			}
		});

		meanUpIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutoRefreshLayout.scrollToPosition(0);
				// Zeroing the sum keeps it consistent with the jump to position 0.
				scrollHeight = 0;
				meanUpIv.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCarouselAdPagerMode.clearViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Carousel auto-scroll runs only while the screen is resumed; onDestroy clears the
		// carousel views.
		mCarouselAdPagerMode.stopAutoScroll();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mCarouselAdPagerMode.startAutoScroll();
	}

	private void requestLBSPermissCallBack() {
		// Only a successful fix has any effect; a denied permission or a failed fix leaves the
		// saved or zero origin in place.
		lbsPermiss(new PermissCallBack() {
			@Override
			public void onPermissionGranted() {
				LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
					@Override
					public void onLocationSuccess(AMapLocation amapLocation) {
						if (mAutoRefreshLayout != null && yellowPageListAdapter != null) {
							// setLocation takes longitude first. Only the adapter's origin changes
							// and the list is redrawn with new distances; lbsLatitude and
							// lbsLongitude keep the saved values, and those are what later
							// requests send.
							yellowPageListAdapter.setLocation(amapLocation.getLongitude(), amapLocation.getLatitude());
							mAutoRefreshLayout.refreshData();
						}
					}

					@Override
					public void onLocationFailed() {

					}
				});
			}
			
			@Override
			public void onPermissionDenied() {
				
			}
		});
	}
}
