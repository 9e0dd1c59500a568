/*
 * Lists coupons the user can claim, limited to a shop id when the intent carries one, and lets a
 * coupon be claimed. initWidget reads the shop id, finds the list layout, registers a local
 * login-change receiver and calls initView, which wires the adapter and loads the first page.
 * Claims pass through a login gate before MineRemoteRequestHelper sends them. A coupon with a
 * positive mark id, or one with num above 1 after a confirm dialog, uses the variant that also
 * sends mark and shop ids. dispatchNetResponse handles both list pages and claim replies; a
 * successful claim removes the row and shows a popup that closes itself after 1.5 seconds.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.CouponsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.CouponTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.CouponsPackageDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponGetActivity extends BaseTitleBarActivity {
	
	private AutoRefreshLayout mAutoRefreshLayout;
	private List<CouponBean> mCouponsList;
	private CouponsAdapter mCouponAdapter;
	private int mPage;
	private CouponBean mCurrentUseCoupon;
	private LoginBean mLoginBean;

	private LocalBroadcastManager mBroadcastManager;
	
	private String shopId;
	/**
	 * Intent extra key for the shop id; CouponMyUseActivity also uses it to forward the id to its
	 * fragment.
	 */
	public static final String SHOP_COUPONS_ID = "shop_id_coupons";
	private PopupWindow noticePopupWindow;
	/**
	 * Posts the popup's delayed dismiss. onDestroy removes whatever is still pending.
	 */
	private Handler mHandler = new Handler();
	private void getCouponThread() {
		if (mLoginBean == null) {
			mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		}
		// With nobody logged in, an empty user id is sent and the list is still fetched.
		String userId = "";
		if(mLoginBean != null){
			userId = mLoginBean.id;
		}
		MineRemoteRequestHelper.getCouponList(this, mPage, "0", userId, "-1", shopId);
	}
	//领取优惠券
	private void getCouponThread(String couponId) {
		// The claim is sent only after the login gate supplies a user, whose bean replaces
		// mLoginBean.
		LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
			@Override
			public void onLogin(LoginBean _loginBean) {
				mLoginBean = _loginBean;
				MineRemoteRequestHelper.gantCouponList(CouponGetActivity.this, mLoginBean.id, "" + couponId);
			}
		});
	}
	//领取带标记和店铺的优惠券
	private void getCouponOutThread(String couponId, final int markId, final int shopIdArg) {
		// Claim variant that also sends the coupon's mark id and shop id.
		LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
			@Override
			public void onLogin(LoginBean _loginBean) {
				mLoginBean = _loginBean;
				MineRemoteRequestHelper.gantCouponList(CouponGetActivity.this, mLoginBean.id, couponId, markId, shopIdArg);
			}
		});
	}


	/**
	 * Same paging rule as the expired list. Page 0 replaces the list, and 10 or more rows advance
	 * mPage for the next load more.
	 */
	private void setData(List<CouponBean> list) {
		if (mPage == 0) {
			mCouponsList.clear();
		}
		if (null != list) {
			if (list.size() > 0) {
				mCouponsList.addAll(list);
			} else {
				loadNoData(mPage);
			}
			if (list.size() >= 10) {
				mPage ++;
				mAutoRefreshLayout.resetLoadStatus();
			} else {
				mAutoRefreshLayout.setLoadNoMore();
			}
		} else {
			loadNoData(mPage);
		}
		mAutoRefreshLayout.refreshData();
	}

	/**
	 * Uses the local broadcast manager, so only broadcasts sent inside this app reach
	 * mLoginChangeBroadCast. onDestroy unregisters it.
	 */
	private void initLoginBroadcast() {
		mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter filter = new IntentFilter();
		filter.addAction("csl.loginchangstate.broadcast");
		filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
		mBroadcastManager.registerReceiver(mLoginChangeBroadCast, filter);
	}

	private BroadcastReceiver mLoginChangeBroadCast = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("csl.loginchangstate.broadcast".equals(action)) {
				// Re-reads the stored user after a login change. The first page reloads only if
				// someone is now logged in; after a logout the list stays as it is.
				mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
				if(null != mLoginBean) {
					pullDown();
				}
			}
		}
	};


	private void initView() {
		mCouponsList = new ArrayList<>();
		mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 0,false);

		mAutoRefreshLayout.setItemSpacing(1);
		// BOTH enables pull-to-refresh as well as load-more at the bottom.
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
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
		mCouponAdapter.setActionListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCurrentUseCoupon = (CouponBean) view.getTag();
				// A positive mark id selects the claim that also sends mark and shop ids; any
				// other coupon uses the plain claim.
				if(mCurrentUseCoupon != null && mCurrentUseCoupon.getMarkid()>0){
					getCouponOutThread(mCurrentUseCoupon.getId(), mCurrentUseCoupon.getMarkid(), mCurrentUseCoupon.getShopid());
				}else {
					getCouponThread(mCurrentUseCoupon.getId());
				}
			}
		});

		mCouponAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCurrentUseCoupon = (CouponBean) view.getTag();
				// Only coupons with num above 1 react to a row tap: a package dialog asks for
				// confirmation, then the claim with mark and shop ids is sent.
				if(mCurrentUseCoupon.getNum()>1){
					new CouponsPackageDialog(mContext, mCurrentUseCoupon, new CouponsPackageDialog.Callback(){

						@Override
						public void onConfirm() {
							getCouponOutThread(mCurrentUseCoupon.getId(), mCurrentUseCoupon.getMarkid(), mCurrentUseCoupon.getShopid());
						}
					}).show();
				}


			}
		});
		// Unlike the expired-coupon fragment, this screen loads its first page right away.
		loading();
		pullDown();
	}

	private void pullDown() {
		mPage = 0;
		getCouponThread();
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		cancelProgressDialog();
		mAutoRefreshLayout.finishRefresh();
		loadSuccess();
		switch (responseTag) {
			case 4865://获取优惠券
				if ("500".equals(status)) {
					if (null != responseData && responseData instanceof List) {
						setData((List<CouponBean>) responseData);
					} else {
						loadNoData(mPage);
						mAutoRefreshLayout.setLoadNoMore();
					}
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
					loadFailure(mPage);
					mAutoRefreshLayout.setLoadFailed();
				} else {
					if(mPage == 0){
						if(responseData != null){
							loadNoData(responseData.toString());
						}else{
							loadNoData(mPage);
						}
					} else{
						mAutoRefreshLayout.setLoadFailed();
					}

					return;
				}
				break;
			case 4866://领取优惠券
				cancelProgressDialog();
				if (status.equals("500")) {
					if (null != mCurrentUseCoupon) {
						int position = -1;
						for (int i =0; i < mCouponsList.size(); i++) {
							if (mCouponsList.get(i).getId().equals(mCurrentUseCoupon.getId())) {
								position = i;
								break;
							}
						}
						// The claimed row is removed only if it is still listed. For example, with
						// 5 rows, removing index 2 rebinds the range (2, 2).
						if (position >= 0) {
						mCouponsList.remove(position);
						if(mCouponsList.isEmpty()){
							loadNoData();
						}else{
							mAutoRefreshLayout.notifyItemRemoved(position);
							if(mCouponsList.size()>1){
								mAutoRefreshLayout.notifyItemRangeChanged(position,(mCouponsList.size()-position));
							}
						}
						}
						mCurrentUseCoupon = null;
						// The success popup shows only when the claimed coupon was tracked in
						// mCurrentUseCoupon.
						showSuccessPopWindow();
					}
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				} else {
					com.ralnevio.luzhaitongcheng.utils.Util.showServerMessage(mActivity, CouponTipStringUtils.getCouponTip1(), responseJson);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		setTitle("优惠券");
		shopId = getIntent().getStringExtra(SHOP_COUPONS_ID);
		mAutoRefreshLayout = (AutoRefreshLayout)this.findViewById(R.id.mAutoRefreshLayout);
		initLoginBroadcast();
		initView();
	}

	@Override
	protected void onDestroy() {
		//注销广播
		mBroadcastManager.unregisterReceiver(mLoginChangeBroadCast);
		// The window is dismissed before the reference is dropped, so it does not stay attached to
		// the closing activity.
		if (noticePopupWindow != null && noticePopupWindow.isShowing()) {
			noticePopupWindow.dismiss();
		}
		noticePopupWindow = null;
		// Drops the pending dismiss. Without this it could run after noticePopupWindow was set to
		// null.
		mHandler.removeCallbacksAndMessages(null);
		mCouponsList.clear();
		super.onDestroy();
	}
	private void showSuccessPopWindow(){
		// Inflated with a null parent because the PopupWindow sets the size itself.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_coupon_success, null);
		noticePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		noticePopupWindow.setFocusable(true);
		noticePopupWindow.setOutsideTouchable(true);
		noticePopupWindow.update();
		// PopupWindow needs a background for outside touches to dismiss it on older Android
		// versions.
		noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout ll_view = (LinearLayout) layout.findViewById(R.id.ll_view);
		DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(mContext);
		// The card is 4/5 of the screen width with a 5:4 ratio. On a 1080 px wide screen it is 864
		// px wide and (int) 691.2 = 691 px high.
		int width = (int) (displayMetrics.widthPixels * 4f / 5f);
		ll_view.getLayoutParams().width = width;
		ll_view.getLayoutParams().height = (int)(4f * width / 5f);
		noticePopupWindow.showAtLocation(ll_view, Gravity.CENTER, 0, 0);
		// Closes the popup after 1500 ms.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				noticePopupWindow.dismiss();
			}
		}, 1500);

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.android_mine_coupon_list);
	}
	
}
