/*
 * Shows a paged, pull-to-refresh list of forum posts fetched for the logged-in user, with requests
 * sent through ForumRequestHelper and answers handled in dispatchNetResponse. inflaterView builds
 * the view, and initView wires the adapter, the click listeners and the refresh callbacks. The
 * first load starts once, from initView or setUserVisibleHint, whichever finds the tab visible
 * with its view ready. mPage is shared by the request and setData: a refresh resets it to 0, and
 * each full page advances it, so load-more asks for the next page.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMySportTakePatyAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.ForumSportLookInfoListener;
import com.ralnevio.luzhaitongcheng.listener.PostItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动我参与的
 */
public class ForumMySportTakePatyFragment extends BaseTitleBarFragment {
	/**
	 * Backs the adapter. It is cleared only when a first-page response arrives, not when a refresh
	 * is requested.
	 */
	private List<ForumBBsListBean> mForumBBsList;
	private ForumMySportTakePatyAdapter mSportAdapter;
	private AutoRefreshLayout mAutoRefreshLayout;
	private LoginBean mLoginBean;
	private Context mContext;
	/**
	 * Set to true by the first initPullData and never reset here, so the automatic first load runs
	 * once per instance.
	 */
	private boolean isFirst;
	/**
	 * Next page to request. When it is 0, the response replaces the list instead of being appended
	 * to it.
	 */
	private int mPage=0;

	/**
	 * Without a stored login no request is sent. The spinner and loading state are closed, and the
	 * list stays as it is.
	 */
	private void getForumListData() {
		if(mLoginBean != null){
			ForumRequestHelper.bbsforumlist(this,mPage,mLoginBean.id,3,"1");
		}else{
			mAutoRefreshLayout.finishRefresh();
			loadSuccess();
		}
	}


	/**
	 * Each listener reads mForumBBsList at click time, so the position must index the list the
	 * adapter is currently showing.
	 */
	private void initDelete(){
		mSportAdapter.setSportLookInfoListener(new ForumSportLookInfoListener() {
			@Override
			public void onSportLookInfo(int position) {
				ForumJoinUserRecordActivity.launcher(mContext,mForumBBsList.get(position).id+"");
			}
		});
		mSportAdapter.setHeadClickListener(new ForumHeadClickListener() {
			@Override
			public void onHeadClick(int position) {
				ForumMyHomePageActivity.launchActivity(mContext,mForumBBsList.get(position).userid);
			}
		});
		mSportAdapter.setPostItemClickListener(new PostItemClickListener() {
			@Override
			public void onPostItemClick(int position) {
				ForumDetailActivity.launcher(mContext,mForumBBsList.get(position).id+"",mForumBBsList.get(position).type_id);
			}
		});
	}

	/**
	 * isFirst is set before the load starts, so a later visibility change cannot start a second
	 * initial load.
	 */
	private void initPullData() {
		isFirst = true;
		loading();
		pullDown();
	}

	private void initView(View view) {
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		mAutoRefreshLayout = (AutoRefreshLayout)view.findViewById(R.id.refresh_layout);
		mForumBBsList = new ArrayList<>();
		// Three columns share the screen width left after subtracting dip2px(30), using integer
		// division. For example, a width of 1080 with dip2px returning 90 gives (1080-90)/3 = 330.
		int itemWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext,30f))/3;
		mSportAdapter = new ForumMySportTakePatyAdapter(mContext,mForumBBsList,itemWidth);
		mSportAdapter.setHideSecondaryInfo(true);
		mSportAdapter.setShowTypeName(true);
		int spacing = DensityUtils.dip2px(mContext,8);
		mAutoRefreshLayout.setItemSpacing(spacing);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(mSportAdapter);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onLoadMore() {
				getForumListData();
			}

			@Override
			public void onRefresh() {
				pullDown();
			}
		});
		initDelete();
		// Covers a tab that is already visible when its view is built; setUserVisibleHint covers
		// one that becomes visible later.
		if(!isFirst && getUserVisibleHint()){
			initPullData();
		}
	}

	private void pullDown() {
		mPage = 0;
		getForumListData();
	}


	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}


	/**
	 * A page of 10 or more items counts as full, so mPage advances and load-more is re-enabled.
	 * Example: page 0 returns 10 items, the list is cleared and filled, and mPage becomes 1. A
	 * load-more that then returns 4 items appends them, leaves mPage at 1 and marks no more data.
	 */
	private void setData(List<ForumBBsListBean> list){
		if (this.mPage == 0){
			mForumBBsList.clear();
		}
		if(list != null ){
			if(list.size() > 0){
				mForumBBsList.addAll(list);
			}else{
				loadNodata(this.mPage);
			}
			if (list.size()>=10){
				mPage++;
				mAutoRefreshLayout.resetLoadStatus();
			}else{
				mAutoRefreshLayout.setLoadNoMore();
			}
		}else{
			loadNodata(this.mPage);
			mAutoRefreshLayout.setLoadNoMore();
		}
		mAutoRefreshLayout.refreshData();
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		// The progress dialog, refresh spinner and loading view close for every response before
		// the tag is checked. The branches below therefore only set the list and footer state, and
		// any other tag ends here.
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		cancelProgressDialog();
		mAutoRefreshLayout.finishRefresh();
		loadSuccess();
		switch (responseTag){
			case 16386:{//帖子列表
				// Status "500" is the branch that applies the result. A payload that is not a List
				// shows the no-data state instead.
				if("500".equals(status)){
					if(responseData != null && responseData instanceof List<?>){
						List<ForumBBsListBean>  list = (List<ForumBBsListBean>)responseData;
						setData(list);
					}else {
						loadNodata(this.mPage);
						mAutoRefreshLayout.setLoadNoMore();
					}
				}else if("-1".equals(status)){
					ToastUtils.showShortToastText(mActivity,TipStringUtils.getLoadDataFailedText());
					loadFailure(this.mPage);
					mAutoRefreshLayout.setLoadFailed();
				}else{
					// On the first page, a non-empty payload string is shown as the no-data text;
					// otherwise the page-number form is used.
					if(this.mPage == 0 && responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())){
						loadNodata(responseData.toString());
					}else{
						loadNodata(this.mPage);
					}
					mAutoRefreshLayout.setLoadFailed();
				}
				break;
			}
		}
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext must be set before initView, which uses it for sizes and for the adapter.
		View contentView =  setContentView(inflater,container,R.layout.fragment_forum_my_sport_list);
		mContext = contentView.getContext();
		initView(contentView);
		return contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Starts the first load the first time the tab becomes visible after its view exists; later
		// visibility changes do nothing.
		if (isVisibleToUser && !isFirst && mAutoRefreshLayout != null){
			this.initPullData();
		}
	}
}
