/*
 * Shows a paged list of the drivers a user has collected, lets the user call or uncollect each
 * one, and keeps the list in step with collect changes posted on EventBus. initWidget shows the
 * loading state and requests page mPage through SharecarRequestHelper. dispatchNetResponse routes
 * each reply by its tag: the list reply goes to displayData, which replaces or appends rows and
 * advances mPage. Call and collect taps from the adapter first pass through
 * LoginActivity.navigateNeedLogin. setRootView binds the views and registers this activity with
 * EventBus, and onDestroy undoes both.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.sharecar.SharecarCollectDriversAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarvdriverListBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共享车-名片夹-收藏夹
 */

public class ShareCarCollectDriversActivity extends BaseTitleBarActivity {
    @BindView(R.id.sharecarcollectdrivers_autorefresh)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.sharecarcollectdrivers_more_btn)
    Button mMoreBtn;
    private Unbinder unBinder;

    private SharecarCollectDriversAdapter mSharecarDriversAdapter;
    /**
     * Row list handed to the adapter when it is created; this class only changes it in place and
     * then calls refreshData to redraw.
     */
    private List<ShareCarvdriverListBean> mShareCarvdriverList;
    /**
     * The driver whose uncollect request was last sent; the cancel branch of dispatchNetResponse
     * reads it to update and remove that row.
     */
    private ShareCarvdriverListBean selShareCarvdriverListBean;
    private String userid; //用户id

    /**
     * Next page to request, starting at 0; displayData advances it only after a reply of 10 or
     * more rows.
     */
    private int mPage;
    /**
     * Kept in a field so the confirm callback can dismiss the dialog it belongs to.
     */
    Dialog mCallDialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sharecarcollectdrivers_main);
        // Views are bound and the EventBus subscription is made here; onDestroy releases both.
        unBinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Whose collection is listed; launcher puts it under the key "userid".
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
        // Tapping the empty-state view opens ShareCarDriversActivity so the user can go and
        // collect drivers.
        setOnLoadNodataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                ShareCarDriversActivity.launcher(mContext);
            }
        });
        // The loading view stays up until the list reply arrives; mPage is still 0 here, so the
        // first page is fetched.
        loading();
        getDriversData(mPage, userid);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a failed load restarts from the first page.
        mPage = 0;
        getDriversData(mPage, userid);
    }

    private void getDriversData(int currentPage, String userId) {
        SharecarRequestHelper.getShareCarCollectDrivers(ShareCarCollectDriversActivity.this, userId, currentPage);
    }

    private void initTitleBar() {
        setTitle("名片收藏夹");
        ThemeColorUtils.applyPlainThemeBackground(mMoreBtn);
    }

    private void initListView() {
        mShareCarvdriverList = new ArrayList<>();
        mSharecarDriversAdapter = new SharecarCollectDriversAdapter(this, mShareCarvdriverList);
        mAutoRefreshLayout.setAdapter(mSharecarDriversAdapter);
        // Both pull-to-refresh and load-more are on: refresh restarts at page 0, while load-more
        // asks for the current mPage, which already points past the last full page.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                mPage = 0;
                getDriversData(mPage, userid);
            }

            @Override
            public void onLoadMore() {
                getDriversData(mPage, userid);
            }

        });
        //打电话
        mSharecarDriversAdapter.setCallPhoneListener(new SharecarCollectDriversAdapter.DriverCallPhoneBtnListener() {

            @Override
            public void onCallPhoneClick(final ShareCarvdriverListBean driver) {
                // The call goes ahead only once a login exists; an empty mobile number shows a
                // toast instead of the dialog.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        if (!StringUtils.isNullOrEmpty(driver.getMobile())) {
                            callPhone(driver.getMobile());
                        } else {
                            ToastUtils.showShortToastText(mContext, "电话号码是空的");
                        }
                    }
                });
            }
        });
        //收藏
        mSharecarDriversAdapter.setCollectListener(new SharecarCollectDriversAdapter.DriverCollectBtnListener() {
            @Override
            public void onCollectClick(final ShareCarvdriverListBean driver) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        // Recorded before the request because the cancel reply uses it to find the
                        // row to update.
                        selShareCarvdriverListBean = driver;
                        showProgressDialog();
                        // Sends the logged-in user's id as the collector and the tapped driver's
                        // id as the target.
                        sharecarcollect(loginBean.id, driver.getId(), 2);
                    }
                });
            }
        });
    }

    private void sharecarcollect(String conllectuserid, String driveruserid, int type) {
        SharecarRequestHelper.sharecarDrivercfg(this, conllectuserid, driveruserid, type);
    }

    private void callPhone(final String phone) {
        // Shows the number for confirmation; only confirming dismisses the dialog and moves on to
        // the phone permission request.
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phone);
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String
            responseJson, Object responseData) {
        // Replies are told apart by their tag. Status "500" is the branch this screen treats as
        // success, and "-1" gets the generic tip text.
        switch (responseTag) {
            case 5379: // 取消收藏
                cancelProgressDialog();
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mContext, "已取消");
                    // Flag 0 marks the driver as no longer collected. Because this activity is
                    // itself subscribed, the post also reaches onDataEvent, as well as any other
                    // subscribers.
                    selShareCarvdriverListBean.setCollectFlag(0);
                    EventBus.getDefault().post(selShareCarvdriverListBean);
                    mShareCarvdriverList.remove(selShareCarvdriverListBean);
                    mAutoRefreshLayout.refreshData();
                    // Removing the last row switches the screen to the empty state.
                    if (mShareCarvdriverList.isEmpty()) {
                        loadNoData("暂无收藏", "去收藏");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 5409: // 收藏列表
                // The refresh spinner and the loading view are ended on every reply, whether it
                // succeeds or not.
                mAutoRefreshLayout.finishRefresh();
                loadSuccess();
                if (status.equals("500")) {
                    if (responseData != null) {
                        displayData((List<ShareCarvdriverListBean>) responseData);
                    } else {
                        // A null list on the first page means there are no collections; on later
                        // pages it only stops load-more.
                        if (mPage == 0) {
                            loadNoData("暂无收藏", "去收藏");
                        }
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    // mPage is left unchanged, so a load-more retry asks for the same page again.
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // Any other status shows the empty state only when nothing has loaded yet;
                    // rows from earlier pages are kept.
                    if (mPage == 0) {
                        loadNoData("暂无收藏", "去收藏");
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    /**
     * 展示数据
     *
     * @param list
     */
    private void displayData(List<ShareCarvdriverListBean> list) {
        // Page 0 replaces the rows and later pages append. Example: with mPage 0 and a reply of 10
        // rows, the list is cleared and filled, mPage becomes 1 and load-more is re-enabled. A
        // next reply of 4 rows is appended, setLoadNoMore is called and mPage stays 1.
        if (mPage == 0) {
            mShareCarvdriverList.clear();
        }
        if (list != null && list.size() > 0) {
            mShareCarvdriverList.addAll(list);
            if (list.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            if (mPage == 0) {
                loadNoData("暂无收藏", "去收藏");
            }
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    @OnClick({R.id.sharecarcollectdrivers_more_btn})
    public void onClick(View v) {
        // The base class click handling runs before this screen's own.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.sharecarcollectdrivers_more_btn:
                ShareCarDriversActivity.launcher(mContext);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setRootView; without it EventBus would keep holding this
        // destroyed activity as a subscriber.
        EventBus.getDefault().unregister(this);
        unBinder.unbind();
    }

    public static void launcher(Context mContext, String userid) {
        Intent mIntent = new Intent(mContext, ShareCarCollectDriversActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context, and CLEAR_TOP drops
        // any activities above an existing instance.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("userid", userid);
        mContext.startActivity(mIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(ShareCarvdriverListBean driversBean) {
        if (driversBean != null) {  // 收藏广播
            boolean isnew = false;
            int posRemove = -1;
            int pos = 0;
            for (ShareCarvdriverListBean bean : mShareCarvdriverList) {
                if (bean.getId().equals(driversBean.getId())) {
                    isnew = true;
                    if (driversBean.getCollectFlag() == 0) {
                        posRemove = pos;
                    }
                }
                pos++;
            }
            if (!isnew && driversBean.getCollectFlag() != 0) {
                mShareCarvdriverList.add(0, driversBean);
            } else {
                if (posRemove >= 0) {
                    mShareCarvdriverList.remove(posRemove);
                }
            }
            mAutoRefreshLayout.refreshData();
            // The empty state or the list is chosen again after every change, so an insert into an
            // empty list also clears the no-data view.
            if (mShareCarvdriverList.isEmpty()) {
                loadNoData("暂无收藏", "去收藏");
            } else {
                loadSuccess();
            }
        }
    }
}
