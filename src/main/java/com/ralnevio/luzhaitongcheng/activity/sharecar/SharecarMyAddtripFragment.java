/*
 * Shows a paged, pull-to-refresh list of share-car trips for the user id passed through
 * getInstance, and lets the user open a trip, call about it, or remove it. initWidget reads the
 * id, builds the list and requests page 0. dispatchNetResponse handles tag 5380 by filling or
 * extending items, and tag 5381 by confirming the removal of the trip held in selbean. The
 * fragment registers with EventBus in inflaterView and unregisters in onDestroyView. While
 * registered, onRefreshEvent patches or drops matching items when a trip bean is posted, including
 * the one this fragment posts itself after a removal. mPage is shared by the refresh, load-more
 * and response code to know which page comes next.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.sharecar.SharecarMyTripAddAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharecarMyAddtripFragment extends BaseTitleBarFragment{


    @BindView(R.id.isv_stiy_zhiding)
    ImageView mMeanUpIv;
    @BindView(R.id.rrv_sharecarmyaddtrip)
    AutoRefreshLayout pullToRefreshRecyclerView;

    private Handler mHandler = new Handler();

    /**
     * The next page to request. It starts at 0 and advances only after a full page arrives, so a
     * load-more after a short page asks for the same page again.
     */
    private int mPage = 0;
    private String userId;

    private List<ShareCarTripListBean> items;
    private SharecarMyTripAddAdapter adapter;
    /**
     * The running sum of vertical scroll deltas since the last reset. It is compared with
     * mMaxHeight to decide whether the back-to-top image shows.
     */
    private int scrollHeight;
    private int mMaxHeight;

   /**
    * Passes this fragment, the user id and the page number to the helper. List results are applied
    * in dispatchNetResponse under tag 5380.
    */
   private void getMyTripList(String userId, int page){
       SharecarRequestHelper.getShareCarMyTrip(this,userId,page,2);

   }
    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = setContentView(layoutInflater, viewGroup, R.layout.fragment_sharecar_myaddtrip);
        ButterKnife.bind(this, view);
        // Registration must happen before onRefreshEvent can receive posts. It is paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The id travels in the arguments under "userid" and initWidget reads it back, so the fragment
     * should be created through this method.
     */
    public static SharecarMyAddtripFragment getInstance(String usrid) {
        SharecarMyAddtripFragment addtripFragment = new SharecarMyAddtripFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", usrid);
        addtripFragment.setArguments(bundle);
        return addtripFragment;

    }
    @OnClick({R.id.isv_stiy_zhiding})
    @Override
    public void onClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.isv_stiy_zhiding:
                // Resetting scrollHeight together with jumping to the top keeps the running sum in
                // step with the new position. The image then stays hidden until the user scrolls
                // past mMaxHeight again.
                pullToRefreshRecyclerView.scrollToPosition(0);
                scrollHeight = 0;
                mMeanUpIv.setVisibility(View.GONE);
                break;
        }
    }
    private void initRecyclerView() {
        this.pullToRefreshRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        this.pullToRefreshRecyclerView.setItemSpacing(DensityUtils.dip2px(mContext, 0.0F));
        // items is the list handed to the adapter. Every later change to it is followed by
        // refreshData.
        items = new ArrayList<>();
        adapter=new SharecarMyTripAddAdapter(mContext,items);
        pullToRefreshRecyclerView.setAdapter(adapter);

        adapter.setOnTripItemListener(new SharecarMyTripAddAdapter.OnTriptemListener() {
            @Override
            public void onItemClick(int positon) {
                    ShareCarTripDetailActivity.launcher(mContext, items.get(positon), 2);
            }
        });

        adapter.setTripAddBtnListener(new SharecarMyTripAddAdapter.TripAddBtnListener() {
            @Override
            public void onAddClick(int positon) {
                // Kept in a field because the result is only known when the 5381 response arrives.
                // That response reads this bean's status to choose its toast and then removes the
                // bean.
                selbean=items.get(positon);
                // trips in status 4 are deleted only after confirmation
                if(selbean.getTripStatu()==4){
                    // The dialog is four fifths of the screen wide. The commit runs only from the
                    // positive callback; the negative callback is null.
                    ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth*4/5, true, true, "温馨提示", "是否删除该行程", "是", "否", -1, -1, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            commitTrip(2,selbean.getId());
                        }

                    }, null);

                }else{
                    // Other statuses are committed at once with the same flag 2, and the 5381
                    // response reports these as cancelled rather than deleted.
                    commitTrip(2,selbean.getId());
                }

            }
        });
        adapter.setTripCallPhoneBtnListener(new SharecarMyTripAddAdapter.TripCallPhoneBtnListener() {
            @Override
            public void onCallPhoneClick(int positon) {
                // Calling needs a logged-in user. The phone confirmation opens only from the login
                // callback.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        callPhone(items.get(positon).getMobile());
                    }
                });
            }
        });
        this.pullToRefreshRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the current mPage, while refresh below first resets it to 0.
                pullUp();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        setOnLoadNodataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                // Retrying from the no-data view shows the loading state and reloads from page 0.
                loading();
                pullDown();
            }
        });
        this.pullToRefreshRecyclerView.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means a downward scroll, so the sum tracks distance from the top.
                // For example, with a 1920 px screen the threshold is 2880, and the image appears
                // once the sum passes it.
                scrollHeight += dy;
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
    private void commitTrip(final int flag,final String id){
        // The request runs only once a login is available. It uses the logged-in id from
        // loginBean, not the fragment's userId.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                // The progress dialog is closed at the top of dispatchNetResponse, whatever the
                // response.
                showProgressDialog();
                tripCol(loginBean.id,id,flag);

            }
        });

    }

    private void tripCol(String userId, String tripid, int flag) {
        SharecarRequestHelper.sharecarTripcol(this,userId, tripid,flag);
    }

    private void pullDown() {
        mPage = 0;
        getMyTripList(userId, mPage);
    }
    private void pullUp() {
        getMyTripList(userId, mPage);
    }
    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The threshold is one and a half screen heights, e.g. 1920 px gives 2880.
        mMaxHeight = (int)(DensityUtils.getScreenHeight(mContext) * 1.5);
        userId=getArguments().getString("userid");
        initRecyclerView();

        // From this no-data view the user goes back to ShareCarMainActivity. CLEAR_TOP closes any
        // activities above an existing instance of it in the task.
        setOnLoadNodataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                Intent intent = new Intent(mContext, ShareCarMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Shows the loading state, then requests page 0 (mPage is still 0 here).
        loading();
        getMyTripList(userId,mPage);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every response, whatever its tag, first closes the progress dialog and leaves the
        // loading state.
        cancelProgressDialog();
        loadSuccess();
        switch (responseTag){

            case 5380:
                // Both the refresh and the load-more indicators are reset before the result is
                // examined, so neither keeps spinning on any outcome.
                pullToRefreshRecyclerView.finishRefresh();
                pullToRefreshRecyclerView.resetLoadStatus();
                // Here "500" is treated as the success status and "-1" as a failed load. Any other
                // status is handled as a message-bearing refusal.
                if ("500".equals(status)) {
                    if (responseData != null ) {

                        List<ShareCarTripListBean> datalist= (List<ShareCarTripListBean>) responseData;
                        if(datalist==null||datalist.isEmpty()){
                            // On page 0 an empty result means the user has no trips, so the
                            // no-data view shows. On later pages it only means the list is
                            // exhausted.
                            if (mPage == 0) {
                                loadNodata("还没有行程加入","返回首页，查找行程");
                            } else {
                                pullToRefreshRecyclerView.setLoadNoMore();
                            }
                            return;
                        }
                        for (ShareCarTripListBean listBean:datalist){
                            // Each bean from this list is marked with addtripflag 1, the flag that
                            // onRefreshEvent checks for 0 when deciding to drop an item.
                            listBean.setAddtripflag(1);
                        }
                        if (mPage == 0) {
                            // Only a page-0 result replaces the list; later pages are appended.
                            items.clear();
                        }
                        // a full page of 10 means more may follow
                        if(datalist.size()>=10){
                            // For example, page 0 returns 10 beans, so mPage becomes 1. The next
                            // load-more fetches page 1, which returns 4 beans. Those 4 are
                            // appended, loading stops, and mPage stays 1.
                            mPage++;
                        }else{
                            pullToRefreshRecyclerView.setLoadNoMore();
                        }
                        items.addAll(datalist);
                        pullToRefreshRecyclerView.refreshData();
                    } else {
                        if (mPage == 0) {
                            loadNodata("还没有行程加入","返回首页，查找行程");
                        } else {
                            pullToRefreshRecyclerView.setLoadFailed();
                        }
                    }
                } else if ("-1".equals(status)) {
                    if (mPage == 0) {
                        loadFailure();
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }else {
                    if (mPage == 0) {
                        if (responseData != null) {
                            // The response data's text becomes the no-data message when present.
                            loadNodata(responseData.toString());
                        }else {
                            loadNodata("还没有行程加入","返回首页，查找行程");
                        }
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }
                break;
            case 5381:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // The stored bean's status picks the toast: status 4 reads as deleted,
                    // anything else as cancelled.
                    if(selbean.getTripStatu()==4){
                        ToastUtils.showShortToastText(mActivity, "删除成功");
                    }else{
                        ToastUtils.showShortToastText(mActivity, "取消成功");
                    }
                    // Setting addtripflag 0 before posting means every subscriber's
                    // onRefreshEvent, including this fragment's, drops the matching item.
                    selbean.setAddtripflag(0);
                    selbean.setRefreshstatu(5);
                    EventBus.getDefault().post(selbean);
                    items.remove(selbean);
                    pullToRefreshRecyclerView.refreshData();
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, "操作失败", responseData);

                }
                break;
        }
    }
    /**
     * Held in a field so the confirm callback can dismiss the very dialog that created it.
     */
    Dialog mCallDialog;

    /**
     * The dialog shows the number. The permission request, and so the call, follows only after the
     * user confirms.
     */
    private void callPhone(final String phone) {
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phone);
            }
        });
    }
    /**
     * Set by the add button's listener and read when the 5381 response arrives.
     */
    private ShareCarTripListBean selbean;
    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a load failure re-requests the current mPage, so a failed later page is
        // fetched again rather than restarting.
        pullUp();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        // Unregistering stops events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ShareCarTripListBean bean) {
        if (bean != null) {
            for (ShareCarTripListBean listBean:items){
                // Items are matched to the posted bean by id string. A bean with a null id would
                // throw here.
                if(listBean.getId().equals(bean.getId())){

                    // A trip status of 3, or addtripflag 0, drops the item whatever refreshstatu
                    // says. The break is needed because removing from the list during a for-each
                    // would fail on the next step.
                    if(bean.getTripStatu()==3||bean.getAddtripflag()==0){
                        items.remove(listBean);
                        break;
                    }else {
                        // Otherwise refreshstatu picks one field to copy: 1 is refresh time, 2 is
                        // start time, 3 is status, 4 removes the item, and 5 copies addtripflag.
                        // Updates keep scanning; removals stop at once.
                        if (bean.getRefreshstatu() == 1) {
                            listBean.setRefreshTime(bean.getRefreshTime());
                            continue;
                        }
                        if (bean.getRefreshstatu() == 2) {
                            listBean.setStartTime(bean.getStartTime());
                            continue;
                        }
                        if (bean.getRefreshstatu() == 3) {//状态
                            listBean.setTripStatu(bean.getTripStatu());
                            continue;
                        }
                        if (bean.getRefreshstatu() == 4) {//删除
                            items.remove(listBean);
                            break;
                        }
                        if (bean.getRefreshstatu() == 5) {//添加
                            listBean.setAddtripflag(bean.getAddtripflag());
                         }
                    }
                }
            }
            pullToRefreshRecyclerView.refreshData();
            // If a removal empties the list while still on page 0, the no-data view comes back.
            if(items.isEmpty()&&mPage==0){
                loadNodata("还没有行程加入","返回首页，查找行程");
            }
        }

    }
}
