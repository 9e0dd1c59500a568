/*
 * Shows a shop's customer-service contacts and lets the user chat with one or call one.
 * setRootView binds the views, and then initWidget reads the shop id from the launching intent,
 * builds the list and sends the remote request. The reply comes back through dispatchNetResponse
 * under tag 4872, which appends the rows to the list the adapter shares and refreshes the view. A
 * chat tap requires login, stores the contact as a ChatUser in the local database and opens the
 * chat screen. A call tap shows a confirm dialog and then asks for phone permission with the
 * number.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.KeFuAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.KeFuBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class KeFuActivity extends BaseTitleBarActivity {


	/**
	 * Unbinder returned by ButterKnife in setRootView; onDestroy releases it, which nulls the
	 * bound view fields.
	 */
	private Unbinder mBind;

	private KeFuAdapter mAdapter;
	/**
	 * The adapter is given this same list object, so appending to it and then calling refreshData
	 * is how new rows reach the screen.
	 */
	private List<KeFuBean> keFuBeanList;

	@BindView(R.id.phone_tv)
	ImageView phoneTv;
	@BindView(R.id.autorefresh_layout)
	AutoRefreshLayout mAutorefreshLayout;

	/**
	 * Shop id taken from the "shopId" intent extra and sent with the support-list request; it is
	 * null if the extra was not put.
	 */
	private String mShopid;


	/**
	 * Held in a field so the dialog's own confirm callback can dismiss it.
	 */
	private Dialog mCallDialog;


	private void initListview() {

		loadData();
		keFuBeanList = new ArrayList<>();
		mAdapter = new KeFuAdapter(mContext, keFuBeanList);
		mAutorefreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
		// Pull-to-refresh is off, so the list loads once; a retry only comes through
		// LoadingFarlureClickCallBack.
		mAutorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.DISABLED);
		// 4 dp between rows, converted to pixels for the current screen density.
		int itemSpace = DensityUtils.dip2px(mContext, 4.0F);
		mAutorefreshLayout.setItemSpacing(itemSpace);
		mAutorefreshLayout.setAdapter(mAdapter);
		mAdapter.setOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The adapter is expected to tag each clickable view with its KeFuBean, using the
				// view's own id as the tag key.
				final KeFuBean keFuBean = (KeFuBean) view.getTag(view.getId());

				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean bean) {
						// Field mapping: hxuname becomes the ChatUser userid, and the bean's
						// userid becomes the username; the user is saved before the chat screen
						// opens.
						ChatUser user = new ChatUser();
						user.setHead(keFuBean.headimg);
						user.setUserid(keFuBean.hxuname);
						user.setNickname(keFuBean.nickname);
						user.setUsername(keFuBean.userid);
						ChatUserDB.getInstance(KeFuActivity.this).saveOrUpdate(user);
						ChatActivity.launcher(KeFuActivity.this, user);
					}
				});
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final KeFuBean keFuBean = (KeFuBean) view.getTag(view.getId());
				// A null or empty number shows a toast, and no dialog is created.
				if (StringUtils.isNullOrEmpty(keFuBean.tel)) {
					ToastUtils.showShortToastText(mContext, "暂无联系号码");
				} else {
					mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, keFuBean.tel, new DialogCallBack() {
							@Override
							public void onCallBack() {
								// The dialog is closed first, then the permission request goes
								// ahead with the bean's number.
								mCallDialog.dismiss();
								requestPhonePerssion(keFuBean.tel);
							}
						});
				}
			}
		});
	}

	/**
	 * 页面启动函数
	 *
	 * @param context
	 */
	public static void launcher(Context context,String shopid) {
		Intent intent = new Intent(context, KeFuActivity.class);
		// NEW_TASK lets a non-activity context start this screen; CLEAR_TOP reuses an instance
		// already in the task and clears whatever is above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("shopId", shopid);
		context.startActivity(intent);
	}

	private void loadData() {
		// Shows the loading state before the asynchronous request; its reply arrives in
		// dispatchNetResponse.
		loading();
		MineRemoteRequestHelper.supportlistThread(this, mShopid);
	}


	@Override
	public void LoadingFarlureClickCallBack() {
		// Retrying after a failure sends the same request with the same shop id.
		loadData();
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		switch (responseTag) {
			// support list request
			case 4872:
				mAutorefreshLayout.finishRefresh();
				// status "500" takes the data path, "-1" shows the
				// no-data tip, and anything else is a failure.
				if (status.equals("500")) {

					if (responseData != null) {
						// The raw List is assumed to hold KeFuBean items; a null or empty list
						// shows the no-data state.
						List keFuBeanList= (List) responseData;
						if (keFuBeanList != null && keFuBeanList.size() > 0) {
							// Rows are appended, not replaced, so each successful reply adds to
							// what is already shown.
							this.keFuBeanList.addAll(keFuBeanList);
							loadSuccess();
							mAutorefreshLayout.refreshData();
						} else {
							loadNoData();
						}
					} else {
						loadNoData();
					}

				} else {
					if (status.equals("-1")) {
						ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
						loadNoData(TipStringUtils.getTipTextC());
					} else {
						// Failure path: a message is shown, and the reply data, if any, becomes
						// the failure text.
						Util.showMessage(mActivity, TipStringUtils.getOperateFailedText(), responseData);
						if (responseData != null) {
							loadFailure(responseData.toString());
						} else {
							loadFailure();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		setTitle("客服");
		// This must run before initListview, because loadData reads mShopid.
		mShopid=getIntent().getStringExtra("shopId");
		initListview();
		// banner fills the screen width with a 720:178 aspect ratio
		BaseApplication.getInstance().updateScreenSize();
		int screenWidth = BaseApplication.screenWidth;
		phoneTv.getLayoutParams().width = screenWidth;
		// For example, a 1080 px wide screen gives 1080 * 178 / 720 = 267 px high.
		phoneTv.getLayoutParams().height = (int) (screenWidth * 178 / 720.0F);
	}


	@Override
	protected void onDestroy() {
		// Unbinding happens before super.onDestroy, so the bound view fields are null afterwards.
		mBind.unbind();
		super.onDestroy();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_kefu);
		// Binding must follow setContentView, because the views have to exist before they can be
		// looked up.
		mBind = ButterKnife.bind(this);
	}
}
