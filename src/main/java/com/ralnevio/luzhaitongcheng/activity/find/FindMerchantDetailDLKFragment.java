/*
 * Shows one merchant's detail page: a header with a photo carousel, a follow button, opening
 * hours, address, coupon, red-packet and discount summaries and a sort bar, and under it a paged
 * product list inside an AutoRefreshLayout. onAttach reads the shop id and shop data from the
 * arguments. inflaterView then binds the views, reads the stored login and calls initView, which
 * builds the header, adapter and scroll listener, makes the first sort selection (this starts the
 * first product request) and fills the header from the shop data. Server replies come back through
 * dispatchNetResponse, switched on the response tag. The methods share mPage, levelStatus, the
 * scroll total sy and popviewTopHeight; sy and popviewTopHeight decide whether the sort bar sits
 * in the header or is pinned to the top bar. loginOperation remembers which action to resume after
 * a login round trip.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantProductScreenAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.FocusBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ShopCartBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindBusinessShop;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.MerchantLucksAndRedEnitity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ConnWifiDialog;
import com.ralnevio.luzhaitongcheng.widget.BalanceScrollView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Most header views are looked up by hand in createHeaderView, because the header is inflated
 * apart from the fragment layout. Only the fields marked with BindView come from ButterKnife.
 */
public class FindMerchantDetailDLKFragment extends BaseFragment {
    @BindView(R.id.service_layout)
    LinearLayout callServiceLayout;
    @BindView(R.id.wifi_layout)
    LinearLayout wifiLayout;
    @BindView(R.id.wifi_text_view)
    TextView wifiTextView;
    @BindView(R.id.refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.top_bar_fl)
    FrameLayout topBarFL;
    /**
     * The sort bar. onScrolled moves this one view between headerTopBarFL inside the list header
     * and topBarFL at the top of the fragment.
     */
    LinearLayout screentBarLayout;
    FrameLayout headerTopBarFL;

    ImageView changeModeIv;
    LinearLayout changeModeLayout;

    /**
     * Scroll distance, in pixels, at which the sort bar reaches the pinned position. It is
     * measured once after layout in initView and compared with sy in onScrolled, setProdData and
     * changLayoutMode.
     */
    private int popviewTopHeight;

    FrameLayout storeImgsLayout; // 商家图片容器
    BalanceScrollView mPhotoViewPager; // 商家的图片显示viewpager
    CarouselPageIndicatorView ovalLayout;

    /**
     * Column mode toggled by the change-mode button: 1 builds a one-column grid with spacing 1, 0
     * builds a two-column grid with spacing 5. It is also passed to the adapter's setViewType.
     */
    private int changeMode = 0;
    /**
     * Values for loginOperation that tell onActivityResult which action to resume after
     * LoginActivity returns.
     */
    private static final int OPERATION_FOCUS = 0x00010010;
    private static final int OPERATION_CALL_KEFU = 0x00010011;
    /**
     * Set by onFocusMethod or callServiceShow before the login check, so it still holds the
     * pending action when the login result arrives. It starts at -1, which matches neither
     * constant.
     */
    private int loginOperation = -1;
    //一行一个和一行两个的判断
    private int layoutMode = 0;

    /**
     * The same list object is handed to the adapter's constructor. setProdData clears it and
     * appends to it in place, and the item click listener indexes into it.
     */
    private List<FindProdListBean> prodBeanList;  //数据
    private MerchantProductScreenAdapter productAdapter;

    private int levelPadding = 0;//按钮的间距 左右
    private FindMerchantMainActivity pActivity; // 父Activity
    private View mView;
    private String mShopId; // 商家id
    /**
     * Page index of the next product request. pullUp resets it to 0, and setProdData advances it
     * only when a page comes back full.
     */
    private int mPage; // 分页请求
    View merchantIntroduceView;                    // 简介按钮
    private FindBusinessShop findBusinessShop;  //商家数据
    TextView businessTimeTv;               //营业时间
    TextView focusTv;

    /**
     * Running total of vertical scroll, summed from dy in onScrolled. When the grid is rebuilt
     * with the bar pinned, it is clamped back to popviewTopHeight.
     */
    private int sy = 0;

    private Unbinder unbinder;

    View locationLy;
    TextView locationTv;

    LinearLayout takeawayLayout;                //外卖入口
    RelativeLayout couponLayout;                //优惠券
    TextView couponDescInfoTv;                //优惠券描述信息
    RelativeLayout redpacketLayout;                //红包领取
    TextView redpacketDescInfoTv;                //红包描述信息

    View couponInfoLayout;
    LinearLayout shopGiveLy;                            //优惠券 赠送
    TextView shopGiveTv;                                //优惠券 赠送内容
    LinearLayout shopReduceLy;                            //优惠券 减免
    TextView shopReduceTv;                             //优惠券 减免内容
    LinearLayout shopReturnLy;                            //优惠券 返利
    TextView shopReturnTv;                            //优惠券 返利内容

    /**
     * 热销
     */
    View hotView;
    TextView hotTv;
    RelativeLayout hotLayout;

    View certpictureView;
    /**
     * 新品
     */
    View newProductView;
    TextView newProductTv;
    RelativeLayout newProductLayout;
    /**
     * 销量
     */
    View saleNumView;
    TextView saleNumTv;
    RelativeLayout saleNumLayout;
    /**
     * 价格
     */
    View priceLevelView;
    TextView priceLevelTv;
    RelativeLayout pricetevelLayout;

    /**
     * 动态分享
     */
    TextView dynamicTv;
    /**
     * Which sort tab is selected: 0 hot, 1 new, 2 sales, 3 price. The -1 start value is replaced
     * by 0 in initRecyclerView before the first selection.
     */
    private int typeItemStatus = -1;
    /**
     * Sort code sent to the server by loadData. typeItemSelect maps the tabs to 5, 8 and 1, and
     * the price tab toggles between 3 and 7.
     */
    private int levelStatus;//排序类型

