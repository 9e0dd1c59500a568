/*
 * Runs the "send for me" errand-ordering screen: it asks for location permission, loads the errand
 * configuration (a cached copy under 24 hours old first, then a fresh server copy), and lets the
 * user pick a pickup time slot, addresses, goods, tip and the specialist-courier option before
 * submitting an order. The configuration is held in runMainBean, and the price, time, distance and
 * slot calculations all read it, so setData must have stored it before any of them run. Address
 * changes arrive through onActivityResult or EventBus and go through setGetAddress, setSendAddress
 * or setGetSendAddress. Those compute a distance (supplied, routed or straight-line) and call
 * setBottomInfo, which refreshes distance, delivery time and fee in that order. Submission checks
 * addresses and service areas, sends the order, and opens a details or payment screen from the
 * reply.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsFeeExplainBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.eventbus.RunErrandsAddressEvent;
import com.ralnevio.luzhaitongcheng.mode.RunErrandsAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.dialog.RunErrands.RunErrandsGoodsWeightDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RunErrands.RunErrandsTimeDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RunErrands.RunErrandsTipDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我送 fragment
 */
public class RunErrandsSendFragment extends BaseFragment {

    @BindView(R.id.error_layout)
    LoadDataView mLoadDataView;
    @BindView(R.id.run_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.run_bottom_fee_testure)
    TextView mCostTv;
    @BindView(R.id.run_bottom_distance_context)
    TextView mDistanceTv;
    @BindView(R.id.run_bottom_deliverytime_context)
    TextView mDeliveryTimeTv;
    @BindView(R.id.run_bottom_close_hint)
    TextView mCloseHintTv;
    @BindView(R.id.run_order_status_tv)
    TextView mSubmitTv;
    @BindView(R.id.run_order_status_rl)
    RelativeLayout mOrderFreeRl;
    @BindView(R.id.run_left_top_people_number)
    TextView mNumberPeopleTv;
    @BindView(R.id.run_cb)
    CheckBox mSpecialistCourierCheckbox;
    @BindView(R.id.run_get_goods_time_tv)
    TextView mGetGoodsTimeTv;
    @BindView(R.id.run_send_goods_tv)
    TextView mGetNameTv;
    @BindView(R.id.run_send_goods_phone)
    TextView mGetPhoneTv;
    @BindView(R.id.run_get_goods_tv)
    TextView mSendNameTv;
    @BindView(R.id.run_get_goods_phone)
    TextView mSendPhoneTv;
    @BindView(R.id.run_get_goods_address_tv)
    TextView mSendAddressTv;
    @BindView(R.id.run_get_goods_empty_hint)
    TextView mSendEmptyHint;
    @BindView(R.id.run_get_goods_import_rl)
    RelativeLayout mGetAddressImportRl;
    @BindView(R.id.run_get_goods_address_tv_right)
    TextView mGetAddressTv;
    @BindView(R.id.run_send_goods_rl)
    RelativeLayout mGetAddressRl;
    @BindView(R.id.run_send_empty_hint)
    TextView mGetEmptyHint;
    @BindView(R.id.run_get_goods_rl)
    RelativeLayout mSendAddressRl;
    @BindView(R.id.runner_order_card_rl)
    RelativeLayout mCardView;
    @BindView(R.id.run_order_fori_first_rl)
    RelativeLayout mFirstOrderRl;
    @BindView(R.id.run_order_fori_first_tv)
    TextView mFirstOrderPriceTv;
    @BindView(R.id.run_special_tv)
    TextView mSpecialistCourierTv;
    @BindView(R.id.run_special_rl)
    RelativeLayout mSpecialistCourierRl;
    @BindView(R.id.run_goods_type_edittext)
    EditText mRemarkEt;
    @BindView(R.id.run_tip_cost_tv)
    TextView mTipMoneyTv;
    @BindView(R.id.run_goods_weight_tv)
    TextView mGoodsWeightTv;
    @BindView(R.id.run_and_tip_rl)
    RelativeLayout mTipMoneyRl;
    @BindView(R.id.run_special_tv5)
    TextView mSpecialistCourierStr;
    @BindView(R.id.run_white_always_search_text)
    RelativeLayout mUnKnownRl;
    @BindView(R.id.run_white_always_search_cost_expense_ibtn)
    ImageView mSpecialistCourierExplain;

