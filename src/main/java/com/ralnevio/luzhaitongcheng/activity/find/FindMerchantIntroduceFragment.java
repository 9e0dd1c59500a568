/*
 * Shows one merchant's detail page from a FindBusinessShop passed in the fragment arguments, along
 * with the shop id. onAttach reads those arguments, inflaterView binds the views and registers for
 * EventBus, and initView hands off to setData, which fills each section and hides those with no
 * data. onClick sends taps to launchers for photos, map, chat, coupons, red packets, takeaway and
 * the discount popup. Focus toggling is login-gated and sends a delete or add request;
 * dispatchNetResponse then restyles the button through focusMerchant or cancelMerchant. A
 * login-state event re-queries the focus flag, and findBusinessShop.collect_flag and fansCount are
 * kept in step with the button throughout.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantDetailsRecomAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.FocusBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindBusinessShop;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.MerchantLucksAndRedEnitity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家信息详情
 */
public class FindMerchantIntroduceFragment extends BaseFragment {
    /**
     * Views bound by ButterKnife in inflaterView; the unbinder releases them in onDestroyView, and
     * code that runs later (such as the delayed scroll) null-checks them.
     */
    @BindView(R.id.scroller_parent_view) ScrollView scrollerParentView;
    @BindView(R.id.merchant_photos_iv) ImageView merchantPhotosIv;
    @BindView(R.id.merchant_photos_tv) TextView merchantPhotosTv;
    @BindView(R.id.merchant_icon_iv) RoundedImageView merchantIconIv;
    @BindView(R.id.merchant_name_tv) TextView merchantNameTv;
    @BindView(R.id.collect_fans_num_tv) TextView collectFansNumTv;
    @BindView(R.id.focus_tv) TextView focusTv;
    @BindView(R.id.business_time_tv) TextView businessTimeTv;

    /**
     * Recommended-products section; setData shows it only when prodlist has items.
     */
    @BindView(R.id.merchant_recommend_layout)LinearLayout merchantRecommendLayout;
    @BindView(R.id.merchant_recommend_num_tv) TextView merchantRecommendNumTv;
    @BindView(R.id.loading_more_shop_tv) TextView loadingMoreShopTv;
    @BindView(R.id.recommend_shop_lv) IListView recommendShopLv;
    @BindView(R.id.loading_more_layout) RelativeLayout loadingMoreLayout;

    @BindView(R.id.location_tv) TextView locationTv;
    @BindView(R.id.location_icon_iv) ImageView locationIconIv;
    @BindView(R.id.wifi_textView) TextView wifiTextView;
    @BindView(R.id.call_service_layout) LinearLayout callServiceLayout;
    @BindView(R.id.takeaway_layout) LinearLayout takeawayLayout;
    @BindView(R.id.wifi_layout) LinearLayout wifiLayout;
    @BindView(R.id.store_imgs_layout) FrameLayout storeImgsLayout;
    @BindView(R.id.call_service_tv) TextView callServiceTv;

    /**
     * Inline discount rows for the deduct, give and mreturn lists, filled by setDiscountCoupnDesc.
     */
    @BindView(R.id.coupon_info_layout) RelativeLayout couponInfoLayout;
    @BindView(R.id.shop_reduce_tv) TextView shopReduceTv;
    @BindView(R.id.shop_give_ly) LinearLayout shopGiveLy;
    @BindView(R.id.shop_reduce_ly) LinearLayout shopReduceLy;
    @BindView(R.id.shop_return_ly) LinearLayout shopReturnLy;
    @BindView(R.id.shop_give_tv) TextView shopGiveTv;
    @BindView(R.id.shop_return_tv) TextView shopReturnTv;

    /**
     * Loading / no-data placeholder, shown in inflaterView and hidden at the end of setData.
     */
    @BindView(R.id.load_data_view) LoadDataView mLoadDataView;
    @BindView(R.id.store_info_layout) RelativeLayout storeInfoLayout;
    @BindView(R.id.call_phone_iv) ImageView callphoneIv;

    /**
     * Coupon and red-packet summary rows; each is hidden when its count from getT is 0.
     */
    @BindView(R.id.coupon_bar_layout) RelativeLayout couponBarLayout;
    @BindView(R.id.redpacket_layout) RelativeLayout redpacketLayout;
    @BindView(R.id.coupon_layout) RelativeLayout couponLayout;
    @BindView(R.id.coupon_desc_info_tv) TextView couponDescInfoTv;
    @BindView(R.id.redpacket_desc_info_tv) TextView redpacketDescInfoTv;

