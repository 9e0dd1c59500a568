/*
 * Shows a paged list of ride-share trips, filtered by a trip type, a sort order and a hot-route id
 * that start from the launch intent and change through three popup pickers. Each load goes through
 * getData, which sends the current page, filters and a hot-route fetch flag to
 * SharecarRequestHelper; replies come back to dispatchNetResponse, where tag 5410 fills the list
 * and tag 5381 completes a follow toggle. mPage is shared state: every filter change, retry or
 * pull-to-refresh resets it to 0, and displayData advances it after a full page. EventBus carries
 * updated trip beans back into onRefreshEvent, which patches or removes the matching rows.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.sharecar.SharecarSleTypeCommonAdapter;
import com.ralnevio.luzhaitongcheng.adapter.sharecar.SharecarTripsListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarHotLineEntity;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripMainBean;
import com.ralnevio.luzhaitongcheng.enums.ShareCarAddType;
import com.ralnevio.luzhaitongcheng.enums.ShareCarOrderype;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.SharecarPubliushTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼车列表
 */
public class ShareCarTripListActivity extends BaseTitleBarActivity {
    @BindView(R.id.loadDataView)
    LoadDataView mLoadDataView;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    // 类型1
    private int ttype;
    /**
     * Options for the type picker, built the first time the picker opens and reused afterwards.
     */
    private List<WheelItem> typeList1;
    private MyPopupWindow mTypePopupWindow1;
    /**
     * -1 means the picker index has not yet been looked up from ttype; showType1Dialog resolves it
     * once and each pick then updates it.
     */
    private int typePostion1 = -1;
    @BindView(R.id.type1_label)
    TextView mType1Label;

    // 类型2
    private int ordertype;
    private List<WheelItem> typeList2;
    private MyPopupWindow mTypePopupWindow2;
    private int typePostion2 = -1;
    @BindView(R.id.type2_label)
    TextView mType2Label;

    // 类型3
    private String hotid;
    private List<WheelItem> typeList3;
    private MyPopupWindow mTypePopupWindow3;
    private int typePostion3 = -1;

    @BindView(R.id.type_line)
    View mTypeLine;
    @BindView(R.id.type3_label)
    TextView mType3Label;
    @BindView(R.id.mean_up_iv)
    ImageView mMeanUpIv;
    @BindView(R.id.search_iv)
    ImageView mSearchIv;

    /**
     * Page index of the next request; while it is 0 the next successful reply replaces the list
     * instead of appending to it.
     */
    private int mPage;
    private SharecarTripsListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so every add or remove here must be
     * followed by refreshData to show up.
     */
    private List<ShareCarTripListBean> mDataList;

    private Unbinder unBinder;
    /** 热招路线 */
    private List<ShareCarHotLineEntity> hotLines;

    private int htype_fetch;// 是否获取热招路线 1：获取
    /**
     * Scroll distance above which the back-to-top icon is shown.
     */
    private int mMaxHeight;
    /**
     * Running sum of vertical scroll deltas from onScrolled, reset to 0 when the user jumps back
     * to the top.
     */
    private int scrollHeight;
    /**
     * Kept in a field so the dialog's own confirm callback can dismiss it.
     */
    Dialog mCallDialog;




    /**
     * 关注行程
     */
    private void sharecarTripcol(String userid, String tripid, int addtripflag) {
        // The 5381 branch of dispatchNetResponse reads selShareCarTripListBean, so that field has
        // to be set before this call, as the follow listener's onLogin does.
        SharecarRequestHelper.sharecarTripcol(this, userid, tripid, addtripflag);
    }

    /**
     * 关注或取消关注行程
     */
    private ShareCarTripListBean selShareCarTripListBean;


