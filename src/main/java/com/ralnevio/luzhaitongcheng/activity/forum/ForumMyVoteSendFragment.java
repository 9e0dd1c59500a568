/*
 * Shows the logged-in user's own posts in a paged, pull-to-refresh list and lets one be deleted
 * after a confirmation dialog. A refresh sets mPage to 0, each page of 10 or more results advances
 * it, and the first load starts once, from initView or setUserVisibleHint. Deletion spans two
 * calls: the delete listener stores the tapped index and sends the request, and
 * dispatchNetResponse removes that index when the delete response succeeds. Both responses arrive
 * through dispatchNetResponse and are told apart by tag.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMyListDeleteAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.ForumCollectDeleteListener;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumMyVoteSendFragment extends BaseTitleBarFragment {

	private List<ForumBBsListBean> mForumBBsList;
	private ForumMyListDeleteAdapter mPostAdapter;
	private AutoRefreshLayout mAutoRefreshLayout;
	private LoginBean mLoginBean;
	private Context mContext;
	private boolean isFirst;
	private int mPage=0;
	/**
	 * Index saved when delete is tapped and removed from mForumBBsList on a successful delete
	 * response. The list must not change in between, or a different row is removed.
	 */
	private int mDeletePosition=0;


	/**
	 * Without a login no request is sent. The spinner and loading state are closed, and the list
	 * stays as it is.
	 */
	private void getForumListData() {
		if(mLoginBean != null){
			ForumRequestHelper.bbsforumlist(this,mPage,mLoginBean.id,2,null);
		}else{
			mAutoRefreshLayout.finishRefresh();
			loadSuccess();
		}
	}



	/**
	 * Marks the first load as done before starting it, so it cannot start twice.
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
		// Three columns share the screen width after dip2px(30) is subtracted, using integer
		// division; for example, 1080 and 90 give 330.
		int itemWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext,30f))/3;
		mPostAdapter = new ForumMyListDeleteAdapter(mContext,mForumBBsList,itemWidth);
		mPostAdapter.setShowTypeTag(true);
		mPostAdapter.setHideDeleteButton(true);
		int spacing = DensityUtils.dip2px(mContext,8);
		mAutoRefreshLayout.setItemSpacing(spacing);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(mPostAdapter);

		// Positions index mForumBBsList as it stands at click time.
		mPostAdapter.setPostItemClickListener(new ForumMyListDeleteAdapter.PostItemClickListener() {
			@Override
			public void onPostClick(int position) {
				ForumDetailActivity.launcher(mContext,mForumBBsList.get(position).id+"",mForumBBsList.get(position).type_id);
			}
		});
		mPostAdapter.setHeadClickListener(new ForumHeadClickListener() {
			@Override
			public void onHeadClick(int position) {
				ForumMyHomePageActivity.launchActivity(mContext,mForumBBsList.get(position).userid);
			}
		});
		mPostAdapter.setCollectDeleteListener(new ForumCollectDeleteListener() {
			@Override
			public void onCollectDeleted(final int position) {
				mDeletePosition = position;
				DialogUtils.ComfirmDialog.showThirdConfirmDialog(mContext , new DialogCallBack() {
					@Override
					public void onCallBack() {
						// The progress dialog is closed in dispatchNetResponse when the delete
						// response arrives.
						showProgressDialog(getString(R.string.submit_str_wait));
						ForumRequestHelper.deleteMyForum(ForumMyVoteSendFragment.this,mLoginBean.id,mForumBBsList.get(position).id+"",1);
					}
				});
			}
		});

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
		// Covers a tab that is already visible when its view is built. setUserVisibleHint covers
		// one that becomes visible later, and isFirst limits this to a single run.
		if(!isFirst && getUserVisibleHint()){
			initPullData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Needs mAutoRefreshLayout, so a hint that arrives before inflaterView is left for
		// initView to handle.
		if(isVisibleToUser && !isFirst && mAutoRefreshLayout != null){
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
	 * Clearing waits for the first-page response, so a refresh keeps the old rows until new ones
	 * arrive. Example: page 0 returns 12 items, mPage becomes 1 and load-more stays on. If page 1
	 * then returns 3 items, they are appended and no more data is marked.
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
		// Shared cleanup for every tag, the delete included: the progress dialog, refresh spinner
		// and loading view all close first.
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		cancelProgressDialog();
		mAutoRefreshLayout.finishRefresh();
		loadSuccess();
		switch (responseTag){
			case 16386:{//帖子列表
				if("500".equals(status)){
					if(responseData != null && responseData instanceof List<?>){
						List<ForumBBsListBean>  list = (List<ForumBBsListBean>)responseData;
						setData(list);
					}else {
						loadNodata(this.mPage);
						mAutoRefreshLayout.setLoadNoMore();
					}
				}else if("-1".equals(status)){
					ToastUtils.showShortToastText(mContext,TipStringUtils.getLoadDataFailedText());
					loadFailure(this.mPage);
					mAutoRefreshLayout.setLoadFailed();
				}else{
					// On the first page, a non-empty payload string becomes the no-data text;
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
			case 16391:{//删除自己的帖子
				if("500".equals(status)){
					// Removes by stored index, so the list must still match what was shown when
					// delete was tapped.
					mForumBBsList.remove(mDeletePosition);
					mAutoRefreshLayout.refreshData();
					ToastUtils.showShortToastText(mContext,TipStringUtils.getDeleteSuccessText());
				}else if("-1".equals(status)){
					ToastUtils.showShortToastText(mContext,TipStringUtils.getLoadDataFailedText());
				}else{
					// Any other status passes the delete-failure text and the raw responseJson to
					// showServerMessage.
					Util.showServerMessage(mActivity, TipStringUtils.getDeleteFailedText(), responseJson);
				}
				break;
			}
		}
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView =  setContentView(inflater,container,R.layout.fragment_forum_my_sport_list);
		// Must be set before initView, which uses it for sizes, the adapter and the confirmation
		// dialog.
		mContext = contentView.getContext();
		initView(contentView);
		return contentView;
	}
}
