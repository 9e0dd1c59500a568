/*
 * Shows the locally stored call history from YellowPageCallHistoryDB in a plain RecyclerView,
 * reusing the yellow-page list adapter and its call dialog. initWidget sets up the list, loads
 * every stored entry once, and switches to the content or no-data state. The title bar's right
 * button deletes the shown entries from the database and empties the list.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.database.YellowPageCallHistoryDB;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.YellowPageCallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class YellowPageRecentlyActivity extends BaseTitleBarActivity{

	private RecyclerView mRecyclerView;
	private List<YellowPageBean> mYellowPageDataList;
	private YellowPageListAdapter pageListAdapter;
	private double lbsLatitude;
	private double lbsLongitude;
	
	
	@Override
	public void LoadingFarlureClickCallBack() {
		
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The loading state stays until the query at the end chooses success or no data.
		loading();
		mRecyclerView = (RecyclerView)findViewById(R.id.main_list_view);
		LocationEntity savedLocation = LBSUtils.getSavedLocation();
		// Distances are measured from the saved location, or 0 when none exists. No new fix is
		// requested here, and setLocation takes longitude first.
		lbsLatitude = savedLocation == null ? 0 : savedLocation.getLat();
		lbsLongitude = savedLocation == null ? 0 : savedLocation.getLng();
		mYellowPageDataList = new ArrayList<YellowPageBean>();
		pageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);
		pageListAdapter.setLocation(lbsLongitude, lbsLatitude);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(pageListAdapter);
		
		setTitle(getString(R.string.yellow_list_record_txt));
		setRightTxt(getString(R.string.yellow_list_clear_txt));
		
		pageListAdapter.setCallPhoneListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same rule as the main list: the tag holds the entry, and a dialog opens only for
				// a non-empty number.
				YellowPageBean  tempBean = (YellowPageBean) v.getTag();
				if (!StringUtils.isNullOrEmpty(tempBean.getTelephone())) { // 点击拨打电话
					YellowPageCallPhoneDialog dialog = new YellowPageCallPhoneDialog(YellowPageRecentlyActivity.this, tempBean);
					dialog.show();
				}
			}
		});
		
		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View Caller) {
				// Only the entries currently shown are passed to deleteAllList; with an empty list
				// nothing happens.
				if(mYellowPageDataList!=null && mYellowPageDataList.size()>0){
					YellowPageCallHistoryDB.getInstance(mContext).deleteAllList(mYellowPageDataList);
					mYellowPageDataList.clear();
					pageListAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// History is read once at start-up, and a null or empty result shows the no-data state.
		List<YellowPageBean> queryAll = YellowPageCallHistoryDB.getInstance(mContext).queryAll();
		if(queryAll!=null && queryAll.size()>0){
			mYellowPageDataList.addAll(queryAll);
			pageListAdapter.notifyDataSetChanged();
			loadSuccess();
		} else {
			loadNoData();
		}
	}
	
	@Override
	public void setRootView() {
		setContentView(R.layout.yellow_page_recently_activity_layout);
	}
}
