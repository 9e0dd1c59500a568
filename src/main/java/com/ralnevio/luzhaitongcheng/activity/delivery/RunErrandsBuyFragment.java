/*
 * Builds the "buy for me" errand order form. It loads service settings (RunErrandsBuyBean) for the
 * user's position, lets the user describe goods by text or voice, attach up to three photos, and
 * pick a receiving address and, for appointed purchases, a buy address. Location permission is
 * requested first, and every outcome leads to a load; the load response fills the form either
 * fresh or from an existing order when an orderId argument is given. Shared fields hold the buy
 * type, distance, tip and specialist flag, and setBottomInfo or setTotalFee recompute distance
 * text, time and fee from them after each change. Submission checks hours, content and delivery
 * areas, then chains picture uploads, an optional voice upload and the order request, whose
 * response opens the detail or pay screen.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsBuyFirstTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBuyBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBuyOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsFeeExplainBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.eventbus.RunErrandsAddressEvent;
import com.ralnevio.luzhaitongcheng.mode.RunErrandsAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RunErrands.RunErrandsTipDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RunErrands.RunErrandsVoiceDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be RunErrandsMainMapActivity: several callbacks cast getActivity() to it
 * to read or write isLocation and to call login().
 */
public class RunErrandsBuyFragment extends BaseFragment {

    private Unbinder mUnbinder;
    private View mView;

    /**
     * Fee and open flag of the price slot in effect now, chosen by getSelEntity. getFee feeds
     * setTotalFee, and getD() == 1 enables the specialist option. It stays null until the first
     * load response reaches getSelEntity, so the specialist click handler and
     * initSpecialistCourier depend on that having run.
     */
    RunnerSendTimeEntity selEntity;

    @BindView(2131689807)
    LoadDataView mLoadDataView;
    @BindView(2131693709)
    TextView mCostTv;
    @BindView(2131689725)
    TextView mSubmitTv;
    @BindView(2131693713)
    ImageView mInputTextIv;
    @BindView(2131693711)
    RelativeLayout mSpeechInputRl;
    @BindView(2131693717)
    ImageView mInputRecordIv;
    @BindView(2131693723)
    TextView mAddPictureTv;
    @BindView(2131693712)
    TextView mReRecordingTv;
    @BindView(2131693569)
    VoiceView mVoiceView;
    @BindView(2131693724)
    IGridView mImgTempleteGv;
    @BindView(2131693714)
    RelativeLayout mTextInputRl;
    @BindView(2131693716)
    RecyclerView mPrimaryRv;
    @BindView(2131693715)
    EditText mGoodsEt;
    @BindView(2131693718)
    FlowLayout mMinorFl;
    @BindView(2131693737)
    RelativeLayout mFirstOrderRl;
    @BindView(2131693738)
    TextView mFirstOrderPriceTv;

    @BindView(2131693707)
    TextView mDeliveryTimeTv;
    @BindView(2131690517)
    TextView mDistanceTv;
    @BindView(2131693706)
    RelativeLayout mOrderFreeRl;

    @BindView(2131693719)
    TextView mNumberPeopleTv;
    @BindView(2131693705)
    TextView mCloseHintTv;

    @BindView(2131693743)
    TextView mSpecialistCourierTv;
    @BindView(2131693740)
    TextView mSpecialistCourierStr;
    @BindView(2131693739)
    RelativeLayout mSpecialistCourierRl;
    @BindView(2131693742)
    CheckBox mSpecialistCourierCheckbox;
    @BindView(2131693741)
    ImageView mSpecialistCourierExplain;

    @BindView(2131693580)
    RelativeLayout mSendAddressRl;
    @BindView(2131693581)
    TextView mSendAddressTv;
    @BindView(2131693583)
    TextView mSendPhoneTv;
    @BindView(2131693582)
    TextView mSendNameTv;
    @BindView(2131693733)
    TextView mSendEmptyHint;

    @BindView(2131693736)
    TextView mTipMoneyTv;
    @BindView(2131693728)
    EditText mGoodsCostEv;
    @BindView(2131693727)
    TextView mGoodsCostTv;

    @BindView(2131693497)
    TextView mNearbyBuyTv;
    @BindView(2131693730)
    TextView mAppointBuyTv;
    @BindView(2131693731)
    TextView mBuyAddressTv;

    private LoginBean mLoginBean;
    private BottomMenuDialog bottomMenuDialog;
    private Drawable mInputHintDrawable;
    private String[] mGoodsHint;
    private String[] mGoodsName;
    /**
     * Set when a measured distance for an appointed purchase went over maxscope. The distance is
     * then reset to bscope for pricing, and outOrderSendData refuses to submit while this stays
     * true.
     */
    private boolean isExceed = false;
    /**
     * Photo limit. imgItems holds at most this many photos, plus one trailing add-button item
     * while there is still room.
     */
    private static final int MAXIMGSIZE = 3;
    /**
     * Grid data. An item with an empty local pic is the add button and is kept last; photo items
     * are inserted in front of it.
     */
    private List<ForumPublishContentImgsItem> imgItems;
    private ForumPublishContentImgsGridAdapter imgGridAdapter;
    private int gridItmeWidth;
    private int gridItmeHeight;
    private static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * Server paths collected by toUploadPic in grid order. The list is cleared at each submit and
     * sent with the order.
     */
    List<String> serverPicPath = new ArrayList<>();
    /**
     * Path the camera app was told to write to, kept so the camera result can be compressed from
     * it in onActivityResult.
     */
    private String cameraFile;
    private SpannableString mSpannableString;
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * True while no first-level category is chosen. Only then does the goods field's focus
     * listener swap between the image hint and the plain hint.
     */
    private boolean isFirst = true;
    private RunErrandsBuyFirstTypeAdapter mFirstTypeAdapter;
    /**
     * 收货地址
     */
    private TakeAwayAddressBean sendAddressBean;
    /**
     * Buy-from address for appointed purchases (buyType 1); its latitude and longitude strings
     * feed countDistance. It becomes null when the map picker returns no POI.
     */
    private TakeAwayAddressBean getAddressBean;
    private String mMoneyUnitLabel;
    /**
     * Tip as a numeric string. setTotalFee parses it with Double.valueOf, so it must hold a number
     * such as "0" before any fee calculation; initBuyData sets it first.
     */
    private String mTipMoney;
    /**
     * Pricing results: the payable total, the charge for kilometres beyond bscope, the estimated
     * minutes and the dedicated-courier extra. setBottomInfo recomputes them, and the fee
     * explanation screen reads them.
     */
    private double mTotalFee;
    private double mTotalDistanceFee;
    private double mTotalDistanceMin;
    /**
     * Distance in km used for time and fee. After setDeliveryDistance runs for an appointed
     * purchase, it is at least bscope, because shorter values are raised to bscope.
     */
    private double mTotalDistance;
    /**
     * Distance before that raising, sent with the order. It keeps its last value while buyType is
     * 0, because only the appointed branch of setDeliveryDistance writes it.
     */
    private double mTotalActualDistance;
    private double mSpecialistFee;
    /**
     * True for a typed goods description. It becomes false once a voice note is recorded or an
     * order holding only a voice note is restored, and it decides whether commit uploads a
     * recording first.
     */
    private boolean isTextType = true;
    /**
     * 0 buys nearby, using fixfee and fixtime values; 1 buys at an appointed address, with
     * distance-based fee and time. Pricing, validation and back-press handling all branch on it.
     */
    private int buyType;
    /**
     * Local recording path and its duration, both from the voice dialog and both sent in the voice
     * upload.
     */
    private String filePath;
    private int time;
    /**
     * Server path of the voice note. toUploadRecord sets it before addOrder, and it is reset to
     * null at each submit.
     */
    private String serverRecordPath;
    /**
     * Dedicated-courier choice. initSpecialistCourier forces it false whenever the current slot's
     * open flag is not 1.
     */
    private boolean isSpecialist;

    private RunErrandsAdPagerMode mAdPagerMode;
    private AbsoluteSizeSpan mSizeSpan_12;
    private RunErrandsBuyBean mBuyBean;
    /**
     * Order being edited, taken from the load response when orderId is given; null for a new
     * order. Its voice path lets toUploadRecord skip a new upload.
     */
    private RunErrandsBuyOrderBean mOrderBean;
    /**
     * Id of an existing order to restore; empty or null means a new order.
     */
    private String orderId;
    private RunErrandsTipDialog mTipDialog;
    private RunErrandsVoiceDialog mVoiceDialog;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(2130903970, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
        EventBus.getDefault().register(this);
        mAdPagerMode = new RunErrandsAdPagerMode(mView);
        // Before Lollipop the people-count label gets a different background drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mNumberPeopleTv.setBackground(getResources().getDrawable(2130838578));
        }