    /**
     * Single-item merchant news section filled by setMerchantDynamic.
     */
    @BindView(R.id.merchant_dynamic_layout) LinearLayout merchantDynamicLayout;
    @BindView(R.id.merchant_dynamic_rv) MyRecyclerView merchantDynamicRv;
    @BindView(R.id.merchant_dynamic_title_layout) RelativeLayout merchantDynamicTitleLayout;

    /**
     * Read from the "merchant_id" argument; used for the focus-flag query and for opening the
     * dynamic list, which is skipped when this is empty.
     */
    private String mShopId;
    /**
     * Source for every view and click. collect_flag is overwritten by focusMerchant and
     * cancelMerchant, so the next focus click chooses delete or add based on the latest confirmed
     * state.
     */
    private FindBusinessShop findBusinessShop;
    /**
     * Local fan count, seeded from collect_count in setData and moved by one on each confirmed
     * focus change; cancelMerchant keeps it at zero or above.
     */
    private int fansCount;

    /**
     * Null while no user is stored. It is replaced in the focus login callback and again when a
     * login-state event arrives.
     */
    private LoginBean loginBean;

    private Unbinder unbinder;
    /**
     * Set true when a login event starts a focus-flag query and cleared by response tag 17; while
     * it is true, onFocusMethod sends no request.
     */
    private boolean isFocusOperation;
    private View mView;
    private MerchantDetailsRecomAdapter recomAdapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole fragment layout is inflated here and bound in the next line; every @BindView
        // field is null until then.
        mView = inflater.inflate(R.layout.find_merchant_introduce_fragment, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Registration is paired with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
        // Reads the stored user; a null result leaves the fragment in logged-out mode, so no
        // focus-flag query is sent.
        loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // The loading state stays visible until setData finishes with a non-null shop, so without
        // shop data it is never hidden here.
        mLoadDataView.showLoading();
        initView();
        return mView;
    }

    /**
     * ButterKnife routes taps on the listed views into this method; the switch picks the action by
     * view id, and an id with no matching case does nothing.
     */
    @OnClick({R.id.loading_more_shop_tv, R.id.merchant_photos_tv, R.id.call_phone_iv,
            R.id.location_tv, R.id.location_icon_iv, R.id.takeaway_layout, R.id.coupon_layout, R.id.redpacket_layout,
            R.id.call_service_layout, R.id.wifi_layout, R.id.focus_tv, R.id.merchant_photos_iv, R.id.coupon_bar_layout,
            R.id.merchant_dynamic_title_layout, R.id.store_info_layout, 2131691312, R.id.merchant_photos_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_merchant_introduce_wifi_layout:
                // The screen activity opens only when the shop has at least one type; the host
                // activity is cast to FindMerchantMainActivity, so the fragment must be hosted
                // there for this tap.
                if (findBusinessShop!=null && findBusinessShop.types != null && findBusinessShop.types.size() > 0) {
                    FindMerchantScreenActivity.launcherForResult((FindMerchantMainActivity) getActivity(),
                            findBusinessShop.types, findBusinessShop.shopid);
                }
                break;
            case R.id.tv_merchant_introduce_call_service_layout:
                callServiceShow();
                break;
            case R.id.iv_find_merchant_photos:
            case R.id.tv_find_merchant_photos:
            {
                if (findBusinessShop != null) {
                    Bundle mBundle = new Bundle();
                    // Passes the full image URL array under "MERCHANT_PHOTOS"; nothing happens
                    // before shop data is available.
                    mBundle.putStringArray("MERCHANT_PHOTOS", findBusinessShop.images);
                    IntentUtils.startActivityClearTopWithBundle(mContext,
                            MerchantPhotosActivity.class, mBundle);
                }
                break;
            }
            case R.id.tv_find_merchant_maplocation_rlyt:
            {
                // Builds the certificate gallery with the cert picture first, then each sanitary
                // picture in array order; for example, a cert picture plus two sanitary pictures
                // gives a three-path array in that order.
                List<String> pathList = new ArrayList<>();
                if (!StringUtils.isNullOrEmpty(findBusinessShop.certpicture)) {
                    pathList.add(findBusinessShop.certpicture);
                }
                if (findBusinessShop.sanitarypics != null
                        && findBusinessShop.sanitarypics.length > 0) {
                    for (String path : findBusinessShop.sanitarypics) {
                        pathList.add(path);
                    }
                }
                MerchantPhotosActivity.launchMerchantPhotosActivity(
                        mContext, pathList.toArray(new String[pathList.size()]), 1);
                break;
            }
            case R.id.fl_merchant_introduce_coupon_layout:
                // The popup is anchored to the scroll view's window and covers the full screen.
                showDiscountInfoPopWindow(scrollerParentView);
                break;
            case R.id.rl_find_merchant_dynamic_title_layout:
            {
                // Opens the full dynamic list only when a shop id came in the arguments.
                if (!StringUtils.isNullOrEmpty(mShopId)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("merchant_id", mShopId);
                    IntentUtils.startActivityClearTopWithBundle(mContext, FindMerchantDynamicActivity.class, mBundle);
                }
                break;
            }
            case R.id.tv_find_merchant_focus:
                onFocusMethod();
                break;
            case R.id.tv_find_title_write_content:
            case R.id.iv_find_location_icon:
            {
                //位置信息
                if (findBusinessShop != null) {
                    // Opens a map at the shop's latitude and longitude.
                    MapJumpUtils.openMap(mContext, findBusinessShop.latitude, findBusinessShop.longitude);
                }
                break;
            }
            case R.id.rl_find_merchant_store_layout:
            case R.id.ll_find_merchant_business_time_layout:
                if (findBusinessShop != null) {
                    // Hands the shop description to the short-introduction screen.
                    FindMerchantShortIntroduceActivity.launcher(mContext, findBusinessShop.description);
                }
                break;
            case R.id.iv_merchant_introduce_callphone:
                callPhone();
                break;
            case R.id.tv_merchant_introduce_takeaway_layout: {
                toTakeawayActivity();
                break;
            }
            case R.id.rl_merchant_introduce_coupon_layout:
                goToCoupon();
                break;
            case R.id.rl_merchant_introduce_redpacket_layout:
                //红包
                goToRedpacket();
                break;
            case R.id.tv_merchant_introduce_loading_more:
                // This tap only sends a local broadcast with this action; the fragment does no
                // other navigation for it.
                Intent redIntent = new Intent("csl.merchant.page.change.action");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(redIntent);
                break;
        }
    }