    Unbinder mUnbinder;
    /**
     * Read from mUserPreference in setData and getTunErrandsMainData; null means a guest, and for
     * a guest every tap in onViewClicked turns into a login prompt.
     */
    private LoginBean mLoginBean;
    private View mView;
    private RunErrandsTimeDialog mTimeDialog;
    private RunErrandsTipDialog mTipDialog;
    private RunErrandsGoodsWeightDialog mGoodsWeightDialog;
    /**
     * Selectable pickup slots for today and tomorrow. initTimeList clears and refills these same
     * list objects, and they are handed to the time dialog.
     */
    List<RunnerSendTimeEntity> sendTodayTimeList;
    List<RunnerSendTimeEntity> sendTomorrowTimeList;
    private String mMoneyUnitLabel;
    private AbsoluteSizeSpan mSizeSpan_12;
    /**
     * Server configuration for the screen (time windows, fees, scopes, service polygons, ads). It
     * stays null until the cache or the server supplies one.
     */
    private RunErrandsSendBean runMainBean;
    private TakeAwayAddressBean getAddressBean;
    private TakeAwayAddressBean sendAddressBean;
    /**
     * The chosen pickup slot; its fee is the starting price in setTotalFee and its d flag decides
     * whether the specialist courier can be chosen.
     */
    RunnerSendTimeEntity selEntity;
    /**
     * In km; setDeliveryDistance raises it to at least bscope, while mTotalActualDistance keeps
     * the measured value that is sent with the order.
     */
    private double mTotalDistance;//总距离
    private double mTotalDistanceFee;//距离费用
    /**
     * Set when the last measured distance was above maxscope; outOrderSendData refuses to submit
     * while it holds.
     */
    private boolean isExceed = false;
    private int mTotalDistanceMin;//总时间
    private int mGoodsWeight;//物品重量
    private double mWeightFee;//重量附加费
    /**
     * Kept as text, "0" by default, and parsed with Double.valueOf when the fee is summed, so it
     * must stay a numeric string.
     */
    private String mTipMoney;//小费
    private String mGoodsName;//物品名称
    private double mTotalFee;//预估费用
    /**
     * Drives the ad pager; auto-scroll is started and stopped with onResume/onPause and with
     * initAd.
     */
    private RunErrandsAdPagerMode mAdPagerMode;
    private double mSpecialistFee;
    private boolean isSpecialist;//专员快递
    private int pickupPrompt;//取件提示 0 预约时间取件；1 立即取件
    private double mTotalActualDistance;//实际里程

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_runerrand_fragment, container, false);
        // The bind and register steps are undone in onDestroyView; the registration lets
        // onRefreshEvent receive RunErrandsAddressEvent.
        mUnbinder = ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        mAdPagerMode = new RunErrandsAdPagerMode(mView);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mNumberPeopleTv.setBackground(getResources().getDrawable(R.drawable.runerrands_home_bg_normal));
        }
        return mView;
    }

    @Override
    protected void initData() {
        super.initData();
        // Empty, non-null address beans, so the display and comparison code has objects to read
        // before the user picks any address.
        getAddressBean = new TakeAwayAddressBean();
        sendAddressBean = new TakeAwayAddressBean();
        mLoadDataView.showLoading();
        // The currency symbol prefixes the first-order discount label, and the 12dp span sizes the
        // courier count in initSender.
        mMoneyUnitLabel = MoneysymbolUtils.getCurrencySymbol();
        mSizeSpan_12 = new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12));
        // Permission and location come first; every outcome of initLBS ends in
        // loadRunnerrandsData.
        initLBS();
    }

    private void initLBS() {
        // Every permission and location outcome ends in loadRunnerrandsData; only the isLocation
        // flag on the host activity differs, and setData later uses that flag to decide whether
        // ordering is enabled. The casts require the host to be a RunErrandsMainMapActivity.
        // Request code 257 is reused for the rationale dialog and for the settings dialog shown
        // from the closed-hint link.
        AndPermission.with(RunErrandsSendFragment.this)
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
                            public void onLocationSuccess(AMapLocation mapLocation) {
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
                        ((RunErrandsMainMapActivity) getActivity()).isLocation = false;
                        loadRunnerrandsData();
                    }
                })

                .start();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The retry button on the error view repeats the whole permission and location sequence,
        // which ends in a new data load.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                initLBS();
            }
        });
        mSubmitTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        mAdPagerMode.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page position is stored as a tag keyed by the view's own id.
                int pos = (int) v.getTag(v.getId());
                if (mLoginBean == null) {
                    // With more than one ad, even positions send a guest to login and odd
                    // positions open the service introduction page at banner_url; with one ad or
                    // none, every tap opens that page.
                    if (runMainBean != null && runMainBean.ads != null
                            && runMainBean.ads.size() > 1) {
                        if (pos % 2 == 0) {
                            ((RunErrandsMainMapActivity) getActivity()).login();
                        } else {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("uri_key", runMainBean.banner_url);
                            intent.putExtra("name", "跑腿服务介绍");
                            intent.putExtra("shareflag", false);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("uri_key", runMainBean.banner_url);
                        intent.putExtra("name", "跑腿服务介绍");
                        intent.putExtra("shareflag", false);
                        startActivity(intent);
                    }
                } else {
                    // For a logged-in user the same parity rule applies, except that even
                    // positions open RunErrandsApplyVipActivity instead of login.
                    if (runMainBean != null && runMainBean.ads != null
                            && runMainBean.ads.size() > 1) {
                        if (pos % 2 == 0) {
                            IntentUtils.startActivityClearTop(mContext, RunErrandsApplyVipActivity.class);
                        } else {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("uri_key", runMainBean.banner_url);
                            intent.putExtra("name", "跑腿服务介绍");
                            intent.putExtra("shareflag", false);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("uri_key", runMainBean.banner_url);
                        intent.putExtra("name", "跑腿服务介绍");
                        intent.putExtra("shareflag", false);
                        startActivity(intent);
                    }
                }
            }
        });
        // Posted with a 200 ms delay, so the reset to the top runs after the setup work already
        // queued on the view.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 200);

    }

    /**
     * Builds the pickup slots for today and tomorrow from runMainBean.sendTime, working in minutes
     * since midnight, and splits them by their next flag into the two lists. Existing lists are
     * cleared and refilled in place, so references handed out earlier see the new slots. Today's
     * first slot is the first minute after now inside the window (or the start, if that is later);
     * the slots after it sit on half hours. Tomorrow's slots run in 30-minute steps from the
     * start.
     */
    public void initTimeList() {
        String currentTime = DateUtil.formatHourMinute(System.currentTimeMillis());
        String[] cTimes = currentTime.split(":");
        // Current time in minutes since midnight, e.g. 10:07 gives 607.
        int cTime = Integer.parseInt(cTimes[0]) * 60 + Integer.parseInt(cTimes[1]);
        if (sendTodayTimeList != null) {
            sendTodayTimeList.clear();
        } else {
            sendTodayTimeList = new ArrayList<>();
        }
        if (sendTomorrowTimeList != null) {
            sendTomorrowTimeList.clear();
        } else {
            sendTomorrowTimeList = new ArrayList<>();
        }

        // Keyed by the slot minute as text. Insertion order is kept even when getTime overwrites a
        // key, so the split lists come out in time order.
        LinkedHashMap<String, RunnerSendTimeEntity> timeList = new LinkedHashMap<>();

        String sTime = runMainBean.sendTime.start;
        String eTime = runMainBean.sendTime.end;
        String[] sTimes = sTime.split(":");
        String[] eTimes = eTime.split(":");
        int ssTime = Integer.parseInt(sTimes[0]);
        int sssTime = Integer.parseInt(sTimes[1]);

        int eeTime = Integer.parseInt(eTimes[0]);
        int eeeTime = Integer.parseInt(eTimes[1]);

        int sTime2 = ssTime * 60 + sssTime;
        int eTime2 = eeTime * 60 + eeeTime;
        int m = 0;
        // Worked example, window 08:00–20:00 and now 10:07 (cTime 607): sTime2 steps 480, 481, …
        // up to 608, which is added. That first slot is not on a half hour, so it is lifted to 630
        // and stepped 60 to 690 (11:30). From there the slots advance by 30 (720, 750, … 1170),
        // and reaching 1200 adds 20:00 as the last slot.
        while (sTime2 < eTime2) {
            if (sTime2 > cTime) {
                getTime(sTime2, 0, timeList);
            }
            // While nothing has been added yet, the loop walks forward one minute at a time until
            // it passes the current minute.
            if (timeList.isEmpty()) {
                m = 1;

            } else if (timeList.size() == 1) {
                if (sTime2 % 60 == 0 || sTime2 % 30 == 0) {
                    m = 60;
                } else if (sTime2 % 60 > 30) {
                    sTime2 = sTime2 / 60 * 60 + 60;
                    m = 60;
                } else {
                    sTime2 = sTime2 / 60 * 60 + 30;
                    m = 60;
                }
            } else {
                m = 30;
            }
            // When exactly one step remains, the end time itself is added as a slot; otherwise the
            // step may carry sTime2 past eTime2 and end the loop without adding the end.
            if (sTime2 < eTime2 - m) {
                sTime2 = sTime2 + m;
            } else if (sTime2 == eTime2 - m) {
                sTime2 = sTime2 + m;
                if (sTime2 > cTime) {
                    getTime(sTime2, 0, timeList);
                }
            } else {
                sTime2 = sTime2 + m;
            }
        }

        // Tomorrow's window is the same start and end shifted by 24*60 minutes, so its keys never
        // clash with today's (08:00 tomorrow is 1920). The current time is not consulted here:
        // every point from the start in 30-minute steps is added with next 1, including the end
        // when it lands on a step.
        eTime2 = eeTime * 60 + eeeTime + 24 * 60;
        sTime2 = ssTime * 60 + sssTime + 24 * 60;
        while (sTime2 < eTime2) {
            getTime(sTime2, 1, timeList);
            if (timeList.isEmpty()) {
                m = 0;
            } else {
                m = 30;
            }
            if (sTime2 < eTime2 - m) {
                sTime2 = sTime2 + m;
            } else if (sTime2 == eTime2 - m) {
                sTime2 = sTime2 + m;
                getTime(sTime2, 1, timeList);
            } else {
                sTime2 = sTime2 + m;
            }
        }

        // Entries with next 0 go to today's list and next 1 to tomorrow's, in the map's insertion
        // order.
        Iterator iter = timeList.keySet().iterator();
        while (iter.hasNext()) {
            RunnerSendTimeEntity entity = timeList.get(iter.next());
            if (entity.getNext() == 0) {
                sendTodayTimeList.add(entity);
            } else if (entity.getNext() == 1) {
                sendTomorrowTimeList.add(entity);
            }
        }
    }

    /**
     * 获取时间段
     */
    private void getTime(int time2, int isNext, LinkedHashMap<String, RunnerSendTimeEntity> timeList) {
        // Adds or replaces the slot for minute time2 in timeList. Its fee and d flag come from the
        // first fsetup window whose inclusive start and end contain time2, otherwise from runbfee
        // and dedicated. Each window that does not match writes the default under the same key
        // before the loop moves on, so the entry ends as the first matching window or, if none
        // matches, the default. The ymd field is today's or tomorrow's date from
        // DateUtils.getDateAfterDays.
        String mCurrentDate = DateUtils.getDateAfterDays(0);
        String emCurrentDate = DateUtils.getDateAfterDays(1);
        List<RunErrandsSendBean.FsetupBean> timeOpenList = runMainBean.fsetup;
        if (timeOpenList != null && !timeOpenList.isEmpty()) {
            for (int k = 0; k < timeOpenList.size(); k++) {
                String startTimes = timeOpenList.get(k).startTime;
                String endsTimes = timeOpenList.get(k).endTime;
                String[] startTs = startTimes.split(":");
                String[] endTs = endsTimes.split(":");
                int s_hour = Integer.parseInt(startTs[0]);
                int s_min = Integer.parseInt(startTs[1]);

                int e_hour = Integer.parseInt(endTs[0]);
                int e_min = Integer.parseInt(endTs[1]);

                // Window bounds in minutes; for tomorrow both move up by 1440 so they compare with
                // the shifted time2. E.g. a window of 11:00–13:00 covers 660–780 today and
                // 2100–2220 tomorrow.
                int sum_min = e_hour * 60 + e_min + (isNext == 0 ? 0 : 24 * 60);
                int sum_mins = s_min + s_hour * 60 + (isNext == 0 ? 0 : 24 * 60);
                if (sum_mins <= time2 && time2 <= sum_min) {
                    RunnerSendTimeEntity entity1 = new RunnerSendTimeEntity();
                    entity1.setFee(timeOpenList.get(k).fee);
                    entity1.setNext(isNext);
                    entity1.setMintime(time2);
                    // Tomorrow's minute value is brought back into one day before formatting, so
                    // 1920 shows as 08:00.
                    entity1.setTime(isNext == 0 ? getHMStr(time2) : getHMStr(time2 - 24 * 60));
                    entity1.setYmd(isNext == 0 ? mCurrentDate : emCurrentDate);
                    entity1.setD(timeOpenList.get(k).d);
                    timeList.put(time2 + "", entity1);
                    break;
                } else {
                    RunnerSendTimeEntity entity1 = new RunnerSendTimeEntity();
                    entity1.setFee(runMainBean.runbfee);
                    entity1.setNext(isNext);
                    entity1.setMintime(time2);
                    entity1.setTime(isNext == 0 ? getHMStr(time2) : getHMStr(time2 - 24 * 60));
                    entity1.setYmd(isNext == 0 ? mCurrentDate : emCurrentDate);
                    entity1.setD(runMainBean.dedicated);
                    timeList.put(time2 + "", entity1);
                }
            }
        } else {
            RunnerSendTimeEntity entity1 = new RunnerSendTimeEntity();
            entity1.setFee(runMainBean.runbfee);
            entity1.setNext(isNext);
            entity1.setMintime(time2);
            entity1.setTime(isNext == 0 ? getHMStr(time2) : getHMStr(time2 - 24 * 60));
            entity1.setYmd(isNext == 0 ? mCurrentDate : emCurrentDate);
            entity1.setD(runMainBean.dedicated);
            timeList.put(time2 + "", entity1);
        }
    }

    /**
     * Formats minutes since midnight as zero-padded HH:mm, e.g. 605 gives 10:05 and 65 gives
     * 01:05. Values of 1440 or more would print hours of 24 and above, which is why callers
     * subtract a day first for tomorrow.
     */
    private String getHMStr(int time) {
        StringBuffer sb = new StringBuffer();
        int hours = time / 60;
        int min = time % 60;
        if (hours < 10) {
            sb.append("0" + hours);
        } else {
            sb.append(hours);
        }
        sb.append(":");
        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append(min);
        }
        return sb.toString();
    }

    /**
     * Refreshes the whole form from the application's RunErrandsSendBean and the stored login. In
     * this class isOver is true only on the server-response path, so the pickup address is
     * prefilled from recentaddress only then. The order matters: initTimeList fills the lists that
     * initGetTime reads, and initGetTime sets selEntity, which setSpecialistCourier needs. After
     * that, the price, weight, tip and distance state is reset to defaults, and then the status,
     * time-window and location checks decide whether ordering is enabled.
     */
    public void setData(boolean isOver) {
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        runMainBean = mAppcation.getRunErrandsSend();
        // Guests see the mUnKnownRl block instead of the courier counter and the card.
        if (mLoginBean == null) {
            mUnKnownRl.setVisibility(View.VISIBLE);
            mNumberPeopleTv.setVisibility(View.GONE);
            mCardView.setVisibility(View.GONE);
        } else {
            mUnKnownRl.setVisibility(View.GONE);
            mNumberPeopleTv.setVisibility(View.VISIBLE);
            mCardView.setVisibility(View.VISIBLE);
        }
        if (runMainBean != null) {
            initSender();
            initAd();
            if (isOver) {
                initGetAddress();
            }
            initFirstOrder();
            initTimeList();
            initGetTime();
            setSpecialistCourier();
            // Defaults for a new order: weight 4 with goods name 其他, no tip, no weight or
            // specialist surcharge, and bscope as the distance.
            mGoodsWeight = 4;
            mWeightFee = 0;
            mSpecialistFee = 0;
            mGoodsName = "其他";
            mTotalDistance = runMainBean.bscope;
            isExceed = false;
            mTipMoney = "0";
            // The starting fee is runbfee less any first-order discount for a new user, floored at
            // zero; e.g. runbfee 6 with firstsingle 8 gives 0.
            mTotalFee = runMainBean.runbfee;
            if (runMainBean.newguest == 1) {//新用户首单
                if (runMainBean.firstsingle > 0) {
                    mTotalFee = MathExtendUtil.subtract2(mTotalFee, runMainBean.firstsingle);
                }
            }
            if (mTotalFee < 0) {
                mTotalFee = 0;
            }
            mTotalDistanceMin = runMainBean.btime;
            isSpecialist = false;
            mSpecialistCourierCheckbox.setChecked(false);
            // Any runStatus other than 1 shows the service-closed text. With status 1, ordering is
            // enabled only when DateUtils.isTimeNotBeforeNow holds for sendTime.end but not for
            // sendTime.start, and the host activity reports a location.
            if (runMainBean.runStatus == 1) {
                if (DateUtils.isTimeNotBeforeNow(runMainBean.sendTime.end) && !DateUtils.isTimeNotBeforeNow(runMainBean.sendTime.start)) {
                    if (((RunErrandsMainMapActivity) getActivity()).isLocation) {
                        // Only this branch runs setBottomInfo, so the bottom distance, time and
                        // price are computed here only when ordering is enabled.
                        setBottomInfo();
                        mOrderFreeRl.setVisibility(View.VISIBLE);
                        mCloseHintTv.setVisibility(View.GONE);
                        mSubmitTv.setEnabled(true);
                        if (mLoginBean != null) {
                            mNumberPeopleTv.setVisibility(View.VISIBLE);
                        }
                        mSubmitTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                    } else {
                        mOrderFreeRl.setVisibility(View.GONE);
                        mCloseHintTv.setVisibility(View.VISIBLE);
                        mNumberPeopleTv.setVisibility(View.GONE);
                        mCloseHintTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                        // Only the trailing 去打开>> text is clickable, because the span runs from
                        // its index to the end of the string. LinkMovementMethod is what delivers
                        // taps to the span, and the transparent highlight removes the press
                        // colour.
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
                                ds.setColor(getResources().getColor(R.color.theme_color_all));
                                ds.setUnderlineText(false);
                            }
                        }, "开启定位服务才能下单哦~ 去打开>>".indexOf("去打开>>"), "开启定位服务才能下单哦~ 去打开>>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCloseHintTv.setText(spannableString);
                        mCloseHintTv.setMovementMethod(LinkMovementMethod.getInstance());
                        mSubmitTv.setEnabled(false);
                        // An alpha of 51 out of 255 draws the disabled submit background at 20%
                        // opacity.
                        mSubmitTv.getBackground().setAlpha(51);
                    }
                } else {
                    mOrderFreeRl.setVisibility(View.GONE);
                    mCloseHintTv.setVisibility(View.VISIBLE);
                    // Outside the time window, the close text shows the window's start and end.
                    mCloseHintTv.setText(getString(R.string.run_close_tip, runMainBean.sendTime.start, runMainBean.sendTime.end));
                    mSubmitTv.setEnabled(false);
                    mNumberPeopleTv.setVisibility(View.GONE);
                    mSubmitTv.getBackground().setAlpha(51);
                }
            } else {
                mOrderFreeRl.setVisibility(View.GONE);
                mCloseHintTv.setVisibility(View.VISIBLE);
                mCloseHintTv.setText("跑腿服务暂时关闭，敬请期待");
                mNumberPeopleTv.setVisibility(View.GONE);
                mSubmitTv.getBackground().setAlpha(51);
                mSubmitTv.setEnabled(false);
            }
        }
    }

    /**
     * Preselects the earliest slot: the first of today's, or the first of tomorrow's when today
     * has none left, for example after the end time.
     */
    private void initGetTime() {
        if (sendTodayTimeList != null && !sendTodayTimeList.isEmpty()) {
            selEntity = sendTodayTimeList.get(0);
            disGetTime();
        } else {
            selEntity = sendTomorrowTimeList.get(0);
            disGetTime();
        }
    }

    /**
     * A slot on a half-hour mark is a scheduled pickup (pickupPrompt 0), labelled 今天 or 明天 plus
     * the time. Any other minute, such as the first slot right after now, shows 立即取件 with
     * pickupPrompt 1. E.g. 690 gives 今天11:30, while 608 gives 立即取件.
     */
    private void disGetTime() {
        if (selEntity.getMintime() % 30 == 0) {
            pickupPrompt = 0;
            mGetGoodsTimeTv.setText((selEntity.getNext() == 0 ? "今天" : "明天") + selEntity.getTime());
        } else {
            pickupPrompt = 1;
            mGetGoodsTimeTv.setText("立即取件");
        }
    }

    /**
     * Prefills the pickup address from the server's recentaddress when it lies inside one of the
     * runMaps service polygons, or without any check when no polygons are configured; otherwise
     * the pickup stays empty. The coordinates are parsed with Double.valueOf, so they must be
     * numeric strings.
     */
    private void initGetAddress() {
        if (runMainBean.recentaddress != null && runMainBean.recentaddress.address != null) {
            if (runMainBean.runMaps != null && !runMainBean.runMaps.isEmpty()) {
                LatLng latLng = new LatLng(Double.valueOf(runMainBean.recentaddress.latitude),
                        Double.valueOf(runMainBean.recentaddress.longitude));
                List<List<List<Double>>> main = AMapUtil.getContainingMaps(runMainBean.runMaps, latLng);
                if (main != null && !main.isEmpty()) {
                    getAddressBean.address_id = runMainBean.recentaddress.id;
                    getAddressBean.address = runMainBean.recentaddress.address;
                    getAddressBean.contact = runMainBean.recentaddress.contact;
                    getAddressBean.mobile = runMainBean.recentaddress.mobile;
                    getAddressBean.latitude = runMainBean.recentaddress.latitude;
                    getAddressBean.longitude = runMainBean.recentaddress.longitude;
                    getAddressBean.detailaddr = runMainBean.recentaddress.detailaddr;
                    displaytGetLocationInfo();
                }
            } else {
                getAddressBean.address_id = runMainBean.recentaddress.id;
                getAddressBean.address = runMainBean.recentaddress.address;
                getAddressBean.contact = runMainBean.recentaddress.contact;
                getAddressBean.mobile = runMainBean.recentaddress.mobile;
                getAddressBean.latitude = runMainBean.recentaddress.latitude;
                getAddressBean.longitude = runMainBean.recentaddress.longitude;
                getAddressBean.detailaddr = runMainBean.recentaddress.detailaddr;
                displaytGetLocationInfo();
            }
        }
    }

    /**
     * Uses the cached configuration when it was saved less than 24 hours ago, then always requests
     * a fresh copy. The age is counted in whole hours by integer division: 23 h 59 min gives 23
     * and the cache is used, while 24 h gives 24 and it is not. If runMainBean is set, from this
     * cache or an earlier load, the form is shown at once; otherwise the loading view stays until
     * the server answers.
     */
    private void loadRunnerrandsData() {
        RunErrandsSendBean runerrandsSendBean = mAppcation.getRunErrandsSend();
        if (runerrandsSendBean != null && runerrandsSendBean.getSaveTime() > 0) {
            long addTime = (System.currentTimeMillis() - runerrandsSendBean.getSaveTime()) / 1000 / 60 / 60;
            if (addTime < 24) {
                runMainBean = runerrandsSendBean;
            }
        }
        if (runMainBean != null) {
            mLoadDataView.hide();
            setData(false);
            getTunErrandsMainData();
        } else {
            getTunErrandsMainData();
        }
    }

    /**
     * Requests the index data with the current longitude and latitude (0 and 0 when no location is
     * known) and the user id, or null for guests. The fragment itself is passed as the receiver of
     * the reply.
     */
    private void getTunErrandsMainData() {
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        LocationEntity entity = LBSUtils.getCurrentLocation();
        //获取跑腿首页信息
        if (mLoginBean == null) {
            RunErrandsHelper.getTunErrandsIndex(this, entity == null ? 0 : entity.getLng(), entity == null ? 0 : entity.getLat(), null);
        } else {
            RunErrandsHelper.getTunErrandsIndex(this, entity == null ? 0 : entity.getLng(), entity == null ? 0 : entity.getLat(), mLoginBean.id);
        }
    }

    /**
     * With at least one ad the pager gets the images and starts scrolling; with none it is
     * stopped.
     */
    private void initAd() {
        if (runMainBean.ads != null && runMainBean.ads.size() > 0) {
            mAdPagerMode.setImageUrls(runMainBean.ads);
            mAdPagerMode.startAutoScroll();
        } else {
            mAdPagerMode.stopAutoScroll();
        }
    }

    /**
     * Shows the first-order discount as a minus sign, the currency symbol and the trimmed amount,
     * but only for a new user with a positive firstsingle.
     */
    private void initFirstOrder() {
        if (runMainBean.newguest == 1) {//新用户首单
            if (runMainBean.firstsingle > 0) {
                mFirstOrderRl.setVisibility(View.VISIBLE);
                mFirstOrderPriceTv.setText("-" + mMoneyUnitLabel + MathExtendUtil.trimTrailingZero(String.valueOf(runMainBean.firstsingle)));
            } else {
                mFirstOrderRl.setVisibility(View.GONE);
            }
        } else {
            mFirstOrderRl.setVisibility(View.GONE);
        }
    }

    /**
     * Enlarges the courier count inside the run_number_people text with the shared 12dp span,
     * found at the first occurrence of the count's digits; e.g. a count of 12 sizes the characters
     * 1 and 2. A count of zero or less hides the badge.
     */
    private void initSender() {
        String numPeopleStr;
        if (runMainBean.senderCount > 0) {
            numPeopleStr = getString(R.string.run_number_people, runMainBean.senderCount);
            SpannableString ss = new SpannableString(numPeopleStr);
            ss.setSpan(mSizeSpan_12,
                    numPeopleStr.indexOf(runMainBean.senderCount + ""),
                    numPeopleStr.indexOf(runMainBean.senderCount + "") +
                            (runMainBean.senderCount + "").length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mNumberPeopleTv.setText(ss);
        } else {
            mNumberPeopleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the pickup card with address and detail joined by a space, or the empty hint when
     * there is no address.
     */
    private void displaytGetLocationInfo() {
        if (getAddressBean != null && !StringUtils.isNullOrEmpty(getAddressBean.address)) {
            mGetEmptyHint.setVisibility(View.GONE);
            mGetAddressRl.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(getAddressBean.detailaddr)) {
                mGetAddressTv.setText(getAddressBean.address + " " + getAddressBean.detailaddr);
            } else {
                mGetAddressTv.setText(getAddressBean.address);
            }
            mGetNameTv.setText(getAddressBean.contact);
            mGetPhoneTv.setText(getAddressBean.mobile);
        } else {
            mGetEmptyHint.setVisibility(View.VISIBLE);
            mGetAddressRl.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same for the delivery card, except that address and detail are joined with no
     * separator.
     */
    private void displaytSendLocationInfo() {
        if (sendAddressBean != null && !StringUtils.isNullOrEmpty(sendAddressBean.address)) {
            mSendEmptyHint.setVisibility(View.GONE);
            mSendAddressRl.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
                mSendAddressTv.setText(sendAddressBean.address + sendAddressBean.detailaddr);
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

    /**
     * Handles the replies to the index request (5889) and to order submission (5892). In this code
     * status "500" is the success case, and "-1" shows the generic tip from
     * TipStringUtils.getTipTextC. Any other status shows the server's text or a default.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 5889://获取跑腿首页信息
                if ("500".equals(status)) {
                    mLoadDataView.hide();
                    if (responseData != null && responseData instanceof RunErrandsSendBean) {
                        RunErrandsSendBean runSendBean = (RunErrandsSendBean) responseData;
                        // A fresh index bean is stamped with the current time, kept in the
                        // application for loadRunnerrandsData's 24-hour check, and saved under
                        // APP_PLATEFORM_RUNER_SEND_KEY_NEW; setData(true) then also prefills the
                        // pickup address.
                        runSendBean.setSaveTime(System.currentTimeMillis());
                        mAppcation.setRunErrandsSend(runSendBean);
                        mPlateformPreference.saveObject(runSendBean, "APP_PLATEFORM_RUNER_SEND_KEY_NEW");
                        setData(true);
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    mLoadDataView.showNoDataWithMessage(TipStringUtils.getTipTextC());
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    if (responseData != null) {
                        mLoadDataView.showEmptyWithMessage(responseData.toString());
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
            case 5892://提交
                cancelProgressDialog();
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof RunErrandsAddOrderBean) {
                        RunErrandsAddOrderBean orderBean = (RunErrandsAddOrderBean) responseData;
                        // A visible first-order banner means the discount applied to this order.
                        // So newguest is cleared, the fee is recomputed without the discount, and
                        // the changed bean is stored again with a new timestamp.
                        if (mFirstOrderRl.getVisibility() == View.VISIBLE) {
                            mFirstOrderRl.setVisibility(View.GONE);
                            runMainBean.newguest = 0;
                            setTotalFee();
                            runMainBean.setSaveTime(System.currentTimeMillis());
                            mAppcation.setRunErrandsSend(runMainBean);
                            mPlateformPreference.saveObject(runMainBean, "APP_PLATEFORM_RUNER_SEND_KEY_NEW");
                        }
                        // Order status 2 goes straight to the order details; any other status
                        // opens payment with the returned order.
                        if (orderBean.getOrderStatus() == 2) {
                            RunErrandsNewOrderDetailsActivity.launcher(mContext, mLoginBean.id, orderBean.getOrderId(), orderBean.getOrderStatus() + "");
                        } else {
                            RunErrandsNewPayActivity.launcher(mContext,orderBean);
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the request code and the result code to equal the same constant.
        // ORDER_ACCEPT_IN passes isAddTime true, which lets a distance returned with the delivery
        // address be used without routing.
        if (requestCode == RunErrandsSelectAddressActivity.ORDER_COME_IN && resultCode == RunErrandsSelectAddressActivity.ORDER_COME_IN) {
            setGetSendAddress(data, false);
        } else if (requestCode == RunErrandsSelectAddressActivity.ORDER_ACCEPT_IN && resultCode == RunErrandsSelectAddressActivity.ORDER_ACCEPT_IN) {
            setGetSendAddress(data, true);
        } else if (requestCode == RunErrandsAddAddressActivity.ADD_COME_ADDRESS_CODE && resultCode == RunErrandsAddAddressActivity.ADD_COME_ADDRESS_CODE) {
            TakeAwayAddressBean getAddress = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
            // When no recent address exists, a placeholder holding only the address text is
            // created. Later taps on the address rows then open RunErrandsSelectAddressActivity
            // instead of the add screen.
            if (runMainBean.recentaddress == null || StringUtils.isNullOrEmpty(runMainBean.recentaddress.address)) {
                runMainBean.recentaddress = new RunErrandsSendBean.RecentaddressBean();
                runMainBean.recentaddress.address = getAddress.address;
            }
            setGetAddress(getAddress);
        } else if (requestCode == RunErrandsAddAddressActivity.ADD_ACCEPT_ADDRESS_CODE && resultCode == RunErrandsAddAddressActivity.ADD_ACCEPT_ADDRESS_CODE) {
            TakeAwayAddressBean getAddress = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
            if (runMainBean.recentaddress == null || StringUtils.isNullOrEmpty(runMainBean.recentaddress.address)) {
                runMainBean.recentaddress = new RunErrandsSendBean.RecentaddressBean();
                runMainBean.recentaddress.address = getAddress.address;
            }
            setSendAddress(getAddress);
        }
    }

    /**
     * Applies both addresses returned from the select screen. Both are replaced when either
     * differs from the current one by equals. If an address is missing or a coordinate check
     * fails, the distance falls back to bscope. Otherwise a positive distance supplied with the
     * delivery address is used when isAddTime is set, and in all other cases countDistance routes
     * between the two points.
     */
    private void setGetSendAddress(Intent data, boolean isAddTime) {
        TakeAwayAddressBean get = (TakeAwayAddressBean) data.getExtras().getSerializable("entityGet");
        TakeAwayAddressBean send = (TakeAwayAddressBean) data.getExtras().getSerializable("entitySend");
        if (runMainBean.recentaddress == null || StringUtils.isNullOrEmpty(runMainBean.recentaddress.address)) {
            if (get != null) {
                runMainBean.recentaddress = new RunErrandsSendBean.RecentaddressBean();
                runMainBean.recentaddress.address = get.address;
            }
        }
        if (getAddressBean == null || !getAddressBean.equals(get)
                || sendAddressBean == null || !sendAddressBean.equals(send)) {
            getAddressBean = get;
            sendAddressBean = send;
            displaytSendLocationInfo();
            displaytGetLocationInfo();
            if (sendAddressBean == null || getAddressBean == null
                    || StringUtils.isNullOrEmpty("" + getAddressBean.latitude)
                    || StringUtils.isNullOrEmpty("" + getAddressBean.longitude)
                    || StringUtils.isNullOrEmpty("" + sendAddressBean.latitude)
                    || StringUtils.isNullOrEmpty("" + sendAddressBean.longitude)) {
                mTotalDistance = runMainBean.bscope;
                isExceed = false;
                setBottomInfo();
            } else {
                // A supplied distance above a positive maxscope is rejected: a toast is shown, the
                // distance resets to bscope and isExceed blocks submission. E.g. maxscope 10 and
                // distance 12.5 give bscope with isExceed true; a maxscope of 0 disables the
                // limit.
                if (send.distance > 0 && isAddTime) {
                    mTotalDistance = send.distance;
                    isExceed = false;
                    if (runMainBean.maxscope > 0) {
                        if (mTotalDistance > runMainBean.maxscope) {
                            ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                            mTotalDistance = runMainBean.bscope;
                            isExceed = true;
                        }
                    }
                    setBottomInfo();
                } else {
                    countDistance(getAddressBean.latitude, getAddressBean.longitude,
                            sendAddressBean.latitude, sendAddressBean.longitude);
                }
            }
        }
    }


    /**
     * Replaces only the delivery address; a null argument clears it and resets the distance to
     * bscope. A positive distance carried by the new address is used directly, with the same
     * maxscope check; otherwise the route is computed from the current pickup point.
     */
    private void setSendAddress(TakeAwayAddressBean getAddress) {
        if (getAddress == null || !getAddress.equals(sendAddressBean)) {
            sendAddressBean = getAddress;
            displaytSendLocationInfo();
            if (sendAddressBean == null || getAddressBean == null
                    || StringUtils.isNullOrEmpty("" + getAddressBean.latitude)
                    || StringUtils.isNullOrEmpty("" + getAddressBean.longitude)) {
                mTotalDistance = runMainBean.bscope;
                isExceed = false;
                setBottomInfo();
            } else {
                if (getAddress.distance > 0) {
                    mTotalDistance = getAddress.distance;
                    isExceed = false;
                    if (runMainBean.maxscope > 0) {
                        if (mTotalDistance > runMainBean.maxscope) {
                            ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                            mTotalDistance = runMainBean.bscope;
                            isExceed = true;
                        }
                    }
                    setBottomInfo();
                } else {
                    countDistance(getAddressBean.latitude, getAddressBean.longitude,
                            getAddress.latitude, getAddress.longitude);
                }
            }
        }
    }

    /**
     * Replaces the pickup address; a null argument clears it. When a delivery point exists the
     * route is always recomputed, because any distance carried on a pickup address is not used.
     */
    private void setGetAddress(TakeAwayAddressBean getAddress) {
        if (getAddress == null || !getAddress.equals(getAddressBean)) {
            getAddressBean = getAddress;
            displaytGetLocationInfo();
            if (getAddress == null || sendAddressBean == null
                    || StringUtils.isNullOrEmpty("" + sendAddressBean.latitude)
                    || StringUtils.isNullOrEmpty("" + sendAddressBean.longitude)) {
                mTotalDistance = runMainBean.bscope;
                isExceed = false;
                setBottomInfo();
            } else {
                countDistance(getAddress.latitude, getAddress.longitude,
                        sendAddressBean.latitude, sendAddressBean.longitude);
            }
        }
    }

    /**
     * Reflects whether the selected slot offers the specialist courier (d == 1). When it does, the
     * text shows the minutes saved per km, and the checkbox is enabled for logged-in users only.
     * Otherwise the option is disabled, unchecked and isSpecialist cleared, so no specialist fee
     * or time cut applies. It ends with setDeliveryTime because the time depends on isSpecialist.
     */
    private void setSpecialistCourier() {
        if (selEntity.getD() == 1) {
            mSpecialistCourierExplain.setVisibility(View.VISIBLE);
            mSpecialistCourierTv.setText("每公里耗时减少" + MathExtendUtil.trimTrailingZero(String.valueOf(runMainBean.dedicatedfee.minute)) + "分钟");
            mSpecialistCourierStr.setTextColor(getResources().getColor(R.color.common_all_color_light_gray));
            mSpecialistCourierTv.setTextColor(getResources().getColor(R.color.common_all_color_deep_gray));
            if (mLoginBean == null) {
                mSpecialistCourierCheckbox.setEnabled(false);
            } else {
                mSpecialistCourierCheckbox.setEnabled(true);
            }
        } else {
            mSpecialistCourierCheckbox.setEnabled(false);
            mSpecialistCourierCheckbox.setChecked(false);
            isSpecialist = false;
            mSpecialistCourierExplain.setVisibility(View.GONE);
            mSpecialistCourierStr.setTextColor(getResources().getColor(R.color.common_font_gray));
            mSpecialistCourierTv.setTextColor(getResources().getColor(R.color.common_font_gray));
            mSpecialistCourierTv.setText("本服务当前暂不开放");
        }
        setDeliveryTime();
    }

    /**
     * Recomputes the estimate from the selected slot's fee, adding the weight surcharge, the
     * distance fee from distanceView, the specialist fee and the tip, then subtracting any
     * first-order discount and flooring at zero. It reads mTotalDistance as clamped by
     * setDeliveryDistance, which is why setBottomInfo calls that first. Example: slot fee 8,
     * wsetup 5, weight 7 and weightperfee 2 give 8 + 4 = 12; a distance fee of 3 gives 15; a tip
     * of 2 gives 17; firstsingle 5 gives 12.
     */
    private void setTotalFee() {
        if (runMainBean.runStatus != 0) {
            mTotalFee = 0;
            mTotalFee = selEntity.getFee();//基础价格
            int weightmax = runMainBean.wsetup;
            if (mGoodsWeight > weightmax) {//超出最大重量范围 要加收重量附加费
                // Only the kilograms above wsetup are charged, e.g. 7 kg against wsetup 5 bills 2
                // kg.
                mWeightFee = MathExtendUtil.multiply2(Math.abs(MathExtendUtil.subtract2(mGoodsWeight, weightmax)), runMainBean.weightperfee);
                mTotalFee = MathExtendUtil.add2(mTotalFee, mWeightFee);
            } else {
                mWeightFee = 0;
            }
            mTotalFee = MathExtendUtil.add2(mTotalFee, distanceView());//距离费用
            if (isSpecialist) {//选择专员快递
                // Type "1" charges money per km of mTotalDistance, e.g. 4 km at 1.5 adds 6; any
                // other type adds money once.
                if ("1".equals(runMainBean.dedicatedfee.type)) {//按照公里收费
                    mSpecialistFee = MathExtendUtil.multiply2(mTotalDistance, runMainBean.dedicatedfee.money);
                    mTotalFee = MathExtendUtil.add2(mTotalFee, mSpecialistFee);
                } else {//按照单次收费
                    mSpecialistFee = runMainBean.dedicatedfee.money;
                    mTotalFee = MathExtendUtil.add2(mTotalFee, runMainBean.dedicatedfee.money);
                }
            } else {
                mSpecialistFee = 0;
            }
            // The tip is parsed from its text form here.
            mTotalFee = MathExtendUtil.add2(mTotalFee, Double.valueOf(mTipMoney));//小费
            //新用户首单
            if (runMainBean.newguest == 1) {
                if (runMainBean.firstsingle > 0) {
                    mTotalFee = MathExtendUtil.subtract2(mTotalFee, runMainBean.firstsingle);
                }
            }
            if (mTotalFee < 0) {
                mTotalFee = 0;
            }
            String totalStr = MathExtendUtil.trimTrailingZero(String.valueOf(mTotalFee));
            mCostTv.setText(PriceUtil.buildFormattedPrice(mContext, totalStr));
        }
    }

    /**
     * Estimates delivery minutes: btime covers distances up to bscope, and each km beyond adds
     * pertime, rounded up. The specialist option subtracts minute × distance rounded to whole
     * minutes, and the absolute value turns a negative difference positive. E.g. btime 30, bscope
     * 3, distance 5.5 and pertime 4 give 30 + 10 = 40; with minute 2 that becomes 40 − 11 = 29.
     */
    private void setDeliveryTime() {
        if (runMainBean.runStatus != 0) {
            mTotalDistanceMin = runMainBean.btime;//基础送达时间
            if (mTotalDistance > runMainBean.bscope) {
                double maxD = MathExtendUtil.subtract2(mTotalDistance, runMainBean.bscope);
                int maxTime = (int) Math.ceil(MathExtendUtil.add2(mTotalDistanceMin, MathExtendUtil.multiply2(maxD, runMainBean.pertime)));
                mTotalDistanceMin = maxTime;
            }
            if (isSpecialist) {
                double differential = Math.round(MathExtendUtil.multiply2(runMainBean.dedicatedfee.minute, mTotalDistance));
                mTotalDistanceMin = (int) Math.abs(MathExtendUtil.subtract2(mTotalDistanceMin, differential));
            }
            String timeStr = getString(R.string.run_bottom_deliverytime_test, MathExtendUtil.trimTrailingZero(String.valueOf(mTotalDistanceMin)));
            SpannableString spannableString = new SpannableString(timeStr);
            // The colour span runs from just after 计 to just before 送 in
            // run_bottom_deliverytime_test, so that text must contain both characters around the
            // number.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color_all)), timeStr.indexOf("计") + 1, timeStr.indexOf("送"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDeliveryTimeTv.setText(spannableString);
        }
    }

    /**
     * Stores the measured distance in mTotalActualDistance, which goes with the order, then raises
     * mTotalDistance to bscope when it is shorter, so the later time and fee steps see at least
     * bscope. E.g. with bscope 3, 2.3 km shows 3公里内 and bills 3, while 4.6 km shows its own value
     * in 公里.
     */
    private void setDeliveryDistance() {
        if (runMainBean.runStatus != 0) {
            mTotalActualDistance = mTotalDistance;
            if (mTotalDistance > runMainBean.bscope) {
                mDistanceTv.setText(MathExtendUtil.trimTrailingZero(String.valueOf(mTotalDistance)) + "公里");
            } else {
                mTotalDistance = runMainBean.bscope;
                mDistanceTv.setText(MathExtendUtil.trimTrailingZero(String.valueOf(runMainBean.bscope)) + "公里内");
            }
        }
    }

    /**
     * Distance must run first, because it clamps mTotalDistance before the time and fee are
     * computed from it.
     */
    private void setBottomInfo() {
        if (runMainBean.runStatus != 0) {
            setDeliveryDistance();
            setDeliveryTime();
            setTotalFee();
        }
    }

    @OnClick({R.id.run_and_tip_rl, R.id.run_send_goods_import_rl, R.id.run_get_goods_import_rl,
            R.id.run_get_goods_time_rl, R.id.run_bottom_cost_ibtn,
            R.id.run_white_always_search_text, R.id.run_special_rl, R.id.run_cb,
            R.id.run_left_top_people_number, R.id.run_order_status_tv,
            R.id.run_goods_weight_rl, R.id.run_white_always_search_cost_expense_ibtn})
    public void onViewClicked(View view) {
        // Every tap from a guest goes to the host activity's login. For a logged-in user the
        // switch is keyed on the tapped view's id, and ids with no case do nothing.
        if (mLoginBean == null) {
            ((RunErrandsMainMapActivity) getActivity()).login();
        } else {
            switch (view.getId()) {
                case R.id.specialist_courier_explain:
                    IntentUtils.startActivityClearTop(mContext, RunErrandSpecialistIntroduceActivity.class);
                    break;
                case R.id.send_phone_iv:
                    if (runMainBean != null) {
                        // The weight dialog is built once from runtypes, the current weight,
                        // maxweight and the goods name. Later openings call refreshSelection to
                        // mirror the current choice. Picking a weight updates the label and
                        // recomputes the fee.
                        if (mGoodsWeightDialog == null) {
                            mGoodsWeightDialog = new RunErrandsGoodsWeightDialog(mContext, runMainBean.runtypes, mGoodsWeight, 5, runMainBean.maxweight, mGoodsName, new RunErrandsGoodsWeightDialog.OnSingleItemListener() {
                                @Override
                                public void onWeightSelected(int weight, String name) {
                                    mGoodsWeight = weight;
                                    mGoodsName = name;
                                    mGoodsWeightTv.setText(mGoodsName + "," + RunErrandsUtil.formatWeight(mGoodsWeight));
                                    setTotalFee();
                                }
                            });
                        } else {
                            mGoodsWeightDialog.refreshSelection(mGoodsWeight, mGoodsName);
                        }
                        mGoodsWeightDialog.show();
                    }
                    break;
                case R.id.free_say_price_rl:
                    // Passes the selected slot and every fee part to the cost-explanation screen;
                    // the values are whatever the last setBottomInfo or setTotalFee left.
                    RunErrandsFeeExplainBean runErrandsCostBean = new RunErrandsFeeExplainBean(selEntity, mTotalDistance, mTotalDistanceFee, mWeightFee, mSpecialistFee, mTotalFee, mTipMoney, mGoodsWeight, isSpecialist);
                    RunErrandsSendCostExplainActivity.launcher(mContext, runMainBean, runErrandsCostBean);
                    break;
                case R.id.number_people_tv:
                    IntentUtils.startActivityClearTop(mContext, RunErrandsNearbyMapActivity.class);
                    break;
                case R.id.tip_money_rl://加小费
                    if (runMainBean != null) {
                        // The tip dialog is rebuilt on each opening, after any previous one is
                        // dismissed, using the allowed amounts and the current tip. Choosing "0"
                        // restores the prompt text, and any other value shows the formatted
                        // amount; the fee is recomputed either way.
                        if (mTipDialog != null) {
                            mTipDialog.dismiss();
                            mTipDialog = null;
                        }
                        mTipDialog = new RunErrandsTipDialog(mContext, runMainBean.tipmoney, mTipMoney, new RunErrandsTipDialog.OnSingleItemListener() {
                            @Override
                            public void onValueSelected(String value) {
                                mTipMoney = value;
                                if ("0".equals(mTipMoney)) {
                                    mTipMoneyTv.setText("加小费抢单更快哦");
                                    mTipMoneyTv.setTextColor(getResources().getColor(R.color.common_all_color_deep_gray));
                                } else {
                                    mTipMoneyTv.setText(PriceUtil.buildFormattedPrice(mContext, mTipMoney));
                                    mTipMoneyTv.setTextColor(getResources().getColor(R.color.common_all_color_light_gray));
                                }
                                setTotalFee();
                            }
                        });
                        mTipDialog.show();
                    }
                    break;
                case R.id.specialist_courier_rl:
                case R.id.specialist_courier_checkbox:
                    //选择专员快递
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
                case R.id.get_phone_iv:
                    // The slots are rebuilt first, since time has passed since the last build. If
                    // the selected slot is not in its day's list by equals, that day's first slot
                    // is selected and the labels and fee are refreshed. The time dialog is built
                    // once, and later openings call selectTime; the lists passed when it was built
                    // are the same objects initTimeList refills.
                    initTimeList();
                    if ((sendTodayTimeList != null && !sendTodayTimeList.contains(selEntity) && selEntity.getNext() == 0)) {
                        selEntity = sendTodayTimeList.get(0);
                        disGetTime();
                        setSpecialistCourier();
                        setTotalFee();
                    } else if (sendTomorrowTimeList != null && !sendTomorrowTimeList.contains(selEntity) && selEntity.getNext() == 1) {
                        selEntity = sendTomorrowTimeList.get(0);
                        disGetTime();
                        setSpecialistCourier();
                        setTotalFee();
                    }
                    if (mTimeDialog == null) {
                        mTimeDialog = new RunErrandsTimeDialog(mContext, selEntity, sendTodayTimeList, sendTomorrowTimeList, new RunErrandsTimeDialog.OnSingleItemListener() {
                            @Override
                            public void onTimeSelected(RunnerSendTimeEntity selEntitys) {
                                selEntity = selEntitys;
                                disGetTime();
                                setSpecialistCourier();
                                setTotalFee();
                            }
                        });
                    } else {
                        mTimeDialog.selectTime(selEntity);
                    }
                    mTimeDialog.show();
                    break;
                case R.id.get_address_import_rl://取货
                    // With a recent address on file, the select screen opens with the service
                    // polygons, maxscope and the current addresses (true marks the pickup side);
                    // otherwise the add screen opens.
                    if (runMainBean != null && runMainBean.recentaddress != null && !StringUtils.isNullOrEmpty(runMainBean.recentaddress.address)) {
                        RunErrandsSelectAddressActivity.SelectAddress(RunErrandsSendFragment.this, runMainBean.runMaps, runMainBean.maxscope, sendAddressBean, getAddressBean, true);
                    } else {
                        RunErrandsAddAddressActivity.addGetAddress(RunErrandsSendFragment.this, runMainBean.runMaps, runMainBean.maxscope);
                    }
                    break;
                case R.id.send_item_rl://送货
                    // A delivery address can be chosen only after a pickup address exists.
                    if (getAddressBean == null || StringUtils.isNullOrEmpty(getAddressBean.address)) {
                        ToastUtils.showShortToastText(mContext, "请先填写取件地址");
                        return;
                    }
                    if (runMainBean != null && runMainBean.recentaddress != null && !StringUtils.isNullOrEmpty(runMainBean.recentaddress.address)) {
                        RunErrandsSelectAddressActivity.SelectAddress(RunErrandsSendFragment.this, runMainBean.runMaps, runMainBean.maxscope, sendAddressBean, getAddressBean, false);
                    } else {
                        RunErrandsAddAddressActivity.addSendAddress(RunErrandsSendFragment.this, runMainBean.runMaps, runMainBean.maxscope, getAddressBean);
                    }
                    break;
                case R.id.submit_tv://提交下单
                    outOrderSendData();
                    break;
            }
        }
    }

    /**
     * Checks the order and then submits it. The checks run in this order: goods name, delivery and
     * pickup beans, the address and phone fields in judgeAddress, then the selected slot. The slot
     * supplies the date and time, and each address is joined with its detail by a space.
     */
    private void outOrderSendData() {
        if (TextUtils.isEmpty(mGoodsName)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip7());
            return;
        }
        if (sendAddressBean == null) {
            ToastUtils.showShortToastText(mContext, "请填写收货地址");
            return;
        }
        if (getAddressBean == null) {
            ToastUtils.showShortToastText(mContext, "请填写取件地址");
            return;
        }
        if (judgeAddress()) return;
        if (selEntity == null) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip11());
            return;
        }

        String timePoint = selEntity.getTime();//快递时间点
        String freeYmd = selEntity.getYmd();
        String sAddress = sendAddressBean.address;
        if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
            sAddress = sAddress + " " + sendAddressBean.detailaddr;
        }
        String gAddress = getAddressBean.address;
        if (!StringUtils.isNullOrEmpty(getAddressBean.detailaddr)) {
            gAddress = gAddress + " " + getAddressBean.detailaddr;
        }
        //距离判断
        if (sendAddressBean.latitude.equals(getAddressBean.latitude)
                && sendAddressBean.longitude.equals(getAddressBean.longitude)) {
            showOrderDialog(gAddress, sAddress, freeYmd, timePoint);
        } else {
            // With service polygons, the pickup must lie in at least one of them and the delivery
            // in one of those same polygons, so both ends share an area; isExceed also blocks the
            // order. Without polygons, only isExceed is checked.
            if (runMainBean.runMaps != null && !runMainBean.runMaps.isEmpty()) {
                LatLng latLng = new LatLng(Double.valueOf(getAddressBean.latitude),
                        Double.valueOf(getAddressBean.longitude));
                List<List<List<Double>>> main = AMapUtil.getContainingMaps(runMainBean.runMaps, latLng);
                if (main == null || main.isEmpty()) {
                    ToastUtils.showShortToastText(mContext, "取件地址超出了最大配送范围");
                    return;
                } else {
                    List<List<List<Double>>> send = AMapUtil.getContainingMaps(main, new LatLng(Double.valueOf(sendAddressBean.latitude),
                            Double.valueOf(sendAddressBean.longitude)));
                    if (send == null || send.isEmpty()) {
                        ToastUtils.showShortToastText(mContext, "收货地址超出了最大配送范围");
                        return;
                    } else {
                        if (isExceed) {
                            ToastUtils.showShortToastText(mContext, "收货地址超出了最大配送范围");
                            return;
                        }
                    }
                }
            } else {
                if (isExceed) {
                    ToastUtils.showShortToastText(mContext, "收货地址超出了最大配送范围");
                    return;
                }
            }
            showProgressDialog("正在努力下单中...");
            // Sends the tip, the specialist flag as 1 or 0, the weight, the measured distance as
            // text, the slot date and time, pickupPrompt and the goods name. The submit branch of
            // dispatchNetResponse cancels this progress dialog.
            RunErrandsHelper.RunErrandsOutOrder(this,
                    mLoginBean.id,
                    runMainBean.newguest,
                    gAddress,
                    getAddressBean.contact,
                    getAddressBean.mobile,
                    getAddressBean.latitude,
                    getAddressBean.longitude,
                    sAddress,
                    sendAddressBean.contact,
                    sendAddressBean.mobile,
                    sendAddressBean.latitude,
                    sendAddressBean.longitude,
                    mRemarkEt.getText().toString().trim(),
                    mTipMoney,
                    isSpecialist ? 1 : 0,
                    mGoodsWeight,
                    mTotalActualDistance + "",
                    freeYmd,
                    timePoint,
                    pickupPrompt,
                    mGoodsName);
        }
    }


    /**
     * Kept in a field so that a new confirmation replaces one still showing, and so that the
     * callbacks can dismiss it.
     */
    private Dialog orderDialog = null;

    /**
     * The confirm callback submits the same fields as outOrderSendData. The joined address strings
     * and the slot date and time are captured when the dialog opens, while contacts, coordinates,
     * remark, tip, weight and the specialist flag are read when the user confirms.
     */
    private void showOrderDialog(String
                                         gAddress, String sAddress, String freeYmd, String timePoint) {
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
        orderDialog = DialogUtils.ComfirmDialog.showOrderConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                orderDialog.dismiss();
                showProgressDialog("正在努力下单中...");
                RunErrandsHelper.RunErrandsOutOrder(RunErrandsSendFragment.this,
                        mLoginBean.id,
                        runMainBean.newguest,
                        gAddress,
                        getAddressBean.contact,
                        getAddressBean.mobile,
                        getAddressBean.latitude,
                        getAddressBean.longitude,
                        sAddress,
                        sendAddressBean.contact,
                        sendAddressBean.mobile,
                        sendAddressBean.latitude,
                        sendAddressBean.longitude,
                        mRemarkEt.getText().toString().trim(),
                        mTipMoney,
                        isSpecialist ? 1 : 0,
                        mGoodsWeight,
                        mTotalActualDistance + "",
                        freeYmd,
                        timePoint,
                        pickupPrompt,
                        mGoodsName);
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                orderDialog.dismiss();
            }
        });

    }

    /**
     * 地址信息不完整时提示并返回 true
     */
    private boolean judgeAddress() {
        // Checks the delivery address, pickup address, delivery phone and pickup phone in that
        // order, and shows only the first problem. Both beans must be non-null, which
        // outOrderSendData ensures before calling.
        if (StringUtils.isNullOrEmpty(sendAddressBean.address)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip10());
            return true;
        } else if (StringUtils.isNullOrEmpty(getAddressBean.address)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip9());
            return true;
        } else if (StringUtils.isNullOrEmpty(sendAddressBean.mobile)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip13());
            return true;
        } else if (StringUtils.isNullOrEmpty(getAddressBean.mobile)) {
            ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip12());
            return true;
        }
        return false;
    }

    /**
     * Returns the distance surcharge and also stores it in mTotalDistanceFee for the cost screen.
     * The whole distance beyond bscope is priced at one rate: runperfee1 when it is at most
     * extraDistance1, runperfee2 when it is above. E.g. with bscope 3 and extraDistance1 5, 6 km
     * gives 3 × runperfee1 and 10 km gives 7 × runperfee2; anything below bscope gives 0.
     */
    private double distanceView() {
        double baseDistance = runMainBean.bscope;
        RunErrandsSendBean.ExceedsendBean exceedsend = runMainBean.exceedsend;
        mTotalDistanceFee = 0;
        if (mTotalDistance >= baseDistance) {
            double maxDistance = Math.abs(MathExtendUtil.subtract2(mTotalDistance, baseDistance));//超过基本距离
            if (maxDistance > exceedsend.extraDistance1) {//超出段1
                mTotalDistanceFee = MathExtendUtil.multiply2(maxDistance, exceedsend.runperfee2);
            } else {//未超出段1
                mTotalDistanceFee = MathExtendUtil.multiply2(maxDistance, exceedsend.runperfee1);
            }
        }
        return mTotalDistanceFee;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RunErrandsAddressEvent event) {
        if (event != null && event.address != null) {
            TakeAwayAddressBean address = event.address;
            if (getAddressBean != null && address.address_id == getAddressBean.address_id) {
                if (event.selected) {
                    setGetAddress(null);
                } else {
                    setGetAddress(address);
                }
            }
            if (sendAddressBean != null && address.address_id == sendAddressBean.address_id) {
                if (event.selected) {
                    setSendAddress(null);
                } else {
                    setSendAddress(address);
                }
            }
        }
    }

    /**
     * Computes the riding distance from pickup to delivery with RouteSearch and feeds it into
     * setBottomInfo; nothing happens if any coordinate string is empty. The first path's length in
     * metres is divided by 1000 and passed through MathExtendUtil.roundUpToTenCents. If the search
     * fails or returns no paths, Util.distanceKm gives the straight-line distance instead, taking
     * longitude before latitude. In every case the same maxscope check as setSendAddress follows.
     */
    public void countDistance(final String getLatitude, final String getLLongitude, final String
            sendLatitude, final String sendLongitude) {
        //计算距离
        if (!StringUtils.isNullOrEmpty(getLatitude)
                && !StringUtils.isNullOrEmpty(getLLongitude)
                && !StringUtils.isNullOrEmpty(sendLatitude)
                && !StringUtils.isNullOrEmpty(sendLongitude)) {
            cancelProgressDialog();
            showProgressDialog("距离计算中...");
            RouteSearch mRouteSearch = new RouteSearch(mContext);
            final LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(getLatitude), Double.parseDouble(getLLongitude));
            final LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(sendLatitude), Double.parseDouble(sendLongitude));

            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);

            final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);

            mRouteSearch.calculateRideRouteAsyn(query);
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    // Runs on both success and failure and closes the 距离计算中 dialog opened before
                    // the query.
                    cancelProgressDialog();
                    if (i == AMapException.CODE_AMAP_SUCCESS) {
                        if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                            // Metres to km, e.g. 3250 m gives 3.25 before rounding.
                            double distance = rideRouteResult.getPaths().get(0).getDistance()
                                    / (float) 1000;
                            mTotalDistance = MathExtendUtil.roundUpToTenCents(distance);
                            isExceed = false;
                            if (runMainBean.maxscope > 0) {
                                if (mTotalDistance > runMainBean.maxscope) {
                                    ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                                    mTotalDistance = runMainBean.bscope;
                                    isExceed = true;
                                }
                            }
                            setBottomInfo();
                        } else {
                            double distance1 = Util.distanceKm(
                                    Double.parseDouble(getLLongitude),
                                    Double.parseDouble(getLatitude),
                                    Double.parseDouble(sendLongitude),
                                    Double.parseDouble(sendLatitude));
                            mTotalDistance = MathExtendUtil.roundUpToTenCents(distance1);
                            isExceed = false;
                            if (runMainBean.maxscope > 0) {
                                if (mTotalDistance > runMainBean.maxscope) {
                                    ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                                    mTotalDistance = runMainBean.bscope;
                                    isExceed = true;
                                }
                            }
                            setBottomInfo();
                        }
                    } else {
                        //计算直线距离
                        double distance1 = Util.distanceKm(
                                Double.parseDouble(getLLongitude),
                                Double.parseDouble(getLatitude),
                                Double.parseDouble(sendLongitude),
                                Double.parseDouble(sendLatitude));
                        mTotalDistance = MathExtendUtil.roundUpToTenCents(distance1);
                        isExceed = false;
                        if (runMainBean.maxscope > 0) {
                            if (mTotalDistance > runMainBean.maxscope) {
                                ToastUtils.showShortToastText(mContext, "您的收货地址已超出配送范围，请重新填写");
                                mTotalDistance = runMainBean.bscope;
                                isExceed = true;
                            }
                        }
                        setBottomInfo();
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ads scroll only while the fragment is resumed; onPause stops them.
        mAdPagerMode.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdPagerMode.stopAutoScroll();
    }

    /**
     * When both addresses carry a phone number, leaving asks for confirmation in a titled dialog
     * that finishes the activity on confirm; otherwise the host activity finishes at once.
     */
    public void onBackPressed() {
        if (sendAddressBean != null && getAddressBean != null
                && sendAddressBean.mobile != null && getAddressBean.mobile != null) {
            String bTitle = getString(R.string.run_title_hint);
            String bContent = getString(R.string.run_content_hint);
            String bNegativeBtn = getString(R.string.chance_cancel);
            Dialog dialog = DialogUtils.ComfirmDialog.showTitledDialog(mContext, bTitle, bContent, bNegativeBtn, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    getActivity().finish();
                }
            }, null);
            dialog.show();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases what inflaterView set up, in reverse order: the ad pager views, the EventBus
        // registration, then the ButterKnife bindings, after which the bound view fields are no
        // longer valid.
        super.onDestroyView();
        mAdPagerMode.clearViews();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }


}