        return mView;
    }

    public static RunErrandsBuyFragment getInstance(String orderId) {
        RunErrandsBuyFragment runErrandsBuyFragment = new RunErrandsBuyFragment();
        Bundle bundle = new Bundle();
        // The id is stored with putSerializable but read back with getString in inflaterView. That
        // works because a String is Serializable and Bundle.getString returns it as stored.
        bundle.putSerializable("orderId", orderId);
        runErrandsBuyFragment.setArguments(bundle);
        return runErrandsBuyFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mGoodsHint = getResources().getStringArray(2131623962);
        mGoodsName = getResources().getStringArray(2131623963);
        getAddressBean = new TakeAwayAddressBean();
        sendAddressBean = new TakeAwayAddressBean();
        // Null when no user object is stored; the ad click handler then asks the host to log in.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mMoneyUnitLabel = MoneysymbolUtils.getCurrencySymbol();
        // Size span that sets the rider count in initSender to 12dp; one instance is reused across
        // loads.
        mSizeSpan_12 = new AbsoluteSizeSpan(DensityUtils
                .dip2px(mContext, 12));
        // The loading state stays until the load response hides it or shows an error. initLBS
        // starts the chain that produces that response.
        mLoadDataView.showLoading();
        //校验权限
        initLBS();
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        initGoodsCost();
        initGridView();
        initGoodEditView();
        mSubmitTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        // Tapping the failure view restarts the whole permission, location and load sequence.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                initLBS();
            }
        });
        mAdPagerMode.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad pager stores each page's position as a tag keyed by the view's own id.
                int position = (int) view.getTag(view.getId());
                if (mLoginBean == null) {
                    ((RunErrandsMainMapActivity) getActivity()).login();
                } else {
                    // With more than two ads, positions 0, 3, 6 and so on open the VIP application
                    // screen. Otherwise the service introduction page at banner_url opens in the
                    // web view.
                    if (null != mBuyBean && null != mBuyBean.ads && mBuyBean.ads.size() > 2 && position % 3 == 0) {
                        IntentUtils.startActivityClearTop(mContext, RunErrandsApplyVipActivity.class);
                    } else {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("uri_key", mBuyBean.banner_url);
                        intent.putExtra("name", "跑腿服务介绍");
                        intent.putExtra("shareflag", false);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initLBS() {
        // Requests both location permissions under request code 257. Every outcome ends in
        // loadRunnerrandsData: a located fix, a failed fix and a denial differ only in the
        // isLocation flag written on the host, which initSender and initBottomInfo read later.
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
                        // The fix passed to the callback is not used; loadRunnerrandsData reads
                        // LBSUtils.getCurrentLocation instead.
                        LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationSuccess(AMapLocation currentLocation) {
                                ((RunErrandsMainMapActivity) getActivity()).isLocation = true;
                                loadRunnerrandsData();
                            }

                            @Override
                            public void onLocationFailed() {
                                ((RunErrandsMainMapActivity) getActivity()).isLocation = false;
                                loadRunnerrandsData();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        //申请权限失败
                        ((RunErrandsMainMapActivity) getActivity()).isLocation = false;
                        loadRunnerrandsData();
                    }
                })
                .start();
    }

    private void loadRunnerrandsData() {
        // Requests the service settings for the user's position, using 0.00 for both coordinates
        // when no location is cached. With an order id, the variant call is used, and its response
        // carries the order in mBuyBean.orders, which dispatchNetResponse reads.
        LocationEntity currentLocation = LBSUtils.getCurrentLocation();

        if (StringUtils.isNullOrEmpty(orderId)) {
            RunErrandsHelper.getTunErrandsBuy(this,
                    mLoginBean.id,
                    (currentLocation == null) ? 0.00 : currentLocation.getLng(),
                    (currentLocation == null) ? 0.00 : currentLocation.getLat());
        } else {
            RunErrandsHelper.getTunErrandsBuy(this,
                    mLoginBean.id,
                    (currentLocation == null) ? 0.00 : currentLocation.getLng(),
                    (currentLocation == null) ? 0.00 : currentLocation.getLat(), orderId);
        }
    }

    private void initGoodsCost() {
        // Labels the goods-cost field with the currency symbol, then clamps what is typed to whole
        // amounts from 1 to 500.
        mGoodsCostTv.setText("预估商品费   " + MoneysymbolUtils.getCurrencySymbol());
        mGoodsCostEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                if (!StringUtils.isNullOrEmpty(temp)) {
                    // Replacing the text fires afterTextChanged again with the clamped value,
                    // which is in range, so the second pass changes nothing. Example: "650"
                    // becomes "500", "0" becomes "1", and "37" stays.
                    Integer money = Integer.valueOf(temp);
                    if (money > 500) {
                        editable.replace(0, temp.length(), "500");
                    }
                    if (money == 0) {
                        editable.replace(0, temp.length(), "1");
                    }
                }
            }
        });
    }

    private void initGridView() {
        // Cells are square: a third of the screen width left after 98dp and 16dp are taken off. On
        // a 1080px screen at 3x density that is (1080 − 294 − 48) / 3 = 246px.
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - Util
                .dipToPx(mContext, 98) - Util
                .dipToPx(mContext, 16)) / 3;
        gridItmeHeight = gridItmeWidth;
        imgItems = new ArrayList<ForumPublishContentImgsItem>();
        // The grid starts with only the add-button item, whose local pic is empty.
        ForumPublishContentImgsItem addbtn = new ForumPublishContentImgsItem();
        imgItems.add(addbtn);
        imgGridAdapter = new ForumPublishContentImgsGridAdapter(getActivity(), imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
        // The adapter reports its own clicks to this fragment; widgetClick removes the item the
        // adapter tags onto the clicked view.
        imgGridAdapter.setClickListener(this);
        mImgTempleteGv.setAdapter(imgGridAdapter);
        mImgTempleteGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View _view, int _index, long arg3) {
                closeKeyBoard();
                // An empty local pic marks the add button, so tapping it opens the photo menu.
                // Tapping any photo opens the viewer at its index.
                if (StringUtils.isNullOrEmpty(imgItems.get(_index)
                        .getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(_index);
                }
            }
        });
    }

    private void initGoodEditView() {
        // Builds the goods field's hint as a placeholder token followed by the hint text, then
        // covers the token with an image span so the icon shows in its place.
        stringBuilder.setLength(0);
        stringBuilder.append("[#input_hint]").append(" ").append(getString(2131232144));
        mSpannableString = new SpannableString(stringBuilder);
        mInputHintDrawable = mContext.getResources().getDrawable(2130838822);
        int textHeidth = (DensityUtils.dip2px(mContext, 15));
        // Scales the icon to 15dp tall while keeping its aspect ratio. Example: an icon with
        // minimum size 60×40 at a height of 45px gets width 45 × 60 / 40 = 67px.
        mInputHintDrawable.setBounds(0, 0,
                ((textHeidth * mInputHintDrawable.getMinimumWidth()) / mInputHintDrawable.getMinimumHeight()),
                textHeidth);
        VerticalImageSpan imageSpan = new VerticalImageSpan(mInputHintDrawable);
        int start = stringBuilder.indexOf("[#input_hint]");
        int end = start + "[#input_hint]".length();
        // The guard skips the span when the token is not found in the built text.
        if (start >= 0) {
            mSpannableString.setSpan(imageSpan, start, end, 1);
        }
        mGoodsEt.setHint(mSpannableString);
        mGoodsEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Once a category is chosen, isFirst is false, and the category hint set by
                // setGoodEVHint stays through focus changes.
                if (isFirst) {
                    if (hasFocus) {
                        mGoodsEt.setHint(getString(2131232144));
                    } else {
                        mGoodsEt.setHint(mSpannableString);
                    }
                }
            }
        });
        // Dropping focus at setup leaves the image hint showing.
        mGoodsEt.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker branch requires the request code and the result code to equal the same
        // constant. The camera branch instead needs RESULT_OK with its own request code.
        if (requestCode == RunErrandsGLocationMapActivity.LOACTION_CODE && resultCode == RunErrandsGLocationMapActivity.LOACTION_CODE) {
            MapPoiEntity mapPoiEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            // A null POI clears the buy address, and the label falls back to its placeholder text.
            if (mapPoiEntity != null) {
                getAddressBean = new TakeAwayAddressBean();
                getAddressBean.latitude = mapPoiEntity.getLat() + "";
                getAddressBean.longitude = mapPoiEntity.getLng() + "";
                getAddressBean.address = mapPoiEntity.getAddress();
            } else {
                getAddressBean = null;
            }
            displaytGetLocationInfo();
            // With both addresses present, the route distance is measured again. Otherwise the
            // distance falls back to bscope with no exceed flag, and pricing is redone at once.
            if (null != getAddressBean && null != sendAddressBean
                    && !StringUtils.isNullOrEmpty(sendAddressBean.latitude + "")
                    && !StringUtils.isNullOrEmpty(sendAddressBean.longitude + "")) {
                countDistance(getAddressBean.latitude, getAddressBean.longitude,
                        sendAddressBean.latitude, sendAddressBean.longitude);
            } else {
                mTotalDistance = mBuyBean.bscope;
                isExceed = false;
                setBottomInfo();
            }
        } else if (requestCode == RunErrandsSelectAddressActivity.ORDER_ACCEPT_IN && resultCode == RunErrandsSelectAddressActivity.ORDER_ACCEPT_IN) {
            TakeAwayAddressBean sendAddBean = (TakeAwayAddressBean) data.getExtras().getSerializable("entitySend");
            setSendAddress(sendAddBean);
        } else if (requestCode == RunErrandsAddAddressActivity.ADD_ACCEPT_ADDRESS_CODE && resultCode == RunErrandsAddAddressActivity.ADD_ACCEPT_ADDRESS_CODE) {
            TakeAwayAddressBean takeAwayAddressBean = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
            setSendAddress(takeAwayAddressBean);
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // The photo is compressed to the grid cell size from the path chosen in camera(),
                // then joins the grid.
                if (cameraFile != null) {

                    BitmapParam bitmapPram = new BitmapParam();
                    bitmapPram.setWidth(gridItmeWidth);
                    bitmapPram.setHeight(gridItmeWidth);

                    LocalImageHelper.LocalFile localFile = BitmapUtil.compressToLocalFile(cameraFile,
                            bitmapPram);
                    resultForImages(localFile);
                }
            }
        }
    }

    private void displaytSendLocationInfo() {
        // Shows the receiving address card, appending the detail line after a space when present.
        // With no address, the empty hint takes its place.
        if (null != sendAddressBean && !StringUtils.isNullOrEmpty(sendAddressBean.address)) {
            mSendEmptyHint.setVisibility(View.GONE);
            mSendAddressRl.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
                mSendAddressTv.setText(sendAddressBean.address + " " + sendAddressBean.detailaddr);
            } else {
                mSendAddressTv.setText(sendAddressBean.address);
            }
            mSendNameTv.setText(sendAddressBean.contact);
            mSendPhoneTv.setText(sendAddressBean.mobile);
        } else {
            mSendEmptyHint.setVisibility(View.VISIBLE);
            mSendAddressRl.setVisibility(View.GONE);
        }
    }

    private void displaytGetLocationInfo() {
        // Without a buy address the label shows the "where to buy" placeholder.
        if (null != getAddressBean && !StringUtils.isNullOrEmpty(getAddressBean.address)) {
            mBuyAddressTv.setText(getAddressBean.address);
        } else {
            mBuyAddressTv.setText("在哪里买");
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, final Object responseData) {
        // Routes the two server responses this screen handles, told apart by responseTag. Status
        // "500" is the branch that reads the response data; "-1" shows the generic tip; any other
        // status shows the server message or an empty state.
        switch (responseTag) {
            case 5893:
                //下单结果
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // Success path of order submission; any other data type counts as a failure.
                    if (responseData != null && responseData instanceof RunErrandsAddOrderBean) {
                        RunErrandsAddOrderBean orderBean = (RunErrandsAddOrderBean) responseData;
                        //先隐藏首单立减，重新加载的时候再加载出来
                        if (mFirstOrderRl.getVisibility() == View.VISIBLE) {
                            mFirstOrderRl.setVisibility(View.GONE);
                            // Clearing isFirst on the bean makes setTotalFee stop subtracting the
                            // first-order discount, and the application-level copy is updated to
                            // match.
                            mBuyBean.isFirst = 0;
                            setTotalFee();
                            mAppcation.setRunErrandsBuy(mBuyBean);
                        }

                        // Order status 2 goes straight to the order detail screen; any other
                        // status goes to payment with the returned order.
                        if (orderBean.getOrderStatus() == 2) {
                            RunErrandsNewOrderDetailsActivity.launcher(mContext, mLoginBean.id,
                                    orderBean.getOrderId(), orderBean.getOrderStatus() + "");
                        } else {
                            RunErrandsNewPayActivity.launcher(mContext, orderBean);
                        }
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 5890:
                // Load response: fills the form, either fresh or from the order being edited.
                if ("500".equals(status)) {
                    mLoadDataView.hide();
                    if (responseData != null && responseData instanceof RunErrandsBuyBean) {
                        mBuyBean = (RunErrandsBuyBean) responseData;
                        if (StringUtils.isNullOrEmpty(orderId)) {
                            mOrderBean = null;
                            setData();
                        } else {
                            mOrderBean = mBuyBean.orders;
                            setOrdersData();
                        }
                        // The order is detached before the bean is cached on the application, so
                        // the cached settings carry no order, while mOrderBean keeps its own
                        // reference.
                        mBuyBean.orders = null;
                        mAppcation.setRunErrandsBuy(mBuyBean);
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    mLoadDataView.showEmptyWithMessage(TipStringUtils.getTipTextC());
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    // For other statuses, the response object's text, when there is one, is shown
                    // as the empty-state message.
                    if (responseData != null) {
                        mLoadDataView.showNoDataWithMessage(responseData.toString());
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
        }
    }

    private void closeKeyBoard() {
        // getCurrentFocus returns null when no view has focus; the catch absorbs the resulting
        // exception, and the keyboard stays as it is.
        try {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({2131693708, 2131689725, 2131693713, 2131693717, 2131693712, 2131693723, 2131693741, 2131693742,
            2131693739, 2131693719, 2131693734, 2131693578, 2131693497, 2131693725, 2131693730, 2131693731})
    public void widgetClick(View v) {
        // Single click entry for the bound views and the image grid adapter, dispatched on view
        // id. Handlers that change type, tip, specialist or address state finish by rerunning the
        // pricing path, so the total shown matches the state.
        switch (v.getId()) {
            case R.id.running_c_detailed_details_rl:
                // Passes the current fee breakdown to the explanation screen; the values come from
                // the last pricing run.
                RunErrandsFeeExplainBean explainBean = new RunErrandsFeeExplainBean(selEntity, mTotalDistance,
                        mTotalDistanceFee, mSpecialistFee, mTotalFee, mTipMoney, isSpecialist, buyType);
                RunErrandsBuyCostExplainActivity.launcher(mContext, mBuyBean, explainBean);
                break;
            case R.id.running_c_detailed_submit_tv://点了立即发单
                outOrderSendData();
                break;
            case 2131691697:
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.tag_first));
                break;
            case R.id.running_c_detailed_input_record_iv://点击录音
                voice();
                break;
            case R.id.running_c_detailed_re_recording_tv:
                // Re-recording asks for confirmation, then opens the voice dialog again; a new
                // recording replaces filePath and time.
                DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(2131232153), "确定", "取消",
                        new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                voice();
                            }
                        }, null)
                        .show();
                break;
            case R.id.running_c_detailed_input_text_iv:
                DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(2131232152),
                        getString(2131232159), getString(2131232154),
                        new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // Switching back to text leaves voice mode for submission, though
                                // the last recording stays in filePath.
                                isTextType = true;
                                mSpeechInputRl.setVisibility(View.GONE);
                                mTextInputRl.setVisibility(View.VISIBLE);
                            }
                        }, null)
                        .show();
                break;
            case R.id.running_c_detailed_add_picture_tv:
            case R.id.running_c_detailed_add_picture_fl:
                showAddPicPop();
                break;
            case R.id.delivery_rules_specialist_courier_explain_iv:
                IntentUtils.startActivityClearTop(mContext, RunErrandSpecialistIntroduceActivity.class);
                break;
            case R.id.delivery_rules_specialist_courier_rl:
            case R.id.delivery_rules_specialist_courier_cb:
                // The toggle works only when the current slot's open flag is 1; otherwise the tap
                // does nothing. setTotalFee reruns getSelEntity, which clears the choice again if
                // the slot has closed in the meantime.
                if (selEntity.getD() == 1) {
                    isSpecialist = !isSpecialist;
                    if (isSpecialist) {
                        mSpecialistCourierCheckbox.setChecked(true);
                    } else {
                        mSpecialistCourierCheckbox.setChecked(false);
                    }
                    setDeliveryTime();
                    setTotalFee();
                }
                break;


            case R.id.running_c_detailed_address_rl:

                // An appointed purchase needs its buy address before a receiving address can be
                // chosen; both address screens receive it.
                if (buyType == 1 && (getAddressBean == null ||
                        getAddressBean == null || StringUtils.isNullOrEmpty(getAddressBean.address))) {
                    ToastUtils.showShortToastText(mContext, "请先填写购买地址");
                    return;
                }
                // With a recent address on file, the user picks from saved addresses; otherwise
                // the add-address form opens. Both screens get the service areas and maxscope, and
                // their results come back through onActivityResult to setSendAddress.
                if (null != mBuyBean && null != mBuyBean.recentaddress
                        && !StringUtils.isNullOrEmpty(mBuyBean.recentaddress.address)) {
                    RunErrandsSelectAddressActivity.SelectAddress(RunErrandsBuyFragment.this,
                            mBuyBean.runMaps, mBuyBean.maxscope, sendAddressBean, getAddressBean, false, buyType == 1);
                } else {
                    RunErrandsAddAddressActivity.addSendAddress(RunErrandsBuyFragment.this,
                            mBuyBean.runMaps, mBuyBean.maxscope, getAddressBean);
                }
                break;
            case R.id.running_c_detailed_send_address_add_iv:
                if (mBuyBean != null) {
                    //选择小费弹窗
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                        mTipDialog = null;
                    }
                    mTipDialog = new RunErrandsTipDialog(mContext, mBuyBean.tipmoney, mTipMoney, new RunErrandsTipDialog.OnSingleItemListener() {
                        @Override
                        public void onValueSelected(String tipStr) {
                            //用户选择了小费
                            mTipMoney = tipStr;
                            // A tip of "0" shows the prompt in its muted colour; any other tip
                            // shows the formatted amount.
                            if ("0".equals(mTipMoney)) {
                                mTipMoneyTv.setText("加小费抢单更快哦");
                                mTipMoneyTv.setTextColor(getResources().getColor(2131558539));
                            } else {
                                mTipMoneyTv.setText(PriceUtil.buildFormattedPrice(mContext, mTipMoney));
                                mTipMoneyTv.setTextColor(getResources().getColor(2131558524));
                            }
                            //成功点击之后计算价格
                            setTotalFee();
                        }
                    });
                    mTipDialog.show();
                }
                break;
            case R.id.running_c_detailed_number_people_tv:
                IntentUtils.startActivityClearTop(mContext, RunErrandsNearbyMapActivity.class);
                break;
            case R.id.rerrands_buy_rule_nearby_buy_tv:
                // Each mode button is disabled while its mode is active, so tapping the current
                // mode does nothing. Going back to nearby hides the buy address and distance, then
                // reprices with the nearby fee and time.
                if (buyType == 1) {
                    buyType = 0;
                    mNearbyBuyTv.setEnabled(false);
                    mAppointBuyTv.setEnabled(true);
                    mBuyAddressTv.setVisibility(View.GONE);
                    initSpecialistCourier();
                    setBottomInfo();
                }
                break;
            case R.id.running_c_detailed_appoint_buy_tv:
                if (buyType == 0) {
                    buyType = 1;
                    mNearbyBuyTv.setEnabled(true);
                    mAppointBuyTv.setEnabled(false);
                    // initSpecialistCourier runs first, so the specialist text switches to the
                    // per-kilometre saving used for this mode.
                    initSpecialistCourier();
                    mBuyAddressTv.setVisibility(View.VISIBLE);
                    if (null != getAddressBean && !StringUtils.isNullOrEmpty(getAddressBean.address)) {
                        mBuyAddressTv.setText(getAddressBean.address);
                    }
                    //切换到指定地址购买后要计算一下距离
                    if (null != getAddressBean && null != sendAddressBean
                            && !StringUtils.isNullOrEmpty(getAddressBean.latitude)
                            && !StringUtils.isNullOrEmpty(getAddressBean.longitude)
                            && !StringUtils.isNullOrEmpty(sendAddressBean.latitude)
                            && !StringUtils.isNullOrEmpty(sendAddressBean.longitude)) {
                        countDistance(getAddressBean.latitude, getAddressBean.longitude,
                                sendAddressBean.latitude, sendAddressBean.longitude);
                    } else {
                        mTotalDistance = mBuyBean.bscope;
                        isExceed = false;
                        setBottomInfo();
                    }
                }
                break;
            case R.id.running_c_detailed_buy_address_tv:
                // The picker receives the service areas; its POI comes back through
                // onActivityResult under LOACTION_CODE.
                Intent intent = new Intent(mContext, RunErrandsGLocationMapActivity.class);
                intent.putExtra("fromType", MapSelAddressType.RUNNER_APPOINT.getValue());
                intent.putExtra("runMaps", (Serializable) mBuyBean.runMaps);
                startActivityForResult(intent, RunErrandsGLocationMapActivity.LOACTION_CODE);
                break;
        }
    }

    private void outOrderSendData() {
        // Checks run in order: service hours, goods text in text mode, receiving address, buy
        // address for appointed purchase, then delivery areas. The first failure shows a toast and
        // stops, and only after all pass does the upload and order chain start under one progress
        // dialog. The hours check passes only when isTimeNotBeforeNow is true for eTime and false
        // for sTime.
        if (!(DateUtils.isTimeNotBeforeNow(mBuyBean.eTime)
                && !DateUtils.isTimeNotBeforeNow(mBuyBean.sTime))) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip16());
            return;
        }
        if (isTextType && StringUtils.isNullOrEmpty(mGoodsEt.getText().toString().trim())) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip6());
            return;
        }
        if (null == sendAddressBean || StringUtils.isNullOrEmpty(sendAddressBean.address)) {
            ToastUtils.showShortToastText(mContext, "请填写收货地址");
            return;
        }
        if (buyType == 1 && getAddressBean == null) {
            ToastUtils.showShortToastText(mContext, "请填写取件地址");
            return;
        }
        if (buyType == 1) {
            if (!judgeAddress()) {
                return;
            }
        }
        // The delivery address sent is the address plus the detail line, separated by a space.
        String deliverAddress = sendAddressBean.address;
        if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
            deliverAddress += " " + sendAddressBean.detailaddr;
        }
        if (buyType == 0) {
            // With no service areas configured, the area check is skipped.
            if (null != mBuyBean.runMaps && !mBuyBean.runMaps.isEmpty()) {
                //判断收货地址是否在配送范围内
                LatLng sBayRange = new LatLng(Double.valueOf(sendAddressBean.latitude), Double.valueOf(sendAddressBean.longitude));
                // A null or empty list from getContainingMaps counts as outside every service
                // area.
                List<List<List<Double>>> selAllBoundsAE = AMapUtil.getContainingMaps(mBuyBean.runMaps, sBayRange);
                if (selAllBoundsAE == null || selAllBoundsAE.isEmpty()) {
                    ToastUtils.showShortToastText(mContext, "收货地点超出了最大配送范围");
                    return;
                }
            }

        } else if (buyType == 1) {

            if (null != mBuyBean.runMaps && !mBuyBean.runMaps.isEmpty()) {
                //判断购买地址是否在配送范围内
                LatLng sBayRange = new LatLng(Double.valueOf(getAddressBean.latitude), Double.valueOf(getAddressBean.longitude));
                List<List<List<Double>>> selAllBoundsAE = AMapUtil.getContainingMaps(mBuyBean.runMaps, sBayRange);
                if (selAllBoundsAE == null || selAllBoundsAE.isEmpty()) {
                    ToastUtils.showShortToastText(mContext, "购买地点超出了最大配送范围");
                    return;
                } else {
                    //如果购买地址在配送范围内，再判断收货地址
                    LatLng sBayRangeSend = new LatLng(Double.valueOf(sendAddressBean.latitude), Double.valueOf(sendAddressBean.longitude));
                    // The receiving point is checked only against the areas that contained the buy
                    // point, so both points must fall inside one shared area.
                    List<List<List<Double>>> selAllBoundsAE1 = AMapUtil.getContainingMaps(selAllBoundsAE, sBayRangeSend);
                    if (selAllBoundsAE1 == null || selAllBoundsAE1.isEmpty()) {
                        ToastUtils.showShortToastText(mContext, "收货地址超出了最大配送范围");
                        return;
                    }
                    // Even inside the areas, a distance over maxscope recorded by countDistance or
                    // setSendAddress still blocks the order.
                    if (isExceed) {
                        if (buyType == 1) {
                            ToastUtils.showShortToastText(mContext, "收货地址超出了最大配送范围");
                            return;
                        }
                    }
                }
            } else {
                if (isExceed) {
                    if (buyType == 1) {
                        ToastUtils.showShortToastText(mContext, "收货地址超出了最大配送范围");
                        return;
                    }
                }
            }

        }

        // Results of any earlier attempt are cleared, so a retry starts from empty lists.
        serverPicPath.clear();
        serverRecordPath = null;
        //执行提交
        showProgressDialog("正在努力下单中...");
        // More than one grid item means at least one photo is present, since the add button is a
        // single item. With three photos the add button is gone, but the size is still above one.
        if (imgItems.size() > 1) {
            toUploadPic(imgItems, 0, deliverAddress);
        } else {
            commit(serverPicPath, deliverAddress);
        }
    }

    private boolean judgeAddress() {
        // Extra checks for appointed purchases. getAddressBean is non-null here because
        // outOrderSendData tested it first.
        if (StringUtils.isNullOrEmpty(sendAddressBean.address)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip10());
            return false;
        }
        if (StringUtils.isNullOrEmpty(getAddressBean.address)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip9());
            return false;
        }
        if (StringUtils.isNullOrEmpty(sendAddressBean.mobile)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip13());
            return false;
        }
        return true;
    }

    private void commit(List<String> pic, String deliverAddress) {
        // Last step after the photos: voice mode uploads the recording before ordering, and text
        // mode orders at once.
        if (!isTextType) {
            toUploadRecord(pic, deliverAddress);
        } else {
            addOrder(pic, deliverAddress);
        }
    }

    private void addOrder(List<String> pic, String deliverAddress) {
        // Sends the order with serverPicPath and serverRecordPath as filled by the upload steps,
        // the specialist flag as 1 or 0, and the unraised distance as a string. Text mode sends
        // the trimmed goods text; voice mode sends null in its place. The response arrives in
        // dispatchNetResponse.
        if (isTextType) {

            RunErrandsHelper.runErrandsAddBuyOrder(this, mLoginBean.id,
                    mGoodsEt.getText().toString().trim(), mGoodsCostEv.getText().toString().trim(), mTipMoney, serverPicPath, serverRecordPath,
                    buyType, isSpecialist ? 1 : 0, "" + mTotalActualDistance, sendAddressBean.address_id, deliverAddress,
                    sendAddressBean.contact, sendAddressBean.mobile,
                    sendAddressBean.latitude, sendAddressBean.longitude,
                    getAddressBean.address, getAddressBean.latitude, getAddressBean.longitude
            );

        } else {

            RunErrandsHelper.runErrandsAddBuyOrder(this, mLoginBean.id,
                    null, mGoodsCostEv.getText().toString().trim(), mTipMoney, serverPicPath, serverRecordPath,
                    buyType, isSpecialist ? 1 : 0, "" + mTotalActualDistance, sendAddressBean.address_id, deliverAddress,
                    sendAddressBean.contact, sendAddressBean.mobile,
                    sendAddressBean.latitude, sendAddressBean.longitude,
                    getAddressBean.address, getAddressBean.latitude, getAddressBean.longitude);
        }
    }

    private void showAddPicPop() {
        // Bottom menu with two entries: the first opens the gallery picker and the second the
        // camera. Each dismisses the menu after starting its action.
        bottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                .addMenuItem(getResources().getString(2131231145), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPic();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenuItem(getResources().getString(2131231147), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        camera();
                        bottomMenuDialog.dismiss();
                    }
                })
                .create();
        bottomMenuDialog.show();
    }

    private void camera() {
        ((BaseActivity) mContext).cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                //打开相机
                File tempFlie = FileDeskAllocator
                        .allocateDir(mContext, false);
                if (null != tempFlie) {
                    Intent pickIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    String deskPath = tempFlie.getPath();
                    File out = new File(deskPath,
                            System.currentTimeMillis() + ".png");
                    cameraFile = out.getPath();
                    Uri uri = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", out);
                    } else {
                        uri = Uri.fromFile(out);
                    }
                    pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(pickIntent, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void selectPic() {
        // Requests storage permissions under code 258, then opens the gallery picker limited to
        // the free photo slots.
        AndPermission.with(this)
                .requestCode(258)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(mContext, 258, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // Free slots = MAXIMGSIZE − items + 1, where the +1 accounts for the
                        // add-button item. An empty grid [add] allows 3, one photo allows 2, and
                        // two photos allow 1.
                        int count = MAXIMGSIZE - imgGridAdapter.getItems().size() + 1;
                        SelLocalPhotosDialog selPhotosDialog = new SelLocalPhotosDialog(
                                mContext, count, new SelLocalPhotosDialog.SelPhotosCallBack() {
                            @Override
                            public void onPhotosSelected(List<LocalImageHelper.LocalFile> localFiles) {
                                // Gallery photos are marked as local (isNetImage false), so they
                                // get uploaded at submit.
                                resultForImages(localFiles, false);
                            }
                        });
                        selPhotosDialog.show();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // Only a permanent denial leads to the settings dialog; an ordinary denial
                        // does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                            OLog.logInfoWithTag("Permiss", "hasAlwaysDenied");
                            PermissionUtils.showPermissionSettingsDialog(mContext, 258);
                        }
                    }
                })
                .start();
    }

    private void toUploadRecord(final List<String> pic, final String deliverAddress) {
        //已有录音则直接下单，否则先上传录音
        if (mOrderBean != null && !StringUtils.isNullOrEmpty(mOrderBean.voice)) {
            serverRecordPath = mOrderBean.voice;
            addOrder(pic, deliverAddress);
        } else {
            String file = this.filePath;
            UploadPicUtil uploadPicUtil = UploadPicUtil.getInstance();
            // The listener is set right before this upload, so its callbacks carry this call's
            // picture list and delivery address.
            uploadPicUtil.setOnUploadProcessListener(new UploadPicUtil.OnUploadProcessListener() {
                @Override
                public void initUpload(int sign) {

                }

                @Override
                public void onUploadProcess(int uploadSize) {
                }

                @Override
                public void onUploadError(String error) {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                }

                @Override
                public void onUploadSucced(String key) {
                    if (key.contains("upload")) {
                        serverRecordPath = key;
                        addOrder(pic, deliverAddress);
                    } else {
                        cancelProgressDialog();
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                    }
                }

                @Override
                public void onUploadFailed(int code) {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                }
            });
            Map<String, String> params = new HashMap<String, String>();
            params.put("account_id", String.valueOf("681"));
            params.put("time", String.valueOf(time));
            params.put("fr", "run_voice");
            params.put("check", "nocheck");
            uploadPicUtil.uploadOriginal(file, "Filedata", ConfigTypeUtils.getUploadUrl(), params);
        }
    }

    private void voice() {
        // Requests storage and microphone permissions under code 260 and opens the recorder
        // dialog, replacing any earlier one.
        AndPermission.with(this)
                .requestCode(260)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(getActivity(), 260, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        OLog.logInfoWithTag("Permiss", "onSucceed");
                        //弹出录音对话框
                        if (mVoiceDialog != null) {
                            mVoiceDialog.dismiss();
                            mVoiceDialog = null;
                        }
                        mVoiceDialog = new RunErrandsVoiceDialog(mContext, false, new RunErrandsVoiceDialog.VoiceRecorderCallback() {

                            @Override
                            public void onRecordFinished(String file, int time) {
                                // The view gets the local file and no remote path. The path and
                                // duration are kept for upload, and the form switches to voice
                                // mode with the voice panel visible.
                                mVoiceView.setVoiceData(null, file, time, false);
                                filePath = file;
                                RunErrandsBuyFragment.this.time = time;
                                isTextType = false;
                                if (mSpeechInputRl.getVisibility() == View.GONE) {
                                    mSpeechInputRl.setVisibility(View.VISIBLE);
                                    mTextInputRl.setVisibility(View.GONE);
                                }

                            }

                        });
                        mVoiceDialog.show();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                            OLog.logInfoWithTag("Permiss", "hasAlwaysDenied");
                            //被拒绝授权
                            PermissionUtils.showPermissionSettingsDialog(getActivity(), 260);
                        }
                    }
                })
                .start();
    }

    @Override
    public void onDestroyView() {
        // Undoes inflaterView: clears the ad pager, unbinds the views and unregisters from
        // EventBus.
        super.onDestroyView();
        mAdPagerMode.clearViews();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        // Asks before leaving when something would be lost. Voice mode always asks; text mode asks
        // when goods text is typed, when the receiving address has a mobile number, or, for an
        // appointed purchase, when a buy address is set. Otherwise the host finishes at once, as
        // it also does for an unknown buyType.
        if (isTextType) {
            if (!StringUtils.isNullOrEmpty(mGoodsEt.getText().toString().trim())) {
                showDialog();
            } else {
                if (buyType == 0) {
                    if (null != sendAddressBean && null != sendAddressBean.mobile) {
                        showDialog();
                    } else {
                        getActivity().finish();
                    }
                } else if (buyType == 1) {
                    if (null != sendAddressBean && null != sendAddressBean.mobile) {
                        showDialog();
                    } else if ((null != getAddressBean && null != getAddressBean.address)) {
                        showDialog();
                    } else {
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
            }
        } else {
            showDialog();
        }
    }

    public void showDialog() {
        String waitTipStr = getString(2131232162);
        String confirmTipStr = getString(2131232165);
        String modifyTipStr = getString(2131232155);
        // Confirm finishes the host activity; the other button has no callback, so the form stays
        // open.
        DialogUtils.ComfirmDialog.showTitledDialog(mContext, waitTipStr, confirmTipStr, modifyTipStr, new DialogCallBack() {
            @Override
            public void onCallBack() {
                getActivity().finish();
            }
        }, null).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdPagerMode.stopAutoScroll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RunErrandsAddressEvent event) {
        // Reacts only to events about the address currently chosen for receiving, matched on
        // address_id. When the event's selected flag is set, the choice is cleared; otherwise the
        // updated bean replaces it, and setSendAddress reprices.
        if (event != null && event.address != null) {
            TakeAwayAddressBean addressBean = event.address;
            if (sendAddressBean != null && addressBean.address_id == sendAddressBean.address_id) {
                if (event.selected) {
                    setSendAddress(null);
                } else {
                    setSendAddress(addressBean);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdPagerMode.startAutoScroll();
    }

    private void initFirstType() {
        // Shows first-level categories in a 4-column grid. Picking one hides the grid and the
        // record button, shows that category's second-level chips and hint, and ends the isFirst
        // phase.
        mFirstTypeAdapter = new RunErrandsBuyFirstTypeAdapter(mContext, mBuyBean.runtype);
        mPrimaryRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mPrimaryRv.setAdapter(mFirstTypeAdapter);
        mFirstTypeAdapter.setItemCallBack(new RunErrandsBuyFirstTypeAdapter.ItemCallBack() {
            @Override
            public void onItemClick(int position) {
                mPrimaryRv.setVisibility(View.GONE);
                mInputRecordIv.setVisibility(View.GONE);
                RunErrandsBuyBean.RunTypeBean bean = mBuyBean.runtype.get(position);
                initSecondType(bean);
                setGoodEVHint(bean);
                isFirst = false;
            }
        });
    }

    private void initSecondType(RunErrandsBuyBean.RunTypeBean bean) {
        // Chips are the second-level names, then the category hint if any, then a reset chip;
        // second [A, B] with hint H gives A, B, H, reset. The reset chip restores the first-level
        // grid and the default hint. Any chip before the last two appends its text to the goods
        // field and changes colour. The second-to-last chip has no action.
        mMinorFl.removeAllViews();
        if (null != bean.second && bean.second.size() > 0) {
            mMinorFl.setVisibility(View.VISIBLE);
            final List<String> items = new ArrayList<>();
            // A copy is used, so adding the hint and reset entries leaves bean.second unchanged.
            items.addAll(bean.second);
            if (!StringUtils.isNullOrEmpty(bean.hint)) {
                items.add(bean.hint);
            }
            items.add("重新选择类别");
            for (int i = 0; i < items.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(2130903991, null);
                final TextView textView = (TextView) view.findViewById(2131689877);
                textView.setText(items.get(i));
                mMinorFl.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The chip's index is stored as its tag and read back in the click handler.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TextView textView = (TextView) v;
                        int position = ((int) v.getTag());
                        if (items.size() == position + 1) {
                            isFirst = true;
                            mGoodsEt.setHint(getString(2131232144));
                            mMinorFl.setVisibility(View.GONE);
                            mInputRecordIv.setVisibility(View.VISIBLE);
                            mPrimaryRv.setVisibility(View.VISIBLE);
                        } else if (items.size() != position + 2) {
                            Editable editable;
                            // Appended text is separated by a space unless the field is empty; the
                            // cursor then moves to the end, and the field takes focus.
                            if (StringUtils.isNullOrEmpty(mGoodsEt.getText().toString())) {
                                editable = mGoodsEt.getText().append(textView.getText());
                            } else {
                                editable = mGoodsEt.getText().append(" ").append(textView.getText());
                            }
                            mGoodsEt.setText(editable);
                            mGoodsEt.setSelection(editable.length());
                            mGoodsEt.requestFocus();
                            textView.setTextColor(getResources().getColor(2131558420));
                        }
                    }
                });
                // The colours follow the click roles: reset chip, the chip before it, and ordinary
                // chips.
                if (items.size() == i + 1) {
                    textView.setTextColor(getResources().getColor(2131558415));
                    textView.setBackgroundDrawable(getResources().getDrawable(2130838810));
                } else if (items.size() == i + 2) {
                    textView.setTextColor(getResources().getColor(2131558421));
                } else {
                    textView.setTextColor(getResources().getColor(2131558422));
                }
            }
        } else {
            mMinorFl.setVisibility(View.GONE);
        }
    }

    private void setGoodEVHint(RunErrandsBuyBean.RunTypeBean bean) {
        boolean result = true;
        // Looks up the category name in mGoodsName and uses the hint at the same index of
        // mGoodsHint, so the two arrays must stay aligned. An unmatched name gets the generic
        // hint.
        for (int i = 0; i < mGoodsName.length; i++) {
            if (mGoodsName[i].equals(bean.name)) {
                mGoodsEt.setHint(mGoodsHint[i]);
                result = false;
                break;
            }
        }
        if (result) {
            mGoodsEt.setHint(getString(2131232145));
        }
    }

    private void initAd() {
        // Auto-scroll runs only when there are ads; otherwise it is stopped.
        if (mBuyBean.ads != null && mBuyBean.ads.size() > 0) {
            mAdPagerMode.setImageUrls(mBuyBean.ads);
            mAdPagerMode.startAutoScroll();
        } else {
            mAdPagerMode.stopAutoScroll();
        }
    }

    //初始化首单立减
    private void initFirstOrder() {
        // Shown only while the user still qualifies (isFirst == 1) and the discount is positive;
        // setTotalFee applies the same test when subtracting it.
        if (mBuyBean.isFirst == 1 && mBuyBean.first > 0) {
            mFirstOrderRl.setVisibility(View.VISIBLE);
            mFirstOrderPriceTv.setText("-" + mMoneyUnitLabel + MathExtendUtil.trimTrailingZero(String.valueOf(mBuyBean.first)));
        } else {
            mFirstOrderRl.setVisibility(View.GONE);
        }
    }

    private void initSender() {
        // The rider count appears only when it is positive and the location is known. The count's
        // digits inside the formatted text are set in the 12dp size.
        if (mBuyBean.senderCount > 0 && ((RunErrandsMainMapActivity) getActivity()).isLocation) {
            String numberStr = getString(2131232189, mBuyBean.senderCount);
            SpannableString spanString = new SpannableString(numberStr);
            spanString.setSpan(mSizeSpan_12,
                    numberStr.indexOf(mBuyBean.senderCount + ""),
                    numberStr.indexOf(mBuyBean.senderCount + "") + (mBuyBean.senderCount + "").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNumberPeopleTv.setText(spanString);
            mNumberPeopleTv.setVisibility(View.VISIBLE);
        } else {
            mNumberPeopleTv.setVisibility(View.GONE);
        }
    }

    private void initSendAddress() {
        // Copies the most recent address into the existing sendAddressBean, field by field.
        // Without one, the bean is left as it was and the card is not refreshed.
        if (mBuyBean.recentaddress != null && mBuyBean.recentaddress.address != null) {
            sendAddressBean.address_id = mBuyBean.recentaddress.id;
            sendAddressBean.address = mBuyBean.recentaddress.address;
            sendAddressBean.contact = mBuyBean.recentaddress.contact;
            sendAddressBean.mobile = mBuyBean.recentaddress.mobile;
            sendAddressBean.latitude = mBuyBean.recentaddress.latitude;
            sendAddressBean.longitude = mBuyBean.recentaddress.longitude;
            sendAddressBean.detailaddr = mBuyBean.recentaddress.detailaddr;
            displaytSendLocationInfo();
        }
    }

    private void getSelEntity() {
        // Chooses the price slot for now. In the first slot whose window contains the present, the
        // fee is s for nearby or fee for appointed purchase, with the slot's open flag. With no
        // slots or no match, it uses fixfee or bfee and the global open flag. It ends by
        // refreshing the specialist option, which can clear isSpecialist.
        List<RunErrandsBuyBean.FsetupBean> fruns = mBuyBean.fsetup;
        if (fruns == null || fruns.isEmpty()) {
            selEntity = new RunnerSendTimeEntity();
            if (0 == buyType) {
                selEntity.setFee(mBuyBean.fixfee);
            } else {
                selEntity.setFee(mBuyBean.bfee);
            }

            selEntity.setD(mBuyBean.open);
        } else {
            selEntity = null;
            for (int i = 0; i < fruns.size(); i++) {
                String startTime = fruns.get(i).startTime;
                //找出当前时间所在的时间段
                if (DateUtils.isTimeNotBeforeNow(fruns.get(i).endTime)
                        && !DateUtils.isTimeNotBeforeNow(startTime)) {
                    selEntity = new RunnerSendTimeEntity();
                    if (0 == buyType) {
                        selEntity.setFee(fruns.get(i).s);
                    } else {
                        selEntity.setFee(fruns.get(i).fee);
                    }

                    selEntity.setD(fruns.get(i).open);
                    break;
                }
            }
            if (selEntity == null) {
                selEntity = new RunnerSendTimeEntity();
                if (0 == buyType) {
                    selEntity.setFee(mBuyBean.fixfee);
                } else {
                    selEntity.setFee(mBuyBean.bfee);
                }

                selEntity.setD(mBuyBean.open);
            }
        }
        initSpecialistCourier();
    }

    private void setData() {
        // New order: settings-driven defaults first, then the bottom bar and pricing.
        initBuyData();
        initBottomInfo();
    }

    private void setOrdersData() {
        // Restores an order on top of the defaults from initBuyData, which first resets tip, type
        // and specialist. The order's values then overwrite them, and initBottomInfo prices the
        // result last.
        initBuyData();
        initSendAddress();
        // A positive tip is shown as a price; otherwise the tip resets to "0" with the prompt.
        if (mOrderBean.tip > 0) {
            mTipMoney = "" + mOrderBean.tip;
            mTipMoneyTv.setText(PriceUtil.buildFormattedPrice(mContext, mTipMoney));
            mTipMoneyTv.setTextColor(getResources().getColor(2131558524));
        } else {
            mTipMoney = "0";
            mTipMoneyTv.setText("加小费抢单更快哦");
            mTipMoneyTv.setTextColor(getResources().getColor(2131558539));
        }
        if (mOrderBean.goods_price > 0) {
            mGoodsCostEv.setText("" + mOrderBean.goods_price);
        } else {
            mGoodsCostEv.setText("");
        }
        // The order's type is applied after initBuyData set buyType to 0. initSpecialistCourier
        // refreshes the specialist text for the restored type, and the slot fee is picked again at
        // pricing.
        buyType = mOrderBean.type;
        if (buyType == 1) {
            initSpecialistCourier();
            mNearbyBuyTv.setEnabled(true);
            mAppointBuyTv.setEnabled(false);
            mBuyAddressTv.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(mOrderBean.faddress)) {
                mBuyAddressTv.setText(mOrderBean.faddress);
            }
            getAddressBean = new TakeAwayAddressBean();
            getAddressBean.latitude = mOrderBean.flatitude;
            getAddressBean.longitude = mOrderBean.flongitude;
            getAddressBean.address = mOrderBean.faddress;
            // Restored appointed orders measure the distance again from the stored coordinates.
            // That result arrives asynchronously and reprices after initBottomInfo has already
            // run.
            if (null != getAddressBean && null != sendAddressBean
                    && !StringUtils.isNullOrEmpty(sendAddressBean.latitude + "")
                    && !StringUtils.isNullOrEmpty(sendAddressBean.longitude + "")) {
                countDistance(getAddressBean.latitude, getAddressBean.longitude,
                        sendAddressBean.latitude, sendAddressBean.longitude);
            } else {
                mTotalDistance = mBuyBean.bscope;
                isExceed = false;
            }
        } else {
            initSpecialistCourier();
            mNearbyBuyTv.setEnabled(false);
            mAppointBuyTv.setEnabled(true);
            mBuyAddressTv.setVisibility(View.GONE);
        }
        // Goods text takes precedence over a voice note; with neither, the form opens empty in
        // text mode.
        if (!StringUtils.isNullOrEmpty(mOrderBean.goods_name)) {
            mGoodsEt.setText(mOrderBean.goods_name);
            isTextType = true;
            mSpeechInputRl.setVisibility(View.GONE);
            mTextInputRl.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isNullOrEmpty(mOrderBean.voice)) {
            // The duration is read from the voice path by parseSuffixNumber, and the view gets the
            // remote path with no local file.
            int voiceTime = RunErrandsUtil.parseSuffixNumber(mOrderBean.voice);
            mVoiceView.setVoiceData(mOrderBean.voice, null, voiceTime, false);
            isTextType = false;
            mSpeechInputRl.setVisibility(View.VISIBLE);
            mTextInputRl.setVisibility(View.GONE);
        } else {
            mGoodsEt.setText("");
            isTextType = true;
            mSpeechInputRl.setVisibility(View.GONE);
            mTextInputRl.setVisibility(View.VISIBLE);
        }
        if (mOrderBean.pics != null && !mOrderBean.pics.isEmpty()) {
            List<LocalImageHelper.LocalFile> localFiles = new ArrayList<>();
            for (int i = 0; i < mOrderBean.pics.size(); i++) {
                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                // Server pictures are added as network images, so toUploadPic reuses their paths
                // instead of uploading. The thumbnail path is the picture path plus ".thumb.jpg".
                localFile.setOriginalUri(mOrderBean.pics.get(i));
                localFile.setThumbnailUri(mOrderBean.pics.get(i) + ".thumb.jpg");
                localFiles.add(localFile);
            }
            resultForImages(localFiles, true);
        }
        initBottomInfo();
    }

    public void initBuyData() {
        // Resets tip, type and specialist to defaults, then refreshes the settings-driven parts of
        // the form. getSelEntity must run before initFirstType and any pricing, since both rely on
        // the loaded bean and the chosen slot.
        mTipMoney = "0";
        buyType = 0;
        isSpecialist = false;
        initSender();
        initAd();
        initFirstOrder();
        getSelEntity();
        initFirstType();
        initGoodsCost();
    }

    private void initBottomInfo() {
        // Decides whether ordering is possible: the service switch, the buy-service switch, the
        // service hours and a known location must all hold. Only then is pricing run and submit
        // enabled. Each blocking case hides the fee row and rider count, shows a reason and
        // disables submit.
        if (mBuyBean.runStatus == 1) {
            if (mBuyBean.bmFlag == 1) {
                if (!(DateUtils.isTimeNotBeforeNow(mBuyBean.eTime)
                        && !DateUtils.isTimeNotBeforeNow(mBuyBean.sTime))) {
                    mOrderFreeRl.setVisibility(View.GONE);
                    mCloseHintTv.setVisibility(View.VISIBLE);
                    mNumberPeopleTv.setVisibility(View.GONE);
                    mCloseHintTv.setText(getString(2131232243, mBuyBean.sTime, mBuyBean.eTime));
                    mSubmitTv.setEnabled(false);
                    // Alpha 51 of 255 dims the button background to about 20%.
                    mSubmitTv.getBackground().setAlpha(51);
                } else {
                    if (((RunErrandsMainMapActivity) getActivity()).isLocation) {
                        setBottomInfo();
                        mOrderFreeRl.setVisibility(View.VISIBLE);
                        mCloseHintTv.setVisibility(View.GONE);
                        mNumberPeopleTv.setVisibility(View.VISIBLE);
                        mSubmitTv.setEnabled(true);
                    } else {
                        mOrderFreeRl.setVisibility(View.GONE);
                        mCloseHintTv.setVisibility(View.VISIBLE);
                        mNumberPeopleTv.setVisibility(View.GONE);
                        mCloseHintTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                        // Without location, the hint ends in a tappable link that opens the
                        // permission settings dialog under code 257, the request code initLBS uses
                        // for location.
                        SpannableString spannableString = new SpannableString("开启定位服务才能下单哦~ 去打开>>");
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                PermissionUtils.showPermissionSettingsDialog(mContext, 257);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setTextSize(DensityUtils.dip2px(mContext, 12));
                                ds.setColor(getResources().getColor(2131558416));
                                ds.setUnderlineText(false);
                            }
                        }, "开启定位服务才能下单哦~ 去打开>>".indexOf("去打开>>"), "开启定位服务才能下单哦~ 去打开>>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCloseHintTv.setText(spannableString);
                        // LinkMovementMethod makes the ClickableSpan respond to taps, and the
                        // transparent highlight colour set above hides the press colour.
                        mCloseHintTv.setMovementMethod(LinkMovementMethod.getInstance());

                        mSubmitTv.setEnabled(false);
                        mSubmitTv.getBackground().setAlpha(51);
                    }
                }

            } else {
                mOrderFreeRl.setVisibility(View.GONE);
                mCloseHintTv.setVisibility(View.VISIBLE);
                mNumberPeopleTv.setVisibility(View.GONE);
                mCloseHintTv.setText("帮我买服务暂时关闭，敬请期待");
                mSubmitTv.setEnabled(false);
                mSubmitTv.getBackground().setAlpha(51);
            }

        } else {
            mOrderFreeRl.setVisibility(View.GONE);
            mCloseHintTv.setVisibility(View.VISIBLE);
            mNumberPeopleTv.setVisibility(View.GONE);
            mCloseHintTv.setText("跑腿服务暂时关闭，敬请期待");
            mSubmitTv.getBackground().setAlpha(51);
            mSubmitTv.setEnabled(false);
        }
    }

    private void initSpecialistCourier() {
        // With the slot's open flag at 1, the dedicated-courier option is enabled and shows the
        // time saved: a flat saving for nearby purchase, a per-kilometre saving for appointed
        // purchase. Otherwise the box is disabled and unchecked and isSpecialist is cleared, so
        // setTotalFee adds no specialist fee.
        if (selEntity.getD() == 1) {
            mSpecialistCourierExplain.setVisibility(View.VISIBLE);
            if (0 == buyType) {
                mSpecialistCourierTv.setText("耗时减少"
                        + MathExtendUtil.trimTrailingZero(String.valueOf(mBuyBean.efixtime)) + "分钟");
            } else {
                mSpecialistCourierTv.setText("每公里耗时减少" + MathExtendUtil.trimTrailingZero(String.valueOf(mBuyBean.perstime)) + "分钟");
            }
            mSpecialistCourierStr.setTextColor(getResources().getColor(2131558524));
            mSpecialistCourierTv.setTextColor(getResources().getColor(2131558539));
            mSpecialistCourierCheckbox.setEnabled(true);
        } else {
            mSpecialistCourierCheckbox.setEnabled(false);
            mSpecialistCourierCheckbox.setChecked(false);
            isSpecialist = false;
            mSpecialistCourierExplain.setVisibility(View.GONE);
            mSpecialistCourierStr.setTextColor(getResources().getColor(2131558551));
            mSpecialistCourierTv.setTextColor(getResources().getColor(2131558551));
            mSpecialistCourierTv.setText("本服务当前暂不开放");
        }
    }

    private void setBottomInfo() {
        // Order matters: distance runs first, because it can raise mTotalDistance to bscope, then
        // time and fee, which both read that value.
        setDeliveryDistance();
        setDeliveryTime();
        setTotalFee();
    }

    private void setDeliveryDistance() {
        // Example with bscope 3: a 2.4 km route records 2.4 as the actual distance and shows
        // "3公里内"; a 5.2 km route shows "5.2公里".
        if (buyType == 0) {
            mDistanceTv.setVisibility(View.GONE);
        } else {
            mTotalActualDistance = mTotalDistance;
            if (mTotalDistance > mBuyBean.bscope) {
                mDistanceTv.setText(MathExtendUtil.trimTrailingZero(String.valueOf(mTotalDistance)) + "公里");
            } else {
                mTotalDistance = mBuyBean.bscope;
                mDistanceTv.setText(MathExtendUtil.trimTrailingZero(String.valueOf(mTotalDistance)) + "公里内");
            }
            mDistanceTv.setVisibility(View.VISIBLE);
        }
    }

    private void setDeliveryTime() {
        // Nearby: fixtime, less efixtime for a dedicated courier. Appointed: btime plus pertime
        // per km beyond bscope, rounded up, less round(perstime × distance) for a dedicated
        // courier, made positive by abs. Example: btime 30, bscope 3, distance 5.2, pertime 4 give
        // 38.8, so 39; with perstime 2, round(10.4) = 10 leaves 29.
        mTotalDistanceMin = 0;
        if (buyType == 0) {
            mTotalDistanceMin = mBuyBean.fixtime;
            if (isSpecialist) {
                mTotalDistanceMin = MathExtendUtil.subtract2(mBuyBean.fixtime, mBuyBean.efixtime);
            }
        } else {
            mTotalDistanceMin = mBuyBean.btime;
            if (mTotalDistance > mBuyBean.bscope) {
                double subtractTotalDistance = MathExtendUtil.subtract2(mTotalDistance, mBuyBean.bscope);
                mTotalDistanceMin = MathExtendUtil.add2(mTotalDistanceMin, MathExtendUtil.multiply2(subtractTotalDistance, mBuyBean.pertime));
                mTotalDistanceMin = (int) Math.ceil(mTotalDistanceMin);
            }
            if (isSpecialist) {
                double ceilDistance = Math.round(MathExtendUtil.multiply2(mBuyBean.perstime, mTotalDistance));
                mTotalDistanceMin = Math.abs(MathExtendUtil.subtract2(mTotalDistanceMin, ceilDistance));
            }
        }
        String tipStr = getString(2131232149, MathExtendUtil.trimTrailingZero(String.valueOf(mTotalDistanceMin)));
        SpannableString spannableString = new SpannableString(tipStr);
        // The colour covers the text after the first "计" up to the first "送" in the formatted
        // string, so the string resource must keep those characters around the number.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131558416)),
                tipStr.indexOf("计") + 1, tipStr.indexOf("送"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDeliveryTimeTv.setText(spannableString);
    }

    private void setTotalFee() {
        // Total = slot fee + tip − first-order discount + specialist fee; appointed purchase adds
        // km beyond bscope times perfee. A negative total shows as 0. Example, appointed with no
        // specialist: fee 8, tip 2, discount 3, distance 5.2, bscope 3, perfee 1.5 gives 8 + 2 − 3
        // + 2.2 × 1.5 = 10.3. The slot is chosen again first, so a change of time or buyType picks
        // up the matching fee.
        getSelEntity();
        mTotalFee = 0.00;
        mSpecialistFee = 0.00;
        mTotalFee = selEntity.getFee();
        mTotalFee = MathExtendUtil.add2(mTotalFee, Double.valueOf(mTipMoney));
        if (mBuyBean.isFirst == 1 && mBuyBean.first > 0) {
            mTotalFee = MathExtendUtil.subtract2(mTotalFee, mBuyBean.first);
        }
        if (buyType == 0) {
            if (isSpecialist) {
                mSpecialistFee = mBuyBean.efixfee;
                mTotalFee = MathExtendUtil.add2(mTotalFee, mBuyBean.efixfee);
            }

        } else {
            //专程费
            if (isSpecialist) {
                // mBuyBean.type 1 charges persfee per km of the raised distance; any other value
                // charges persfee once.
                if (mBuyBean.type == 1) {
                    //按距离乘以每公里价格
                    mSpecialistFee = MathExtendUtil.multiply2(mTotalDistance, mBuyBean.persfee);
                    mTotalFee = MathExtendUtil.add2(mTotalFee, mSpecialistFee);
                } else {
                    //固定专程费
                    mSpecialistFee = mBuyBean.persfee;
                    mTotalFee = MathExtendUtil.add2(mTotalFee, mBuyBean.persfee);

                }
            }
            mTotalDistanceFee = 0;
            // At exactly bscope the difference is 0, so a route raised to bscope adds no distance
            // fee.
            if (mTotalDistance >= mBuyBean.bscope) {
                mTotalDistanceFee = Math.abs(MathExtendUtil.subtract2(mTotalDistance, mBuyBean.bscope));
                mTotalDistanceFee = MathExtendUtil.multiply2(mTotalDistanceFee, mBuyBean.perfee);
            }
            mTotalFee = MathExtendUtil.add2(mTotalFee, mTotalDistanceFee);
        }
        if (mTotalFee < 0) {
            mTotalFee = 0;
        }
        String totalFee = MathExtendUtil.trimTrailingZero(String.valueOf(mTotalFee));
        mCostTv.setText(PriceUtil.buildFormattedPrice(mContext, totalFee));
    }

    private void gotoShowImgs(int showIndex) {
        // The viewer gets the full grid list and the tapped index.
        IntentUtils.showForumImages(mContext, imgItems, showIndex);
    }

    private void removeItem(ForumPublishContentImgsItem item) {
        // After removing a photo, an add-button item is appended if none is left. When only that
        // item remains, the grid hides and the add-picture text returns. Example: [p1, p2, p3]
        // minus p2 gives [p1, p3, add].
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            //没有添加按钮时补上一个
            boolean hasAddItem = false;
            Iterator<ForumPublishContentImgsItem> iterator = imgItems.iterator();
            while (iterator.hasNext()) {
                if (StringUtils.isNullOrEmpty(iterator.next().getLocalPic())) {
                    hasAddItem = true;
                    break;
                }
            }
            if (!hasAddItem) {
                ForumPublishContentImgsItem addbtn = new ForumPublishContentImgsItem();
                imgItems.add(addbtn);
            }
        }
        if (imgItems.size() == 1) {
            mImgTempleteGv.setVisibility(View.GONE);
            mAddPictureTv.setVisibility(View.VISIBLE);
        }
        // Setting the adapter again makes the grid redraw from the changed list.
        mImgTempleteGv.setAdapter(imgGridAdapter);
    }

    private void resultForImages(List<LocalImageHelper.LocalFile> imgUrls, boolean isNetImage) {

        if (null == imgUrls || imgUrls.isEmpty()) {
            return;
        }

        List<ForumPublishContentImgsItem> items = new ArrayList<ForumPublishContentImgsItem>();
        for (int i = 0; i < imgUrls.size(); i++) {
            LocalImageHelper.LocalFile localFile = imgUrls.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getOriginalUri(), options);

            ForumPublishContentImgsItem snsPublishItem = new ForumPublishContentImgsItem();
            snsPublishItem.setLocalPic(localFile.getOriginalUri());
            snsPublishItem.setLocalthbPic(localFile.getThumbnailUri());
            snsPublishItem.setPw(options.outWidth);
            snsPublishItem.setPh(options.outHeight);
            // Selindex 1 marks a server picture whose path toUploadPic reuses; 0 marks a local
            // file to upload.
            snsPublishItem.setSelindex(isNetImage ? 1 : 0);
            String userid = "1001";
            if (null != mLoginBean) {
                userid = mLoginBean.id;
            }
            String type = FileType.getFileType(localFile.getOriginalUri());
            snsPublishItem.setPic(Util.buildImagePath(i, userid, type));
            snsPublishItem.setThbpic(Util.buildThumbnailPath(i, userid, type));
            items.add(snsPublishItem);

        }

        // The description stays on whichever item sits first: it is taken off, the new items go
        // in, and it is put back on the new first item.
        String content = imgItems.get(0).getDesc();
        imgItems.get(0).setDesc(null);
        int pos = imgItems.size() - 1;
        imgItems.addAll(pos, items);
        imgItems.get(0).setDesc(content);

        // Removing index 3 drops the add button once three photos are in: [p1, p2, add] plus p3
        // becomes [p1, p2, p3, add], then [p1, p2, p3]. One removal is enough because selectPic
        // limits each selection to the free slots.
        if (imgItems.size() > 3) {
            imgItems.remove(3);
        }
        if (imgItems.size() > 1) {
            mImgTempleteGv.setVisibility(View.VISIBLE);
            mAddPictureTv.setVisibility(View.GONE);
        }
        mImgTempleteGv.setAdapter(imgGridAdapter);
    }

    private void resultForImages(LocalImageHelper.LocalFile imgUrl) {
        // Camera variant for one compressed file. It uses path index 0 and sets no selindex, then
        // applies the same insertion, description handling and trimming as the list version.
        if (null != imgUrl) {
            ForumPublishContentImgsItem snsPublishItem = new ForumPublishContentImgsItem();
            snsPublishItem.setLocalPic(imgUrl.getOriginalUri());
            snsPublishItem.setLocalthbPic(imgUrl.getThumbnailUri());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgUrl.getOriginalUri(), options);
            snsPublishItem.setPw(options.outWidth);
            snsPublishItem.setPh(options.outHeight);
            String userid = "1001";
            if (null != mLoginBean) {
                userid = mLoginBean.id;
            }
            String type = FileType.getFileType(imgUrl.getOriginalUri());
            snsPublishItem.setPic(Util.buildImagePath(0, userid, type));
            snsPublishItem.setThbpic(Util.buildThumbnailPath(0, userid, type));
            String content = imgItems.get(0).getDesc();
            imgItems.get(0).setDesc(null);
            int pos = imgItems.size() - 1;
            imgItems.add(pos, snsPublishItem);
            imgItems.get(0).setDesc(content);
            if (imgItems.size() > 3) {
                imgItems.remove(3);
            }
            if (imgItems.size() > 1) {
                mImgTempleteGv.setVisibility(View.VISIBLE);
                mAddPictureTv.setVisibility(View.GONE);
            }
            mImgTempleteGv.setAdapter(imgGridAdapter);
        }
    }

    private void toUploadPic(final List<ForumPublishContentImgsItem> items, final int index, final String deliverAddress) {
        // Walks the grid from index and uploads one picture per step, recursing from the upload
        // callback so the pictures go one after another. Server pictures (selindex 1) only add
        // their path. The walk stops at the end of the list or at the add button, whose local pic
        // is empty, and then calls commit. A key without "upload", an error or a failure closes
        // the dialog and stops the chain.
        ForumPublishContentImgsItem item = items.get(index);

        if (item.getSelindex() == 1) {
            serverPicPath.add(item.getLocalPic());
            if (index + 1 < items.size() && !StringUtils.isNullOrEmpty(items.get(index + 1).getLocalPic())) {
                toUploadPic(items, index + 1, deliverAddress);
            } else {
                commit(serverPicPath, deliverAddress);
            }
        } else {
            String imagePath = item.getLocalPic();
            UploadPicUtil uploadPicUtil = UploadPicUtil.getInstance();
            uploadPicUtil.setOnUploadProcessListener(new UploadPicUtil.OnUploadProcessListener() {
                @Override
                public void initUpload(int sign) {

                }

                @Override
                public void onUploadProcess(int uploadSize) {
                }

                @Override
                public void onUploadError(String error) {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                }

                @Override
                public void onUploadSucced(String key) {
                    if (key.contains("upload")) {
                        serverPicPath.add(key);
                        if (index + 1 < items.size() && !StringUtils.isNullOrEmpty(items.get(index + 1).getLocalPic())) {
                            toUploadPic(items, index + 1, deliverAddress);
                        } else {
                            commit(serverPicPath, deliverAddress);
                        }
                    } else {
                        cancelProgressDialog();
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                    }
                }

                @Override
                public void onUploadFailed(int code) {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                }
            });
            Map<String, String> params = new HashMap<String, String>();
            params.put("account_id", String.valueOf("681"));
            params.put("fr", "run_pic");
            params.put("check", "nocheck");
            // Photos go through uploadCompressed, while the recording uses uploadOriginal.
            uploadPicUtil.uploadCompressed(imagePath, "Filedata", ConfigTypeUtils.getUploadUrl(), params);
        }


    }

    private void setSendAddress(TakeAwayAddressBean takeAwayAddressBean) {
        // Acts only for null or for a bean that differs from the current one by equals, so
        // choosing the same address again does not reprice. With a buy address, a positive
        // distance supplied with the address is used; otherwise the route is measured. Over a
        // positive maxscope, the user is warned, the distance falls back to bscope and isExceed is
        // set. Without a buy address, the distance resets to bscope.
        if (takeAwayAddressBean == null || !takeAwayAddressBean.equals(this.sendAddressBean)) {//如果传入的对象和以前的对象不相等，就更新
            this.sendAddressBean = takeAwayAddressBean;
            displaytSendLocationInfo();
            if (null != takeAwayAddressBean && null != getAddressBean
                    && !StringUtils.isNullOrEmpty(getAddressBean.latitude + "")
                    && !StringUtils.isNullOrEmpty(getAddressBean.longitude + "")) {
                if (takeAwayAddressBean.distance > 0) {
                    mTotalDistance = takeAwayAddressBean.distance;
                    isExceed = false;
                    if (mBuyBean.maxscope > 0 && mTotalDistance > mBuyBean.maxscope) {
                        ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                        mTotalDistance = mBuyBean.bscope;
                        isExceed = true;
                    }
                    setBottomInfo();
                } else {
                    countDistance(getAddressBean.latitude, getAddressBean.longitude,
                            takeAwayAddressBean.latitude, takeAwayAddressBean.longitude);
                }
            } else {
                mTotalDistance = mBuyBean.bscope;
                isExceed = false;
                setBottomInfo();
            }
        }
    }

    public void countDistance(String slatitude, String slongitude,
                              String elatitude, String elongitude) {
        // Measures the riding route between two points asynchronously and reprices in the
        // callback. Any empty coordinate returns at once, with no dialog and no change. The first
        // path's length in metres is divided by 1000 and rounded by roundUpToTenCents; for
        // example, 5230 m is 5.23 km before rounding. On an error code, a null result or no paths,
        // Util.distanceKm between the points is used instead.
        if (StringUtils.isNullOrEmpty(slatitude)
                || StringUtils.isNullOrEmpty(slongitude)
                || StringUtils.isNullOrEmpty(elatitude)
                || StringUtils.isNullOrEmpty(elongitude)) {
            return;
        }

        showProgressDialog("距离计算中...");

        RouteSearch routeSearch = new RouteSearch(mContext);
        LatLonPoint start = new LatLonPoint(Double.parseDouble(slatitude), Double.parseDouble(slongitude));
        LatLonPoint end = new LatLonPoint(Double.parseDouble(elatitude), Double.parseDouble(elongitude));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        //设置骑行路线的查询参数
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        routeSearch.calculateRideRouteAsyn(query);

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                // The dialog opened at the start of the search is closed on every callback
                // outcome.
                cancelProgressDialog();
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (null != result && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            float dis = result.getPaths().get(0).getDistance();
                            dis = dis / 1000;
                            mTotalDistance = MathExtendUtil.roundUpToTenCents(dis);
                            isExceed = false;
                            // Only appointed purchases are checked against maxscope here. An
                            // overrun warns, falls back to bscope and sets isExceed, which makes
                            // outOrderSendData refuse the order.
                            if (mBuyBean.maxscope > 0 && mTotalDistance > mBuyBean.maxscope && buyType == 1) {
                                ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                                mTotalDistance = mBuyBean.bscope;
                                isExceed = true;
                            }
                            setBottomInfo();

                        } else {
                            // Util.distanceKm takes longitude before latitude for each point.
                            double distance = Util.distanceKm(Double.parseDouble(slongitude), Double.parseDouble(slatitude), Double.parseDouble(elongitude), Double.parseDouble(elatitude));
                            mTotalDistance = MathExtendUtil.roundUpToTenCents(distance);
                            isExceed = false;
                            if (mBuyBean.maxscope > 0 && mTotalDistance > mBuyBean.maxscope && buyType == 1) {
                                ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                                mTotalDistance = mBuyBean.bscope;
                                isExceed = true;
                            }
                            setBottomInfo();

                        }
                    } else {
                        double distance = Util.distanceKm(Double.parseDouble(slongitude), Double.parseDouble(slatitude), Double.parseDouble(elongitude), Double.parseDouble(elatitude));
                        mTotalDistance = MathExtendUtil.roundUpToTenCents(distance);
                        isExceed = false;
                        if (mBuyBean.maxscope > 0 && mTotalDistance > mBuyBean.maxscope && buyType == 1) {
                            ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                            mTotalDistance = mBuyBean.bscope;
                            isExceed = true;
                        }
                        setBottomInfo();
                    }
                } else {
                    double distance = Util.distanceKm(Double.parseDouble(slongitude), Double.parseDouble(slatitude), Double.parseDouble(elongitude), Double.parseDouble(elatitude));
                    mTotalDistance = MathExtendUtil.roundUpToTenCents(distance);
                    isExceed = false;
                    if (mBuyBean.maxscope > 0 && mTotalDistance > mBuyBean.maxscope && buyType == 1) {
                        ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                        mTotalDistance = mBuyBean.bscope;
                        isExceed = true;
                    }
                    setBottomInfo();
                }
            }

        });


    }

}