    /**
     * Asks the server for this user's focus flag on the shop; when no user is stored, nothing is
     * sent.
     */
    private void getFocusFlagThread() {
        if (loginBean != null) {
            RemoteRequestHelper.getFocusFlag(this, loginBean.id, mShopId, 4);
        }
    }

    /**
     * Requires login first. The callback stores the returned bean, then toggles focus:
     * collect_flag "1" sends a delete, anything else sends an add.
     */
    private void onFocusMethod() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                loginBean = bean;
                // Skipped while a login-triggered flag query is pending, or before shop data
                // exists.
                if (findBusinessShop != null && !isFocusOperation) {
                    // The button stays disabled until the reply for tag 1794 or 1795 re-enables
                    // it, whatever the status, which prevents duplicate toggle requests.
                    focusTv.setEnabled(false);
                    if (findBusinessShop.collect_flag.equals("1")) {
                        MineRemoteRequestHelper.deteteCollectData(FindMerchantIntroduceFragment.this, 4,
                                findBusinessShop.shopid, loginBean.id);
                    } else {
                        // Integer.valueOf throws NumberFormatException if shopid is not numeric.
                        CommonRequestHelper.collection(FindMerchantIntroduceFragment.this,
                                Integer.valueOf(findBusinessShop.shopid), 4, loginBean.id);
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        // Both arguments are optional; when the bundle is missing, mShopId and findBusinessShop
        // stay null and initView skips setData.
        super.onAttach(activity);
        if (getArguments()!=null) {
            mShopId = getArguments().getString("merchant_id");
            findBusinessShop = (FindBusinessShop) getArguments().getSerializable("merchant_data");
        }
    }

    private void initView() {
        // The photo header keeps a 640:440 ratio to the screen width using integer math; for
        // example, width 1080 gives 440*1080/640 = 742 px.
        int width = mAppcation.screenWidth;
        int height = 440 * width / 640;
        storeImgsLayout.getLayoutParams().height = height;

        Drawable drawable = getResources().getDrawable(R.drawable.wifi_icon_find);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to the
        // intrinsic size first; otherwise the icon would not be drawn at its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        callServiceTv.setCompoundDrawables(drawable, null, null,null);

        // Views are filled only if onAttach already found shop data in the arguments.
        if (findBusinessShop != null) {
            setData();
        }
    }

    /**
     * Login-gated. A shop with clerks (clerk_cnt > 0) opens the customer-service screen;
     * otherwise, if the shop has an hxuname, the code builds a chat user from the shop fields,
     * saves or updates it in ChatUserDB, and then opens the chat. With neither, nothing happens.
     */
    private void callServiceShow() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                if (findBusinessShop != null) {
                    if (findBusinessShop.clerk_cnt > 0) {
                        KeFuActivity.launcher(mContext, findBusinessShop.shopid);
                    } else if (!StringUtils.isNullOrEmpty(findBusinessShop.hxuname)) {
                        ChatUser user = new ChatUser();
                        user.setUserid(findBusinessShop.hxuname);
                        user.setNickname(findBusinessShop.nickname);
                        user.setUsername(findBusinessShop.userid);
                        user.setHead(findBusinessShop.logoImage);
                        ChatUserDB.getInstance(mContext).saveOrUpdate(user);
                        ChatActivity.launcher(mContext, user);
                    }
                }
            }
        });

    }

    /**
     * 跳到商家优惠券页面
     */
    private void goToCoupon() {
        //优惠券
        if (findBusinessShop != null) {
            // The coupon screen receives the shop id under "shop_id_coupons".
            Intent couponIntent = new Intent(mContext, CouponGetActivity.class);
            couponIntent.putExtra("shop_id_coupons", findBusinessShop.shopid);
            startActivity(couponIntent);
        }
    }

    /**
     * 跳到红包页面
     */
    private void goToRedpacket() {
        // The red-packet screen receives the shop id under "KEY_SHOPID".
        if (findBusinessShop != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SHOPID", findBusinessShop.shopid);
            IntentUtils.startActivityClearTopWithBundle(mContext, RedPacketMainActivity.class, bundle);
        }
    }

    /**
     * With a non-empty phone number, shows it in a confirm dialog and, on confirm, passes it to
     * requestPhonePerssion; with an empty number, nothing is shown.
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
     * 处理关注操作
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The response codes are told apart by responseTag. Case 17 carries a FocusBean with the
        // current focus flag, where 0 means not focused. It only restyles the button and leaves
        // fansCount alone. It also clears isFocusOperation, so focus clicks are accepted again.
        switch (responseTag) {
            case 17:
                isFocusOperation = false;
                // Each case takes its success branch only on status "500". Status "-1" shows the
                // generic tip toast, and any other status shows the server message with an
                // operation-failed fallback.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof FocusBean) {
                        FocusBean mFocusBean = (FocusBean) responseData;

                        // Passes false so only the button style and collect_flag change, while the
                        // fan count stays as it was.
                        if (mFocusBean != null) {
                            if (mFocusBean.getFlag() == 0) {
                                cancelMerchant(false);
                            } else {
                                focusMerchant(false);
                            }
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // Handled as the reply that ends focus: on success it switches to the unfocused state
            // and lowers the fan count by one.
            case 1794:
                focusTv.setEnabled(true);
                if ("500".equals(status)) {
                    cancelMerchant(true);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // Handled as the reply that starts focus: on success it switches to the focused state
            // and raises the fan count by one.
            case 1795:
                focusTv.setEnabled(true);
                if ("500".equals(status)) {
                    focusMerchant(true);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    /**
     * Puts the shop into the focused state. collect_flag becomes "1", so the next click sends a
     * delete. The text is grey on a bordered background with 10dp horizontal and 5dp vertical
     * padding. updateData is true only for a confirmed add.
     */
    private void focusMerchant(boolean updateData) {
        findBusinessShop.collect_flag = "1";
        focusTv.setPadding(DensityUtils.dip2px(mContext, 10f),
                DensityUtils.dip2px(mContext, 5f), DensityUtils.dip2px(mContext, 10f)
                , DensityUtils.dip2px(mContext, 5f));
        focusTv.setTextColor(getResources().getColor(R.color.vary_text_c5_color));
        focusTv.setText("取消关注");
        if (updateData) {
            //关注成功，粉丝数自增
            fansCount += 1;
            // The label is rewritten here even if setData left it untouched for a zero count; for
            // example, 0 fans becomes "粉丝  1".
            collectFansNumTv.setText("粉丝  " + fansCount);
        }
        // View.setBackground exists only from API 16 (JELLY_BEAN); older devices use the
        // deprecated setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            focusTv.setBackground(getResources().getDrawable(R.drawable.common_border_color_f));
        } else {
            focusTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_border_color_f));
        }
    }

    /**
     * Puts the shop into the unfocused state. collect_flag becomes "0", and the button shows white
     * text on the accent-bordered background.
     */
    private void cancelMerchant(boolean updateData) {
        findBusinessShop.collect_flag = "0";
        focusTv.setText("+关注");
        focusTv.setTextColor(getResources().getColor(android.R.color.white));
        focusTv.setPadding(DensityUtils.dip2px(mContext, 10f),
                DensityUtils.dip2px(mContext, 5f), DensityUtils.dip2px(mContext, 10f)
                , DensityUtils.dip2px(mContext, 5f));

        if (updateData) {
            // Clamped at zero; for example, 5 becomes 4, while 0 stays 0 instead of going to -1.
            fansCount = fansCount > 0 ? fansCount-1 : 0;
            collectFansNumTv.setText("粉丝  " + fansCount);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            focusTv.setBackground(getResources().getDrawable(R.drawable.common_border_color_bf9226));
        } else {
            focusTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_border_color_bf9226));
        }
    }

    /**
     * Fills every section from findBusinessShop. A null shop shows the no-data view and hides the
     * scroll content.
     */
    private void setData() {
        if (findBusinessShop == null) {
            mLoadDataView.showNoDataDefault();
            scrollerParentView.setVisibility(View.GONE);
        } else {
            scrollerParentView.setVisibility(View.VISIBLE);
            // Shows only the first image, and writes the total count into the photos_num format;
            // for example, four images put "4" into the label.
            if (findBusinessShop.images != null && findBusinessShop.images.length > 0) {
                BitmapManager.getInstance().displayImage(merchantPhotosIv, findBusinessShop.images[0]);
                merchantPhotosTv.setText(String.format(getString(R.string.photos_num), "" + findBusinessShop.images.length));
            }
            BitmapManager.getInstance().displayImage(merchantIconIv, findBusinessShop.logoImage);
            merchantNameTv.setText(findBusinessShop.shopname);

            // A positive numeric collect_count such as "12" sets fansCount to 12 and shows it. An
            // empty or "0" value resets fansCount to 0 and leaves the label as laid out. A
            // non-numeric value throws.
            if (!StringUtils.isNullOrEmpty(findBusinessShop.collect_count) && Integer.valueOf(findBusinessShop.collect_count) > 0) {
                fansCount = Integer.valueOf(findBusinessShop.collect_count);
                collectFansNumTv.setText("粉丝  " + findBusinessShop.collect_count);
            } else {
                fansCount = 0;
            }
            //0 没关注  1关注
            if (!StringUtils.isNullOrEmpty(findBusinessShop.collect_flag)) {
                focusTv.setVisibility(View.VISIBLE);
                if (Integer.valueOf(findBusinessShop.collect_flag) == 0) {
                    focusTv.setText(getResources().getString(R.string.focused_text));
                    focusTv.setTextColor(getResources().getColor(android.R.color.white));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        focusTv.setBackground(getResources().getDrawable(R.drawable.common_border_color_bf9226));
                    } else {
                        focusTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_border_color_bf9226));
                    }
                } else {
                    focusTv.setText(getResources().getString(R.string.focus_text));
                    focusTv.setTextColor(getResources().getColor(R.color.vary_text_c5_color));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        focusTv.setBackground(getResources().getDrawable(R.drawable.common_border_color_f));
                    } else {
                        focusTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_border_color_f));
                    }
                }
            } else {
                focusTv.setVisibility(View.GONE);
            }

            // With both rest times present, two intervals are shown; for example, from 09:00, rest
            // 12:00 to 14:00, to 21:00 gives "09:00-12:00   14:00-21:00". Otherwise one from-to
            // interval is shown.
            if (!StringUtils.isNullOrEmpty(findBusinessShop.rest_from) && !StringUtils.isNullOrEmpty(findBusinessShop.rest_to)) {
                businessTimeTv.setText("营业时间:" + "  " + findBusinessShop.from_time + "-" + findBusinessShop.rest_from + "   " + findBusinessShop.rest_to + "-" + findBusinessShop.to_time);
            } else {
                businessTimeTv.setText("营业时间:" + "  " + findBusinessShop.from_time + "-" + findBusinessShop.to_time);
            }

            if (findBusinessShop.prodlist!=null && findBusinessShop.prodlist.size() > 0) {
                merchantRecommendLayout.setVisibility(View.VISIBLE);
                merchantRecommendNumTv.setText(String.format(getString(R.string.merchant_recommend_num), "" + findBusinessShop.prodlist.size()));
                recomAdapter = new MerchantDetailsRecomAdapter(findBusinessShop.prodlist);
                recommendShopLv.setAdapter(recomAdapter);
                // The load-more row appears only from three products up; two products hide it, and
                // three show it.
                if (findBusinessShop.prodlist.size() < 3) {
                    loadingMoreLayout.setVisibility(View.GONE);
                } else {
                    loadingMoreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                merchantRecommendLayout.setVisibility(View.GONE);
            }


            if (!StringUtils.isNullOrEmpty(findBusinessShop.address)) {
                locationTv.setText(findBusinessShop.address);
            }
            // The takeaway entry appears only when the shop has a positive takeaway outid.
            if (findBusinessShop.outid > 0) {
                takeawayLayout.setVisibility(View.VISIBLE);
            } else {
                takeawayLayout.setVisibility(View.GONE);
            }

            MerchantLucksAndRedEnitity coupons = findBusinessShop.coupons;

            // Shown only when getT is non-zero. The summary text lists getT, getG and getU in that
            // order.
            if (coupons != null && coupons.getT() != 0) {
                couponLayout.setVisibility(View.VISIBLE);
                StringBuilder couponStr = new StringBuilder();
                couponStr.append("已发").append(coupons.getT()).append("优惠券,已领取")
                .append(coupons.getG()).append("个,未领取").append(coupons.getU()).append("个");
                couponDescInfoTv.setText(couponStr);
            } else {
                couponLayout.setVisibility(View.GONE);
            }

            MerchantLucksAndRedEnitity lucks = findBusinessShop.lucks;

            // Same rule and text layout as the coupon row, but built from the lucks counts.
            if (lucks != null && lucks.getT() != 0) {
                StringBuilder luckStr = new StringBuilder();
                luckStr.append("已发").append(lucks.getT()).append("红包,已领取")
                        .append(lucks.getG()).append("个,未领取").append(lucks.getU()).append("个");
                redpacketLayout.setVisibility(View.VISIBLE);
                redpacketDescInfoTv.setText(luckStr);
            } else {
                redpacketLayout.setVisibility(View.GONE);
            }
            // The wifi row is reused as the shop-category entry, with its own icon and label;
            // tapping it opens the type screen.
            Drawable drawable = getResources().getDrawable(R.drawable.storecatagory_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            wifiTextView.setCompoundDrawables(drawable, null, null, null);
            wifiTextView.setText("店铺分类");

            setDiscountCoupnDesc();

            // Only the single latest news item on the shop is rendered here.
            setMerchantDynamic(findBusinessShop.news);

            recommendShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes straight into prodlist, the same list the adapter was built
                    // from above.
                    ProductDetailsActivity.laucnher(mContext, findBusinessShop.prodlist.get(position).id);
                }
            });

            // Hidden only after every section is filled, so partial content is not shown.
            mLoadDataView.hide();

            // The scroll reset is posted 100 ms later so it runs after the new content has been
            // laid out. The null check covers the case where the view was unbound by onDestroyView
            // in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollerParentView != null) {
                        scrollerParentView.scrollTo(0, 0);
                    }
                }
            }, 100);
        }
    }

    /**
     * 设置动态
     * @param findShopNewsDynamicEntity
     */
    private void setMerchantDynamic(FindShopNewsDynamicBean findShopNewsDynamicEntity) {
        // The section is hidden when there is no news object or its id is empty; otherwise one
        // item is wrapped in a list for the adapter.
        if (findShopNewsDynamicEntity == null || StringUtils.isNullOrEmpty(findShopNewsDynamicEntity.getId())) {
            merchantDynamicLayout.setVisibility(View.GONE);
            return;
        } else {
            merchantDynamicLayout.setVisibility(View.VISIBLE);
        }
        List<FindShopNewsDynamicBean> list = new ArrayList<>();
        list.add(findShopNewsDynamicEntity);

        FindMerchantDynamicAdapter findMerchantDynamicAdapter =
                new FindMerchantDynamicAdapter(mContext, list, mAppcation.screenWidth);
        findMerchantDynamicAdapter.setShowTitle(false);
        merchantDynamicRv.setLayoutManager(new LinearLayoutManager(mContext));
        merchantDynamicRv.setAdapter(findMerchantDynamicAdapter);

        findMerchantDynamicAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's Integer tag is used as the index into the one-item list. The
                // url and share url go to the web view with a fixed title, and untagged clicks are
                // ignored.
                if (v.getTag()!=null && v.getTag() instanceof Integer) {
                    int tag = (Integer) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("uri_key", list.get(tag).getUrl());
                    bundle.putString("name", "商家动态");
                    bundle.putString("shareurl", list.get(tag).getShareUrl());
                    IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle);
                }
            }
        });

    }

    /**
     * The whole discount block is hidden only when all three lists are null or empty; otherwise
     * each row shows only if its list has items and its tip text is non-empty.
     */
    private void setDiscountCoupnDesc() {
        List<DeductEntity> deduct = findBusinessShop.deduct;
        List<GiveEntity> give = findBusinessShop.give;
        List<ReturnEntity> mreturn = findBusinessShop.mreturn;

        if ((deduct == null || deduct.size() == 0) && (give == null || give.size() == 0) && (mreturn == null || mreturn.size() == 0)) {
            couponInfoLayout.setVisibility(View.GONE);
        } else {
            couponInfoLayout.setVisibility(View.VISIBLE);

            String reduceTip = getReduceTip(deduct);

            if (deduct != null && deduct.size() > 0 && !StringUtils.isNullOrEmpty(reduceTip)) {//满减
                shopReduceLy.setVisibility(View.VISIBLE);
                shopReduceTv.setText(reduceTip);
            } else {
                shopReduceLy.setVisibility(View.GONE);
            }

            String giveTip = getGiveTip(give);

            if (give != null && give.size() > 0 && !StringUtils.isNullOrEmpty(giveTip)) {//满赠
                shopGiveLy.setVisibility(View.VISIBLE);
                shopGiveTv.setText(giveTip);
            } else {
                shopGiveLy.setVisibility(View.GONE);
            }

            String retunTip = getRetunTip(mreturn);

            if (mreturn != null && mreturn.size() > 0 && !StringUtils.isNullOrEmpty(retunTip)) {//满返
                shopReturnLy.setVisibility(View.VISIBLE);
                shopReturnTv.setText(retunTip);
            } else {
                shopReturnLy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a full-screen popup with the same three tip strings as the inline rows, plus a card
     * for the first give item. The content's top margin is one third of the screen height left
     * after the status bar and a 110dp header.
     */
    private void showDiscountInfoPopWindow(View container) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.find_items_discount_info_dialog, null, false);
        int statusH = DensityUtils.getStatusBarHeight(mContext);
        int screenM = DensityUtils.getDisplayMetrics(mContext).heightPixels;
        int headActionH = DensityUtils.dip2px(mContext, 110f);
        // For example, with a 1920 px screen, a 72 px status bar and 110dp converting to 330 px,
        // this gives 1518, and the margin set below is 506.
        int containerH = screenM - headActionH - statusH;

        // The background drawable set below lets the popup receive outside touches and back
        // presses, which on older Android versions a PopupWindow without a background does not do.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);

        View bottomLayout = view.findViewById(R.id.bottom_layout);
        // Both the area below the content and the close icon dismiss the popup.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        View closeIv = view.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        View reduceLayout = view.findViewById(R.id.reduce_layout);
        View returnLayout = view.findViewById(R.id.return_layout);
        View giveLayout = view.findViewById(R.id.give_layout);
        TextView reduceTv = (TextView) view.findViewById(R.id.reduce_tv);
        TextView returnTv = (TextView) view.findViewById(R.id.return_tv);
        TextView giveTv = (TextView) view.findViewById(R.id.give_tv);
        TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
        // The currency symbol comes from MoneysymbolUtils rather than a fixed character.
        priceTv.setText(MoneysymbolUtils.getCurrencySymbol());

        // Each row is shown only when its tip builder returns non-empty text; a null or empty list
        // returns null, which hides the row.
        String reduceTip = getReduceTip(findBusinessShop.deduct);
        if (!StringUtils.isNullOrEmpty(reduceTip)) {
            reduceLayout.setVisibility(View.VISIBLE);
            reduceTv.setText(reduceTip);
        } else {
            reduceLayout.setVisibility(View.GONE);
        }

        String retunTip = getRetunTip(findBusinessShop.mreturn);
        if (!StringUtils.isNullOrEmpty(retunTip)) {
            returnLayout.setVisibility(View.VISIBLE);
            returnTv.setText(retunTip);
        } else {
            returnLayout.setVisibility(View.GONE);
        }

        String giveTip = getGiveTip(findBusinessShop.give);
        if (!StringUtils.isNullOrEmpty(giveTip)) {
            giveLayout.setVisibility(View.VISIBLE);
            giveTv.setText(giveTip);
        } else {
            giveLayout.setVisibility(View.GONE);
        }

        View giveItemLayout = view.findViewById(R.id.give_item_layout);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView title =  (TextView)view.findViewById(R.id.title);
        TextView real_price = (TextView) view.findViewById(R.id.real_price);
        TextView hadGive = (TextView) view.findViewById(R.id.had_give);
        List<GiveEntity> give1 = findBusinessShop.give;
        // Only the first give entry is shown as a product card, with its name, price, given count
        // and picture.
        if (give1 != null && !give1.isEmpty()) {
            GiveEntity giveEntity = give1.get(0);
            giveItemLayout.setVisibility(View.VISIBLE);
            title.setText(giveEntity.getName());
            real_price.setText(String.valueOf(giveEntity.getPrc()));
            // setFlags replaces all paint flags, so anti-aliasing is turned back on in the next
            // line after the strike-through is applied.
            real_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中间横线
            real_price.getPaint().setAntiAlias(true);
            hadGive.setText("已赠送" + giveEntity.getScnt() + "件");
            BitmapManager.getInstance().displayImage(icon, giveEntity.getPic());
        } else {
            giveItemLayout.setVisibility(View.GONE);
        }

        ScrollView scrollLy = (ScrollView) view.findViewById(R.id.scroll_layout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollLy.getLayoutParams();
        // The margin is applied through the existing layout params object before the popup is
        // shown.
        lp.setMargins(0,containerH/3,0,0);


        scrollLy.setAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.activit_popwindow_show_anim)); // 给ScrollView加一个动画效果
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the window's top-left with no gravity, so it covers the anchor's window
        // completely.
        popupWindow.showAtLocation(container, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * EventBus delivers String events on the main thread. Only the login-state action is acted on:
     * it blocks focus clicks, rereads the stored user, and re-queries the focus flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String boradcastAction) {
        if (!StringUtils.isNullOrEmpty(boradcastAction)
                && boradcastAction.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            isFocusOperation = true;
            loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            getFocusFlagThread();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 跳转外卖页面
     */
    private void toTakeawayActivity() {
        // Builds a minimal takeaway shop bean from outid and outprod_count and passes the count
        // separately as well.
        if (findBusinessShop != null) {
            TakeAwayOutShopBean shopEntity = new TakeAwayOutShopBean();
            shopEntity.id = findBusinessShop.outid;
            shopEntity.prod_count = findBusinessShop.outprod_count;
            IntentUtils.jumpToTakeAwayMode(mContext, shopEntity, shopEntity.prod_count, 0);
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise, each entry adds "每满 cost 返 money,
     * max_money 封顶", with a currency prefix on each amount, and entries are joined by commas.
     * Because the separator is skipped at the last index, two entries give exactly one joining
     * comma.
     */
    private String getRetunTip(List<ReturnEntity> list) {
        if (list != null && !list.isEmpty()) {
            StringBuffer sbf = new StringBuffer();
            int index = 0;
            for (ReturnEntity returnEntity : list) {
                sbf.append("每满" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(returnEntity.getCost()))) + "返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(returnEntity.getMoney()))) + "," + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(returnEntity.getMax_money()))) + "封顶");
                if (index != list.size() - 1) {
                    sbf.append(",");
                }
                index += 1;
            }
            return sbf.toString();
        }
        return null;
    }

    /**
     * Same null and join rule. Each segment is "满 cost 赠送" followed by the item name, the count
     * and "份", and the cost has no currency prefix.
     */
    private String getGiveTip(List<GiveEntity> list) {
        if (list != null && !list.isEmpty()) {
            StringBuffer sbf = new StringBuffer();
            int index = 0;
            for (GiveEntity giveEntity : list) {
                sbf.append("满" + MathExtendUtil.trimTrailingZero(String.valueOf(giveEntity.getCost())) + "赠送" + giveEntity.getName() + giveEntity.getCount() + "份");
                if (index != list.size() - 1) {
                    sbf.append(",");
                }
                index += 1;
            }
            return sbf.toString();
        }
        return null;
    }

    /**
     * Same null and join rule. Each segment is "满 cost 减 money" with no currency prefix; two
     * entries produce two segments separated by one comma.
     */
    private String getReduceTip(List<DeductEntity> list) {
        if (list != null && !list.isEmpty()) {
            StringBuffer sbf = new StringBuffer();
            int index = 0;
            for (DeductEntity deductEntity : list) {
                sbf.append("满" + MathExtendUtil.trimTrailingZero(String.valueOf(deductEntity.getCost())) + "减" + MathExtendUtil.trimTrailingZero(String.valueOf(deductEntity.getMoney())));
                if (index != list.size() - 1) {
                    sbf.append(",");
                }
                index += 1;
            }
            return sbf.toString();
        }
        return null;
    }
}