    private LoginBean loginBean;

    /**
     * One shared listener instance handles every header click that createHeaderView registers.
     */
    private HeaderOnClickListern headerOnClickListern = new HeaderOnClickListern();


    /**
     * The argument keys written here must match the ones onAttach reads back.
     */
    public static FindMerchantDetailDLKFragment newInstance(String shopId, FindBusinessShop merchant) {
        FindMerchantDetailDLKFragment fragment = new FindMerchantDetailDLKFragment();
        Bundle args = new Bundle();
        args.putString("merchant_id", shopId);
        args.putSerializable("merchant_data", merchant);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // Product list reply. The refresh indicator and progress dialog are cleared first,
            // whatever the status. An empty or non-list body shows a "no information" toast on the
            // first page; on a later page it marks the list as having no more data.
            case 4128:
                mAutoRefreshLayout.finishRefresh();
                cancelProgressDialog();
                if ("500".equals(status)) {
                    if ((responseData != null) && (responseData instanceof List)) {
                        List<FindProdListBean> prodBeanList = (List<FindProdListBean>) responseData;
                        setProdData(prodBeanList);
                    } else {
                        if (mPage == 0) {
                            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip5()); // 没有信息
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    }
                } else if ("-1".equals(status)) {
                    if (mPage == 0) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                    }
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // On the first page the server text is toasted only when it is non-empty.
                    // Every failure marks the load as failed so the user can try again.
                    if ((mPage == 0) && (responseData != null) && (!StringUtils.isNullOrEmpty(responseData.toString()))) {
                        ToastUtils.showShortToastText(mContext, responseData.toString());
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 16://查询购物车数量
                if ("500".equals(status)) {
                    setShopCartBean((ShopCartBean) responseData);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 17://获取数据判断是否已经关注
                if ("500".equals(status)) {
                    if ((responseData != null) && (responseData instanceof FocusBean)) {
                        FocusBean focusBean = (FocusBean) responseData;
                        if (focusBean != null) {
                            // A flag of 0 shows the unfollowed state; any other value shows the
                            // followed state.
                            if (focusBean.getFlag() == 0) {
                                cancelMerchant();
                            } else {
                                focusMerchant();
                            }
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // Reply to the unfollow request sent by onFocusMethod. The button is re-enabled
            // whatever the status, because onFocusMethod disabled it to block double taps. Success
            // switches to the unfollowed state.
            case 1794:
                focusTv.setEnabled(true);
                if ("500".equals(status)) {
                    cancelMerchant();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // Reply to the follow request. The button is re-enabled the same way, and success
            // switches to the followed state.
            case 1795:
                focusTv.setEnabled(true);
                if ("500".equals(status)) {
                    focusMerchant();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    /**
     * Keeps findBusinessShop.collect_flag in step with the button, because onFocusMethod reads
     * that flag to choose between the follow and unfollow requests.
     */
    private void cancelMerchant() {
        findBusinessShop.collect_flag = "0";
        showFocusBtn(0);
    }

    private void focusMerchant() {
        findBusinessShop.collect_flag = "1";
        showFocusBtn(1);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ButterKnife bind must run before initView, which uses the bound mAutoRefreshLayout
        // and topBarFL.
        mView = inflater.inflate(R.layout.fragment_find_merchant_detail_dlk, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // The stored login may be null here; every action that needs it checks again through
        // isLogined.
        loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        initView();
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code isLogined uses to start LoginActivity, so only a successful
        // return from that screen resumes the pending action.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // A pending follow does not send the follow request. It refreshes the follow flag and
            // cart count for the newly logged-in user, and only does so when the result carries
            // "logindata".
            if (loginOperation == OPERATION_FOCUS) {
                LoginBean loginData = (LoginBean) data.getSerializableExtra("logindata");
                if (loginData != null) {
                    loginBean = loginData;
                    getFocusFlagThread();
                }
            } else if (loginOperation == OPERATION_CALL_KEFU) {
                // A pending customer-service action simply runs again; callServiceShow re-reads
                // the stored login itself.
                callServiceShow();
            }
        }

    }

    /**
     * Handles clicks for the views that createHeaderView registers, switched on the view id.
     */
    public class HeaderOnClickListern implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.focus_tv:
                    onFocusMethod();
                    break;
                case R.id.location_ly:
                    if (findBusinessShop != null) {
                        MapJumpUtils.openMapNavigation(mContext, findBusinessShop.latitude, findBusinessShop.longitude);
                    }
                    break;
                case R.id.takeaway_layout:
                    toTakeawayActivity();
                    break;
                case R.id.coupon_layout:
                    goToCoupon();
                    break;
                case R.id.redpacket_layout:
                    goToRedpacket();
                    break;
                case R.id.merchant_dynamic_tv:
                case R.id.dynamic_tv:
                    // The dynamic screen is opened only when a shop id came in through the
                    // arguments.
                    if (!StringUtils.isNullOrEmpty(mShopId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("merchant_id", mShopId);
                        IntentUtils.startActivityClearTopWithBundle(mContext, FindMerchantDynamicActivity.class, bundle);
                    }
                    break;
                case R.id.service_layout:
                    callServiceShow();
                    break;
                case R.id.wifi_layout:
                    wifiOrPhoneShow();
                    break;
                case R.id.merchant_introduce_view:
                    if (findBusinessShop != null) {
                        FindMerchantShortIntroduceActivity.launcher(mContext, findBusinessShop.description);
                    }
                    break;
                case R.id.hot_layout://热销
                    // The hot, new and sales tabs ignore a tap on the tab that is already
                    // selected, so a repeat tap does not reload the list.
                    if (typeItemStatus != 0) {
                        typeItemStatus = 0;
                        typeItemSelect();
                    }
                    break;
                case R.id.new_product_layout://新品
                    if (typeItemStatus != 1) {
                        typeItemStatus = 1;
                        typeItemSelect();
                    }
                    break;
                case R.id.save_num_layout://销量
                    if (typeItemStatus != 2) {
                        typeItemStatus = 2;
                        typeItemSelect();
                    }
                    break;
                case R.id.price_level_layout://价格
                    // The price tab has no such check: every tap reloads, and typeItemSelect flips
                    // the price order each time.
                    typeItemStatus = 3;
                    typeItemSelect();
                    break;
                case R.id.change_mode_layout://单双列切换
                    // Toggles between 0 and 1, swaps the icon, then rebuilds the grid with the new
                    // column count.
                    changeMode = changeMode == 0 ? 1 : 0;
                    if (changeMode == 0) {
                        changeModeIv.setImageResource(R.drawable.business_1lie);
                    } else {
                        changeModeIv.setImageResource(R.drawable.business_2lie);
                    }
                    changLayoutMode();
                    break;
                case R.id.certpicture_view:
                    // The certificate picture goes first, if present, followed by every sanitary
                    // picture. For example, one certificate plus two sanitary pictures opens a
                    // viewer over three URLs.
                    List<String> photos = new ArrayList<>();
                    if (!StringUtils.isNullOrEmpty(findBusinessShop.certpicture)) {
                        photos.add(findBusinessShop.certpicture);
                    }
                    String[] certs = findBusinessShop.sanitarypics;
                    if ((certs != null) && (certs.length > 0)) {
                        for (String url : certs) {
                            photos.add(url);
                        }
                    }
                    MerchantPhotosActivity.launchMerchantPhotosActivity(mContext, (String[]) photos.toArray(new String[photos.size()]), 1);
                    break;
                case R.id.head_iv:
                case R.id.head_bg_iv:
                    if (findBusinessShop != null) {
                        MerchantPhotosActivity.launchMerchantPhotosActivity(mContext, findBusinessShop.images, 0);
                    }
                    break;
            }
        }

    }

    private void initView() {
        // initRecyclerView must run first: it calls createHeaderView, which assigns
        // storeImgsLayout and the other header fields used in the lines after it.
        initRecyclerView();
        // The carousel keeps a 640:340 ratio to the screen width. For example, a width of 1080
        // gives 1080*340/640 = 573.75, which the int cast truncates to 573 pixels.
        int storeImgsHeight = (int) (((float) mAppcation.screenWidth * 340) / 640);
        storeImgsLayout.getLayoutParams().height = storeImgsHeight;
        if (findBusinessShop != null) {
            setData();
        }

        // Posted so that it runs after layout, when getLocationInWindow gives a real position for
        // the sort bar.
        screentBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                int topHeight = DensityUtils.dip2px(mContext, 50);
                screentBarLayout.getLocationInWindow(location);
                // Distance the list must scroll before the bar reaches the top bar area: the bar's
                // window y minus a 50dp top bar minus the status bar. For example, y 900, 50dp at
                // density 3 (150) and a 72px status bar give 678.
                popviewTopHeight = location[1] - topHeight - DensityUtils.getStatusBarHeight(mContext);
            }
        });

        // pActivity stays null when the host is any other activity.
        if (mActivity instanceof FindMerchantMainActivity) {
            pActivity = (FindMerchantMainActivity) mActivity;
        }
    }

    /**
     * Builds the text for the reduction row from each entry's cost and money, trimmed by
     * trimTrailingZero, joined by commas with no comma after the last. For example, two entries
     * with trimmed values 100/10 and 200/30 give "满100减10,满200减30". It returns null for a null or
     * empty list.
     */
    private String getReduceTip(List<DeductEntity> deductEntityList) {
        String tip = null;
        if ((deductEntityList != null) && (!deductEntityList.isEmpty())) {
            StringBuffer stringBuilder = new StringBuffer();
            int index = 0;
            for (DeductEntity entity : deductEntityList) {
                stringBuilder.append("满" + MathExtendUtil.trimTrailingZero(String.valueOf(entity.getCost())) + "减" + MathExtendUtil.trimTrailingZero(String.valueOf(entity.getMoney())));
                if (index != (deductEntityList.size() - 1)) {
                    stringBuilder.append(",");
                }
                index++;
            }
            tip = stringBuilder.toString();
        }
        return tip;
    }

    /**
     * Same joining as getReduceTip, but each entry lists the threshold, the gift name and its
     * count. An entry of 50 with name X and count 1 gives "满50赠送X1份". It returns null for a null
     * or empty list.
     */
    private String getGiveTip(List<GiveEntity> giveEntityList) {
        String tip = null;
        if ((giveEntityList != null) && (!giveEntityList.isEmpty())) {
            StringBuffer stringBuilder = new StringBuffer();
            int index = 0;
            for (GiveEntity entity : giveEntityList) {
                stringBuilder.append("满" + MathExtendUtil.trimTrailingZero(String.valueOf(entity.getCost())) + "赠送" + entity.getName() + entity.getCount() + "份");
                if (index != (giveEntityList.size() - 1)) {
                    stringBuilder.append(",");
                }
                index++;
            }
            tip = stringBuilder.toString();
        }
        return tip;
    }

    /**
     * Each entry puts the currency symbol in front of the trimmed cost, money and max_money. For
     * example, 100, 5 and 50 give "每满<symbol>100返<symbol>5,<symbol>50封顶". Entries are separated by
     * a comma too, so commas occur both inside and between entries. It returns null for a null or
     * empty list.
     */
    private String getRetunTip(List<ReturnEntity> returnEntityList) {
        String tip = null;
        if ((returnEntityList != null) && (!returnEntityList.isEmpty())) {
            StringBuffer stringBuilder = new StringBuffer();
            int index = 0;
            for (ReturnEntity entity : returnEntityList) {
                stringBuilder.append("每满" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(entity.getCost()))) + "返"
                        + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(entity.getMoney()))) + ","
                        + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(entity.getMax_money()))) + "封顶");
                if (index != (returnEntityList.size() - 1)) {
                    stringBuilder.append(",");
                }
                index++;
            }
            tip = stringBuilder.toString();
        }
        return tip;
    }

    /***
     * 获取关注状态
     */
    private void getFocusFlagThread() {
        // Needs a non-null loginBean. Both requests report back through dispatchNetResponse, whose
        // comments mark the follow-flag and cart-count cases.
        RemoteRequestHelper.getFocusFlag(this, loginBean.id, mShopId, 4);
        RemoteRequestHelper.getCartCnt(this, loginBean.id);
    }

    private boolean isLogined() {
        // Reads the stored login again on every call, so a login or logout made elsewhere is seen.
        // When no login exists it starts LoginActivity with request code 1001 and returns false;
        // the caller then stops and waits for onActivityResult.
        loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (loginBean == null) {
            IntentUtils.startFragmentActivityForResult(this, LoginActivity.class, null, 1001);
            return false;
        }
        return true;
    }

    private void onFocusMethod() {
        // Set before the login check so that, if login is needed, onActivityResult knows the
        // follow action is pending.
        loginOperation = OPERATION_FOCUS;
        if (!isLogined()) {
            return;
        }
        if (findBusinessShop == null) {
            return;
        }
        // Disabled until the 1794 or 1795 reply re-enables it, so taps cannot send requests that
        // overlap.
        focusTv.setEnabled(false);
        // A flag of "1" sends the unfollow request, anything else sends the follow request. The
        // follow request needs a numeric shopid, because Integer.valueOf throws
        // NumberFormatException on anything else.
        if (findBusinessShop.collect_flag.equals("1")) {
            MineRemoteRequestHelper.deteteCollectData(this, 4, findBusinessShop.shopid, loginBean.id);
        } else {
            CommonRequestHelper.collection(this, Integer.valueOf(findBusinessShop.shopid), 4, loginBean.id);
        }
    }

    /**
     * Both states use the shape_leave_msg background, which is cast to GradientDrawable so that
     * only its fill colour changes. That cast holds only while the resource is a shape drawable.
     * Followed: the haveliked text on a white fill. Otherwise: the Likey_str text in white on
     * #FF5000.
     */
    private void showFocusBtn(int collectFlag) {
        if (collectFlag == 1) {
            focusTv.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5),
                    DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
            focusTv.setTextColor(getResources().getColor(2131558530));
            focusTv.setText(R.string.haveliked);
            focusTv.setBackgroundResource(R.drawable.shape_leave_msg);
            GradientDrawable gd = (GradientDrawable) focusTv.getBackground();
            gd.setColor(Color.parseColor("#FFFFFF")); // 只改变颜色用这句
        } else {
            focusTv.setText(R.string.Likey_str);
            focusTv.setTextColor(getResources().getColor(android.R.color.white));
            focusTv.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5),
                    DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
            focusTv.setBackgroundResource(R.drawable.shape_leave_msg);
            GradientDrawable gd = (GradientDrawable) focusTv.getBackground();
            gd.setColor(Color.parseColor("#FF5000")); // 只改变颜色用这句
        }
    }

    private void setData() {
        // Fills the header from findBusinessShop. It runs only when the arguments carried shop
        // data.
        displayProductImagesData(findBusinessShop.images);
        if (!StringUtils.isNullOrEmpty(findBusinessShop.collect_flag)) {
            focusTv.setVisibility(View.VISIBLE);
            // The button is hidden when collect_flag is empty, and otherwise shown in the state
            // the flag gives.
            int collectFlag = Integer.valueOf(findBusinessShop.collect_flag);
            showFocusBtn(collectFlag);
        } else {
            focusTv.setVisibility(View.GONE);
        }

        // The split form is used only when both rest bounds are present. For example, from 09:00,
        // rest 12:00 to 14:00 and to 22:00 give "09:00-12:00   14:00-22:00"; if either rest bound
        // is missing, the text is just "09:00-22:00".
        if (StringUtils.isNullOrEmpty(findBusinessShop.rest_from) || StringUtils.isNullOrEmpty(findBusinessShop.rest_to)) {
            businessTimeTv.setText("营业时间:  " + findBusinessShop.from_time + "-" + findBusinessShop.to_time);
        } else {
            businessTimeTv.setText("营业时间:  " + findBusinessShop.from_time + "-" + findBusinessShop.rest_from +
                    "   " +
                    findBusinessShop.rest_to + "-" + findBusinessShop.to_time);
        }
        if (!StringUtils.isNullOrEmpty(findBusinessShop.address)) {
            locationTv.setText(findBusinessShop.address);
        }
        // The takeaway entry appears only when the shop has a positive outid, the same id
        // toTakeawayActivity passes on.
        if (findBusinessShop.outid > 0) {
            takeawayLayout.setVisibility(View.VISIBLE);
        } else {
            takeawayLayout.setVisibility(View.GONE);
        }
        /***
         * 优惠券数据
         */
        MerchantLucksAndRedEnitity couponsEnitity = findBusinessShop.coupons;
        // A total of 0 hides the row. Otherwise, for example, total 10, given 3 and unclaimed 7
        // read "已发10优惠券,已领取3个,未领取7个".
        if ((couponsEnitity != null) && (couponsEnitity.getTotal() != 0)) {
            couponLayout.setVisibility(View.VISIBLE);
            StringBuilder couponStringBuild = new StringBuilder();
            couponStringBuild.append("已发").append(couponsEnitity.getTotal()).
                    append("优惠券,已领取").append(couponsEnitity.getGiven()).
                    append("个,未领取").append(couponsEnitity.getUnclaimed()).append("个");
            couponDescInfoTv.setText(couponStringBuild);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        /***
         * 红包数据
         */
        MerchantLucksAndRedEnitity redpacketEnitity = findBusinessShop.lucks;
        // Same rule and format as the coupon row, using the lucks counts and the red packet
        // wording.
        if ((redpacketEnitity != null) && (redpacketEnitity.getTotal() != 0)) {
            StringBuilder redpacketStringBuild = new StringBuilder();
            redpacketStringBuild.append("已发").append(redpacketEnitity.getTotal()).
                    append("红包,已领取").append(redpacketEnitity.getGiven()).
                    append("个,未领取").append(redpacketEnitity.getUnclaimed()).append("个");
            redpacketLayout.setVisibility(View.VISIBLE);
            redpacketDescInfoTv.setText(redpacketStringBuild);
        } else {
            redpacketLayout.setVisibility(View.GONE);
        }

        if (findBusinessShop != null) {
            if (findBusinessShop.wifi == 1) {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its intrinsic size first. In the wifi branch the label keeps its layout text.
                Drawable drawable = getResources().getDrawable(
                        R.drawable.wifi);
                drawable.setBounds(0, 0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                wifiTextView.setCompoundDrawables(drawable, null,
                        null, null);
            } else {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.iocn_no_wifi);
                drawable.setBounds(0, 0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                wifiTextView.setCompoundDrawables(drawable, null,
                        null, null);
                // Only the no-wifi case replaces the label text.
                wifiTextView.setText(getString(R.string.no_wifi_connect));
            }
        }
        setDiscountCoupnDesc();
    }

    /**
     * 加载图片布局
     *
     * @param productImages 图片url集合
     */
    private void displayProductImagesData(String[] productImages) {
        // Each URL is wrapped in an AppAdvEntity for the carousel. A null or empty array leaves
        // the carousel unstarted, and onResume/onPause then only toggle its timer.
        if (productImages != null && productImages.length > 0) {
            List<AppAdvEntity> appAdvEntities = new ArrayList<>();
            for (int index = 0; index < productImages.length; index++) {
                AppAdvEntity appAdvEntity = new AppAdvEntity();
                String adImg = productImages[index];
                appAdvEntity.setImageUrl(adImg);
                appAdvEntities.add(appAdvEntity);
            }
            mPhotoViewPager.start(mContext, appAdvEntities, ovalLayout);
        }
    }

    private void setDiscountCoupnDesc() {
        List<DeductEntity> deductEntityList = findBusinessShop.deduct;
        List<GiveEntity> giveEntityList = findBusinessShop.give;
        List<ReturnEntity> returnEntityList = findBusinessShop.mreturn;
        // The whole discount block is hidden only when all three lists are null or empty.
        // Otherwise each row is shown when its own list is non-empty and its built text is
        // non-empty.
        if (((deductEntityList == null) || (deductEntityList.size() == 0))
                && ((giveEntityList == null) || (giveEntityList.size() == 0))
                && ((returnEntityList == null) || (returnEntityList.size() == 0))) {
            couponInfoLayout.setVisibility(View.GONE);
        } else {
            couponInfoLayout.setVisibility(View.VISIBLE);
            String shopReduce = getReduceTip(deductEntityList);
            if ((deductEntityList != null) && (deductEntityList.size() > 0) && !StringUtils.isNullOrEmpty(shopReduce)) {
                shopReduceLy.setVisibility(View.VISIBLE);
                shopReduceTv.setText(shopReduce);
            } else {
                shopReduceLy.setVisibility(View.GONE);
            }
            String shopGive = getGiveTip(giveEntityList);
            if ((giveEntityList != null) && (giveEntityList.size() > 0) && !StringUtils.isNullOrEmpty(shopGive)) {
                shopGiveLy.setVisibility(View.VISIBLE);
                shopGiveTv.setText(shopGive);
            } else {
                shopGiveLy.setVisibility(View.GONE);
            }
            String shopReturn = getRetunTip(returnEntityList);
            if ((returnEntityList != null) && (returnEntityList.size() > 0) && !StringUtils.isNullOrEmpty(shopReturn)) {
                shopReturnLy.setVisibility(View.VISIBLE);
                shopReturnTv.setText(shopReturn);
            } else {
                shopReturnLy.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Applies one page of products. page keeps the index this reply belongs to, before mPage may
     * advance below.
     */
    private void setProdData(List<FindProdListBean> prodBeans) {
        final int page = mPage;
        // A first-page reply replaces the list; later pages append to it.
        if (mPage == 0) {
            prodBeanList.clear();
        }
        if (prodBeans != null && prodBeans.size() > 0) {
            prodBeanList.addAll(prodBeans);
        } else {
            if (mPage == 0) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip5());   // 没有信息
            }
        }

        // A full page of 10 or more items means more may follow, so the next load asks for
        // mPage+1. For example, replies of 10 and then 4 items load pages 0 and 1 and then mark
        // the list as having no more data.
        if (prodBeans != null && prodBeans.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // A later page only refreshes the existing adapter. A first page rebuilds the grid so that
        // the sort bar's pin state and the scroll offset are restored.
        if (page > 0) {
            mAutoRefreshLayout.refreshData();
        } else {
            // Compares the scroll total with the pin point. For example, with popviewTopHeight
            // 678: sy 800 gives a pinned bar, a 50dp offset and sy clamped to 678; sy 300 gives an
            // unpinned bar with offset -300.
            int sy = this.sy - popviewTopHeight;
            int offset = 0;
            int pinned = 0;
            if (sy >= 0) {
                pinned = 1;
                offset = DensityUtils.dip2px(mContext, 50);
                this.sy = popviewTopHeight;
            } else {
                offset = -this.sy;
                pinned = 0;
            }
            if (changeMode == 1) {
                mAutoRefreshLayout.setItemSpacing(1);
                mAutoRefreshLayout.setAdapterWithGridSpacing(productAdapter, null, 1, pinned, offset);
            } else {
                mAutoRefreshLayout.setItemSpacing(5);
                mAutoRefreshLayout.setAdapterWithGridSpacing(productAdapter, null, 2, pinned, offset);
            }
        }
    }

    /**
     * The fourth view is the selected tab and gets color_485; the other three get the normal text
     * colour.
     */
    private void setTypeTitleColor(TextView title1, TextView title2, TextView title3, TextView title4) {
        int color = getResources().getColor(R.color.color_object_text);
        int rColor = getResources().getColor(R.color.color_485);
        title1.setTextColor(color);
        title2.setTextColor(color);
        title3.setTextColor(color);
        title4.setTextColor(rColor);
    }

    /**
     * Shows only the fourth tab's underline and sets the price arrow icon from levelStatus: 7
     * shows assistant_6, 3 shows assistant_9, and any other code shows assistant_8. It then
     * reloads from page 0, so every call from typeItemSelect triggers a product request.
     */
    private void setTypeTitleVisible(View view1, View view2, View view3, View view4) {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.VISIBLE);

        switch (levelStatus) {
            case 7:
                Drawable drawable7 = getResources().getDrawable(
                        R.drawable.assistant_6);
                drawable7.setBounds(0, 0,
                        drawable7.getMinimumWidth(),
                        drawable7.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, drawable7, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            case 3:
                Drawable drawable3 = getResources().getDrawable(
                        R.drawable.assistant_9);
                drawable3.setBounds(0, 0,
                        drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, drawable3, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            default:
                Drawable drawable = getResources().getDrawable(
                        R.drawable.assistant_8);
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, drawable, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
        }
        showProgressDialog();
        pullUp();
    }

    /**
     * Each case passes the selected tab's views last, matching the order setTypeTitleVisible and
     * setTypeTitleColor expect. levelStatus must be set before setTypeTitleVisible, because that
     * method reads it for the icon and the request.
     */
    private void typeItemSelect() {
        switch (typeItemStatus) {
            case 0:
                levelStatus = 5;
                setTypeTitleVisible(newProductView, saleNumView, priceLevelView, hotView);
                setTypeTitleColor(newProductTv, saleNumTv, priceLevelTv, hotTv);
                break;
            case 1:
                levelStatus = 8;
                setTypeTitleVisible(saleNumView, priceLevelView, hotView, newProductView);
                setTypeTitleColor(hotTv, saleNumTv, priceLevelTv, newProductTv);
                break;
            case 2:
                levelStatus = 1;
                setTypeTitleVisible(priceLevelView, newProductView, hotView, saleNumView);
                setTypeTitleColor(newProductTv, hotTv, priceLevelTv, saleNumTv);
                break;
            case 3://价格
                int status;
                // Price toggles between the two codes: coming from 5, 8 or 1 it starts at 3; then
                // 3 becomes 7 and 7 becomes 3 on each further tap.
                if ((levelStatus == 3) || (levelStatus == 7)) {
                    status = levelStatus == 3 ? 7 : 3;
                } else {
                    status = 3;
                }
                levelStatus = status;
                setTypeTitleVisible(newProductView, hotView, saleNumView, priceLevelView);
                setTypeTitleColor(newProductTv, saleNumTv, hotTv, priceLevelTv);
                break;
        }
    }

    private void loadData() {
        // With no saved location, 0 is sent for both coordinates, that is the strings "0.0".
        double lat = 0;
        double lon = 0;
        LocationEntity location = LBSUtils.getSavedLocation();
        if (location != null) {
            lat = location.getLat();
            lon = location.getLng();
        }
        // Uses the current mPage and levelStatus, so onLoadMore fetches whichever page setProdData
        // last advanced to.
        FindRequestHelper.getProdList(this, 0, mPage, mShopId, levelStatus, "", "", String.valueOf(lat), String.valueOf(lon));
    }

    private void pullUp() {
        // Resetting the page makes the reply take the first-page path in setProdData, which clears
        // the list.
        mPage = 0;
        loadData();
    }

    private void goToCoupon() {
        if (findBusinessShop != null) {
            Intent intent = new Intent(mContext, CouponGetActivity.class);
            intent.putExtra("shop_id_coupons", findBusinessShop.shopid);
            startActivity(intent);
        }
    }

    private void goToRedpacket() {
        if (findBusinessShop != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SHOPID", findBusinessShop.shopid);
            IntentUtils.startActivityClearTopWithBundle(mContext, RedPacketMainActivity.class, bundle);
        }
    }

    private void toTakeawayActivity() {
        if (findBusinessShop != null) {
            // Passes on the takeaway shop id and product count from the merchant data.
            TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
            takeAwayOutShopBean.id = findBusinessShop.outid;
            takeAwayOutShopBean.prod_count = findBusinessShop.outprod_count;
            IntentUtils.jumpToTakeAwayMode(mContext, takeAwayOutShopBean, takeAwayOutShopBean.prod_count, 0);
        }
    }

    private void initRecyclerView() {
        // The header must exist before the adapter is attached; creating it also assigns every
        // header field that later code touches.
        View headView = createHeaderView();
        mAutoRefreshLayout.setHeaderView(headView);
        //数据List
        prodBeanList = new ArrayList<FindProdListBean>();
        productAdapter = new MerchantProductScreenAdapter(mContext, layoutMode, prodBeanList, 0, 0);
        mAutoRefreshLayout.setItemSpacing(5);
        // The first layout is a two-column grid. setProdData rebuilds it with the pin state once
        // the first page arrives.
        mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Both containers are emptied before the bar is added, because a view can have
                // only one parent and addView throws if the bar is still attached elsewhere.
                sy += dy;
                if (sy > popviewTopHeight) {
                    topBarFL.removeAllViews();
                    headerTopBarFL.removeAllViews();
                    topBarFL.addView(screentBarLayout);
                } else {
                    topBarFL.removeAllViews();
                    headerTopBarFL.removeAllViews();
                    headerTopBarFL.addView(screentBarLayout);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // Only loading at the end is enabled, which is why onRefresh below is empty.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        productAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is shifted down by one before indexing prodBeanList, so a click
                // reported as position 1 opens the first product.
                FindProdListBean productDetail = prodBeanList.get(position - 1);
                ProductDetailsActivity.laucnher(mContext, productDetail);
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the page mPage now points to, which setProdData advanced after the last
                // full page.
                loadData();
            }
        });
        newProductView.setBackgroundResource(R.color.color_485);
        hotView.setBackgroundResource(R.color.color_485);
        saleNumView.setBackgroundResource(R.color.color_485);
        priceLevelView.setBackgroundResource(R.color.color_485);
        // Set directly rather than through a tab click, so the hot tab is selected and the first
        // product request goes out from here.
        typeItemStatus = 0;
        typeItemSelect();

        // The last saved location lets the adapter use coordinates right away; the fresh fix
        // requested below replaces them when it arrives.
        LocationEntity location = LBSUtils.getSavedLocation();
        if (location != null) {
            productAdapter.setUserLatitude(location.getLat());
            productAdapter.setUserLongitude(location.getLng());
        }
        // Asks for fine and coarse location with request code 257. When granted, a new location
        // fix updates the adapter's coordinates and redraws the list. When denied, the settings
        // dialog appears only if the denial is permanent.
        AndPermission.with(this)
                .requestCode(257)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(mContext, 257, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationSuccess(AMapLocation aMapLocation) {
                                productAdapter.setUserLatitude(aMapLocation.getLatitude());
                                productAdapter.setUserLongitude(aMapLocation.getLongitude());
                                productAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onLocationFailed() {

                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                            OLog.logInfoWithTag("Permiss", "hasAlwaysDenied");
                            PermissionUtils.showPermissionSettingsDialog(mContext, 257);
                        }
                    }
                })
                .start();
    }

    private View createHeaderView() {
        // Inflated without a parent because mAutoRefreshLayout takes it as a header view.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.merchant_header_layout, null);
        storeImgsLayout = (FrameLayout) headerView.findViewById(R.id.store_imgs_layout);
        mPhotoViewPager = (BalanceScrollView) headerView.findViewById(R.id.product_head_vp);
        ovalLayout = (CarouselPageIndicatorView) headerView.findViewById(R.id.oval_layout);
        focusTv = (TextView) headerView.findViewById(R.id.focus_tv);

        businessTimeTv = (TextView) headerView.findViewById(R.id.business_time_tv);

        locationLy = headerView.findViewById(R.id.location_ly);
        locationTv = (TextView) headerView.findViewById(R.id.location_tv);

        takeawayLayout = (LinearLayout) headerView.findViewById(R.id.takeaway_layout);

        couponLayout = (RelativeLayout) headerView.findViewById(R.id.coupon_layout);
        couponDescInfoTv = (TextView) headerView.findViewById(R.id.coupon_desc_info_tv);

        redpacketLayout = (RelativeLayout) headerView.findViewById(R.id.redpacket_layout);
        redpacketDescInfoTv = (TextView) headerView.findViewById(R.id.redpacket_desc_info_tv);

        couponInfoLayout = headerView.findViewById(R.id.coupon_info_layout);
        shopGiveLy = (LinearLayout) headerView.findViewById(R.id.shop_give_ly);
        shopGiveTv = (TextView) headerView.findViewById(R.id.shop_give_tv);

        shopReduceLy = (LinearLayout) headerView.findViewById(R.id.shop_reduce_ly);
        shopReduceTv = (TextView) headerView.findViewById(R.id.shop_reduce_tv);

        shopReturnLy = (LinearLayout) headerView.findViewById(R.id.shop_return_ly);
        shopReturnTv = (TextView) headerView.findViewById(R.id.shop_return_tv);

        /***
         *
         * 顶部条目选择栏
         * 热销
         */

        hotView = headerView.findViewById(R.id.hot_view);
        hotTv = (TextView) headerView.findViewById(R.id.hot_title_tv);
        hotLayout = (RelativeLayout) headerView.findViewById(R.id.hot_layout);

        /**
         * 证件占位
         */
        certpictureView = headerView.findViewById(R.id.certpicture_view);
        /**
         * 新品
         */

        newProductView = headerView.findViewById(R.id.new_product_view);
        newProductTv = (TextView) headerView.findViewById(R.id.new_product_title_tv);
        newProductLayout = (RelativeLayout) headerView.findViewById(R.id.new_product_layout);
        /**
         * 销量
         */

        saleNumView = headerView.findViewById(R.id.save_num_view);
        saleNumTv = (TextView) headerView.findViewById(R.id.save_num_title_tv);
        saleNumLayout = (RelativeLayout) headerView.findViewById(R.id.save_num_layout);
        /**
         * 价格
         */

        priceLevelView = headerView.findViewById(R.id.price_level_view);
        priceLevelTv = (TextView) headerView.findViewById(R.id.price_level_title_tv);
        pricetevelLayout = (RelativeLayout) headerView.findViewById(R.id.price_level_layout);

        changeModeIv = (ImageView) headerView.findViewById(R.id.change_mode_iv);
        changeModeLayout = (LinearLayout) headerView.findViewById(R.id.change_mode_layout);
        /**
         * 动态分享
         */

        dynamicTv = (TextView) headerView.findViewById(R.id.dynamic_tv);


        /**
         * 商家介绍
         */

        merchantIntroduceView = headerView.findViewById(R.id.merchant_introduce_view);
        headerTopBarFL = (FrameLayout) headerView.findViewById(R.id.header_top_bar_fl);
        screentBarLayout = (LinearLayout) headerView.findViewById(R.id.screent_bar_layout);

        // Only these views are wired to headerOnClickListern; the service and wifi layouts are
        // handled by the ButterKnife onClick below.
        locationLy.setOnClickListener(headerOnClickListern);
        takeawayLayout.setOnClickListener(headerOnClickListern);
        couponLayout.setOnClickListener(headerOnClickListern);
        redpacketLayout.setOnClickListener(headerOnClickListern);
        focusTv.setOnClickListener(headerOnClickListern);
        dynamicTv.setOnClickListener(headerOnClickListern);
        merchantIntroduceView.setOnClickListener(headerOnClickListern);
        certpictureView.setOnClickListener(headerOnClickListern);
        hotLayout.setOnClickListener(headerOnClickListern);
        newProductLayout.setOnClickListener(headerOnClickListern);
        saleNumLayout.setOnClickListener(headerOnClickListern);
        pricetevelLayout.setOnClickListener(headerOnClickListern);
        changeModeLayout.setOnClickListener(headerOnClickListern);

        return headerView;
    }

    /**
     * Bound by ButterKnife to the service and wifi layouts in the fragment layout.
     */
    @Override
    @OnClick({R.id.service_layout, R.id.wifi_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_layout:
                wifiOrPhoneShow();
                break;
            case R.id.service_layout:
                callServiceShow();
                break;
        }
    }

    private void callServiceShow() {
        // Recorded before the login check so that a successful login runs this method again
        // through onActivityResult.
        loginOperation = OPERATION_CALL_KEFU;
        if (!isLogined()) {
            return;
        }
        if (findBusinessShop == null) {
            return;
        }
        // Shops with clerks open the customer service screen. Otherwise a chat opens only when
        // hxuname is set, and that user is saved to ChatUserDB before ChatActivity starts. If
        // neither holds, nothing happens.
        if (findBusinessShop.clerk_cnt > 0) {
            KeFuActivity.launcher(mContext, findBusinessShop.shopid);
        } else {
            if (!StringUtils.isNullOrEmpty(findBusinessShop.hxuname)) {
                ChatUser toUser = new ChatUser();
                toUser.setUserid(findBusinessShop.hxuname);
                toUser.setNickname(findBusinessShop.nickname);
                toUser.setHead(findBusinessShop.logoImage);
                toUser.setUsername(findBusinessShop.userid);
                ChatUserDB.getInstance(mContext).saveOrUpdate(toUser);
                ChatActivity.launcher(mContext, toUser);
            }
        }
    }

    /**
     * Shows the number in a confirmation dialog. Only the confirm callback passes it to
     * requestPhonePerssion, so no call starts without the user's consent.
     */
    private void callPhone() {
        if (!StringUtils.isNullOrEmpty(findBusinessShop.phone)) {
            DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, findBusinessShop.phone, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    requestPhonePerssion(findBusinessShop.phone);
                }
            });
        }
    }

    /**
     * A wifi flag of 1 opens the wifi list dialog; any other value falls back to the phone
     * confirmation.
     */
    private void wifiOrPhoneShow() {
        if (findBusinessShop != null) {
            if (findBusinessShop.wifi == 1) {
                final ConnWifiDialog dialog = new ConnWifiDialog(mContext, findBusinessShop.wifilist);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog1) {
                        // Marks the dialog as cancelled whenever it is dismissed, however that
                        // happens.
                        dialog.setCancelled(true);
                    }
                });
                dialog.show();
            } else {
                callPhone();
            }
        }
    }

    /**
     * Expects the host to be FindMerchantMainActivity; any other host would make the cast throw
     * ClassCastException.
     */
    private void setShopCartBean(ShopCartBean shopCartBean) {
        if (shopCartBean != null) {
            ((FindMerchantMainActivity) getActivity()).setCartNum(shopCartBean.getCnt());
        }
    }

    /**
     * setViewType comes first, so the adapter rebinds in the new style when the grid is rebuilt.
     * The pin and offset logic matches the first-page path of setProdData.
     */
    private void changLayoutMode() {
        productAdapter.setViewType(changeMode);
        int sy = this.sy - popviewTopHeight;
        int offset = 0;
        int pinned = 0;
        if (sy >= 0) {
            pinned = 1;
            offset = DensityUtils.dip2px(mContext, 50);
            this.sy = popviewTopHeight;
        } else {
            offset = -this.sy;
            pinned = 0;
        }
        if (changeMode == 1) {
            mAutoRefreshLayout.setItemSpacing(1);
            mAutoRefreshLayout.setAdapterWithGridSpacing(productAdapter, null, 1, pinned, offset);
        } else {
            mAutoRefreshLayout.setItemSpacing(5);
            mAutoRefreshLayout.setAdapterWithGridSpacing(productAdapter, null, 2, pinned, offset);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before inflaterView, so mShopId and findBusinessShop are set before initView reads
        // them.
        if (getArguments() != null) {
            mShopId = getArguments().getString("merchant_id");
            findBusinessShop = (FindBusinessShop) getArguments().getSerializable("merchant_data");
        }
        // Worked out here because setTypeTitleVisible uses it during the first sort selection,
        // which runs while the view is created.
        levelPadding = DensityUtils.dip2px(mContext, 5);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPhotoViewPager != null) {
            // Stops the carousel while the page is not visible; onResume restarts it.
            mPhotoViewPager.stopTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer only when isSlide reports false.
        if (mPhotoViewPager != null && !mPhotoViewPager.isSlide()) {
            mPhotoViewPager.startTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in inflaterView.
        unbinder.unbind();
    }
}