    /**
     * 显示筛选标签
     */
    private void displayTabLabel() {
        mType1Label.setText(ShareCarAddType.fromCode(ttype).getLabel());
        mType2Label.setText(ShareCarOrderype.fromSortCode(ordertype).getLabel());
        // Falls back to 全部 when no hot route matches hotid, for example with the default "0" set
        // in initData.
        String hotLabel = "全部";
        if (hotLines != null) {
            for (ShareCarHotLineEntity hotline : hotLines) {
                // hotid is never null here because initData replaces a missing or empty value with
                // "0"; null entries in the route list are skipped.
                if (hotline!=null&&hotid.equals(hotline.getId())) {
                    hotLabel = hotline.getStartpoi() + "-" + hotline.getEndpoi();
                    break;
                }
            }
        }
        mType3Label.setText(hotLabel);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failed load starts again from the first page.
        mPage = 0;
        getData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        switch (responseTag) {
            case 5410:
                // Ends the refresh spinner and hides the loading view before any branch runs, so
                // neither stays up whatever the status is.
                mAutoRefreshLayout.finishRefresh();
                mLoadDataView.hide();
                // "500" is treated as success; a null payload then means there are no more rows.
                if (status.equals("500")) {
                    if (responseData != null) {
                        ShareCarTripMainBean entity = (ShareCarTripMainBean) responseData;
                        displayData(entity);
                    } else {
                        // The full-screen empty state is shown only for the first page; on later
                        // pages the rows already loaded stay and only the footer reports no more.
                        if (mPage == 0) {
                            mLoadDataView.showNoDataDefault();
                        }
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    if (mPage == 0) {
                        mLoadDataView.showEmptyDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (mPage == 0) {
                        mLoadDataView.showNoDataDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 5381:// 关注顺风车行程
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Flips the local flag: 0 becomes 1 (followed), and any other value becomes 0.
                    if (selShareCarTripListBean.getAddtripflag() == 0) {
                        selShareCarTripListBean.setAddtripflag(1);
                        ToastUtils.showShortToast(mContext, R.string.selection_success);
                    } else {
                        selShareCarTripListBean.setAddtripflag(0);
                        ToastUtils.showShortToast(mContext, R.string.cancel_success);
                    }
                    // Refresh status 5 tells onRefreshEvent to copy only addtripflag; this
                    // activity is registered too, so it also receives the post.
                    selShareCarTripListBean.setRefreshstatu(5);
                    EventBus.getDefault().post(selShareCarTripListBean);
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Each extra falls back to the ALL type and NEWS sort when launcher left it out.
        this.ttype=getIntent().getIntExtra("type1id", ShareCarAddType.ALL.getValue());
        this.ordertype=getIntent().getIntExtra("type2id", ShareCarOrderype.NEWS.getSortCode());
        this.hotid=getIntent().getStringExtra("hotlineid");
        // Normalises a missing route id to "0", the id of the 全部 picker entry, so the later equals
        // calls never see null.
        if(StringUtils.isNullOrEmpty(hotid)){
            hotid="0";
        }
        // May be null, in which case getData asks the server to send hot routes along with the
        // trips.
        this.hotLines=getIntent().getParcelableArrayListExtra("hotlines");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
        displayTabLabel();
        // The loading view is shown before the first request and hidden again in the 5410 response
        // branch.
        mLoadDataView.showLoading();
        getData();
    }

    private void getData() {
        // Sets htype_fetch to 1 only while no hot routes are known; once displayData has stored
        // them, later requests send 0.
        if (hotLines == null || hotLines.isEmpty()) {
            htype_fetch = 1;
        } else {
            htype_fetch = 0;
        }
        getTripsData(mPage, ttype, htype_fetch, ordertype, hotid);
    }

    @Override
    @OnClick({R.id.ill_sharecartrip_1, R.id.isv_sharecar_search, R.id.ill_sharecartrip_2, R.id.ill_sharecartrip_3,R.id.isv_stiy_zhiding})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ill_sharecartrip_1:
                showType1Dialog(mTypeLine);
                break;
            case R.id.ill_sharecartrip_2:
                showType2Dialog(mTypeLine);
                break;
            case R.id.ill_sharecartrip_3:
                showType3Dialog(mTypeLine);
                break;
            case R.id.isv_stiy_zhiding:
                // Jumping to the top also resets the scroll accumulator, so the icon state matches
                // the new position.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight= 0;
                mMeanUpIv.setVisibility(View.GONE);
                break;
            case R.id.isv_sharecar_search:
              // The search button opens SharecarPubliushTypeDialog.
              new SharecarPubliushTypeDialog(mContext).show();
                break;
        }
    }


    /**
     * 获取拼车行程列表数据
     *
     * @param page     页
     * @param type     一级分类
     * @param otype    是否获取热招路线
     * @param ordertype    二级分类
     * @param hotid    热招路线id
     */
    private void getTripsData(int page, int type, int otype, int ordertype,String hotid) {
        SharecarRequestHelper.getShareCarTrips(this, page, type, otype, ordertype,hotid);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ltc_shareca_tlist);
        // The Unbinder is kept so onDestroy can release the view bindings.
        unBinder=ButterKnife.bind(this);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unBinder.unbind();
    }

    /**
     * Delivered on the main thread because the handler changes the adapter's list and refreshes
     * the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ShareCarTripListBean entity) {
        if (entity != null) {
            for (ShareCarTripListBean b : mDataList) {
                // Rows are matched to the posted bean by trip id.
                if (b.getId().equals(entity.getId())) {
                    // A trip status of 3 removes the row whatever the refresh status is, because
                    // it is tested first.
                    if (entity.getTripStatu() == 3) {
                        mDataList.remove(b);
                        // Stopping right after remove keeps the for-each iterator from going on
                        // over the changed ArrayList, which would throw
                        // ConcurrentModificationException.
                        break;
                    } else if (entity.getRefreshstatu() == 1) {// 刷新添加时间
                        b.setRefreshTime(entity.getRefreshTime());
                    } else if (entity.getRefreshstatu() == 2) {// 刷新拼车开始时间
                        b.setStartTime(entity.getStartTime());
                    } else if (entity.getRefreshstatu() == 3) {// 修改状态
                        b.setTripStatu(entity.getTripStatu());
                    }else if(entity.getRefreshstatu()==4){//删除
                        mDataList.remove(b);
                        break;
                    }else if(entity.getRefreshstatu()==5){//关注行程
                        b.setAddtripflag(entity.getAddtripflag());
                    }
                }
            }
            mAutoRefreshLayout.refreshData();
            // The empty state appears only when the last row has been removed while still on the
            // first page.
            if (mDataList.isEmpty()&&mPage==0) {
                mLoadDataView.showNoDataDefault();
            }
        }
    }

    /**
     * 启动器
     */
    public static void launcher(Context context, ShareCarAddType type1, ShareCarOrderype type2,String hotLineId, ArrayList<ShareCarHotLineEntity> hotLines) {
        Intent intent = new Intent(context, ShareCarTripListActivity.class);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP closes activities
        // above an existing instance of it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each extra is written only when its argument is non-null, so initData's defaults apply
        // otherwise.
        if (type1 != null) {
            intent.putExtra("type1id", type1.getValue());
        }
        if (type2 != null) {
            intent.putExtra("type2id", type2.getSortCode());
        }
        if(hotLineId!=null){
            intent.putExtra("hotlineid", hotLineId);
        }
        if(hotLines!=null){
            intent.putParcelableArrayListExtra("hotlines", hotLines);
        }
        context.startActivity(intent);
    }

    /**
     * 显示一级分类筛选弹窗
     */
    private void showType1Dialog(View view) {
        if (typeList1 == null) {
            typeList1 = new ArrayList<>();
            WheelItem item = new WheelItem();
            item.setType(ShareCarAddType.ALL.getValue());
            item.setValue(ShareCarAddType.ALL.getLabel());
            item.setFvalue(ShareCarAddType.ALL.getLabel());
            typeList1.add(item);
            WheelItem item1 = new WheelItem();
            item1.setType(ShareCarAddType.FINDCAR.getValue());
            item1.setValue(ShareCarAddType.FINDCAR.getLabel());
            item1.setFvalue(ShareCarAddType.FINDCAR.getLabel());
            typeList1.add(item1);

            WheelItem item2 = new WheelItem();
            item2.setType(ShareCarAddType.FINDMAN.getValue());
            item2.setValue(ShareCarAddType.FINDMAN.getLabel());
            item2.setFvalue(ShareCarAddType.FINDMAN.getLabel());
            typeList1.add(item2);
        }
        // Finds the list index matching ttype once; if nothing matches, the index stays -1.
        if (typePostion1 < 0) {
            for (int i = 0; i < typeList1.size(); i++) {
                WheelItem item = typeList1.get(i);
                if (ttype == item.getType()){
                    typePostion1 = i;
                    break;
                }
            }
        }
        // Closes a popup that is still showing before a new one replaces it in the field.
        if (mTypePopupWindow1 != null && mTypePopupWindow1.isShowing()) {
            mTypePopupWindow1.dismiss();
        }

        // 选择类型
        SharecarSleTypeCommonAdapter typeCommonAdapter = new SharecarSleTypeCommonAdapter(mContext, typeList1, typePostion1);

        // Choosing an item updates the label and the filter, resets paging to 0 and reloads with
        // the loading view shown.
        mTypePopupWindow1 = new MyPopupWindow(mContext, (parent, view1, position, id) -> {
            typePostion1 = position;
            mType1Label.setText(typeList1.get(position).getValue());
            ttype = typeList1.get(position).getType();
            mTypePopupWindow1.dismiss();
            mLoadDataView.showLoading();
            mPage = 0;
            getData();
        }, typeCommonAdapter, typePostion1);
        PopwindowUtils.showPopupWindow(mTypePopupWindow1, view, 0, 0);
    }

    /**
     * 显示排序筛选弹窗
     */
    private void showType2Dialog(View view) {
        // Sort options are built once: NEWS first, then FAST, with each item's type holding the
        // sort code.
        if (typeList2 == null) {
            typeList2 = new ArrayList<>();
            WheelItem item = new WheelItem();
            item.setType(ShareCarOrderype.NEWS.getSortCode());
            item.setValue(ShareCarOrderype.NEWS.getLabel());
            item.setFvalue(ShareCarOrderype.NEWS.getLabel());
            typeList2.add(item);
            WheelItem item1 = new WheelItem();
            item1.setType(ShareCarOrderype.FAST.getSortCode());
            item1.setValue(ShareCarOrderype.FAST.getLabel());
            item1.setFvalue(ShareCarOrderype.FAST.getLabel());
            typeList2.add(item1);
        }
        if (typePostion2 < 0) {
            for (int i = 0; i < typeList2.size(); i++) {
                WheelItem item = typeList2.get(i);
                if (ordertype == item.getType()) {
                    typePostion2 = i;
                    break;
                }
            }
        }
        if (mTypePopupWindow2 != null && mTypePopupWindow2.isShowing()) {
            mTypePopupWindow2.dismiss();
        }

        // 选择类型
        SharecarSleTypeCommonAdapter typeCommonAdapter = new SharecarSleTypeCommonAdapter(mContext,
                typeList2, typePostion2);
        // Choosing a sort order reloads from the first page in the same way as the type picker.
        mTypePopupWindow2 = new MyPopupWindow(mContext, (parent, view1, position, id) -> {
            typePostion2 = position;
            mType2Label.setText(typeList2.get(position).getValue());
            ordertype = typeList2.get(position).getType();
            mTypePopupWindow2.dismiss();
            mLoadDataView.showLoading();
            mPage = 0;
            getData();
        }, typeCommonAdapter, typePostion2);
        PopwindowUtils.showPopupWindow(mTypePopupWindow2, view, 0, 0);
    }

    /**
     * 显示热招路线筛选弹窗
     */
    private void showType3Dialog(View view) {
        // The first entry, 全部 with id "0", matches the default hotid; hot routes without an id get
        // no entry.
        if (typeList3 == null) {
            typeList3 = new ArrayList<>();
            WheelItem item = new WheelItem();
            item.setId("0");
            item.setValue("全部");
            item.setFvalue("全部");
            typeList3.add(item);
            if (hotLines != null && !hotLines.isEmpty()) {
                for (ShareCarHotLineEntity hotline : hotLines) {
                    if (!StringUtils.isNullOrEmpty(hotline.getId())) {
                        WheelItem item1 = new WheelItem();
                        item1.setId(hotline.getId());
                        item1.setValue(hotline.getStartpoi() + "-" + hotline.getEndpoi());
                        item1.setFvalue(hotline.getStartpoi() + "-" + hotline.getEndpoi());
                        typeList3.add(item1);
                    }
                }
            }
        }
        // Looked up by string id, so a hotid absent from the list leaves the index at -1.
        if (typePostion3 < 0) {
            for (int i = 0; i < typeList3.size(); i++) {
                WheelItem item = typeList3.get(i);
                if (hotid.equals(item.getId())) {
                    typePostion3 = i;
                    break;
                }
            }
        }
        if (mTypePopupWindow3 != null && mTypePopupWindow3.isShowing()) {
            mTypePopupWindow3.dismiss();
        }

        // 选择类型
        SharecarSleTypeCommonAdapter typeCommonAdapter = new SharecarSleTypeCommonAdapter(mContext,
                typeList3, typePostion3);
        mTypePopupWindow3 = new MyPopupWindow(mContext, (parent, view1, position, id) -> {
            typePostion3 = position;
            mType3Label.setText(typeList3.get(position).getValue());
            // The chosen entry's id becomes the route filter; picking 全部 sets it back to "0".
            hotid = typeList3.get(position).getId();
            mTypePopupWindow3.dismiss();
            mLoadDataView.showLoading();
            mPage = 0;
            getData();
        }, typeCommonAdapter, typePostion3);
        PopwindowUtils.showPopupWindow(mTypePopupWindow3, view, 0, 0);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        mDataList = new ArrayList<>();
        mAdapter = new SharecarTripsListAdapter(this, mDataList);
        mAutoRefreshLayout.setAdapter(mAdapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getData();
            }

            @Override
            public void onRefresh() {
                mPage = 0;
                getData();
            }
        });
        /**
         * 点击跳转顺风车详情页
         */
        mAdapter.setOnTripItemListener(position ->
                ShareCarTripDetailActivity
                .launcher(mContext, mDataList.get(position)));
        // This button toggles following the trip after login; it sends 2 when the trip is followed
        // (flag 1) and 1 otherwise.
        mAdapter.setTripDelBtnListener(position -> {
            ShareCarTripListBean tripBean = mDataList.get(position);
            if (tripBean != null) {
                 LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean b) {
                        // Remembers the row so the 5381 response can flip its flag.
                        selShareCarTripListBean = tripBean;
                        int addtripflag = 1;
                        if (tripBean.getAddtripflag() == 1) {
                            addtripflag = 2;
                        }
                        showProgressDialog();
                        sharecarTripcol(b.id, tripBean.getId(), addtripflag);
                    }
                });
            }
        });

        // The call button also requires login, then asks for confirmation before dialling the
        // trip's mobile number.
        mAdapter.setTripSetBtnListener(position -> {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    ShareCarTripListBean data =mDataList.get(position);
                    if(!StringUtils.isNullOrEmpty(data.getMobile())){
                        callPhone(data.getMobile());}else { ToastUtils.showShortToastText(mContext,"电话号码是空的");}
                }
            });

        });
        /**
         * 实现回到顶部的效果
         */
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Accumulates dy and shows the back-to-top icon once the total exceeds mMaxHeight,
                // hiding it again below that.
                scrollHeight=scrollHeight+dy;
                if (scrollHeight>mMaxHeight){
                    mMeanUpIv.setVisibility(View.VISIBLE);
                }else {
                    mMeanUpIv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        setTitle("顺风车");
    }



    private void displayData(ShareCarTripMainBean entity) {
        // A first-page reply replaces the old rows.
        if (mPage == 0) {
            mDataList.clear();
        }
        // Hot routes from the reply are kept only if none are known yet, which switches later
        // requests to htype_fetch 0.
        if(hotLines==null||hotLines.isEmpty()){
            hotLines = entity.getHotlines();
        }
        List<ShareCarTripListBean> trips = entity.getTrip();
        if (entity != null && trips.size() > 0) {
            mDataList.addAll(trips);
            // Ten rows is treated as a full page: for example, 10 rows move mPage from 0 to 1 so
            // the next load asks for page 1, while 7 rows mark the list as finished.
            if (trips.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            if (mPage == 0)
                mLoadDataView.showNoDataDefault();
            mAutoRefreshLayout.setLoadNoMore();
        }
        // Refreshes the adapter in every branch, so cleared or appended rows are drawn.
        mAutoRefreshLayout.refreshData();
    }
    private void callPhone(String phone ) {
        // Shows the number in a confirm dialog; confirming dismisses it and hands the number to
        // requestPhonePerssion.
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone,new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phone);
            }
        });
    }
}
