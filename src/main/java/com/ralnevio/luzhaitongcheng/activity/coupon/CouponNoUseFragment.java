/*
 * Lists the user's unused coupons in a paged pull-to-refresh list. Depending on the arguments it
 * is opened with, a tap either hands the chosen coupon back to the calling activity or sends the
 * user to where the coupon can be spent. Arguments are read in onAttach, and the view and adapter
 * are built in initView. The first page loads either at once or on the first
 * setUserVisibleHint(true), so a hidden tab does not fetch early. pullDown resets mPage to 0 and
 * requests; dispatchNetResponse feeds results to setData, which appends pages and advances mPage
 * only when a page looks full.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.CouponsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.CouponsBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.CouponTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponNoUseFragment extends BaseTitleBarFragment {
    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Zero-based page index sent with each request. pullDown resets it to 0 and setData increments
     * it after a full page, so load-more asks for the next page.
     */
    private int mPage;
    private CouponsAdapter mCouponAdapter;
    /**
     * The same list object the adapter was built over, so setData changes it in place and then
     * asks the layout to refresh.
     */
    private List<CouponBean> mCouponsList;
    /**
     * Kept in a field so the menu item listeners created in itemJump can dismiss the dialog that
     * holds them. Each tap that opens a menu replaces it.
     */
    private BottomMenuDialog mBottomMenuDialog;

    /**
     * Login read lazily from preferences by getCouponThread and cached; it stays null when no user
     * is stored.
     */
    private LoginBean mLoginBean;

    //优惠券和订单是否包含优惠券使用
    public static final String IS_USE_COUPON = "used_coupon";
    /**
     * Argument keys read in onAttach. GOODS_AMONUT carries the order amount as a string, which is
     * parsed into goodsAmount.
     */
    public static final String GOODS_AMONUT = "goodsAmount";
    public static final String SHOP_COUPONS_ID = "shop_id_coupons";
    public static final String COUPONS_TYPE = "coupons_type";

    private boolean useCoupon; //是否是使用优惠券
    private String shopId; //商铺ID
    /**
     * Stays 0 when the argument is missing or not a number, which makes any coupon with a positive
     * required amount unusable.
     */
    private double goodsAmount; //商品金额
    private String typeId;
    /**
     * True while the first load is still pending because the fragment was hidden when its view was
     * built; setUserVisibleHint consumes it.
     */
    private boolean isLoadData; //在用户很可见之后再加载数据

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here, before the view exists, because initView needs useCoupon to
        // build the adapter. getArguments() must be non-null, so the fragment has to be created
        // with a Bundle.
        String amont = getArguments().getString(GOODS_AMONUT);
        useCoupon = getArguments().getBoolean(IS_USE_COUPON, false);
        shopId = getArguments().getString(SHOP_COUPONS_ID);
        typeId = getArguments().getString(COUPONS_TYPE);
        if (!StringUtils.isNullOrEmpty(amont)) {
            try {
                // An unparsable amount is ignored, leaving goodsAmount at 0.
                goodsAmount = Double.parseDouble(amont);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.fragment_coupons_no_use);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.autorefreshlayout);
        mCouponsList = new ArrayList<>();
        // The adapter is built over mCouponsList itself, so later clear and addAll calls on that
        // list are what change the rows.
        mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 3, useCoupon);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(mCouponAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the current mPage, which setData has already advanced past the
                // last full page.
                getCouponThread();
            }
        });
        mCouponAdapter.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows carry their CouponBean as the view tag; a tap on a view without one is
                // ignored.
                CouponBean bean = (CouponBean) v.getTag();
                if (null != bean) {
                    itemJump(bean);
                }


            }
        });

        // If the fragment is already visible, it loads now. Otherwise loading is deferred to
        // setUserVisibleHint, which loads only when isLoadData is set here.
        if (getUserVisibleHint()) {
            loading();
            pullDown();
            isLoadData = false;
        } else {
            isLoadData = true;
        }
    }

    private void getCouponThread() {
        // Login is looked up once and cached. With no stored user the request still goes out with
        // an empty user id.
        if (null == mLoginBean) {

            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

        }
        String userId = "";
        if (null != mLoginBean) {
            userId = mLoginBean.id;
        }
        // The two helpers take the same values in a different order, and one takes the page as an
        // int, the other as a string; both answer through dispatchNetResponse.
        if (useCoupon) {//使用优惠券
            MineRemoteRequestHelper.getCouponList(CouponNoUseFragment.this, mPage, "3", userId, typeId, shopId);
        } else {
            MineRemoteRequestHelper.getCoupons(CouponNoUseFragment.this, userId, "3", typeId, mPage + "", shopId);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads at most once: the flag is cleared first, and it is only set when initView ran
        // while hidden, so visibility changes before the view exists do nothing.
        if (isVisibleToUser && isLoadData) {
            isLoadData = false;
            loading();
            pullDown();
        }
    }

    private void itemJump(CouponBean bean) {

        // In selection mode a tap returns the coupon to the caller instead of navigating.
        if (useCoupon) {
            double requiredMoney = 0;
            // A missing or unparsable required amount counts as 0, so such a coupon passes the
            // amount check.
            String money = bean.getRequired_money();
            if (!StringUtils.isNullOrEmpty(money)) {
                try {
                    requiredMoney = Double.parseDouble(money);
                } catch (Exception e) {
                }
            }
            boolean canUse = false;

            String curDate = DateUtils.getTodayDate();
            //当前时间和优惠券活动开始时间对比
            int compareTo = DateUtils.compareDates(curDate, bean.getFrom_time());
            // A negative comparison result ends the tap with a tip toast, before the amount is
            // even checked.
            if (compareTo < 0) {
                String tip = CouponTipStringUtils.getCouponTip2();
                ToastUtils.showShortToastText(mActivity, tip);
                return;
            }
            //所需金额不大于实际金额
            if (requiredMoney <= goodsAmount) {
                canUse = true;
            }
            // Example: a required "50" with goodsAmount 48.5 fails, and the toast shows "50.0" via
            // String.valueOf. With goodsAmount 50 it passes, because equality is allowed.
            if (canUse) {//可用
                Intent intent = new Intent();
                intent.putExtra("coupon", bean);
                // The chosen coupon goes back in the "coupon" extra with result code 257, and the
                // host activity is finished.
                mActivity.setResult(257, intent);
                mActivity.finish();
            } else {
                String tip = ResourceFormat.formatString(getString(R.string.coupon_use_tip), String.valueOf(requiredMoney));
                ToastUtils.showShortToastText(mActivity, tip);
            }
        } else {
            // Outside selection mode the click code picks a destination, and codes not listed here
            // do nothing. Codes 4 to 7 open a bottom menu with one entry per allowed section.
            switch (bean.getClick()) {
                case 0://0:商家
                    CouponUseStoreActivity.launcher(mContext, bean.getId());
                    break;
                case -1://商家id
                    // -1 ties the coupon to a single shop, and gotoShop picks that shop's page.
                    gotoShop(bean);
                    break;
                case 1: //1:外卖
                    TakeAwayMainActivity.launcherSingleTask(mContext);
                    break;
                case 2://2:网购
                    FindMerchantActivity.launcher(mContext);
                    break;
                case 3://3:优选
                    IntentUtils.startActivityClearTop(mContext, OptimizationIndexActivity.class);

                    break;
                case 4://4:外卖和网购
                    // Each menu item launches its section and then dismisses the dialog through
                    // the field, which is why the dialog is stored rather than kept local.
                    mBottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                            .addMenuItem("外卖全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TakeAwayMainActivity.launcherSingleTask(mContext);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).addMenuItem("网购全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FindMerchantActivity.launcher(mContext);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).create();
                    mBottomMenuDialog.show();
                    break;
                case 5://5:优选和外卖和网购
                    mBottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                            .addMenuItem("产地优选全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentUtils.startActivityClearTop(mContext, OptimizationIndexActivity.class);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).addMenuItem("外卖全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TakeAwayMainActivity.launcherSingleTask(mContext);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).addMenuItem("网购全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FindMerchantActivity.launcher(mContext);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).create();
                    mBottomMenuDialog.show();
                    break;
                case 6://6:优选和外卖
                    mBottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                            .addMenuItem("产地优选全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentUtils.startActivityClearTop(mContext, OptimizationIndexActivity.class);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).addMenuItem("外卖全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TakeAwayMainActivity.launcherSingleTask(mContext);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).create();
                    mBottomMenuDialog.show();
                    break;
                case 7://7:优选和网购
                    mBottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                            .addMenuItem("产地优选全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentUtils.startActivityClearTop(mContext, OptimizationIndexActivity.class);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).addMenuItem("网购全场", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FindMerchantActivity.launcher(mContext);
                                    mBottomMenuDialog.dismiss();
                                }
                            }).create();
                    mBottomMenuDialog.show();
                    break;
            }
        }


    }

    private void gotoShop(CouponBean couponBean) {
        // Shop type 1 opens the takeaway shop page from a TakeAwayOutShopBean with only id and
        // product count filled, type 0 opens the merchant page, and any other type does nothing.
        if (couponBean.getShoptype() == 1) {//外卖商家
            TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
            bean.id = couponBean.getShopid();
            bean.prod_count = couponBean.getProd_count();
            IntentUtils.jumpToTakeAwayMode(mContext, bean, bean.prod_count, 0);
        } else if (couponBean.getShoptype() == 0) {//普通商家
            FindMerchantMainActivity.launcher(mContext, String.valueOf(couponBean.getShopid()));
        }

    }

    private void pullDown() {
        // Resetting to page 0 makes setData clear the list before adding the first page.
        mPage = 0;
        getCouponThread();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every response first dismisses progress, ends the refresh animation and clears the
        // loading state, whatever its status.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);

        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            // This tag's success payload is a bare List, wrapped in a CouponsBean so setData can
            // treat both tags alike.
            case 4865: {
                //status 500：操作成功 -1：请求异常，操作失败
                //成功
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        List<CouponBean> netList = (List<CouponBean>) responseData;
                        CouponsBean mCoupons = new CouponsBean();
                        mCoupons.setList(netList);
                        setData(mCoupons);
                    } else {
                        // A success with no usable payload shows the empty state for the current
                        // page and stops load-more.
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {//失败
                    String msg = TipStringUtils.getTipTextC();
                    ToastUtils.showShortToastText(mActivity, msg);
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // For any other status, on the first page the payload's text, if present,
                    // becomes the empty-state message. On later pages only the load-more footer
                    // shows failure, and the rows already shown stay.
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
            }
            // Same status handling as the tag above, but here the success payload must already be
            // a CouponsBean.
            case 4880: {
                //status 500：操作成功 -1：请求异常，操作失败
                //成功
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof CouponsBean) {
                        CouponsBean mCoupons = (CouponsBean) responseData;
                        setData(mCoupons);
                    } else {
                        loadNodata(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {//失败
                    String msg = TipStringUtils.getTipTextC();
                    ToastUtils.showShortToastText(mActivity, msg);
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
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
            }
        }
    }

    private void setData(CouponsBean coupon) {
        // Page 0 replaces the list; later pages append to it.
        if (mPage == 0) {
            mCouponsList.clear();
        }

        List<CouponBean> mData = coupon.getList();

        if (mData != null) {
            if (mData.size() > 0) {
                mCouponsList.addAll(mData);
            } else {
                loadNodata(mPage);
            }
            // A page of 10 or more counts as full, so mPage advances and load-more is re-enabled.
            // Example: the first page returns 10, so mPage becomes 1; the next load-more returns
            // 4, which are appended, and load-more is switched off.
            if (mData.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            loadNodata(mPage);
        }
        // Refresh runs on every path so the adapter reflects the cleared or extended list.
        mAutoRefreshLayout.refreshData();


    }


}
