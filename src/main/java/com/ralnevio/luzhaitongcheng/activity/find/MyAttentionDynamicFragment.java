/*
 * Shows the signed-in user's feed of shop news items in a pull-to-refresh list that pages by
 * count. initWidget builds the adapter over newsDynamicList, wires refresh and load-more, then
 * shows the loading state and asks for page 0. Results come back through dispatchNetResponse under
 * tag 4147 and are merged by setData. The user comes from the "APP_USER_KEY" preference, read in
 * onResume and setUserVisibleHint. mPage is shared state: pull-down resets it to 0 and each page
 * of at least 10 items advances it.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注下的动态FragMent 
 */
public class MyAttentionDynamicFragment extends BaseTitleBarFragment {

	private AutoRefreshLayout autorefreshLayout;

	private FindMerchantDynamicAdapter mDynamicAdapter;

	/**
	 * Next page index to request; 0 means the next result replaces the list rather than extending
	 * it.
	 */
	private int mPage = 0;

	/**
	 * Set after the first fetch made from onResume, so later resumes do not fetch again.
	 */
	private boolean isFirst;

	private LoginBean mLoginBean;

	private List<FindShopNewsDynamicBean> newsDynamicList;

	private ImageView meanUpIv;
	// 列表滚动高度
	private int scrollHeight = 0;
	// 当咨询列表大于该值时显示回到顶部箭头
	private int mMaxHeight = 0;

	/**
	 * 获取商家动态
	 */
	private void getDynamicThread() {
		// Without a user no request is sent, so the refresh spinner is stopped here instead of
		// waiting for a response.
		if (mLoginBean != null) {
			FindRequestHelper.getShopNewsDynamicList(this, "", mLoginBean.id, mPage);
		} else {
			autorefreshLayout.finishRefresh();
		}
	}

	/**
	 * Reloads the cached user and, when none is stored, opens the login screen and returns false.
	 */
	private boolean isLogined() {

		mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject(
				"APP_USER_KEY");
		if (mLoginBean != null) {
			return true;
		}
		startActivity(new Intent(mContext, LoginActivity.class));// 跳转登录

		return false;
	}

	private void pullDown() {

		this.mPage = 0;
		getDynamicThread();
	}

	/**
	 * For example, page 0 with 10 items clears the list, adds them, sets mPage to 1 and keeps
	 * load-more on. A page of 4 items adds them and marks the list as having no more pages.
	 */
	private void setData(List<FindShopNewsDynamicBean> list) {

		if (mPage == 0) {
			newsDynamicList.clear();
		}
		if (list != null && list.size() > 0) {
			newsDynamicList.addAll(list);
		} else {
			// An empty or null page still clears the list first when mPage is 0.
			loadNodata(mPage);
		}

		if (list != null && list.size() >= 10) {
			mPage++;
			autorefreshLayout.resetLoadStatus();
		} else {
			autorefreshLayout.setLoadNoMore();

		}
		autorefreshLayout.refreshData();
	}

	private void setMoveToTop(View view) {

		this.meanUpIv = (ImageView) view.findViewById(R.id.mean_up_iv);
		autorefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				// Sums each scroll delta, so scrollHeight tracks the net distance from the top.
				// With mMaxHeight at 0, any net downward scroll shows the arrow.
				scrollHeight = scrollHeight + dy;
				if (scrollHeight > mMaxHeight) {
					meanUpIv.setVisibility(View.VISIBLE);
				} else {
					meanUpIv.setVisibility(View.GONE);
				}

			}
		});

		meanUpIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				autorefreshLayout.scrollToPosition(0);
				// Resets the sum to match the jump to the top, which does not go through this
				// delta sum.
				scrollHeight = 0;

				meanUpIv.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		switch (responseTag) {
		case 4147: {
			// Stops the spinner for every status before the result is handled.
			autorefreshLayout.finishRefresh();
			if ("500".equals(status)) {// 请求成功
				if (responseData != null && responseData instanceof List) {
					loadSuccess();
					setData((List<FindShopNewsDynamicBean>) responseData);
				} else {
					autorefreshLayout.setLoadFailed();
					loadNodata(mPage);
				}
			} else if ("-1".equals(status)) {
				// A status of -1 on the first page shows the full failure view. On a later page
				// only the footer shows a failure, and the loaded items stay.
				ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				if (mPage == 0) {
					loadFailure();
				} else {
					autorefreshLayout.setLoadFailed();
				}
			} else {// 请求失败
				if (mPage == 0) {
					if (responseData != null) {
						// Any other status on the first page shows a no-data view, using the
						// response text when one is present.
						loadNodata(responseData.toString());
					} else {
						loadNodata();
					}
				} else {
					autorefreshLayout.setLoadFailed();
				}
			}
		}
			break;

		default:
			break;
		}

	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return setContentView(inflater, container, R.layout.fragment_myattentions_dynamic_view);
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);

		autorefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.autorefreshLayout_dynamic);
		newsDynamicList = new ArrayList<>();
		mDynamicAdapter = new FindMerchantDynamicAdapter(mContext, newsDynamicList, mAppcation.screenWidth); // 配置适配器

		autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH); // 刷新模式
		autorefreshLayout.setItemSpacing(1); // 设置Item间距
		autorefreshLayout.setAdapter(mDynamicAdapter);

		mDynamicAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The adapter sets each item view's tag to its position in newsDynamicList, which
				// picks the item's page URL and share URL.
				if (view.getTag() != null && view.getTag() instanceof Integer) {
					int position = (int) view.getTag();
					Bundle bundle = new Bundle();
					String url = newsDynamicList.get(position).getUrl();
					String shareUrl = newsDynamicList.get(position).getShareUrl();
					bundle.putString("uri_key", url);
					bundle.putString("name", "商家详情");
					bundle.putString("shareurl", shareUrl);
					IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle);
				}
			}
		});


		autorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

			@Override
			public void onRefresh() {
				pullDown();
			}

			@Override
			public void onLoadMore() {
				getDynamicThread();
			}
		});

		setMoveToTop(view);

		loading();
		// Stops at finishRefresh if no user has been loaded yet. onResume then makes the first
		// real fetch once a user is present.
		pullDown();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mLoginBean == null) {
			mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance())
					.readObject("APP_USER_KEY");
		}
		// 登录后首次显示时加载一次
		if (mLoginBean != null && !isFirst) {
			isFirst = true;
			getDynamicThread();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The login check runs only when the page becomes visible and no user is cached.
		if (isVisibleToUser && mLoginBean == null) {
			isLogined();
		}
	}
}
