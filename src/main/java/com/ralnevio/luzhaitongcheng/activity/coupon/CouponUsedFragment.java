/*
 * Shows a paged, pull-to-refresh list of the user's coupons and lets a long press delete one.
 * Requests go out through MineRemoteRequestHelper with this fragment as target, and every reply
 * returns through dispatchNetResponse, which routes by response tag either to setData for a page
 * of coupons or to removing the deleted row. mPage, mCouponsList and mCurrentUseCoupon are shared
 * between the request side and the reply side. The first load waits until the view is built and
 * the fragment is visible, whichever comes last.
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

public class CouponUsedFragment extends BaseTitleBarFragment {

    private View mView;
    private LoginBean mLoginBean;
    private int mPage;
    private AutoRefreshLayout mAutoRefreshLayout;
    private List<CouponBean> mCouponsList;
    private CouponsAdapter mCouponAdapter;
    private String shopId;
    /**
     * Coupon picked by the last long press; kept until the delete reply arrives so its row can be
     * found by id, then cleared.
     */
    private CouponBean mCurrentUseCoupon;
    /**
     * True when the view was built while hidden, meaning the first load is still owed to
     * setUserVisibleHint.
     */
    private boolean isLoadData = false;

    //删除优惠券
    private void delCouponThread(final String couponId) {
        // Login is ensured first; the delete request is only sent from the callback, using the id
        // from the returned bean.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                mLoginBean = bean;
                MineRemoteRequestHelper.delCouponList(CouponUsedFragment.this, mLoginBean.id, couponId);
            }
        });
    }

    //获取优惠券
    private void getCouponThread() {
        // Falls back to the stored user; if there is none, the request still goes out with an
        // empty user id.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        }
        // mPage is advanced only in setData after a full page, so load-more asks for the page
        // after the last full one.
        MineRemoteRequestHelper.getCoupons(this, mLoginBean != null ? mLoginBean.id : "", "1", "-1", mPage + "", shopId);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.lv_coupons);
        mCouponsList = new ArrayList<>();
        mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 1, false);
        mCouponAdapter.setItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter stores each row's CouponBean as the view tag, which is what ties the
                // pressed row to a coupon id.
                mCurrentUseCoupon = (CouponBean) v.getTag();
                delCouponThread(mCurrentUseCoupon.getId());
                return true;
            }
        });
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(mCouponAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getCouponThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        // setUserVisibleHint can run before this view exists, so visibility is checked again here;
        // if hidden, the flag hands the first load to setUserVisibleHint.
        if (getUserVisibleHint()) {
            loading();
            pullDown();
            isLoadData = false;
        } else {
            isLoadData = true;
        }
    }

    private void pullDown() {
        // Resetting to 0 makes setData clear the list when the reply arrives instead of appending
        // to it.
        mPage = 0;
        getCouponThread();
    }

    /**
     * A page of 10 or more items counts as full: with 10 items on page 0, mPage becomes 1 and
     * load-more stays on; a later page of 4 is appended, mPage stays 1 and load-more is switched
     * off. An empty or null list shows the no-data state for the current page.
     */
    private void setData(CouponsBean data) {
        if (mPage == 0) {
            mCouponsList.clear();
        }
        List<CouponBean> mCurrentCouponsList = data.getList();
        if (mCurrentCouponsList != null) {
            if (mCurrentCouponsList.size() > 0) {
                mCouponsList.addAll(mCurrentCouponsList);
            } else {
                loadNodata(mPage);
            }
            if (mCurrentCouponsList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            loadNodata(mPage);
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Spinners and the loading state are cleared for every reply before the tag is examined,
        // so the branches below only set the outcome.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            case 4880:

                // Only status "500" with a CouponsBean payload reaches setData; any other payload
                // under that status ends paging.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof CouponsBean) {
                        setData((CouponsBean) responseData);
                    } else {
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // On the first page a non-null payload's text becomes the empty message; on
                    // later pages only the footer reports failure, keeping rows already shown.
                    if (mPage == 0) {
                        if (responseData != null) {
                            loadNodata(responseData.toString());
                        } else {
                            loadNodata(mPage);
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }

                break;
            case 4867:
                if ("500".equals(status)) {
                    if (mCurrentUseCoupon != null) {
                        // The row is looked up by id rather than index, since the list may have
                        // been refreshed between the long press and this reply.
                        int position = -1;
                        for (int i = 0; i < mCouponsList.size(); i++) {
                            if (mCouponsList.get(i).getId().equals(mCurrentUseCoupon.getId())) {
                                position = i;
                                break;
                            }
                        }
                        if (position >= 0) {
                            mCouponsList.remove(position);
                            // Removing the last row switches to the no-data view instead of
                            // animating the removal.
                            if (mCouponsList.isEmpty()) {
                                loadNodata();
                            } else {
                                mAutoRefreshLayout.notifyItemRemoved(position);
                                if (mCouponsList.size() > 1) {
                                    // Rows after the removed one are rebound so their positions
                                    // match; with 3 rows and position 1 removed, 1 row from index
                                    // 1 is refreshed.
                                    mAutoRefreshLayout.notifyItemRangeChanged(position, mCouponsList.size() - position);
                                }
                            }
                        }
                        mCurrentUseCoupon = null;
                        ToastUtils.showShortToastText(mContext, "删除成功");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, CouponTipStringUtils.getCouponTip1(),
                            responseJson);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = setContentView(inflater, container, R.layout.coupon_list_main);
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置显示fragment是否隐藏或显示的方法
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only when initView deferred the first load; the flag is reset, so later
        // visibility changes do nothing.
        if (isVisibleToUser) {
            if (isLoadData) {
                loading();
                pullDown();
                isLoadData = false;
            }
        }

    }
}
