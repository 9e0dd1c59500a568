/*
 * Shows the car-sharing home screen as one pull-to-refresh list whose rows are typed
 * ProductIndexEntity items built from the index response. initWidget requests page 0 through
 * SharecarRequestHelper, and the reply comes back in dispatchNetResponse. There displayData
 * rebuilds the header rows on page 0 and appends trip rows, advancing mPage only after a page of
 * at least ten trips. The adapter's collect and call buttons require login first, and a collect
 * request remembers its trip in selShareCarTripListBean so the response can flip that trip's flag.
 * EventBus events, registered in setRootView and unregistered in onDestroy, patch rows in place.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.sharecar.ShareCarMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarHotLineEntity;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarIndexBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarvdriverListBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarvdriverstatusEntity;
import com.ralnevio.luzhaitongcheng.enums.ShareCarMainModeType;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.SharecarPubliushTypeDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.MenuListPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareCarMainActivity extends BaseTitleBarActivity {
    /**
     * Released in onDestroy, after the view bindings made in setRootView.
     */
    private Unbinder unBinder;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.sharecar_search_iv)
    ImageView mSearchIv;
    @BindView(R.id.sharecar_main_mean_up_iv)
    ImageView mMeanUpIv;
    /**
     * Backing list shared with mShareCarMainAdapter; rows are changed here directly and the layout
     * is asked to redraw through refreshData after each change.
     */
    private List<ProductIndexEntity> mShareCarIndexList;
    private ShareCarMainAdapter mShareCarMainAdapter;
    /**
     * Next page index to request: reset to 0 on refresh or retry, and advanced in displayData
     * after a page of ten or more trips.
     */
    private int mPage;
    /**
     * Both type values are sent unchanged with every index request; nothing in this class
     * reassigns them.
     */
    private int htypeFetch = 1;
    private int dtypeFetch = 1;
    /**
     * Running sum of vertical scroll deltas, compared with mMaxHeight to show or hide the
     * back-to-top icon.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    /**
     * Trip whose collect request is in flight; the collect response toggles whatever this holds,
     * so it must be set before the request is sent.
     */
    private ShareCarTripListBean selShareCarTripListBean;
    /**
     * Passed to every index request; when null or empty, getIndexData substitutes the logged-in
     * user's id.
     */
    private String driverid;
    /**
     * Kept in a field so the dialog's own confirm callback can dismiss it.
     */
    Dialog mCallDialog;

    /**
     * CLEAR_TOP reuses an existing instance by finishing the activities above it, and NEW_TASK
     * lets a non-activity Context start this screen.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, ShareCarMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Routes responses by tag: one tag carries an index page, the other the result of a
        // collect or uncollect request.
        switch (responseTag) {
            case 5377:
                // The refresh indicator is stopped and the loading state cleared before the status
                // is checked, so every outcome ends the spinner.
                mAutoRefreshLayout.finishRefresh();
                loadSuccess();
                // Status "500" is the success branch here; a success whose payload is not a
                // ShareCarIndexBean is shown as no data and stops further paging.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof ShareCarIndexBean) {
                        displayData((ShareCarIndexBean) responseData);
                    } else {
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    // Status "-1" is handled as a network failure: a toast, the failure view for
                    // the current page, and the layout marked as failed.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // Any other status shows the no-data view but still marks loading as failed.
                    loadNoData(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 5381:
                cancelProgressDialog();
                // On success the remembered trip's flag is toggled locally (0 becomes 1, anything
                // else becomes 0) and the list is redrawn without a new fetch.
                if (status.equals("500")) {
                    if (selShareCarTripListBean.getAddtripflag() == 0) {
                        selShareCarTripListBean.setAddtripflag(1);
                        ToastUtils.showShortToast(mActivity, R.string.sharecar_tripcol_success_tips);
                    } else {
                        selShareCarTripListBean.setAddtripflag(0);
                        ToastUtils.showShortToast(mContext, R.string.sharecar_tripcol_cancel_tips);
                    }
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    // Other statuses pass the response data to Util.showMessage together with a
                    // generic failure text.
                    Util.showMessage(ShareCarMainActivity.this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * Builds list rows from one index page. On page 0 it clears the list and adds, in order, the
     * optional ad row, the shortcut row (always added) and the optional hot-line row, then the
     * trips. Later pages only append trips. A null argument changes nothing.
     */
    private void displayData(ShareCarIndexBean data) {
        if (data != null) {
            if (mPage == 0) {
                // Page 0 is also stored on the application object, and the clear below makes a
                // refresh replace the rows instead of adding to them.
                mAppcation.setShareCarIndex(data);//存储拼车主页面数据
                mShareCarIndexList.clear();
                //认证状态改变
                if (data.getMydrive() != null && mAppcation.getLoginUser() != null) {
                    // Only vstatus 1 counts as a verified driver, and any other value resets
                    // driver_flag to 0. Name and mobile are overwritten only when non-empty, and
                    // the updated user is saved under APP_USER_KEY.
                    int flag = data.getMydrive().getVstatus() == 1 ? 1 : 0;
                    mAppcation.getLoginUser().driver_flag = flag;
                    if (!StringUtils.isNullOrEmpty(data.getMydrive().getName())) {
                        mAppcation.getLoginUser().driver_name = data.getMydrive().getName();
                    }
                    if (!StringUtils.isNullOrEmpty(data.getMydrive().getMobile())) {
                        mAppcation.getLoginUser().driver_mobile = data.getMydrive().getMobile();
                    }
                    mUserPreference.saveObject(mAppcation.getLoginUser(), "APP_USER_KEY");
                }
                //司机认证弹窗
                if (data.getMydrive() != null && data.getMydrive().getPromptStatus() == 0 && data.getMydrive().getVstatus() == 1) {
                    showDrivervaliteTipWindow(mAutoRefreshLayout, data.getMydrive());
                }
                //轮播
                if (data.getAd() != null && data.getAd().size() > 0) {
                    ProductIndexEntity userEntity = new ProductIndexEntity();
                    userEntity.setIndex_type(ShareCarMainModeType.Ad.getCode());
                    userEntity.setDataObject(data.getAd());
                    mShareCarIndexList.add(userEntity);
                }

                //快捷方式
                ProductIndexEntity shortEntity = new ProductIndexEntity();
                shortEntity.setIndex_type(ShareCarMainModeType.ShortCut.getCode());
                mShareCarIndexList.add(shortEntity);

                //热门线路
                if (data.getHotlines() != null && data.getHotlines().size() > 0) {
                    // Pads the response's own hot-line list to an even size with an empty entity:
                    // 5 lines become 6, while 4 stay 4.
                    if(data.getHotlines().size()%2!=0) {
                        //添加一个空格子
                        ShareCarHotLineEntity item = new ShareCarHotLineEntity();
                        data.getHotlines().add(item);
                    }
                    ProductIndexEntity userEntity = new ProductIndexEntity();
                    userEntity.setIndex_type(ShareCarMainModeType.HotLine.getCode());
                    userEntity.setDataObject(data.getHotlines());
                    mShareCarIndexList.add(userEntity);
                }
            }

            //行程列表
            List<ShareCarTripListBean> tripList = data.getTrip();
            boolean haveInsert = false;
            if (tripList != null && tripList.size() > 0) {
                for (int i = 0; i < tripList.size(); i++) {
                    ProductIndexEntity userEntity = new ProductIndexEntity();
                    userEntity.setIndex_type(ShareCarMainModeType.Trip.getCode());
                    userEntity.setDataObject(tripList.get(i));
                    mShareCarIndexList.add(userEntity);
                    //推荐司机
                    if (!haveInsert && mPage == 0) {
                        if (i > 0 || (i == 0 && i >= tripList.size() - 1)) {
                            if (data.getDriver() != null && data.getDriver().size() > 0) {
                                ProductIndexEntity driverEntity = new ProductIndexEntity();
                                driverEntity.setIndex_type(ShareCarMainModeType.RecommendDriver.getCode());
                                // The adapter gets a copy of the drivers with one blank
                                // ShareCarvdriverListBean appended, so the response's driver list
                                // itself is not changed.
                                List<ShareCarvdriverListBean> temp = new ArrayList<>();
                                temp.addAll(data.getDriver());
                                //添加一个空Entity
                                temp.add(new ShareCarvdriverListBean());
                                driverEntity.setDataObject(temp);
                                mShareCarIndexList.add(driverEntity);
                                haveInsert = true;
                            }
                        }
                    }
                }
                // Ten or more trips counts as a full page: mPage advances and load-more is
                // re-enabled. Fewer trips, or none, marks the end of the list.
                if (tripList.size() >= 10) {
                    mPage++;
                    mAutoRefreshLayout.resetLoadStatus();
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            // Fallback for page 0 when the loop inserted no driver row, for example with zero
            // trips; the drivers row then follows the header rows.
            if (mPage == 0 && !haveInsert) {
                if (data.getDriver() != null && data.getDriver().size() > 0) {
                    ProductIndexEntity driverEntity = new ProductIndexEntity();
                    driverEntity.setIndex_type(ShareCarMainModeType.RecommendDriver.getCode());
                    List<ShareCarvdriverListBean> temp = new ArrayList<>();
                    temp.addAll(data.getDriver());
                    //添加一个空Entity
                    temp.add(new ShareCarvdriverListBean());
                    driverEntity.setDataObject(temp);
                    mShareCarIndexList.add(driverEntity);
                }
            }
            // One redraw after all rows for this page are in place.
            mAutoRefreshLayout.refreshData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The back-to-top threshold is one and a half screen heights; a 1920 px screen gives 2880.
        mMaxHeight = (int) ((DensityUtils.getScreenHeight(mContext))* 1.5);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
        loading();
        // The first request runs after initListView, because the response handler writes into the
        // list and adapter created there.
        getIndexData(mPage, htypeFetch, dtypeFetch, driverid);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.sharecar_main_name));
        setRightIcon(SkinUtils.getInstance().getTi15Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showMenuPopwindow(v);
            }
        });
    }

    private void initListView() {
        mShareCarIndexList = new ArrayList<ProductIndexEntity>();
        mShareCarMainAdapter = new ShareCarMainAdapter(this, mShareCarIndexList);
        mAutoRefreshLayout.setAdapter(mShareCarMainAdapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0, which makes displayData clear and rebuild
                // the whole list.
                mPage = 0;
                getIndexData(mPage, htypeFetch, dtypeFetch, driverid);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests mPage as displayData last advanced it.
                getIndexData(mPage, htypeFetch, dtypeFetch, driverid);
            }
        });
        mShareCarMainAdapter.setTripItemListener(new ShareCarMainAdapter.OnTripItemListener() {
        });
        mShareCarMainAdapter.setAddBtnListener(new ShareCarMainAdapter.OnTripAddBtnListener() {
            @Override
            public void onAddTrip(final ShareCarTripListBean trip) {
                if (trip != null) {
                    //至少登陆后才收藏
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            selShareCarTripListBean = trip;
                            // Type 2 when the trip is already collected (flag 1), otherwise 1,
                            // matching sharecarTripcol's 1 add / 2 cancel.
                            int type = (trip.getAddtripflag() == 1 ? 2 : 1);
                            showProgressDialog();
                            sharecarTripcol(bean.id, trip.getId(), type);
                        }
                    });
                }
            }
        });
        mShareCarMainAdapter.setCallphoneBtnListener(new ShareCarMainAdapter.OnTripCallphoneBtnListener() {
            @Override
            public void onCallphone(final ShareCarTripListBean trip) {
                //至少登陆后才打电话
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        // A null or empty number shows a toast instead of the confirm dialog.
                        if (!StringUtils.isNullOrEmpty(trip.getMobile())) {
                            callPhone(trip.getMobile());
                        } else {
                            ToastUtils.showShortToastText(mContext, "电话号码是空的");
                        }
                    }
                });
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is signed, so scrolling back up lowers the sum. The icon is visible only
                // while the sum exceeds mMaxHeight.
                scrollHeight = scrollHeight + dy;
                if (scrollHeight > mMaxHeight) {
                    mMeanUpIv.setVisibility(View.VISIBLE);
                } else {
                    mMeanUpIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    private void getIndexData(int page, int htype, int dtype, String driverid) {
        // The parameter hides the field of the same name. When it is null or empty, the logged-in
        // user's id is used, and with nobody logged in the null or empty value is sent unchanged.
        if(StringUtils.isNullOrEmpty(driverid)){
            if (mAppcation.getLoginUser() != null) {
                driverid = mAppcation.getLoginUser().id;
            }
            SharecarRequestHelper.getShareCarIndex(this, page, htype, dtype, driverid);
        }else{
            SharecarRequestHelper.getShareCarIndex(this, page, htype, dtype, driverid);
        }
    }

    /**
     * Full-screen popup showing the sharecar_driver_card_error_tip text filled with the entity's
     * vtime. Its close button and its button that opens ShareCarSetDriverCardActivity both dismiss
     * the popup first.
     */
    private void showDrivervaliteTipWindow(View v, ShareCarvdriverstatusEntity bean) {
        View pview = LayoutInflater.from(mContext).inflate(R.layout.pop_sharecar_drivervalite_layout, null);
        final PopupWindow mPop = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setFocusable(true);
        // Touches outside the popup do not dismiss it.
        mPop.setOutsideTouchable(false);
        mPop.update();
        mPop.setBackgroundDrawable(new BitmapDrawable());// 响应点击事件
        mPop.setAnimationStyle(R.style.AnimBottom);// 动画效果
        View bottompanel = pview.findViewById(R.id.pop_rl);
        // The panel width is 385/465 of the screen width; a 1080 px screen gives 894 px.
        int panel_width = (int) (385 * DensityUtils.getScreenWidth(mContext) / 465f);
        bottompanel.getLayoutParams().width = panel_width;

        Button close = (Button) pview.findViewById(R.id.pop_sharecar_close_btn);
        ThemeColorUtils.applyOrangeButtonStyle(close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        Button sharecar_set = (Button) pview.findViewById(R.id.pop_sharecar_set_btn);
        ThemeColorUtils.applyOrangeButtonStyle(sharecar_set);
        sharecar_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                ShareCarSetDriverCardActivity.launcher(mContext);
            }
        });
        TextView sharecar_message = (TextView) pview.findViewById(R.id.pop_sharecar_message_tv);
        String messages = mContext.getString(R.string.sharecar_driver_card_error_tip);
        messages = String.format(messages, bean.getVtime());
        sharecar_message.setText(messages);
        mPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the soft-input mode set just above, so the resize mode is the one in
        // effect.
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_sharecar_main);
        // Views are bound right after setContentView because the @BindView fields need the
        // inflated layout. The EventBus registration here pairs with the unregister in onDestroy.
        unBinder = ButterKnife.bind(this);
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread and forwards a driver update to the adapter; the event is ignored
     * before the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(final ShareCarvdriverListBean refreshEvent) {
        if (refreshEvent != null) {
            if (mShareCarMainAdapter != null) {
                mShareCarMainAdapter.updateRecommendDriver(refreshEvent);
            }
        }
    }

    /**
     * Finds trip rows whose id matches the event and applies the change chosen by refreshstatu: 1
     * sets the refresh time, 2 the start time, 3 the trip status, 4 removes the row and 5 sets the
     * collect flag. Other values change nothing, and the list is redrawn even when no row matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(final ShareCarTripListBean refreshEvent) {
        if (refreshEvent != null) {
            for (ProductIndexEntity shareCarTripListBean : mShareCarIndexList) {
                if (shareCarTripListBean.getIndex_type() == ShareCarMainModeType.Trip.getCode()) {
                    ShareCarTripListBean trip = (ShareCarTripListBean) shareCarTripListBean.getDataObject();
                    if (trip.getId().equals(refreshEvent.getId())) {
                        if (refreshEvent.getRefreshstatu() == 1) {
                            trip.setRefreshTime(refreshEvent.getRefreshTime());
                        } else if (refreshEvent.getRefreshstatu() == 2) {
                            trip.setStartTime(refreshEvent.getStartTime());
                        } else if (refreshEvent.getRefreshstatu() == 3) {
                            trip.setTripStatu(refreshEvent.getTripStatu());
                        } else if (refreshEvent.getRefreshstatu() == 4) {
                            // The break right after removal is required, since continuing the
                            // for-each over the modified ArrayList would throw
                            // ConcurrentModificationException.
                            mShareCarIndexList.remove(shareCarTripListBean);
                            break;
                        }else if (refreshEvent.getRefreshstatu() == 5){
                            trip.setAddtripflag(refreshEvent.getAddtripflag());
                        }
                    }
                }
            }
            mAutoRefreshLayout.refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除绑定事件
        EventBus.getDefault().unregister(this);
        // Unbinding clears the view fields, so nothing may touch them after this point.
        unBinder.unbind();
    }

    @OnClick({R.id.sharecar_search_iv, R.id.sharecar_main_mean_up_iv})
    @Override
    public void onClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.sharecar_search_iv: {
                // The icon bound as the search view opens SharecarPubliushTypeDialog.
                new SharecarPubliushTypeDialog(mContext).show();
            }
            break;
            case R.id.sharecar_main_mean_up_iv: {
                mAutoRefreshLayout.scrollToPosition(0);
                // The scroll sum is reset along with the jump, so the icon reappears only after
                // scrolling past mMaxHeight again.
                scrollHeight = 0;
                mMeanUpIv.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a load failure starts again from page 0, like a pull-to-refresh.
        mPage = 0;
        getIndexData(mPage, htypeFetch, dtypeFetch, driverid);
    }

    /**
     * 确认后拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void callPhone(final String phoneNum) {
        // The dialog shows the number; confirming dismisses it and passes the number on to
        // requestPhonePerssion.
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phoneNum, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phoneNum);
            }
        });
    }

    /**
     * 收藏行程
     *
     * @param userid 用户id
     * @param tripid 行程id
     * @param type   1添加2取消
     */
    private void sharecarTripcol(String userid, String tripid, int type) {
        SharecarRequestHelper.sharecarTripcol(this, userid, tripid, type);
    }

    /**
     * Builds a three-item menu from MenuUtils codes and toggles it at the title-bar icon. Each
     * item requires login first, then opens SharecarMyTripActivity (1021),
     * ShareCarDriverInfoActivity (1022) or ShareCarCollectDriversActivity (1023) with the user's
     * id.
     */
    private void showMenuPopwindow(View v) {
        List<OMenuItem> mMenuList = new ArrayList<>();
        OMenuItem item = MenuUtils.createMenuItem(1021);
        OMenuItem item2 = MenuUtils.createMenuItem(1022);
        OMenuItem item3 = MenuUtils.createMenuItem(1023);
        mMenuList.add(item);
        mMenuList.add(item2);
        mMenuList.add(item3);
        new MenuListPopWindow(mActivity, mMenuList, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                if (menuItem.getType() == 1023) {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            ShareCarCollectDriversActivity.launcher(mContext, bean.id);
                        }
                    });
                } else if (menuItem.getType() == 1022) {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            ShareCarDriverInfoActivity.launcher(mContext, bean.id);
                        }
                    });
                }else if (menuItem.getType() == 1021) {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            SharecarMyTripActivity.launcher(mContext, bean.id);
                        }
                    });
                }
                // Returns true for every item, including types not matched above.
                return true;
            }
        }, false).toggle(v);
    }
}
