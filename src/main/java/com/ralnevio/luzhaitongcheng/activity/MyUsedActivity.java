/*
 * Shows a paged list of second-hand listings for one user, the logged-in one or the one passed in
 * USE_ID when WHERE_COME is 1, and on the own list lets a long press delete an item. initWidget
 * picks the title and user id, and pullDown resets page to 0 and requests; answers come back to
 * dispatchNetResponse under tag 589825 for the list and 589829 for a delete. Pages of 10 or more
 * advance page. A delete first needs a confirm dialog and a login, records delId, and on success
 * removes the row with that id.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.used.UsedInfoListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.UsedRequestHelper;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyUsedActivity extends BaseTitleBarActivity {

	private AutoRefreshLayout mAutoRefreshLayout;

	/**
	 * Shared with the adapter, so it is changed in place and refreshData is called after each
	 * change.
	 */
	private List<UsedListItemBean> usedList;

	private UsedInfoListAdapter usedInfoListAdapter;

	/**
	 * Zero-based index of the next page; 0 makes the next list answer replace the rows.
	 */
	private int page = 0;

	private int delPosition;
	/**
	 * Set just before the delete request and matched against row ids on success.
	 */
	private String delId;
	private LoginBean mLoginBean;
	/**
	 * Stays null when not opened with WHERE_COME 1 and no user is logged in.
	 */
	private String mUseId;

	public final static String KEY_TYPE = "type";
	private String title;
	public static final String WHERE_COME = "where_come";
	public static final String USE_ID = "use_id";
	private int mWhereCome = 0; // 来自哪个页面，0 app首页，1 个人信息页面

	private void getUsedListData() {
		// Only the user id and page are set; every other filter is passed as null.
		UsedRequestHelper.getUsedList(this, mUseId, page, null, null, null,
				null, null, null);
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag,
			String responseJson, Object responseData) {
		// Dismisses the delete progress dialog; it runs for every tag, including list answers.
		cancelProgressDialog();

		mAutoRefreshLayout.finishRefresh();

		switch (responseTag) {
		case 589825:
			// Called for each list answer before the status is checked; the failure branches then
			// set their own state.
			loadSuccess();
			if ("500".equals(status)) {
				if (responseData != null && responseData instanceof List) {
					List<UsedListItemBean> data = (List<UsedListItemBean>) responseData;
					if (page == 0)
						usedList.clear();

					// For example, 10 rows at page 0 move page to 1 and keep load-more on, while 7
					// rows end paging; page moves before the rows are appended.
					if (data != null && data.size() >= 10) {
						page++;
						mAutoRefreshLayout.resetLoadStatus();
					} else {
						mAutoRefreshLayout.setLoadNoMore();
					}

					if (data != null && data.size() > 0) {

						usedList.addAll(data);
					}

					// data cannot be null here, because responseData has already passed the instanceof
					// check.
					if (data.isEmpty()) {
						loadNoData(page);
					}

					mAutoRefreshLayout.refreshData();

				} else {
					loadNoData(page);
					mAutoRefreshLayout.setLoadNoMore();
				}
			} else if ("-1".equals(status)) {
				ToastUtils.showShortToastText(mContext,
						TipStringUtils.getTipTextC());
				// The current page is passed so the base class can choose the right failure view.
				loadFailure(page);
				mAutoRefreshLayout.setLoadFailed();
			} else {
				Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
				loadNoData(page);
				mAutoRefreshLayout.setLoadFailed();
			}
			break;
		case 589829:
			if ("500".equals(status)) {
				// Removes the row whose id was sent with the delete request, wherever it now sits
				// in the list.
				for (int i = 0; i < usedList.size(); i++) {
					if (delId != null && delId.equals(usedList.get(i).getId())) {
						usedList.remove(i);
						break;
					}
				}
				// Needed because the adapter holds usedList itself and must redraw after the
				// removal.
				mAutoRefreshLayout.refreshData();
				ToastUtils.showShortToastText(mContext,
						TipStringUtils.getDeleteSuccessText());
			} else if ("-1".equals(status)) {
				ToastUtils.showShortToastText(mContext,
						TipStringUtils.getTipTextC());
			} else {
				Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
			}
			break;

		default:
			break;
		}
		// The base class also sees every answer after this class has handled it.
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		// Retrying after a failure reloads from the first page.
		pullDown();
	}

	@Override
	public void initData() {
		// initViews hands this list to the adapter, so it must exist before then.
		usedList = new ArrayList<UsedListItemBean>();
	}

	@Override
	public void initWidget() {
		mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
		title = "我的二手";
		if (mWhereCome == 1) {
			// With WHERE_COME 1 the title reads "我的二手" when USE_ID matches the logged-in id as
			// strings, otherwise "他的二手".
			mUseId = getIntent().getStringExtra(USE_ID);
			if (mAppcation.getLoginUser() != null
					&& String.valueOf(mAppcation.getLoginUser().id)
							.equals(mUseId)) {
				title = "我的二手";
			} else {
				title = "他的二手";
			}
		} else {
			if (mAppcation.getLoginUser() != null)
				mUseId = mAppcation.getLoginUser().id;
		}
		initTitleBar();
		initViews();
		// The loading state is shown before the first request, and the list answer replaces it.
		loading();
		// 请求数据
		pullDown();
	}

	@Override
	public void setRootView() {
		setContentView(2130903251);
	}

	private void initTitleBar() {
		setTitle(title);

	}

	private void initViews() {
		mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.mAutoRefreshLayout);
		mAutoRefreshLayout.setItemSpacing(1);
		usedInfoListAdapter = new UsedInfoListAdapter(mContext, usedList);
		mAutoRefreshLayout.setAdapter(usedInfoListAdapter);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

			@Override
			public void onRefresh() {
				pullDown();
			}

			@Override
			public void onLoadMore() {
				getUsedListData();
			}
		});

		usedInfoListAdapter.setItemLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Deletion is offered only for the user's own list. There the long press is
				// consumed, so lifting the finger does not also open the item.
				if (mWhereCome == 0) {
					// The tag is read as the row's index in usedList.
					int position = (Integer) v.getTag();
					delPosition = position;
					showDelDialog(delPosition);
				}
				return mWhereCome == 0;
			}
		});

	}

	private void pullDown() {
		// Resets paging so the answer replaces the list instead of appending to it.
		page = 0;
		getUsedListData();
	}

	private void showDelDialog(final int i) {

		// The id is captured when the dialog opens, so the confirmed delete targets that listing
		// even if the list has changed meanwhile.
		final String id = usedList.get(i).getId();

		DialogUtils.ComfirmDialog.showSecondaryConfirmDialog(mContext,
				new DialogCallBack() {
					@Override
					public void onCallBack() {
						// The delete runs only after navigateNeedLogin hands back a login, whose
						// id is sent with the listing id.
						LoginActivity.navigateNeedLogin(mContext,
								new LoginCallBack() {
									@Override
									public void onLogin(LoginBean loginBean) {

										mLoginBean = loginBean;
										showProgressDialog(getString(2131231918));
										delId = id;
										UsedRequestHelper.UsedDelete(
												MyUsedActivity.this,
												mLoginBean.id, id);
									}
								});
					}
				});
	}
}
