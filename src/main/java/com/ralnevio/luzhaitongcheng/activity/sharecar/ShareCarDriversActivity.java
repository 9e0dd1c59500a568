/*
 * Shows a paged, pull-to-refresh list of certified drivers fetched through SharecarRequestHelper,
 * and lets a logged-in user toggle a driver's collect flag, call a driver after a confirm dialog,
 * or open ShareCarDriverInfoActivity. Each request is sent with this activity as receiver, and its
 * result comes back in dispatchNetResponse, routed by response tag: 5408 carries a page of drivers
 * and 5379 the result of a collect toggle. mPage is shared by the request calls and the response
 * handler: it is reset to 0 on refresh or retry and advanced only after a full page is displayed.
 * Each user action first goes through LoginActivity.navigateNeedLogin and runs inside its
 * LoginCallBack.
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
import com.ralnevio.luzhaitongcheng.adapter.sharecar.SharecarDriversAdapter;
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

/**
 * 认证车主列表
 */
public class ShareCarDriversActivity extends BaseTitleBarActivity {

    /**
     * Adapter backed by mShareCarvdriverList itself, so changes to that list appear after
     * mAutoRefreshLayout.refreshData().
     */
    private SharecarDriversAdapter mSharecarDriversAdapter;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Rows accumulated across all loaded pages; cleared only when a page-0 result is displayed.
     */
    private List<ShareCarvdriverListBean> mShareCarvdriverList;
    /**
     * Zero-based index of the next page to request; starts at 0 as the int field default.
     */
    private int mPage;

    /**
     * Kept from setRootView so onDestroy can release the view bindings.
     */
    private Unbinder unBinder;

