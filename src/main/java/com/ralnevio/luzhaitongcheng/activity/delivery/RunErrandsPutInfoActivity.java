/*
 * Collects an errand order's sender and receiver addresses and phones, item weight, urgency and
 * delivery slot, prices it, and submits it. initData seeds the sender from the launch extras. The
 * errands index reply (tag 20498) supplies the fee tables, after which initTimeList builds
 * delivery slots and displayData renders the fee rows. When an address is picked and the other
 * side already has coordinates, countDistance runs a ride-route search; its result sets the
 * distance fee and slot times before handlerAddressResult applies the address. Submitting goes
 * through login, validation and DeliveryHelper.RunErrandsOutOrder, and a successful reply opens
 * the payment screen, whose result opens order details and closes this screen.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsSendTimeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsWeightAdapter;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunerrandsTypeVpAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.database.RunErrandsNameHistoryDB;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsMainBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsNameHistoryBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsOutOrderBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsType;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerMoneyTimeParams;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerParams;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils.ComfirmDialog;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunErrandsPutInfoActivity extends BaseTitleBarActivity {

    /**
     * Container of the errand-type pager; shown only when the index lists at least one type,
     * hidden otherwise.
     */
    @BindView(R.id.type_layout)
    View typeLayout;
    @BindView(R.id.typeVp)
    ViewPager typePager;
    @BindView(R.id.btn_put_order)
    TextView putOrdderTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Free-text remark; its trimmed text is sent as the order comment on both submit paths.
     */
    @BindView(R.id.comment_tv)
    EditText comment_tv;
    @BindView(R.id.delivery_time_layout)
    RelativeLayout deliveryTimeLayout;
    /**
     * Shows the chosen slot as day, time and a red fee suffix built in showBaseFee; cleared when
     * there is no slot.
     */
    @BindView(R.id.delivery_time_tv)
    TextView deliveyTimeTv;
    /**
     * Fee of the chosen slot, or 0 when none is chosen.
     */
    @BindView(R.id.base_tv)
    TextView baseFeeTv;

    /**
     * Distance text from distanceView, e.g. "5.3km(超出2.3km)", or the free-range note when within
     * the base scope.
     */
    @BindView(R.id.distance_over_tv)
    TextView distanceOverTv;
    /**
     * Fee for the distance beyond the base scope, written by distanceView.
     */
    @BindView(R.id.distance_money_tv)
    TextView distanceFeeTv;

    /**
     * Weight option row; shopMergeTv shows the chosen option's name followed by its fee in red.
     */
    @BindView(R.id.weight_layout)
    LinearLayout shopMergeLayout;
    @BindView(R.id.weight_cost_tv)
    TextView shopMergeTv;
    /**
     * Shows "(name)" only when the chosen weight option costs more than 0.
     */
    @BindView(R.id.weight_over_tv)
    TextView weightVoerTv;
    /**
     * Weight fee label written by showWeigetView; shows 0 when no option is chosen.
     */
    @BindView(2131693538)
    TextView weightFeeTv;

    @BindView(R.id.urgent_layout)
    LinearLayout urgentLayout;
    /**
     * Shows "(name)" of the urgent option only when its fee is above 0.
     */
    @BindView(R.id.urgent_tv)
    TextView jiajiOverTv;
    /**
     * Urgent fee label; 0 when no urgent option is chosen.
     */
    @BindView(R.id.urgent_money_tv)
    TextView jiajiFeeTv;

    @BindView(R.id.highlight1_layout)
    LinearLayout highlight1Layout;
    @BindView(R.id.highlight2_layout)
    LinearLayout highlight2Layout;
    /**
     * Shows the index description after a fixed label once the index has loaded.
     */
    @BindView(R.id.select_addr_tv)
    TextView runErrandsTv;

    /**
     * Hidden when any slot other than the first is chosen, because urgency is then cleared.
     */
    @BindView(R.id.urgent_time_layout)
    LinearLayout urgentTimeLayout;
    @BindView(R.id.s_urgent_time_tv)
    TextView urgentTimeTv;


    /**
     * Extra keys shared by launcher and initData; both sides must use these same constants.
     */
    private static final String RUNERRANDS_MAP_LATITUDE = "Latitude";
    private static final String RUNERRANDS_MAP_LONGITUDE = "Longitude";
    private static final String RUNERRANDS_MAP_ADDRESS = "address";
    @BindView(R.id.send_person_address_select_tv)
    TextView sendPersonAddressSelectTv;
    @BindView(R.id.send_person_address_save_tv)
    TextView sendPersonAddressSaveTv;
    @BindView(R.id.accept_person_address_select_tv)
    TextView acceptPersonAddressSelectTv;
    @BindView(R.id.accept_person_address_save_tv)
    TextView acceptPersonAddressSaveTv;

    /**
     * Sender address text: the address, plus the detail after a space when a detail exists.
     */
    @BindView(R.id.send_person_address_tv)
    EditText sendPersonAddressTv;
    /**
     * Receiver address text; the receiver save action refuses to send while this field is empty.
     */
    @BindView(R.id.send_end_address_ev)
    EditText sendEndAddressTv;

    /**
     * Sender phone input; its trimmed text is copied into sendAddressBean.mobile before saving or
     * validating.
     */
    @BindView(R.id.send_per_phone_ev)
    EditText sendPerPhone;
    @BindView(R.id.accept_per_phone_ev)
    EditText acceptPerPhone;

    /**
     * Receives the same total label as mTotalFeeTv, both set in setTotalFee.
     */
    @BindView(R.id.total_fee_tv)
    TextView payTotalFeeTv;

    /**
     * Holds one indicator dot per errand-type page.
     */
    @BindView(R.id.type_list_base_layout)
    LinearLayout typeVbLayout;

    @BindView(R.id.total_fee)
    TextView mTotalFeeTv;

    /**
     * saveFlag reuses the first two to mark which side is being saved.
     */
    private static final int LOCATION_SEND_CODE = 5010;
    /**
     * Request code for the receiver map pick; also the saveFlag value when saving the receiver
     * address.
     */
    private static final int LOCATION_ACCEPT_CODE = 5011;
    /**
     * Request code for the payment screen; a result code of 102 for it opens order details and
     * finishes this screen.
     */
    private static final int PAY_ACCEPT_CODE = 5012;

    /**
     * Sender state read by validation, distance calls and the order request; replaced by a new
     * empty bean when the address book returns no entry.
     */
    private TakeAwayAddressBean sendAddressBean;// 发货人
    private TakeAwayAddressBean acceptAddressBean;// 收货人

    /**
     * Same-location confirmation dialog; a showing instance is dismissed before a new one is
     * created.
     */
    private Dialog orderDialog = null;

    /**
     * Cached user from preferences; gates address saving and supplies the user id and nickname.
     * The login callback on submit replaces it.
     */
    private LoginBean mLoginBean;

    /**
     * Name history loaded from the local database in initData.
     */
    private List<RunErrandsNameHistoryBean> historyBeanList;
    /**
     * Errands index from the 20498 reply; null until then. displayData, distanceView,
     * countDistance's callback and outOrderSendData all dereference it, so they must run after it
     * arrives.
     */
    private RunErrandsMainBean runMainBean;
    /**
     * Option list of the picker being opened: either the weight list or the urgent list, assigned
     * in onClick just before initSelectWeightWindow; item clicks index into this field.
     */
    private List<RunerParams> weightList;
    /**
     * Chosen weight option; defaults to the first weight entry when the index loads, and must be
     * set for an order to be sent.
     */
    private RunerParams weightObj; // 重量
    /**
     * Chosen urgent option, null for none; cleared whenever a slot other than the first is chosen.
     */
    private RunerParams jiajiObj; // 加急

    /**
     * Business time windows from the index, each with a start, an end and a fee; initTimeList
     * turns them into slots.
     */
    private List<RunerMoneyTimeParams> baseList;
    /**
     * Delivery slots built by initTimeList, in the insertion order of its slot map.
     */
    List<RunnerSendTimeEntity> sendTimeList;
    /**
     * Chosen slot; its fee is the base fee, and its date and time go into the order request.
     */
    RunnerSendTimeEntity selEntity; // 可送达时间

    /**
     * Last successful order reply, also saved to preferences before the payment screen opens.
     */
    private RunErrandsOutOrderBean bean;

    /**
     * Route distance in km with one decimal, set only by a successful in-range route search; 0
     * until then.
     */
    private double mTotalDistance;
    /**
     * Distance fee computed in distanceView and added into the total by setTotalFee.
     */
    private double mTotalDistanceFee;
    /**
     * Extra minutes added to the current time before slots are offered; derived in countDistance
     * from the distance beyond the base scope, 0 until a route is found.
     */
    private int distanceMin;

    /**
     * Shared by the weight/urgent picker and the time picker; each open replaces it.
     */
    private PopupWindow noticePopupWindow; // 选择界面
    /**
     * Row height (50dp) and divider height (1dp) in px, used to size the popup lists.
     */
    private int itemHeight;
    private int dvHeigh;

    private String mLoactionAddress; //地址
    private double defaultLatitude; //定位的经纬度
    private double defaultLongitude;

    private Unbinder unbinder;

    private int saveFlag; // 保存地址标识

    private boolean isFrist = true;

    /**
     * Binds views right after inflating the layout; unbinder is released in onDestroy.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.rp_ac_runerrands_put_info);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Runs before the index arrives, so it only seeds local state: history, both address beans
     * from the launch extras and the cached user.
     */
    @Override
    public void initData() {
        super.initData();

        historyBeanList = RunErrandsNameHistoryDB.getInstance(mContext).queryAll();

        // The errands index (runMainBean) is fetched here; the screen is set up once it arrives.
        DeliveryHelper.getTunErrandsIndex(this);

        // Missing extras give a null address and 0 coordinates.
        mLoactionAddress = getIntent().getStringExtra(RUNERRANDS_MAP_ADDRESS);
        defaultLatitude = getIntent().getDoubleExtra(RUNERRANDS_MAP_LATITUDE, 0);
        defaultLongitude = getIntent().getDoubleExtra(RUNERRANDS_MAP_LONGITUDE, 0);
        // For these app ids the launch coordinates are replaced by fixed values, while the address
        // text from the extras is kept.
        if (Constant.APP_ID == 140 || Constant.APP_ID == 184) {
            defaultLatitude = 21.670868;
            defaultLongitude = 99.999146;
        }
        sendAddressBean = new TakeAwayAddressBean();
        acceptAddressBean = new TakeAwayAddressBean();

        sendAddressBean.address = mLoactionAddress;
        // Coordinates are stored as strings, e.g. 21.670868 becomes "21.670868"; later code
        // compares and parses these strings.
        sendAddressBean.latitude = "" + defaultLatitude;
        sendAddressBean.longitude = "" + defaultLongitude;

        // Empty receiver strings make onActivityResult treat the receiver as unset, so the first
        // sender pick is applied without a route search.
        acceptAddressBean.address = "";
        acceptAddressBean.latitude = "";
        acceptAddressBean.longitude = "";

        // Null when nobody is logged in, in which case both phones stay unset.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

        if (mLoginBean != null) {
            sendAddressBean.mobile = mLoginBean.mobile;
            acceptAddressBean.mobile = "";
        }
    }

    /**
     * Builds delivery slots for today and tomorrow from baseList and picks the first as selEntity.
     * Slots are minute-of-day values later than now plus distanceMin, keyed by minute in one
     * LinkedHashMap so overlapping windows give no duplicates; the map's insertion order becomes
     * sendTimeList's order. When baseList is null or empty the previous sendTimeList is left as it
     * was.
     */
    public void initTimeList() {
        // Dates stamped on today's and tomorrow's slots respectively.
        String currentYMD = DateUtils.getDateAfterDays(0); // 系统当前日期
        String nextYMD = DateUtils.getDateAfterDays(1);

        LinkedHashMap<String, RunnerSendTimeEntity> timeInfo;
        if (baseList != null && !baseList.isEmpty()) {//业务时段设置
            // 系统当前时间


            String time = DateUtil.formatHourMinute(System.currentTimeMillis());

            String[] tempTimes = time.split(":");
            // Expects hour and minute separated by a colon; e.g. now 10:05 with distanceMin 13
            // gives 605 + 13 = 618.
            int currentMin = Integer.parseInt(tempTimes[0]) * 60 + Integer.parseInt(tempTimes[1]) + distanceMin;// 系统当前时间加上送达所需的配送时间

            // The list is reused across calls and cleared so slots from an earlier distance or
            // time do not linger.
            if (sendTimeList != null) {
                sendTimeList.clear();
            } else {
                sendTimeList = new ArrayList<>();
            }
            timeInfo = new LinkedHashMap<>();
            for (int i = 0; i < baseList.size(); i++) {
                RunerMoneyTimeParams entity = baseList.get(i); //业务时间设置
                String start = entity.getStartTime();
                String end = entity.getEndTime(); // 业务时段

                // Window times must be colon-separated numeric hour and minute; other text makes
                // parseInt or the array index throw.
                String[] stes = start.split(":");
                String[] edes = end.split(":");
                int hourStart = Integer.parseInt(stes[0]);
                int minStart = Integer.parseInt(stes[1]);
                int hourEnd = Integer.parseInt(edes[0]);
                int minEnd = Integer.parseInt(edes[1]);

                int startMin = hourStart * 60 + minStart; // 时段开始时间(分钟)
                int endMin = hourEnd * 60 + minEnd; // 时段结束时间(分钟)

                // Steps by 1 minute until the first slot is found, then by 20, and closes with the
                // window end when that is after now. E.g. window 09:00-11:00 (540-660) with
                // currentMin 605: s walks up to 606 and adds it, then adds 626 and 646; 646 is not
                // below 640, so 660 is added and the loop ends, giving 10:06, 10:26, 10:46 and
                // 11:00.
                for (int s = startMin; s < endMin; ) {
                    if (s > currentMin) {//时段内大于当前时间的
                        RunnerSendTimeEntity timeDetail = new RunnerSendTimeEntity(); // 可配送时间实体
                        timeDetail.setFee(entity.getFee());
                        timeDetail.setMintime(s);
                        timeDetail.setTime(getHMStr(s));
                        timeDetail.setYmd(currentYMD);
                        String key = s + "";
                        timeInfo.put(key, timeDetail);
                    }
                    int anusMin = 20;
                    // The map is shared across windows and both days, so the 1-minute step applies
                    // only until the first slot anywhere; later windows step by 20 from their
                    // start.
                    if (timeInfo.isEmpty()) {//第一次
                        anusMin = 1;
                    }
                    if (s < endMin - anusMin) {
                        s += anusMin;
                    } else {
                        // The closing slot at the window end is added even when it falls less than
                        // 20 minutes after the previous slot.
                        if (endMin > currentMin) {
                            RunnerSendTimeEntity timeDetail = new RunnerSendTimeEntity(); // 可配送时间实体
                            timeDetail.setFee(entity.getFee());
                            timeDetail.setMintime(endMin);
                            timeDetail.setTime(getHMStr(endMin));
                            timeDetail.setYmd(currentYMD);
                            String key = endMin + "";
                            timeInfo.put(key, timeDetail);
                        }
                        s = endMin;
                    }
                }
            }
            // Second pass repeats the windows for tomorrow with minutes offset by 1440, so they
            // come after today's and nearly always exceed currentMin; e.g. 09:00 tomorrow is 1980.
            for (int i = 0; i < baseList.size(); i++) {
                RunerMoneyTimeParams entity = baseList.get(i); //业务时间设置
                String start = entity.getStartTime();
                String end = entity.getEndTime(); // 业务时段

                String[] stes = start.split(":");
                String[] edes = end.split(":");
                int hourStart = Integer.parseInt(stes[0]);
                int minStart = Integer.parseInt(stes[1]);
                int hourEnd = Integer.parseInt(edes[0]);
                int minEnd = Integer.parseInt(edes[1]);

                int startMin = hourStart * 60 + minStart + 24 * 60; // 次日时段开始时间(分钟)
                int endMin = hourEnd * 60 + minEnd + 24 * 60; // 次日时段结束时间(分钟)

                for (int s = startMin; s < endMin; ) {
                    if (s > currentMin) {//时段内大于当前时间的
                        RunnerSendTimeEntity timeDetail = new RunnerSendTimeEntity(); // 可配送时间实体
                        // Marks a next-day slot; showBaseFee then labels it as tomorrow.
                        timeDetail.setNext(1);
                        timeDetail.setFee(entity.getFee());
                        timeDetail.setMintime(s);
                        timeDetail.setYmd(nextYMD);
                        // The shown time removes the offset again, e.g. 1980 shows "09:00".
                        timeDetail.setTime(getHMStr(s - 24 * 60));
                        String key = s + "";
                        timeInfo.put(key, timeDetail);
                    }
                    int anusMin = 20;
                    if (timeInfo.isEmpty()) {//第一次
                        anusMin = 1;
                    }
                    if (s < endMin - anusMin) {
                        s += anusMin;
                    } else {
                        if (endMin > currentMin) {
                            RunnerSendTimeEntity timeDetail = new RunnerSendTimeEntity(); // 可配送时间实体
                            timeDetail.setNext(1);
                            timeDetail.setFee(entity.getFee());
                            timeDetail.setMintime(endMin);
                            timeDetail.setYmd(nextYMD);
                            timeDetail.setTime(getHMStr(endMin - 24 * 60));
                            String key = endMin + "";
                            timeInfo.put(key, timeDetail);
                        }
                        s = endMin;
                    }
                }
            }
            // Copies slots out in map order; a minute reused by an overlapping window keeps its
            // first position but holds the later window's fee.
            Iterator it = timeInfo.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                sendTimeList.add(timeInfo.get(key));
            }
        }
        // The first slot becomes the default; when no slot exists, the previous selEntity stays.
        if (sendTimeList != null && !sendTimeList.isEmpty()) {
            selEntity = sendTimeList.get(0);
        }
    }

    /**
     * Formats minutes as zero-padded hours and minutes, e.g. 65 gives "01:05" and 660 gives
     * "11:00"; values of 1440 or more give hours above 23, so next-day callers subtract 1440
     * first.
     */
    private String getHMStr(int min) {
        StringBuffer timeSb = new StringBuffer();
        int hour = min / 60;
        int minLimit = min % 60;
        if (hour < 10) {
            timeSb.append("0" + hour);
        } else {
            timeSb.append(hour);
        }
        timeSb.append(":");
        if (minLimit < 10) {
            timeSb.append("0" + minLimit);
        } else {
            timeSb.append(minLimit);
        }
        return timeSb.toString();
    }

    /**
     * Called from the index reply after initTimeList, so selEntity and weightObj are already set.
     */
    public void initView() {
        displayData();
    }

    /**
     * 展示数据
     */
    private void displayData() {
        if (!(historyBeanList == null || historyBeanList.isEmpty())) {
            RunErrandsNameHistoryBean mHistoryBean = historyBeanList.get(0);
        }
        // runMainBean must be non-null here; this runs only from the successful index reply.
        runErrandsTv.setText("跑腿说明:" + runMainBean.getBdesc());

        // Order matters: distanceView sets mTotalDistanceFee, which setTotalFee reads at the end.
        showBaseFee(selEntity);
        displaytLocationInfo(false);
        showWeigetView(weightObj);
        distanceView(mTotalDistance);
        displayJiajiData(jiajiObj);
        // Builds the type pages and checks the first type, which is what gets submitted unless the
        // check moves.
        displayRunerrandsTypeInfo(runMainBean.getRuntype());
        setTotalFee();
    }

    /**
     * Clears both urgent labels first, so a null option leaves them empty and the fee shows 0.
     * With an option, its name always goes to urgentTimeTv, but jiajiOverTv shows "(name)" only
     * when the fee is above 0.
     */
    private void displayJiajiData(RunerParams jiajiObj) {
        jiajiOverTv.setText(null);

        urgentTimeTv.setText(null);
        if (jiajiObj != null) {
            String urgentInfo;
            if (jiajiObj.getFee() > 0){
                urgentInfo = "(" + jiajiObj.getName() + ")";
                jiajiOverTv.setText(urgentInfo);
            }else{
                jiajiOverTv.setText(null);
            }
            urgentInfo = jiajiObj.getName();
            urgentTimeTv.setText(urgentInfo);
        }
        String curMoney;
        if (jiajiObj == null) {
            curMoney = curflagLabel(0);
        } else {
            double fee = jiajiObj.getFee();
            curMoney = curflagLabel(fee);
        }
        jiajiFeeTv.setText(curMoney);
    }

    /**
     * Lays out the errand types as pages of up to eight in the pager, with indicator dots; hides
     * the whole block when there are no types.
     */
    private void displayRunerrandsTypeInfo(List<RunErrandsType> runErrandsType) {

        if (runErrandsType != null && !runErrandsType.isEmpty()) {
            typeLayout.setVisibility(View.VISIBLE);

            // Pager height is half the screen width for more than four types and a quarter
            // otherwise, e.g. 540 or 270 px on a 1080 px wide screen.
            if (runErrandsType.size() > 4) {
                typePager.getLayoutParams().height = (int) (DensityUtils.getScreenWidth(this) / 2f);
            } else {
                typePager.getLayoutParams().height = (int) (DensityUtils.getScreenWidth(this) / 4f);
            }
            List<RunErrandsTypeFragment> fragments = new ArrayList<>();

            List<List<RunErrandsType>> tempRunTypes = new ArrayList<>();
            List<RunErrandsType> ssRunTypes = null;
            // Splits types into pages of eight, e.g. 10 types give pages of 8 and 2; i is 0 on the
            // first pass, so ssRunTypes exists before it is used.
            for (int i = 0; i < runErrandsType.size(); i++) {
                if (i % 8 == 0) {
                    ssRunTypes = new ArrayList<>();
                    tempRunTypes.add(ssRunTypes);
                }
                // Only the first type starts checked; outOrderSendData submits the first checked
                // type it finds.
                if (i == 0) {
                    runErrandsType.get(i).setCheck(true);
                } else {
                    runErrandsType.get(i).setCheck(false);
                }
                ssRunTypes.add(runErrandsType.get(i));
            }

            for (int i = 0; i < tempRunTypes.size(); i++) {
                RunErrandsTypeFragment fragment1 = new RunErrandsTypeFragment();
                Bundle b1 = new Bundle();
                b1.putSerializable("merchant_type", (Serializable) tempRunTypes.get(i));
                b1.putSerializable("all_merchant_type", (Serializable) runErrandsType);
                fragment1.setArguments(b1);
                fragments.add(fragment1);
            }

            RunerrandsTypeVpAdapter runerrandsTypeVpAdapter = new RunerrandsTypeVpAdapter(getSupportFragmentManager());
            runerrandsTypeVpAdapter.setFragmentData(fragments);
            typePager.setAdapter(runerrandsTypeVpAdapter);

            // Draws the indicator dots with the first page marked.
            scrollTypeLayout(fragments, 0);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }

    // 跑腿类型分页指示点布局
    private void scrollTypeLayout(final List<RunErrandsTypeFragment> fragments, int postion) {
        // Rebuilds the indicator dots, one per page, and hides them for a single page. Dot size is
        // 14/1080 of the screen width and the side margin 7/1080, e.g. 14 px and 7 px on a 1080 px
        // screen. On each page change the selected page's dot turns white, the others black, and
        // the selected fragment is refreshed.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        typeVbLayout.removeAllViews();

        if (fragments.size() <= 1) {
            typeVbLayout.setVisibility(View.GONE);
        } else {
            typeVbLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragments.size(); i++) {
                View view = inflater.inflate(R.layout.homepage_topic_type_point, null);
                int pointWidth = (int) (DensityUtils.getScreenWidth(mContext) * 14 / 1080f);
                int pointLeftRightMargin = (int) (DensityUtils.getScreenWidth(mContext) * 7 / 1080f);
                LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(pointWidth, pointWidth);
                pointLp.setMargins(pointLeftRightMargin, 0, pointLeftRightMargin, 0);
                view.findViewById(R.id.topic_point_view).setLayoutParams(pointLp);
                typeVbLayout.addView(view);
            }
        }
        // With two or more dots, the dot at postion starts white; the others keep the layout's
        // default look.
        if (typeVbLayout.getChildCount() > 1) {
            View defaultView = typeVbLayout.getChildAt(postion);
            defaultView.findViewById(R.id.topic_point_view).setBackgroundResource(R.drawable.rp_topic_type_point_white);
        }

        // The listener reads typeVbLayout's children and the fragments list by page index, so both
        // must have one entry per page.
        typePager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                for (int i = 0; i < typeVbLayout.getChildCount(); i++) {
                    View curV = typeVbLayout.getChildAt(i);
                    if (arg0 == i) {
                        curV.findViewById(R.id.topic_point_view).setBackgroundResource(R.drawable.rp_topic_type_point_white);
                    } else {
                        curV.findViewById(R.id.topic_point_view).setBackgroundResource(R.drawable.rp_topic_type_point_black);
                    }
                    RunErrandsTypeFragment currFragment = fragments.get(arg0);
                    currFragment.refreshData();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * loading() shows the loading state until dispatchNetResponse calls loadSuccess or loadFailure
     * for the index reply.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        loading();
    }

    private void initTitleBar() {
        // App id 377 gets its own title string; every other id uses the default one.
        if (Constant.APP_ID == 377) {
            setTitle(getString(R.string.rp_rp_hmtc_put_order));
        } else {
            setTitle(getString(R.string.rp_rp_hmqq_put_order));
        }
    }

    /**
     * Shows the slot as e.g. "大约今日10:06送达(配送费<symbol> 5)", with the bracketed fee part coloured
     * red. A next flag of 1 or more reads as tomorrow. Without a slot the text is cleared and the
     * base fee shows 0.
     */
    private void showBaseFee(RunnerSendTimeEntity runnerSendTimeEntity) {
        double ll = 0.0;
        if (runnerSendTimeEntity != null) {
            ll = runnerSendTimeEntity.getFee();
            StringBuffer feeSb = new StringBuffer();
            feeSb.append("大约");
            feeSb.append(runnerSendTimeEntity.getNext() >= 1 ? "明日" : "今日");
            feeSb.append(runnerSendTimeEntity.getTime());
            feeSb.append("送达");

            // start is taken before "(" so the red span covers the brackets as well as the fee.
            int start = feeSb.length();
            feeSb.append("(");
            {
                feeSb.append("配送费");
                feeSb.append(curflagLabel(ll));
            }
            feeSb.append(")");
            int end = feeSb.length();
            SpannableString spannableString = new SpannableString(feeSb);
            ForegroundColorSpan foreStartColor = new ForegroundColorSpan(Color.parseColor("#f41c1c"));
            spannableString.setSpan(foreStartColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            deliveyTimeTv.setText(spannableString);
        } else {
            deliveyTimeTv.setText(null);
        }

        String curMoney = curflagLabel(ll);
        baseFeeTv.setText(curMoney);
    }

    /**
     * Shows the weight option as its name plus a red "(fee)". weightVoerTv reads the field
     * weightObj; both callers pass weightObj as entity, so the two agree.
     */
    private void showWeigetView(RunerParams entity) {
        double ll = 0.0;
        if (entity != null) {
            ll = entity.getFee();
        }

        if (entity != null) {
            StringBuffer feeSb = new StringBuffer();
            feeSb.append(entity.getName());
            int start = feeSb.length();
            feeSb.append("(");
            {
                feeSb.append(curflagLabel(ll));
            }
            feeSb.append(")");
            int end = feeSb.length();
            SpannableString spannableString = new SpannableString(feeSb);
            ForegroundColorSpan foreStartColor = new ForegroundColorSpan(Color.parseColor("#f41c1c"));
            spannableString.setSpan(foreStartColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopMergeTv.setText(spannableString);

            if (entity.getFee() > 0){
                weightVoerTv.setText("(" + weightObj.getName() + ")");
            }else{
                weightVoerTv.setText(null);
            }
        } else {
            shopMergeTv.setText(null);
        }
        String curMoney = curflagLabel(ll);
        weightFeeTv.setText(curMoney);
    }

    /**
     * 显示距离及超出距离的费用
     */
    private void distanceView(double totalDistance) {
        // Charges only the part beyond the base scope: e.g. 5.3 km with base scope 3 and per-km
        // fee 2 gives 2.3 km over and a fee of 4.6, shown as "5.3km(超出2.3km)". At exactly the base
        // scope the excess is 0, so the fee is 0 and the text marks the trip as free. The fee is
        // stored in mTotalDistanceFee for setTotalFee.
        double overMile = 0.0;
        if (totalDistance >= runMainBean.getBscope()) {//超出基础配送距离
            overMile = Math.abs(MathExtendUtil.subtract2(totalDistance, runMainBean.getBscope()));
        }
        mTotalDistanceFee = MathExtendUtil.multiply2(overMile, runMainBean.getPerfee());
        mTotalDistanceFee = MathExtendUtil.roundTo2(mTotalDistanceFee);

        String curFlag = curflagLabel(mTotalDistanceFee);
        distanceFeeTv.setText(curFlag);

        StringBuffer mileSb = new StringBuffer();
        mileSb.append(totalDistance + "km");
        if (overMile > 0) {
            mileSb.append("(超出" + overMile + "km)");
        } else {
            mileSb.append("(在免费配送范围内)");
        }
        distanceOverTv.setText(mileSb.toString());
    }

    /**
     * Prefixes the currency symbol and a space; the amount starts as Double's string form, e.g.
     * 5.0 gives "5.0", before trimTrailingZero is applied.
     */
    private String curflagLabel(double ll) {
        String curMoney = MoneysymbolUtils.getCurrencySymbol() + " " + MathExtendUtil.trimTrailingZero(ll + "");
        return curMoney;
    }

    /**
     * 选择重量或加急时间窗口
     */
    private void initSelectWeightWindow(final int curType) {

        // Opens a centered picker over weightList; curType 0 applies the pick as the weight, 1 as
        // the urgency, then refreshes that row and the total. weightList must already hold the
        // matching list.
        View hh = LayoutInflater.from(mContext).inflate(R.layout.rp_pop_ac_send_activity_check_time, null);
        noticePopupWindow = new PopupWindow(hh, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        final RelativeLayout dialogBottomShow = (RelativeLayout) hh.findViewById(R.id.dialog_bottom_show_rel);
        final RelativeLayout cancelLayout = (RelativeLayout) hh.findViewById(R.id.cancel_layout);
        final ListView listView = (ListView) hh.findViewById(R.id.send_time_lv);
        TextView cancel_btn = (TextView) hh.findViewById(R.id.cancel_btn);

        itemHeight = DensityUtils.dip2px(mContext, 50);
        dvHeigh = DensityUtils.dip2px(mContext, 1);
        int w2 = DensityUtils.getDisplayMetrics(mContext).widthPixels; // 获取手机屏幕的宽高
        int h2 = DensityUtils.getDisplayMetrics(mContext).heightPixels;
        // The popup width is three quarters of the screen width.
        int w = (int) (w2 * 3f / 4);
        // The list height fits every row exactly: n rows of 50dp plus n-1 dividers of 1dp, e.g. 3
        // rows at density 2 give 300 + 4 = 304 px.
        listView.getLayoutParams().height = itemHeight * weightList.size() + dvHeigh * (weightList.size() - 1);

        if (curType == 0) {
            cancel_btn.setText("请选择物品重量");
        } else if (curType == 1) {
            cancel_btn.setText("请选择加急时间");
        }

        dialogBottomShow.getLayoutParams().width = w;
        // The popup height adds one more row and divider for the title bar above the list.
        dialogBottomShow.getLayoutParams().height = listView.getLayoutParams().height + itemHeight + dvHeigh;

        noticePopupWindow.showAtLocation(dialogBottomShow, Gravity.CENTER, 0, 0);

        RunErrandsWeightAdapter runErrandsWeightAdapter = new RunErrandsWeightAdapter(mContext, itemHeight, weightList, null, curType);
        listView.setAdapter(runErrandsWeightAdapter);
        cancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消
                noticePopupWindow.dismiss();
            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int postion, long arg3) {
                // 重量
                if (curType == 0) {
                    // Reads from the field weightList, which holds the list this popup was opened
                    // with.
                    weightObj = weightList.get(postion);
                    showWeigetView(weightObj);
                    setTotalFee();
                } else if (curType == 1) { // 加急
                    jiajiObj = weightList.get(postion);
                    displayJiajiData(jiajiObj);
                    setTotalFee();
                }
                noticePopupWindow.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消
                noticePopupWindow.dismiss();
            }
        });
    }

    private void acceptPersonMap() {
        // For these site ids, a different map screen opens at the saved location, or 0 when there
        // is none, with the same request code.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 157) {
            LocationEntity locationEntity = LBSUtils.getSavedLocation();
            GLocationBBGMapActivity.launcher(this, String.valueOf(locationEntity == null ? 0 : locationEntity.getLat()),
                    String.valueOf(locationEntity == null ? 0 : locationEntity.getLng()), LOCATION_ACCEPT_CODE);
        } else {
            // Otherwise the map opens centred on the current receiver when both coordinates are
            // set, or with a null entity when either is empty; the result returns to
            // onActivityResult under LOCATION_ACCEPT_CODE.
            Intent intent = new Intent(this, GLocationMapActivity.class); // GLocationMapActivity.class
            MapPoiEntity poiEntity = null;
            // Coordinates are parsed from the stored strings, so they must be numeric whenever
            // they are non-empty.
            if (!(StringUtils.isNullOrEmpty(acceptAddressBean.latitude) || StringUtils.isNullOrEmpty(acceptAddressBean.longitude))) {
                poiEntity = new MapPoiEntity(Double.parseDouble(acceptAddressBean.latitude),
                        Double.parseDouble(acceptAddressBean.longitude));
                poiEntity.setDetailAddress(acceptAddressBean.detailaddr);
            }
            intent.putExtra("DATA_PARAM_ARGS", poiEntity);// GLocationMapActivity
            startActivityForResult(intent, LOCATION_ACCEPT_CODE);
        }
    }

    /**
     * Same flow as acceptPersonMap, for the sender, with the result returning under
     * LOCATION_SEND_CODE.
     */
    private void sendPersonMap() {
        if (Constant.APP_ID == 61 || Constant.APP_ID == 157) {
            LocationEntity locationEntity = LBSUtils.getSavedLocation();
            GLocationBBGMapActivity.launcher(this, String.valueOf(locationEntity == null ? 0 : locationEntity.getLat()),
                    String.valueOf(locationEntity == null ? 0 : locationEntity.getLng()), LOCATION_SEND_CODE);
        } else {
            Intent intent = new Intent(this, GLocationMapActivity.class); // GLocationMapActivity.class
            MapPoiEntity poiEntity = null;
            if (!(StringUtils.isNullOrEmpty(sendAddressBean.latitude) || StringUtils.isNullOrEmpty(sendAddressBean.longitude))) {
                poiEntity = new MapPoiEntity(Double.parseDouble(sendAddressBean.latitude),
                        Double.parseDouble(sendAddressBean.longitude));
                poiEntity.setDetailAddress(sendAddressBean.detailaddr);
            }
            intent.putExtra("DATA_PARAM_ARGS", poiEntity);// GLocationMapActivity
            startActivityForResult(intent, LOCATION_SEND_CODE);
        }
    }

    /**
     * Dispatches taps by view id. Address book picks use request codes 501 (sender) and 502
     * (receiver), matched in onActivityResult; the save cases set saveFlag first so the reply
     * writes address_id into the right bean.
     */
    @Override
    @OnClick({
            R.id.btn_put_order, R.id.send_person_address_select_tv, R.id.send_person_address_save_tv,
            R.id.accept_person_address_select_tv, R.id.accept_person_address_save_tv
            , R.id.send_person_address_tv, R.id.send_end_address_ev
            , R.id.weight_layout, R.id.delivery_time_layout
            , R.id.urgent_time_layout, R.id.accept_person_address_tv, R.id.send_address_icon_iv, R.id.ordering_address_iv
            , R.id.person_add_per_bugzhi_iv})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.put_order_create_again_order:
                outOrderSendData();
                break;
            case R.id.run_errands_put_order_send_person_address_select:
                intent = new Intent(this, TakeAwayAddressManagerActivity.class);
                intent.putExtra("entity", sendAddressBean);
                startActivityForResult(intent, 501);
                break;
            case R.id.run_errands_put_order_send_person_address_save:
                saveFlag = LOCATION_SEND_CODE;
                // The typed phone is copied in before saving, since addressSaveOrChange refuses to
                // send without a mobile.
                sendAddressBean.mobile = sendPerPhone.getText().toString().trim();
                addressSaveOrChange(sendAddressBean);
                break;
            case R.id.run_errands_put_order_accept_person_address_select:
                intent = new Intent(this, TakeAwayAddressManagerActivity.class);
                intent.putExtra("entity", acceptAddressBean);
                intent.putExtra("isAcceptPerson", "1");
                startActivityForResult(intent, 502);
                break;
            case R.id.run_errands_put_order_accept_person_address_save:
                saveFlag = LOCATION_ACCEPT_CODE;
                acceptAddressBean.mobile = acceptPerPhone.getText().toString().trim();
                // The receiver save needs text in the receiver address field; otherwise a tip is
                // shown and nothing is sent.
                if (StringUtils.isNullOrEmpty(sendEndAddressTv.getText().toString().trim())) {
                    ToastUtils.showShortToastText(this, DeliveryTipStringUtils.getDeliveryTip14());
                } else {
                    addressSaveOrChange(acceptAddressBean);
                }
                break;
            case R.id.run_errands_pay_shop_merge_layout:    // 重量
                // weightList is reassigned before each picker opens, since the popup's item clicks
                // index into this field.
                weightList = runMainBean.getWsetup();
                initSelectWeightWindow(0);
                break;
            case R.id.run_errands_pay_urgent_time_layout: // 加急
                weightList = runMainBean.getTsetup();
                initSelectWeightWindow(1);
                break;
            case R.id.pay_dilivery_time_layout:// 配送时间
                // Slots are rebuilt on every open so times already passed drop out of the list.
                initTimeList();
                showSelectSendTimePopWindow(sendTimeList);
                break;

            case R.id.accept_person_address_tv:
            case R.id.run_errands_put_order_send_end_address:
                acceptPersonMap();
                break;
            case R.id.ordering_address_iv:
                // transformationAddress swaps the two phone numbers, while transformationPhone
                // below swaps the addresses.
                transformationAddress();
                break;
            case R.id.send_address_icon_iv:
            case R.id.run_errands_put_order_send_person_address:
                sendPersonMap();
                break;
            case R.id.person_add_per_bugzhi_iv:
                transformationPhone();
                break;
        }
    }

    /**
     * Opens the slot picker; choosing a slot sets selEntity and refreshes the base fee and the
     * total. The fee rows are also refreshed once on opening, because initTimeList may have just
     * reset selEntity to the first slot.
     */
    private void showSelectSendTimePopWindow(final List<RunnerSendTimeEntity> sendTimeList) {
        View hh = LayoutInflater.from(mContext).inflate(R.layout.rp_pop_ac_send_activity_check_time, null);
        noticePopupWindow = new PopupWindow(hh, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        final RelativeLayout dialogBottomShow = (RelativeLayout) hh.findViewById(R.id.dialog_bottom_show_rel);
        final RelativeLayout cancelLayout = (RelativeLayout) hh.findViewById(R.id.cancel_layout);

        final ListView listView = (ListView) hh.findViewById(R.id.send_time_lv);

        TextView cancel_btn = (TextView) hh.findViewById(R.id.cancel_btn);
        /**
         * 计算ListView的高度
         */
        itemHeight = DensityUtils.dip2px(mContext, 50);
        dvHeigh = DensityUtils.dip2px(mContext, 1);
        int w2 = DensityUtils.getDisplayMetrics(mContext).widthPixels; // 获取手机屏幕的宽高
        int h2 = DensityUtils.getDisplayMetrics(mContext).heightPixels;
        int w = (int) (w2 * 3f / 4);
        // w is 3/4 of the screen width and the list 4/3 of w, so the list is as tall as the screen
        // is wide, e.g. w 810 and a 1080 px list on a 1080 px wide screen.
        listView.getLayoutParams().height = w * 4 / 3;

        cancel_btn.setText("选择配送时间");
        dialogBottomShow.getLayoutParams().width = w;
        dialogBottomShow.getLayoutParams().height = listView.getLayoutParams().height + itemHeight + dvHeigh;

        noticePopupWindow.showAtLocation(dialogBottomShow, Gravity.CENTER, 0, 0);

        RunErrandsSendTimeAdapter runErrandsSendTimeAdapter = new RunErrandsSendTimeAdapter(mContext, itemHeight, sendTimeList);
        listView.setAdapter(runErrandsSendTimeAdapter);
        cancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消
                noticePopupWindow.dismiss();
            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int postion, long arg3) {
                selEntity = sendTimeList.get(postion);
                // Urgency is allowed only for the earliest slot: any later pick hides the urgent
                // row and drops jiajiObj, which also removes its fee from the total.
                if (postion > 0) {
                    urgentTimeLayout.setVisibility(View.GONE);
                    jiajiObj = null;
                    displayJiajiData(jiajiObj);
                } else {
                    urgentTimeLayout.setVisibility(View.VISIBLE);
                }
                showBaseFee(selEntity);
                setTotalFee();
                noticePopupWindow.dismiss();
            }
        });
        showBaseFee(selEntity);
        setTotalFee();
    }

    /**
     * Submits after login. Checks run in order: a checked type, a weight, both beans,
     * judgeAddress, then a slot; the first failure shows its tip and stops. When both sides have
     * the same coordinate strings, the order goes through showOrderDialog for confirmation;
     * otherwise it is sent at once with the detail text appended to each address.
     */
    private void outOrderSendData() {
        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                mLoginBean = bean;
                String typeName = null;
                // Takes the first checked type; with none checked, typeName stays null and the
                // type tip is shown.
                for (RunErrandsType runertType : runMainBean.getRuntype()) {
                    if (runertType.isCheck()) {
                        typeName = runertType.getName();
                        break;
                    }
                }

                if (TextUtils.isEmpty(typeName)) {
                    ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip7());
                } else if (weightObj == null) {
                    ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip8());
                } else if (sendAddressBean == null) {
                    ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip9());
                } else if (acceptAddressBean == null) {
                    ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip10());
                } else if (judgeAddress()) {
                    String jiajiid = null;
                    if (jiajiObj != null) {
                        jiajiid = jiajiObj.getId();
                    }
                    if (selEntity == null) {
                        ToastUtils.showShortToastText(mContext, DeliveryTipStringUtils.getDeliveryTip11());
                        return;
                    }
                    String deleveyTime = selEntity.getTime();

                    String deleveyInfo = selEntity.getYmd();

                    // Coordinates are compared as strings, so "21.67" and "21.670" count as
                    // different locations.
                    if (sendAddressBean.latitude.equals(acceptAddressBean.latitude) && sendAddressBean.longitude.equals(acceptAddressBean.longitude)) {
                        showOrderDialog(mLoginBean.id, typeName, jiajiid, deleveyInfo, deleveyTime); // 下单
                    } else {
                        showProgressDialog("正在努力下单中...");
                        String sendAddress = sendAddressBean.address;
                        String acceptAddress = acceptAddressBean.address;

                        // E.g. address "X Road" with detail "Room 3" is sent as "X Road Room 3".
                        if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
                            sendAddress = sendAddress + " " + sendAddressBean.detailaddr;
                        }

                        if (!StringUtils.isNullOrEmpty(acceptAddressBean.detailaddr)) {
                            acceptAddress = acceptAddress + " " + acceptAddressBean.detailaddr;
                        }

                        DeliveryHelper.RunErrandsOutOrder(RunErrandsPutInfoActivity.this, mLoginBean.id, typeName, weightObj.getId(), jiajiid,
                                mTotalDistance + "", sendAddressBean.latitude,
                                sendAddressBean.longitude, sendAddress, sendAddressBean.contact,
                                sendAddressBean.mobile, acceptAddressBean.latitude, acceptAddressBean.longitude, acceptAddress,
                                acceptAddressBean.contact, acceptAddressBean.mobile, comment_tv.getText().toString().trim(), deleveyInfo, deleveyTime);
                    }
                }
            }
        });
    }

    // 地址相同时下单
    private void showOrderDialog(final String userId, final String typeName, final String jiajiid, final String deleveyInfo, final String deleveyTime) {
        // Asks for confirmation when sender and receiver share coordinates; confirming sends the
        // order request, and cancelling just closes the dialog. The weight id, the distance and
        // the address fields are read when the user confirms, not when the dialog opens.
        if (orderDialog != null) {
            if (orderDialog.isShowing()) {
                orderDialog.dismiss();
            }
        }
        orderDialog = ComfirmDialog.showOrderConfirmDialog(mContext, new DialogCallBack() {

            @Override
            public void onCallBack() {
                orderDialog.dismiss(); // 确认
                showProgressDialog("正在努力下单中...");
                DeliveryHelper.RunErrandsOutOrder(RunErrandsPutInfoActivity.this, userId, typeName, weightObj.getId(), jiajiid, mTotalDistance + "",
                        sendAddressBean.latitude, sendAddressBean.longitude,
                        sendAddressBean.address, sendAddressBean.contact, sendAddressBean.mobile,
                        acceptAddressBean.latitude, acceptAddressBean.longitude,
                        acceptAddressBean.address, acceptAddressBean.contact, acceptAddressBean.mobile,
                        comment_tv.getText().toString().trim(),
                        deleveyInfo, deleveyTime);
            }
        }, new DialogCallBack() {

            @Override
            public void onCallBack() {
                orderDialog.dismiss(); // 取消
            }
        });
    }

    /**
     * Copies the typed phones into both beans, then checks the sender address, receiver address,
     * sender phone and receiver phone in that order. It shows the tip for the first missing item
     * and returns false, or returns true when all four are present.
     */
    private boolean judgeAddress() {

        acceptAddressBean.mobile = acceptPerPhone.getText().toString().trim();
        sendAddressBean.mobile = sendPerPhone.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(sendAddressBean.address)) {
            ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip9());
        } else if (StringUtils.isNullOrEmpty(acceptAddressBean.address)) {
            ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip10());
        } else if (StringUtils.isNullOrEmpty(sendAddressBean.mobile)) {
            ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip12());
        } else if (StringUtils.isNullOrEmpty(acceptAddressBean.mobile)) {
            ToastUtils.showShortToastText(RunErrandsPutInfoActivity.this, DeliveryTipStringUtils.getDeliveryTip13());
        } else {
            return true;
        }
        return false;
    }

    /**
     * Saves the given bean to the user's address list, with the nickname as contact. Does nothing
     * when no user is cached; with an empty mobile it shows the sender or receiver phone tip,
     * chosen by saveFlag, instead of sending.
     */
    private void addressSaveOrChange(TakeAwayAddressBean takeAwayAddressBean) {

        if (mLoginBean != null) {
            takeAwayAddressBean.contact = mLoginBean.nickname;
            if (StringUtils.isNullOrEmpty(takeAwayAddressBean.mobile)) {
                if (saveFlag == LOCATION_SEND_CODE) {
                    ToastUtils.showShortToastText(this, DeliveryTipStringUtils.getDeliveryTip12());
                } else {
                    ToastUtils.showShortToastText(this, DeliveryTipStringUtils.getDeliveryTip13());
                }
            } else {
                showProgressDialog();
                TakeAwayRequestHelper.getOutAddressList(this, mLoginBean.id, takeAwayAddressBean.contact,
                        takeAwayAddressBean.mobile, takeAwayAddressBean.address, takeAwayAddressBean.latitude,
                        takeAwayAddressBean.longitude, takeAwayAddressBean.detailaddr);
            }
        }
    }

    /**
     * Handles map picks, address book picks and the payment result. For an address pick, if the
     * other side already has coordinates, the new point first goes to countDistance and
     * handlerAddressResult applies it only after a route within the maximum range is found;
     * otherwise it is applied at once, with no distance or fee change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Map picks return the point in the extras under "RESULT_DATA_ARGS", so data must be
        // non-null for this result code.
        if (requestCode == LOCATION_SEND_CODE && resultCode == GLocationMapActivity.LOACTION_CODE) {
            MapPoiEntity poiEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            if (acceptAddressBean != null && !(StringUtils.isNullOrEmpty("" + acceptAddressBean.latitude)
                    || StringUtils.isNullOrEmpty("" + acceptAddressBean.longitude))) {
                // Sender picked on the map while the receiver is set: the new point is the route
                // start.
                countDistance("" + poiEntity.getLat(), "" + poiEntity.getLng(), acceptAddressBean.latitude,
                        acceptAddressBean.longitude, requestCode, resultCode, data);
            } else {
                sendAddressBean.latitude = "" + poiEntity.getLat();
                sendAddressBean.longitude = "" + poiEntity.getLng();

                sendAddressBean.address = poiEntity.getAddress();
                sendAddressBean.detailaddr = poiEntity.getDetailAddress();
                // true keeps the sender phone the user typed, since this map path supplies no
                // mobile.
                displaytLocationInfo(true);
            }
        } else if (requestCode == LOCATION_ACCEPT_CODE && resultCode == GLocationMapActivity.LOACTION_CODE) {
            MapPoiEntity poiEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            if (sendAddressBean != null && !(StringUtils.isNullOrEmpty(sendAddressBean.latitude + "")
                    || StringUtils.isNullOrEmpty(sendAddressBean.longitude + ""))) {
                // Receiver picked on the map: the stored sender is the start and the new point the
                // end.
                countDistance(sendAddressBean.latitude, sendAddressBean.longitude, poiEntity.getLat() + "", poiEntity.getLng() + "", requestCode, resultCode, data);
            } else {
                acceptAddressBean.latitude = "" + poiEntity.getLat();
                acceptAddressBean.longitude = "" + poiEntity.getLng();

                acceptAddressBean.address = poiEntity.getAddress();
                displaytLocationInfo(true);
            }
        } else if (requestCode == 501 && resultCode == TakeAwayAddressManagerActivity.ORDER_COME_IN) {
            // 发货地址回调
            TakeAwayAddressBean entity = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
            // Address book results carry a TakeAwayAddressBean under "entity", including its
            // mobile and address_id.
            if (entity != null && acceptAddressBean != null &&
                    !(StringUtils.isNullOrEmpty("" + acceptAddressBean.latitude) || StringUtils.isNullOrEmpty("" + acceptAddressBean.longitude))) {
                countDistance(entity.latitude, entity.longitude, acceptAddressBean.latitude, acceptAddressBean.longitude, requestCode, resultCode, data);
            } else if (entity != null) {
                sendAddressBean.detailaddr = entity.detailaddr;
                sendAddressBean.address = entity.address;

                sendAddressBean.latitude = entity.latitude;
                sendAddressBean.longitude = entity.longitude;
                sendAddressBean.mobile = entity.mobile;
                sendAddressBean.address_id = entity.address_id;
                // false lets the mobile from the address book overwrite the sender phone field.
                displaytLocationInfo(false);
            } else {
                // A null entity from the address book empties the sender. outOrderSendData then
                // stops with the "no sender address" tip until a new one is chosen.
                sendAddressBean = new TakeAwayAddressBean();
                sendAddressBean.latitude = "";
                sendAddressBean.longitude = "";
                // The typed sender phone and address text are cleared too, so the screen matches
                // the empty bean.
                sendPerPhone.setText("");
                sendPersonAddressTv.setText("");
            }
        } else if (requestCode == 502 && resultCode == TakeAwayAddressManagerActivity.ORDER_ACCEPT_IN) {
            TakeAwayAddressBean entity = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
            if (entity != null && sendAddressBean != null &&
                    !(StringUtils.isNullOrEmpty("" + sendAddressBean.latitude) || StringUtils.isNullOrEmpty("" + sendAddressBean.longitude))) {
                countDistance(sendAddressBean.latitude, sendAddressBean.longitude, entity.latitude, entity.longitude, requestCode, resultCode, data);
            } else if (entity != null) {
                acceptAddressBean.detailaddr = entity.detailaddr;
                acceptAddressBean.address = entity.address;

                acceptAddressBean.latitude = entity.latitude;
                acceptAddressBean.longitude = entity.longitude;
                acceptAddressBean.mobile = entity.mobile;
                acceptAddressBean.address_id = entity.address_id;
                displaytLocationInfo(false);
            } else {
                // A null entity from the address book empties the receiver. outOrderSendData then
                // stops with the "no receiver address" tip.
                acceptAddressBean = new TakeAwayAddressBean();
                acceptAddressBean.latitude = "";
                acceptAddressBean.longitude = "";
                acceptPerPhone.setText("");
                sendEndAddressTv.setText("");
            }
        } else if (requestCode == PAY_ACCEPT_CODE
                && resultCode == 102) {
            // finish runs even when data holds no order, so a 102 result from the payment screen
            // always closes this screen.
            if (data != null) {
                RunnerOrderBean outOrderBean = (RunnerOrderBean) data.getSerializableExtra("orderbean");
                if (outOrderBean != null) {
                    // Uses the order id from the payment result together with the application's
                    // current login user.
                    RunErrandsNewOrderDetailsActivity.launcher(mContext, mAppcation.getLoginUser().id, String.valueOf(outOrderBean.getOrderId()));
                }
            }
            finish();
        }
    }

    /**
     * 显示发货和收货地址及电话
     */
    private void displaytLocationInfo(boolean isOtherReturn) {
        // Writes both address fields, each joined with its detail when present, and the receiver
        // phone. With isOtherReturn true, the sender phone field is left untouched so a value the
        // user typed is kept.
        if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
            sendPersonAddressTv.setText(sendAddressBean.address + " " + sendAddressBean.detailaddr);
        } else {
            sendPersonAddressTv.setText(sendAddressBean.address);
        }
        if (!StringUtils.isNullOrEmpty(acceptAddressBean.detailaddr)) {
            sendEndAddressTv.setText(acceptAddressBean.address + " " + acceptAddressBean.detailaddr);
        } else {
            sendEndAddressTv.setText(acceptAddressBean.address);

        }
        if (!isOtherReturn) {
            sendPerPhone.setText(sendAddressBean.mobile);
        }
        acceptPerPhone.setText(acceptAddressBean.mobile);
    }

    /**
     * 总的合计价格
     */
    public void setTotalFee() {
        // The total is slot fee + weight fee + distance fee + urgent fee, each 0 when unset,
        // summed with MathExtendUtil.add2; e.g. 5 + 2 + 4.6 + 0 = 11.6. Both total views show the
        // same label.
        double selTime = 0;
        if (selEntity != null) {
            selTime = selEntity.getFee();
        }
        double selWeight = 0;
        if (weightObj != null) {
            selWeight = weightObj.getFee();
        }
        double selMile = mTotalDistanceFee;

        double jiajiPrice = 0;
        if (jiajiObj != null) {
            jiajiPrice = jiajiObj.getFee();
        }
        double selTotal = MathExtendUtil.add2(MathExtendUtil.add2(selTime, selWeight),
                MathExtendUtil.add2(selMile, jiajiPrice));

        String curFlag = curflagLabel(selTotal);

        payTotalFeeTv.setText(curFlag);
        mTotalFeeTv.setText(curFlag);
    }

    /**
     * Starts this screen through IntentUtils.startActivityClearTopWithBundle with the address and
     * coordinates that initData reads back.
     */
    public static void launcher(Context context, String address, double latitude, double longitude) {
        Bundle extras = new Bundle();
        extras.putString(RUNERRANDS_MAP_ADDRESS, address);
        extras.putDouble(RUNERRANDS_MAP_LATITUDE, latitude);
        extras.putDouble(RUNERRANDS_MAP_LONGITUDE, longitude);
        IntentUtils.startActivityClearTopWithBundle(context, RunErrandsPutInfoActivity.class, extras);
    }

    /**
     * Routes replies by tag; in every case status "500" is the success value and "-1", where
     * handled, shows a generic tip.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The progress dialog is closed before the response is examined, so it is gone on every
        // code and status, including ones not listed.
        cancelProgressDialog();
        switch (responseTag) {
            // Index reply: stores the fee tables, picks the first weight option, builds slots,
            // then renders; the order matters because displayData reads selEntity and weightObj. A
            // failure shows the load-failure state, and LoadingFarlureClickCallBack re-requests
            // the index.
            case 20498:
                if ("500".equals(status) && responseData != null) {
                    loadSuccess();
                    // runMainBean is replaced on every successful index reply, so a retry
                    // re-renders from the new data.
                    runMainBean = (RunErrandsMainBean) responseData;
                    baseList = runMainBean.getFsetup();

                    weightList = runMainBean.getWsetup();
                    if (weightList != null && !weightList.isEmpty()) {
                        // Without weight options weightObj stays null, and submitting then stops
                        // at the weight tip.
                        weightObj = weightList.get(0);
                    }
                    initTimeList();
                    initView();
                } else {
                    loadFailure();
                }
                break;
            case 20501:
                // An order reply with status "500" is saved under a preference key and then leads
                // to the payment screen. A null bean on that path is treated like a failure.
                if ("500".equals(status)) {
                    bean = (RunErrandsOutOrderBean) responseData;
                    if (bean != null) {
                        // Saved under this preference key before the payment screen opens.
                        mPlateformPreference.saveObject(bean, "APP_PLATEFORM_RUNER_OUT_ORDER_KEY");
                        //跳转至下单成功后续页>>填写支付方式
                        enterOrderList(bean);
                    } else {
                        ToastUtils.showShortToastText(this, TipStringUtils.getTipTextL());
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextL(), responseJson);
                }
                break;
            case 5637:
                cancelProgressDialog();
                // A successful address save carries the new id, which saveAddressBeanIdInFlag
                // writes into the bean chosen by saveFlag.
                if (status.equals("500")) {
                    saveAddressBeanIdInFlag(responseJson);
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, DeliveryTipStringUtils.getDeliveryTip15(), responseJson);
                }
                break;
            case 5651:
                cancelProgressDialog();
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mActivity, DeliveryTipStringUtils.getDeliveryTip2());
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, DeliveryTipStringUtils.getDeliveryTip15(), responseJson);
                }
                break;
        }
    }

    /**
     * 点击保存地址的返回
     */
    private void saveAddressBeanIdInFlag(String msg) {
        // The reply's "msg" field is itself a JSON string holding address_id, e.g.
        // {"msg":"{\"address_id\":12}"} yields 12. A missing id gives 0 through optInt; a parse
        // failure skips the toast and leaves 0, which is still written to the bean chosen by
        // saveFlag.
        int address_id = 0;
        try {
            JSONObject json = new JSONObject(msg);
            String backMsg = json.getString("msg");
            JSONObject msObj = new JSONObject(backMsg);
            address_id = msObj.optInt("address_id");
            ToastUtils.showShortToastText(mActivity, DeliveryTipStringUtils.getDeliveryTip2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (saveFlag) {
            case LOCATION_SEND_CODE:
                sendAddressBean.address_id = address_id;
                break;
            case LOCATION_ACCEPT_CODE:
                acceptAddressBean.address_id = address_id;
                break;
            default:
                break;
        }
    }

    /**
     * 点击进入支付的选择界面
     */
    public void enterOrderList(RunErrandsOutOrderBean bean) {
        // Copies the order reply into a RunnerOrderBean and opens the payment screen under
        // PAY_ACCEPT_CODE. Coordinates and fees go through Double.valueOf, so they must hold
        // numeric values.
        RunnerOrderBean mRunnerOrderBean = new RunnerOrderBean();
        mRunnerOrderBean.setUserId(bean.getUserid() + ""); // 用户ID

        mRunnerOrderBean.setOrderId(bean.getOrder_id() + ""); // 订单ID
        mRunnerOrderBean.setOrderNo(bean.getOrder_no());// 订单编号
        mRunnerOrderBean.setAddTime(bean.getAdd_time()); // 下单时间

        mRunnerOrderBean.setGoodsName(bean.getGoods_name());// 订单内容
        mRunnerOrderBean.setTotalFee(Double.valueOf(bean.getTotal_fee()));// 订单总金额
        mRunnerOrderBean.setActualFee(Double.valueOf(bean.getActual_fee()));// 实际支付金额
        mRunnerOrderBean.setOrderStatus(bean.getOrder_status());// 事件订单状态

        mRunnerOrderBean.setFlatitude(Double.valueOf(bean.getFlatitude()));// 发货纬度
        mRunnerOrderBean.setFlongitude(Double.valueOf(bean.getFlongitude()));// 发货经度
        mRunnerOrderBean.setFaddress(bean.getFaddress());// 发货地址
        mRunnerOrderBean.setFcontact(bean.getFcontact());// 发货联系人
        mRunnerOrderBean.setFmobile(bean.getFmobile()); // 发货人电话

        mRunnerOrderBean.setTlatitude(Double.valueOf(bean.getTlatitude())); // 收货纬度
        mRunnerOrderBean.setTlongitude(Double.valueOf(bean.getTlongitude())); // 收货经度
        mRunnerOrderBean.setTaddress(bean.getTaddress()); // 收货地址
        mRunnerOrderBean.setTcontact(bean.getTcontact()); // 收货联系人
        mRunnerOrderBean.setTmobile(bean.getTmobile()); // 收货人电话

        mRunnerOrderBean.setRemarks(bean.getRemarks()); // 备注
        mRunnerOrderBean.setPlannedDate(bean.getPlanned_date()); // 配送日期
        mRunnerOrderBean.setPlannedTime(bean.getPlanned_time()); // 配送时间

        mRunnerOrderBean.setBfee(Double.valueOf((bean.getBfee()))); // 基础配送费
        mRunnerOrderBean.setWfee(Double.valueOf(bean.getWfee())); // 重量加价费
        mRunnerOrderBean.setTfee(Double.valueOf(bean.getTfee())); // 加急加价费
        mRunnerOrderBean.setDfee(Double.valueOf(bean.getDfee()));

        mRunnerOrderBean.setWname(bean.getWname()); // 重量级别
        mRunnerOrderBean.setTname(bean.getTname()); // 加急级别
        mRunnerOrderBean.setRundist(bean.getDist());
        RunErrandsPayActivity.launcherForResult(this, mRunnerOrderBean, PAY_ACCEPT_CODE);
    }

    /**
     * 计算配送距离
     */
    public void countDistance(final String cLat, final String cLng, final String cDLat, final String cDLng,
                              final int requestCode, final int resultCode, final Intent data) {
        // Runs an asynchronous ride-route search between the two points, and does nothing when any
        // coordinate string is empty. On success within range it sets the distance, the distance
        // fee, the extra delivery minutes and a fresh slot list, then applies the pending address
        // through handlerAddressResult with the original request code, result code and intent.
        if (!(StringUtils.isNullOrEmpty(cLat) || StringUtils.isNullOrEmpty(cLng)
                || StringUtils.isNullOrEmpty(cDLat) || StringUtils.isNullOrEmpty(cDLng))) {
            showProgressDialog("距离计算中...");
            RouteSearch mRouteSearch = new RouteSearch(this);
            LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(cLat), Double.parseDouble(cLng));// 起点，
            LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(cDLat), Double.parseDouble(cDLng));// 终点，
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, RouteSearch.DrivingDefault);

            mRouteSearch.calculateRideRouteAsyn(query);

            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

                @Override
                public void onRideRouteSearched(RideRouteResult result, int rCode) {
                    cancelProgressDialog();
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {

                            RidePath path = result.getPaths().get(0);
                            // Path distance is in metres; e.g. 5347 m gives 5.347 km, formatted as
                            // "5.3".
                            double distance = path.getDistance() / 1000f;

                            String distanceStr = String.format("%.1f", distance);
                            // A maxscope of 0 or less means no upper limit; above the limit a
                            // warning shows and the address is not applied.
                            if (runMainBean.getMaxscope() > 0 &&
                                    distance > runMainBean.getMaxscope()) {
                                ComfirmDialog.showWarningNoticeDialog(RunErrandsPutInfoActivity.this.mContext,
                                        "您选择的地址已超出最大范围" + runMainBean.getMaxscope() + "km,请重新选择!", new DialogCallBack() {

                                            @Override
                                            public void onCallBack() {
                                            }
                                        }).show();
                            } else {
                                mTotalDistance = Double.parseDouble(distanceStr);

                                RunErrandsPutInfoActivity.this.distanceView(mTotalDistance);

                                double overScope = 0;
                                if (mTotalDistance >= runMainBean.getBscope()) {
                                    overScope = MathExtendUtil.subtract2(mTotalDistance, runMainBean.getBscope());
                                }
                                // Extra minutes = km over the base scope × pertime × 60,
                                // truncated; e.g. 2.3 km over with pertime 0.1 gives 0.23 × 60 =
                                // 13.8, so 13.
                                distanceMin = (int) (MathExtendUtil.multiply2(overScope, runMainBean.getPertime()) * 60);
                                // 系统当前时间加上送达所需的配送时间
                                initTimeList();
                                // Unlike initTimeList alone, an empty list clears selEntity here,
                                // so the base fee then shows 0.
                                if (sendTimeList != null && !sendTimeList.isEmpty()) {
                                    selEntity = sendTimeList.get(0);
                                } else {
                                    selEntity = null;
                                }
                                showBaseFee(selEntity);

                                setTotalFee();
                                // Applied last, so the address changes only after the distance and
                                // fees are in place.
                                handlerAddressResult(requestCode, resultCode, data);
                            }

                        } else {
                            // A result without paths and a failed search both show the same
                            // warning and leave both addresses unchanged.
                            ComfirmDialog.showWarningNoticeDialog(RunErrandsPutInfoActivity.this.mContext,
                                    "路线计算失败,请重新选择地址!", new DialogCallBack() {

                                        @Override
                                        public void onCallBack() {
                                        }
                                    }).show();
                        }

                    } else {
                        ComfirmDialog.showWarningNoticeDialog(RunErrandsPutInfoActivity.this.mContext,
                                "路线计算失败,请重新选择地址!", new DialogCallBack() {

                                    @Override
                                    public void onCallBack() {
                                    }
                                }).show();
                    }

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
                }

                @Override
                public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
                }
            });
        }
    }

    /**
     * Applies the address held back during the route search, matching the same request and result
     * codes as onActivityResult. Map picks reset address_id to 0, since the point no longer refers
     * to a saved address; address book picks copy the saved entry's id and mobile.
     */
    private void handlerAddressResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == LOCATION_SEND_CODE && resultCode == GLocationMapActivity.LOACTION_CODE) {
            MapPoiEntity poiEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            sendAddressBean.address_id = 0; // 发货地址重新赋值
            sendAddressBean.detailaddr = poiEntity.getDetailAddress();
            sendAddressBean.address = poiEntity.getAddress();

            sendAddressBean.latitude = "" + poiEntity.getLat();
            sendAddressBean.longitude = "" + poiEntity.getLng();
            displaytLocationInfo(true);
        } else if (requestCode == LOCATION_ACCEPT_CODE && resultCode == GLocationMapActivity.LOACTION_CODE) {
            MapPoiEntity poiEntity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
            acceptAddressBean.address_id = 0;
            acceptAddressBean.detailaddr = poiEntity.getDetailAddress();
            acceptAddressBean.address = poiEntity.getAddress();

            acceptAddressBean.latitude = "" + poiEntity.getLat();
            acceptAddressBean.longitude = "" + poiEntity.getLng();
            displaytLocationInfo(true);

        } else if (requestCode == 501 && resultCode == TakeAwayAddressManagerActivity.ORDER_COME_IN) {
            TakeAwayAddressBean entity = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
            sendAddressBean.detailaddr = entity.detailaddr;
            sendAddressBean.address = entity.address;

            sendAddressBean.latitude = entity.latitude;
            sendAddressBean.longitude = entity.longitude;
            sendAddressBean.mobile = entity.mobile;
            sendAddressBean.address_id = entity.address_id;
            displaytLocationInfo(false);

        } else if (requestCode == 502 && resultCode == TakeAwayAddressManagerActivity.ORDER_ACCEPT_IN) {
            TakeAwayAddressBean entity = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
            acceptAddressBean.detailaddr = entity.detailaddr;
            acceptAddressBean.address = entity.address;

            acceptAddressBean.latitude = entity.latitude;
            acceptAddressBean.longitude = entity.longitude;
            acceptAddressBean.mobile = entity.mobile;
            acceptAddressBean.address_id = entity.address_id;
            displaytLocationInfo(false);
        }
    }

    /**
     * Releases the ButterKnife binding made in setRootView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 电话互换
     */
    private void transformationAddress() {
        // Swaps the two phone numbers as typed, then redraws; e.g. sender "A" and receiver "B"
        // become "B" and "A". The addresses stay where they are.
        String sendPhone = sendPerPhone.getText().toString();
        String acceptPhone = acceptPerPhone.getText().toString();
        sendAddressBean.mobile = acceptPhone;
        acceptAddressBean.mobile = sendPhone;

        displaytLocationInfo(false);
    }

    /**
     * 地址互换
     */
    private void transformationPhone() {
        // Swaps the address, detail, coordinates and address_id between sender and receiver;
        // mobile and contact stay with their side. Every value is read into locals before any
        // write, because the two beans are updated field by field.
        String sendPerson = sendAddressBean.address;
        String sendPersonDetails = sendAddressBean.detailaddr;
        String sendLatitude = sendAddressBean.latitude;
        String sendLongitude = sendAddressBean.longitude;
        int sendIid = sendAddressBean.address_id;

        String acceptPerson = acceptAddressBean.address;
        String acceptPersonDetails = acceptAddressBean.detailaddr;
        String acceptLatitude = acceptAddressBean.latitude;
        String acceptLongitude = acceptAddressBean.longitude;
        int acceptIid = acceptAddressBean.address_id;


        sendAddressBean.address = acceptPerson;
        sendAddressBean.latitude = acceptLatitude;
        sendAddressBean.longitude = acceptLongitude;
        sendAddressBean.address_id = acceptIid;
        sendAddressBean.detailaddr = acceptPersonDetails;

        acceptAddressBean.address = sendPerson;
        acceptAddressBean.latitude = sendLatitude;
        acceptAddressBean.longitude = sendLongitude;
        acceptAddressBean.address_id = sendIid;
        acceptAddressBean.detailaddr = sendPersonDetails;

        displaytLocationInfo(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Retries the index request made in initData after a load failure.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        DeliveryHelper.getTunErrandsIndex(this);
    }
}
