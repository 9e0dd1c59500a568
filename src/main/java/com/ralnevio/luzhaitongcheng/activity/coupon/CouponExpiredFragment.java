/*
 * Shows a paged, pull-to-refresh list of the user's coupons for status argument "2", and lets a
 * long press delete one. Loading is lazy. initView starts the first fetch only when the fragment
 * is already visible; otherwise isLoadData defers it to setUserVisibleHint. Each fetch sends the
 * current mPage through MineRemoteRequestHelper, and the reply comes back in dispatchNetResponse.
 * That method either appends rows through setData or removes the deleted row. mPage, mCouponsList
 * and mCurrentUseCoupon are shared between the request methods and that response handler.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.CouponsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.CouponsBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.CouponTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponExpiredFragment extends BaseTitleBarFragment {
	private View mView;

	private AutoRefreshLayout mAutoRefreshLayout;
	private List<CouponBean> mCouponsList;
	private CouponsAdapter mCouponAdapter;
	/**
	 * Zero-based page index. pullDown resets it to 0, and setData advances it only after a full
	 * page arrives.
	 */
	private int mPage;
	/**
	 * The coupon chosen by long press. It is kept until the delete reply arrives so the row can be
	 * found, and cleared after success.
	 */
	private CouponBean mCurrentUseCoupon;
	private LoginBean mLoginBean;

	/**
	 * True means the first load is still waiting for the fragment to become visible.
	 */
	private boolean isLoadData;//懒加载

	private String shopId;


	//删除优惠券
	private void delCouponThread(String couponId) {
		// The delete request is sent only from the login callback, so mLoginBean holds the
		// logged-in user before its id is used.
		LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
			@Override
			public void onLogin(LoginBean _loginBean) {
				mLoginBean = _loginBean;
				MineRemoteRequestHelper.delCouponList(CouponExpiredFragment.this, mLoginBean.id, couponId);
			}
		});
	}

	private void getCouponThread() {
		// Falls back to the stored user. If there is none, an empty user id is sent and the list
		// is still requested.
		if (mLoginBean == null) {
			mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		}

		MineRemoteRequestHelper.getCoupons(this, mLoginBean != null ? mLoginBean.id : "", "2", "-1", mPage + "", shopId);
	}

	/**
	 * Page 0 replaces the list and later pages append to it. An empty or null page is reported
	 * through loadNodata with the page number.
	 */
	@SuppressWarnings("deprecation")
	private void setData(CouponsBean couponsBean) {
		if (mPage == 0) {
			mCouponsList.clear();
		}
		List<CouponBean> tempList = couponsBean.getList();
		if (null != tempList) {
			if (tempList.size() > 0) {
				mCouponsList.addAll(tempList);
			} else {
				loadNodata(mPage);
			}
			// A page of 10 or more rows means more may follow. For example, 10 rows on page 0 set
			// mPage to 1 for the next onLoadMore, while 7 rows mark the list as finished.
			if (tempList.size() >= 10) {
				mPage ++;
				mAutoRefreshLayout.resetLoadStatus();
			} else {
				mAutoRefreshLayout.setLoadNoMore();
			}
		} else {
			loadNodata(mPage);
		}
		// Runs on every path, including empty pages, so the adapter always reflects mCouponsList.
		mAutoRefreshLayout.refreshData();
	}

	private void initView() {
		mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.mAutoRefreshLayout);

		mCouponsList = new ArrayList<>();
		// The adapter shares mCouponsList, so edits made in setData and in the delete handler
		// appear once the layout is notified.
		mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 2, false);
		mCouponAdapter.setItemLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View view) {
				// Each row's tag carries its CouponBean.
				mCurrentUseCoupon = (CouponBean) view.getTag();
				delCouponThread(mCurrentUseCoupon.getId());
				return true;
			}
		});
		mAutoRefreshLayout.setItemSpacing(5);
		mAutoRefreshLayout.setAdapter(mCouponAdapter);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

			@Override
			public void onRefresh() {
				pullDown();
			}

			@Override
			public void onLoadMore() {
				getCouponThread();
			}
		});
		// The fragment is visible now, so it loads at once; otherwise the flag leaves the first
		// load to setUserVisibleHint.
		if(getUserVisibleHint()){
			loading();
			pullDown();
			isLoadData = false ;
		}else{
			isLoadData = true ;
		}
	}

	/**
	 * Restarts from the first page, which makes setData replace the list instead of appending.
	 */
	private void pullDown() {
		mPage = 0;
		getCouponThread();
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		mView = setContentView(inflater, container, R.layout.android_mine_coupon_frag);
		initView();
		return mView;
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void dispatchNetResponse(String status, int responseTag,
									   String responseJson, Object responseData) {
		// Every reply stops the spinner and the refresh animation before its tag is examined.
		cancelProgressDialog();
		mAutoRefreshLayout.finishRefresh();
		loadSuccess();
		switch (responseTag) {
			case 4880://获取优惠券
				// "500" is the success status here, and "-1" shows the generic tip toast.
				if ("500".equals(status)) {
					if (null != responseData && responseData instanceof CouponsBean) {
						setData((CouponsBean) responseData);
					} else {
						loadNodata(mPage);
						mAutoRefreshLayout.setLoadNoMore();
					}
				} else if ("-1".equals(status)) {
					loadFailure(mPage);
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
					mAutoRefreshLayout.setLoadFailed();
				} else {
					// On the first page, a non-null responseData's text is shown as the empty message;
					// later pages only mark the load as failed.
					if(mPage == 0){
						if(responseData != null){
							 loadNodata(responseData.toString());
						}else{
							loadNodata(mPage);
						}
					} else{
						mAutoRefreshLayout.setLoadFailed();
					}

					return;
				}
				break;
			case 4867://删除优惠券
				if ("500".equals(status)) {
					if (null != mCurrentUseCoupon) {
						int position = -1;
						// Matches by id, so the row is still found if the list was reloaded after
						// the long press.
						for (int i =0; i < mCouponsList.size(); i++) {
							if (mCouponsList.get(i).getId().equals(mCurrentUseCoupon.getId())) {
								position = i;
								break;
							}
						}
						// A position of -1 means the coupon is no longer listed. The list is left
						// alone, but the success toast still shows.
						if (position >= 0) {
							mCouponsList.remove(position);
							// When the last row is removed, the empty view is shown instead of a
							// removal notice.
							if(mCouponsList.isEmpty()){
								loadNodata();
							}else{
								mAutoRefreshLayout.notifyItemRemoved(position);
								if(mCouponsList.size()>1){
									// Rebinds the rows after the removed one so their positions
									// update. With 5 rows, removing position 1 leaves 4, so the
									// range is (1, 3).
									mAutoRefreshLayout.notifyItemRangeChanged(position,(mCouponsList.size()-position));
								}
							}
						}
						mCurrentUseCoupon = null;
						ToastUtils.showShortToastText(mContext, "删除成功");
					}
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				} else { //获取失败
					Util.showServerMessage(mActivity, CouponTipStringUtils.getCouponTip1(), responseJson);
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The deferred first load runs once, the first time the fragment becomes visible; clearing
		// the flag stops repeats.
		if(isVisibleToUser&&isLoadData){
			isLoadData = false ;
			loading();
			pullDown();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
