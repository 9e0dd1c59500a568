/*
 * Lets the user search points of interest by keyword and returns the chosen one to the caller as a
 * serialized MapPoiEntity. A submitted search resets paging and shows the loading view; load-more
 * reuses the stored keyword with the current page. Each asynchronous result is applied only if it
 * still matches the current keyword and page. Tapping a row packs its coordinates, snippet and
 * title into the result and finishes.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.LocationPOIRecyclerAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GLocationSearchActivity extends BaseActivity {

	/**
	 * Result code passed to setResult when a place is chosen, so callers compare the result code
	 * against this value.
	 */
	public static final int LOACTION_CODE=3010;
	public static final String DATA_SEL_ADDRESS="DATA_SEL_ADDRESS";
	@BindView(R.id.location_search_title_bar)
	View titleBar;
	@BindView(R.id.location_search_title_line)
	View titleBarLine;

	@BindView(R.id.location_search_sbv)
	SearchBoxView mSearchBoxView;
	@BindView(R.id.location_search_listview)
	AutoRefreshLayout searchListView;
	@BindView(R.id.location_search_load_view)
	LoadDataView loadView;

	/**
	 * Page to request next; it advances only after a full page of 30 results arrives.
	 */
	private int page=0;
	/**
	 * Last submitted keyword, reused by load-more and compared against each callback's captured
	 * address.
	 */
	private String keyword;
	private List<PoiItem> itemList;
	private LocationPOIRecyclerAdapter adapter;
	private Unbinder mUnbinder;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_location_search);
		mUnbinder=ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		super.initData();
		itemList=new ArrayList<>();
		adapter=new LocationPOIRecyclerAdapter(GLocationSearchActivity.this,itemList);
		// Refresh is a no-op because the mode is pull-from-end; only load-more triggers another
		// query, with the current page.
		searchListView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				goSearch();
			}
		});
		searchListView.setAdapter(adapter);
		searchListView.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
		searchListView.setItemSpacing(DensityUtils.dip2px(mContext,1.0F));
		adapter.setItemClickListener(new LocationPOIRecyclerAdapter.ItemClickListen() {
			@Override
			public void onItemClick(PoiItem entity) {
				getAddressSuccess(entity);
			}
		});
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitlebBar();

		// Both controls use this activity as their listener; widgetClick then handles the
		// back_icon and top_title ids.
		mSearchBoxView.setBackOnClickListener(this);
		mSearchBoxView.setSearchOnClickListener(this);
		mSearchBoxView.editText.setHint("查找小区/写字楼/学校");
	}

	private void initTitlebBar() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeKeyBoard();
		mUnbinder.unbind();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.back_icon:
				finish();
				break;
			case R.id.top_title:
				keyword=mSearchBoxView.editText.getText().toString();
				// An empty query shows a tip toast and returns, leaving the current list and page
				// as they were.
				if(StringUtils.isNullOrEmpty(keyword)){
					ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
					return;
				}
				//搜索
				softHideDimmiss();
				// Resetting to page 0 makes the callback clear the old list and scroll back to the
				// top.
				page=0;
				loadView.showLoading();
				search(keyword);
				break;
		}
	}

	private void goSearch(){
		search(keyword);
	}

	private void search(String keyword){
		getAddress(keyword,page);
	}


	/**
	 * 关闭键盘..
	 */
	private void closeKeyBoard() {
		try {
			InputMethodManager imm = (InputMethodManager) this.
					getSystemService(Context.INPUT_METHOD_SERVICE);
			// If no view has focus, the resulting exception is caught and printed, so onDestroy
			// still reaches unbind.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().
					getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 查询地址
	 * @param address
	 */
	private void getAddress(final String address,final int pageNumber){
		// With no saved location, cityCode stays null and the query is built without a city.
		LocationEntity locationEntity= LBSUtils.getSavedLocation();
		String cityCode = null;
		if(locationEntity!=null){
			cityCode = locationEntity.getCitycode();
		}
		PoiSearch.Query query = new PoiSearch.Query(address, "",cityCode);//第二个参数表示POI搜索类型，第三个参数表示POI搜索区域，可以是城市编码也可以是城市名称，空代表全国范围内进行搜索
		query.setPageSize(30);// 设置每页最多返回多少条poiitem
		query.setPageNum(pageNumber);// 设置查询页码
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult poiResult, int i) {
				// Stale or late callbacks are dropped: after unbind loadView is null, and a new
				// keyword or page no longer matches. If two load-more calls both ask for page 1,
				// the first full result moves page to 2, so the second is ignored.
				if(loadView==null || pageNumber!=page || !TextUtils.equals(address,keyword)){
					return;
				}
				loadView.hide();
				searchListView.resetLoadStatus();
				// Only result code 1000 is handled as success; any other code goes to the failure
				// branch.
				if(i==1000){//成功
					List<PoiItem> list = poiResult.getPois();
					if(page==0){
						itemList.clear();
					}
					if(list != null && !list.isEmpty()){
						// A page of 30 (the page size) suggests more may exist, so page advances;
						// a page of 12 marks the list as having no more.
						if(list.size()>=30){
							page++;
						}else{
							searchListView.setLoadNoMore();
						}
						itemList.addAll(list);
					}else{//没有数据
						// With nothing on page 0 the no-data view shows; on later pages only
						// load-more stops.
						if(page==0){
							loadView.showNoDataDefault();
						}else{
							searchListView.setLoadNoMore();
						}
					}
					adapter.notifyDataSetChanged();
					if(pageNumber==0){
						searchListView.scrollToPosition(0);
					}
				}else{//失败
					if(page==0){
						loadView.showNoDataDefault();
					}else{
						searchListView.setLoadNoMore();
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {

			}
		});
		poiSearch.searchPOIAsyn();
	}
	/**
	 * 返回选中的地址
	 */
	private void getAddressSuccess(PoiItem poiItem) {
		Intent i=new Intent();
		MapPoiEntity mapPoiEntity=new MapPoiEntity();
		Bundle bundle=new Bundle();
		mapPoiEntity.setLat(poiItem.getLatLonPoint().getLatitude());
		mapPoiEntity.setLng(poiItem.getLatLonPoint().getLongitude());
		mapPoiEntity.setAddress(poiItem.getSnippet());
		mapPoiEntity.setPoiname(poiItem.getTitle());
		bundle.putSerializable(DATA_SEL_ADDRESS,mapPoiEntity);
		i.putExtras(bundle);
		// Uses LOACTION_CODE, not RESULT_OK, as the result code.
		this.setResult(LOACTION_CODE,i);
		this.finish();
	}

	/**
	 * The reply carries LOACTION_CODE as its result code.
	 */
	public static void launcherForResult(Activity mContext, int requestCode) {
		mContext.startActivityForResult(new Intent(mContext,GLocationSearchActivity.class),requestCode);
	}

}