    /**
     * NEW_TASK lets a non-activity Context start this screen; CLEAR_TOP clears any activities
     * above an existing instance in the task.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, ShareCarDriversActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.mMoreBtn)
    Button mMoreBtn;

    @Override
    public void setRootView() {
        setContentView(R.layout.mls_sharecar_drivers_layout);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        unBinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitleBar();
        initListView();
        // The empty-state button sends the logged-in user to the driver info page for their own
        // login id.
        setOnLoadNodataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        ShareCarDriverInfoActivity.launcher(mContext,loginBean.id);
                    }
                });
            }
        });

        // The first load uses mPage's default of 0, so displayData starts from a cleared list.
        loading();
        getDriversData(mPage);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a load failure restarts from page 0.
        mPage = 0;
        getDriversData(mPage);
    }

    private void getDriversData(int page) {
        // Asynchronous; the result arrives in dispatchNetResponse under tag 5408.
        SharecarRequestHelper.getShareCarDrivers(this, page);
    }

    private void initTitleBar() {
        setTitle("认证车主名片");
        ThemeColorUtils.applyPlainThemeBackground(mMoreBtn);
    }

    private void initListView() {
        mShareCarvdriverList = new ArrayList<>();
        mSharecarDriversAdapter = new SharecarDriversAdapter(this, mShareCarvdriverList);
        mAutoRefreshLayout.setAdapter(mSharecarDriversAdapter);
        // BOTH enables pull-down refresh and load-more; load-more requests mPage, which
        // displayData has already advanced past the last full page.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(0);

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getDriversData(mPage);
            }

            @Override
            public void onRefresh() {
                mPage = 0;
                getDriversData(mPage);
            }
        });

        mSharecarDriversAdapter.setCollectListener(new SharecarDriversAdapter.DriverCollectBtnListener() {
            @Override
            public void onCollectClick(final ShareCarvdriverListBean driver) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        // The driver is stored before the request so the 5379 response knows which
                        // row to update.
                        selShareCarvdriverListBean = driver;
                        showProgressDialog();
                        // Type is 1 when collectFlag is 0 and 2 otherwise, e.g. an uncollected
                        // driver (flag 0) sends 1.
                        sharecarcollect(loginBean.id, driver.getId(), driver.getCollectFlag() == 0 ? 1 : 2);
                    }
                });
            }
        });
        mSharecarDriversAdapter.setCallPhoneListener(new SharecarDriversAdapter.DriverCallPhoneBtnListener() {
            @Override
            public void onCallPhoneClick(final ShareCarvdriverListBean driver) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        // Only a non-empty number reaches the confirm dialog; otherwise a toast is
                        // shown.
                        if (!StringUtils.isNullOrEmpty(driver.getMobile())) {
                            callPhone(driver.getMobile());
                        } else {
                            ToastUtils.showShortToastText(mContext, "电话号码是空的");
                        }
                    }
                });
            }
        });
    }

    Dialog mCallDialog;

    private void callPhone(final String phone) {
        // The dialog shows the number; confirming dismisses it and passes the number to
        // requestPhonePerssion from the base class.
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new
                DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        mCallDialog.dismiss();
                        requestPhonePerssion(phone);
                    }

                });
    }

    @OnClick({R.id.mMoreBtn})
    @Override
    public void onClick(View v) {
        // Base widget handling runs before the button switch.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.mMoreBtn:
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        ShareCarDriverInfoActivity.launcher(mContext,loginBean.id);
                    }
                });
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, final Object responseData) {
        switch (responseTag) {
            case 5408:
                // The refresh spinner stops and the loading view clears whatever the status is.
                mAutoRefreshLayout.finishRefresh();
                loadSuccess();
                // "500" is the branch that shows data; a null payload ends the list and shows the
                // empty state only on page 0.
                if (status.equals("500")) {
                    if (responseData != null) {
                        List<ShareCarvdriverListBean> shareCarvdriverList = (List<ShareCarvdriverListBean>) responseData;
                        displayData(shareCarvdriverList);
                    }else{
                        if(mPage == 0){
                            loadNoData("暂无认证车主","去认证");
                        }
                        mAutoRefreshLayout.setLoadNoMore();
                    }

                } else if (status.equals("-1")) {
                    // "-1" shows a tip toast plus the failure view for the current page.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // Any other status shows the empty state on page 0 and marks the load as
                    // failed in the layout.
                    if (mPage == 0) {
                        loadNoData("暂无认证车主","去认证");
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            // Collect-toggle result: on "500" the stored driver's flag is flipped locally instead
            // of reloading the list.
            case 5379:
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (selShareCarvdriverListBean.getCollectFlag() == 0) {
                        selShareCarvdriverListBean.setCollectFlag(1);
                        ToastUtils.showShortToastText(mContext, mContext.getString(R.string.mls_share_car_collect_success));
                    } else {
                        selShareCarvdriverListBean.setCollectFlag(0);
                        ToastUtils.showShortToastText(mContext, "已取消");
                    }
                    // Posts the updated bean on the default EventBus so subscribers elsewhere can
                    // mirror the change, then redraws the list.
                    EventBus.getDefault().post(selShareCarvdriverListBean);
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    // Util.showMessage gets the response payload along with a fallback failure
                    // text.
                    Util.showMessage(ShareCarDriversActivity.this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * Merges one page into the list; page 0 replaces the rows, later pages append to them.
     */
    private void displayData(List<ShareCarvdriverListBean> shareCarvdriverList) {
        if (mPage == 0) {
            mShareCarvdriverList.clear();
        }

        if (shareCarvdriverList != null && shareCarvdriverList.size() > 0) {
            mShareCarvdriverList.addAll(shareCarvdriverList);
            // A page of 10 or more counts as full: mPage advances and load-more is re-enabled,
            // e.g. 10 rows on page 0 set mPage to 1, while 7 rows mark the end.
            if (shareCarvdriverList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            // An empty page shows the empty state only on the first page; later pages just stop
            // load-more.
            if(mPage == 0){
                loadNoData("暂无认证车主","去认证");
            }
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();

    }

    /**
     * Driver whose collect toggle is in flight; overwritten on each click, so only the latest
     * click is tracked.
     */
    private ShareCarvdriverListBean selShareCarvdriverListBean;

    private void sharecarcollect(String user_id, String drivers_id, int type) {
        SharecarRequestHelper.sharecarDrivercfg(this, user_id, drivers_id, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields and the button's click
        // listener.
        unBinder.unbind();
    }
}
