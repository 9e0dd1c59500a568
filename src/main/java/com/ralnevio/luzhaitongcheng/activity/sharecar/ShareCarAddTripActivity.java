/*
 * Screen for publishing a carpool trip, either a passenger looking for a car or a driver looking
 * for passengers, chosen by the type passed to launcher. initData reads the intent and sets the
 * type-dependent labels. initWidget then fills the form, including a default departure time
 * rounded to a half hour and contact details from the logged-in user. Two wheel dialogs store
 * machine values in view tags and readable text in the views. commit reads those tags and the text
 * fields, checks them in order and sends the trip through SharecarRequestHelper.addTrip. The reply
 * comes back through dispatchNetResponse, which shows a toast and closes the screen on acceptance.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.sharecar.SharecarApptripHotLineAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarHotLineEntity;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.enums.ShareCarAddType;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.SelOptionUnionDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布行程
 */
public class ShareCarAddTripActivity extends BaseTitleBarActivity {
    /**
     * Horizontal list of hot lines taken from the application's cached carpool index; it is hidden
     * when that cache has no lines.
     */
    @BindView(R.id.driver_recy_lv)
    RecyclerView driverRecyLv;// 最近班车信息
    @BindView(R.id.start_address_et)
    EditText mStartAddressEt;// 出发地
    @BindView(R.id.end_address_et)
    EditText mEndAddressEt;// 目的地
    @BindView(R.id.switch_iv)
    ImageView mSwitchIv;// 切换按钮
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;// 出发时间
    @BindView(R.id.left_count_tv)
    TextView mLeftCountTv;// 剩余作为
    @BindView(R.id.conact_et)
    EditText mConactEt;// 联系人
    @BindView(R.id.conact_phone_et)
    EditText mConactPhoneEt;// 联系电话
    @BindView(R.id.mark_et)
    EditText mMarkEt;// 备注
    @BindView(R.id.commit_btn)
    Button mCommitBtn;// 发布前判断
    @BindView(R.id.mark_label_tv)
    TextView mMarkLabelTv;// 备注标题
    @BindView(R.id.leftcaount_label_tv)
    TextView mLeftcaountLabelTv;// 剩余作为文本
    private Unbinder unBinder;

    /**
     * Character limit for the remark field; MaxLengthListener cuts longer text back to this
     * length, and a value of zero or less turns off both the counter and the cut.
     */
    private int maxLen = 100;

    private String userId;
    /**
     * Int value of ShareCarAddType read from the intent; it picks the labels in initData and
     * whether driver contact details are locked in initViewData.
     */
    private int type;
    private String title;

    private String countUnit;
    private String lefcountLabel;
    /**
     * Hot line last tapped in the list; its id is sent with the trip, and it stays set even if the
     * addresses are edited by hand afterwards.
     */
    private ShareCarHotLineEntity selBean;
    private String marklabel;
    private String markhint;
    @BindView(R.id.number_tv)
    TextView mNumberTv;

    /**
     * The type enum is passed as its int value, and initData reads it back with FINDMAN as the
     * default when the extra is absent.
     */
    public static void launcher(Context context, String auid, ShareCarAddType type) {
        Intent intent = new Intent(context, ShareCarAddTripActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", auid);
        intent.putExtra("type",type.getValue());
        context.startActivity(intent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

        // Only the add-trip request tag is handled. Here status carries a result code: "500" means
        // the post was accepted, "-1" means a network failure, and anything else is shown as a
        // publish failure with the server's tip.
        switch (responseTag) {
            // Response tag for the add-trip request; the progress dialog opened in commit is
            // closed first on every outcome.
            case 5378:
                cancelProgressDialog();
                if (status.equals("500")) {
                    JSONObject data = null;
                    try {
                        // The reply's "msg" field holds a second JSON string, so it is parsed
                        // twice; if either parse throws, data becomes null and the else branch's
                        // toast is shown.
                        data = new JSONObject(responseJson);
                        data = new JSONObject(data.optString("msg"));
                    } catch (JSONException e) {
                       e.printStackTrace();
                       data = null;
                    }
                    if (data != null && "0".equals(data.optString("status"))) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
                    } else {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getPublishSuccessText());
                    }
                    ShareCarTripListBean listInfo = new ShareCarTripListBean();
                    // The screen closes on any "500" reply, whichever toast was shown.
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getTipTextA(), responseData);
                }

                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        userId=getIntent().getStringExtra("userid");
        // Anything other than FINDCAR, including a missing extra, gets the driver-offers-seats
        // wording.
        type=getIntent().getIntExtra("type", ShareCarAddType.FINDMAN.getValue());
        if(type==ShareCarAddType.FINDCAR.getValue()){
            countUnit="人";
            marklabel="给车主留言";
            markhint="备注信息";
            title="发布-人找车";
            lefcountLabel="乘车人数";
        }else{
            countUnit="个";
            marklabel="备注";
            markhint="补充信息，比如途径哪些地方";
            title="发布-车找人";
            lefcountLabel="剩余座位";
        }

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // The title bar is set up before initViewData, because it needs the title chosen in
        // initData.
        ThemeColorUtils.applyRoundedThemeBackground(mCommitBtn);
        initViewData();
    }

    /**
     * 设置标题栏相关属性
     */
    private void initTitleBar() {
        setTitle(title);
        setRightTxt("发布规则");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showAddTripRuleWindow(view);
            }
        });

    }

    private void initViewData() {
        // Shows the full allowance before anything is typed, for example the count for 100 when
        // the remark is empty.
        if (maxLen > 0) {
            mNumberTv.setText(ResourceFormat.formatTertiaryString(this, maxLen));
        }else {
          mNumberTv.setText(null);
        }
        mMarkEt.addTextChangedListener(new MaxLengthListener(mMarkEt));
        // The swap button starts disabled and is enabled only while either address field has text;
        // the two watchers below keep that in step.
        mSwitchIv.setImageResource(R.mipmap.icon_switch_uable);
        mSwitchIv.setEnabled(false);
        mStartAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Each watcher checks its own new text and the other field, so the button is
                // disabled only when both fields are empty.
                if (arg0.length() > 0 || mEndAddressEt.getText().length() > 0) {
                    mSwitchIv.setImageResource(R.mipmap.icon_switch_enable);
                    mSwitchIv.setEnabled(true);
                } else {
                    mSwitchIv.setImageResource(R.mipmap.icon_switch_uable);
                    mSwitchIv.setEnabled(false);
                }
            }
        });
        mEndAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // Mirror of the start field's watcher: either field being non-empty is enough to
                // enable swapping.
                if (arg0.length() > 0 || mStartAddressEt.getText().length() > 0) {
                    mSwitchIv.setImageResource(R.mipmap.icon_switch_enable);
                    mSwitchIv.setEnabled(true);
                } else {
                    mSwitchIv.setImageResource(R.mipmap.icon_switch_uable);
                    mSwitchIv.setEnabled(false);
                }
            }
        });

        mMarkLabelTv.setText(marklabel);
        mMarkEt.setHint(markhint);
        /**设置默认剩余作为数量*/
        mLeftCountTv.setText(1 + countUnit);
        // The Integer tag 1 is what commit reads through toString, so the default count is "1"
        // until the count dialog replaces it with a String.
        mLeftCountTv.setTag(1);
        mLeftcaountLabelTv.setText(lefcountLabel);
        /**最近班车信息横向滑动列表*/
        if (mAppcation.getShareCarIndex() != null && mAppcation.getShareCarIndex().getHotlines() != null && !mAppcation.getShareCarIndex().getHotlines().isEmpty()) {
            // Focus is turned off so the list does not take focus from the form's edit fields when
            // the screen opens.
            driverRecyLv.setVisibility(View.VISIBLE);
            driverRecyLv.setFocusable(false);
            driverRecyLv.setFocusableInTouchMode(false);
            driverRecyLv.setHasFixedSize(true);
            driverRecyLv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
            SharecarApptripHotLineAdapter adaper = new SharecarApptripHotLineAdapter(mAppcation.getShareCarIndex().getHotlines());
            driverRecyLv.setAdapter(adaper);
            adaper.setItemCallBack(new SharecarApptripHotLineAdapter.ItemCallBack() {
                @Override
                public void onItemClick(ShareCarHotLineEntity selBean) {
                    // Setting both texts fires the address watchers, which enables the swap
                    // button.
                    ShareCarAddTripActivity.this.selBean = selBean;
                    mStartAddressEt.setText(selBean.getStartpoi());
                    mEndAddressEt.setText(selBean.getEndpoi());
                }
            });
        } else {
            driverRecyLv.setVisibility(View.GONE);
        }

        /**默认填写联系人和联系电话*/
        if (type==ShareCarAddType.FINDMAN.getValue()&&mAppcation.getLoginUser().driver_flag==1) {
            // For the driver-offers-seats type, a user whose driver_flag is 1 gets the registered
            // driver name and mobile, locked against editing; everyone else gets editable nickname
            // and mobile.
            mConactEt.setEnabled(false);
            mConactPhoneEt.setEnabled(false);
            mConactEt.setText(mAppcation.getLoginUser().driver_name);
            mConactPhoneEt.setText(mAppcation.getLoginUser().driver_mobile);
        } else {
            mConactEt.setEnabled(true);
            mConactPhoneEt.setEnabled(true);
            mConactEt.setText(mAppcation.getLoginUser().nickname);
            mConactPhoneEt.setText(mAppcation.getLoginUser().mobile);
        }

        // Runs last, so the start-time field already holds a value and tag before the user can
        // press commit.
        setDefaultGetTime();
    }

    @Override
    @OnClick({R.id.add_trip_commit_btn, R.id.add_trip_start_time_container, R.id.add_trip_leftcount_label_tv_container, R.id.add_trip_switch_iv})
    public void onClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            /**提交*/
            case R.id.add_trip_commit_btn:
                commit();
                break;
            /**起点终点切换*/
            case R.id.add_trip_switch_iv:
                switchInfo();
                break;
            case R.id.add_trip_start_time_container:
                showSelStartTimeDialog();
                break;
            case R.id.add_trip_leftcount_label_tv_container:
                showLeftCountTimeDialog();
                break;
        }
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shareca_add_trip);
        // Binding must follow setContentView, because ButterKnife looks up the views in the layout
        // just inflated.
        unBinder = ButterKnife.bind(this);
    }
    /**提交*/
    private void commit() {
        String startAddress = mStartAddressEt.getText().toString().trim();
        String endAddress = mEndAddressEt.getText().toString().trim();
        // The start time and seat count come from the view tags set by setDefaultGetTime and the
        // dialogs, not from the visible text.
        String startTime = null == mStartTimeTv.getTag() ? null : mStartTimeTv.getTag().toString();
        String leftCount = null == mLeftCountTv.getTag() ? null : mLeftCountTv.getTag().toString();
        String contactName = mConactEt.getText().toString().trim();
        String contacPhone = mConactPhoneEt.getText().toString().trim();
        String desc = mMarkEt.getText().toString().trim();
        // Checks run in form order and stop at the first empty value with a toast; the remark may
        // be empty.
        if (StringUtils.isNullOrEmpty(startAddress)) {
            ToastUtils.showShortToastText(this, "请填写起点地址");
        } else if (StringUtils.isNullOrEmpty(endAddress)) {
            ToastUtils.showShortToastText(this, "请填写终点地址");
        } else if (StringUtils.isNullOrEmpty(startTime)) {
            ToastUtils.showShortToastText(this, "请选择出发时间");
        } else if (StringUtils.isNullOrEmpty(leftCount)) {
            ToastUtils.showShortToastText(this, "请选择剩余作为");
        } else if (StringUtils.isNullOrEmpty(contactName)) {
            ToastUtils.showShortToastText(this, "请填写联系人");
        } else if (StringUtils.isNullOrEmpty(contacPhone)) {
            ToastUtils.showShortToastText(this, "请填写联系电话");
        } else {
            showProgressDialog("正在提交...");
            // Null when no hot line was tapped, so the trip is sent without a line id.
            String id=null==selBean?null:selBean.getId();
            // leftCount is always a number here: the default tag is 1, and the count dialog's
            // fvalues are "1" to "5".
            commitData(userId, type, startAddress, endAddress, startTime, Integer.parseInt(leftCount),
                    contactName, contacPhone, desc,id);
        }
    }


    /**
     * 提交行程
     * @param userId             用户ID
     * @param type               类型
     * @param startPoi           出发地
     * @param endPoi             结束地
     * @param startTime          出发时间
     * @param restseat_nmu       剩余座位
     * @param drivername         联系人
     * @param driverMobile       联系电话
     * @param driverDesc         备注
     * @param ppt_line_id        所选热门线路编号
     */
    private void commitData(String userId, int type, String startPoi, String endPoi, String startTime,
                            int restseat_nmu, String drivername, String driverMobile, String driverDesc, String ppt_line_id) {
        // The reply arrives later in dispatchNetResponse under the add-trip tag.
        SharecarRequestHelper.addTrip(this,userId, type, startPoi,endPoi,startTime,restseat_nmu,drivername,driverMobile,driverDesc,ppt_line_id);
    }

    /**切换地点*/
    private void switchInfo() {
        String start = mStartAddressEt.getText().toString().trim();
        String end = mEndAddressEt.getText().toString().trim();
        // Both setText calls fire the address watchers; the swapped values are trimmed copies.
        mStartAddressEt.setText(end);
        mEndAddressEt.setText(start);
    }

    private void setDefaultGetTime() {
        //获取30分钟以后的时间
        String afterTimemString = DateUtils.shiftDateByMinutes(DateUtils.getCurrentDateTime(), 30);
        // Expects "date time" with "HH:mm" after the space. For example, 10:07 now gives 10:37,
        // and because 37 is 30 or more it is shifted by 23 minutes to 11:00.
        String[] afterArr = afterTimemString.split(" ");
        String afterYYMMDD = afterArr[0];
        String times[] = afterArr[1].split(":");
        int afterhour = Integer.parseInt(times[0]);
        int afterminu = Integer.parseInt(times[1]);
        //获取下一个30整点或者也可能是整点
        String minuteTempString;
        // Adds 1 to 30 minutes, so nminuteaminu always ends up 0 or 30. An hour or day rollover is
        // left to DateUtils.shiftDateByMinutes.
        if (afterminu < 30) {
            minuteTempString = DateUtils.shiftDateByMinutes(afterTimemString, 30 - afterminu);
        } else {
            minuteTempString = DateUtils.shiftDateByMinutes(afterTimemString, 60 - afterminu);
        }
        // The rounded time is split again into its date, hour and minute parts so the matching
        // wheel items can be picked.
        String[] nextminuteArr = minuteTempString.split(" ");
        String nminuteYYMMDD = nextminuteArr[0];
        String ntimes[] = nextminuteArr[1].split(":");
        int nminutehour = Integer.parseInt(ntimes[0]);
        int nminuteaminu = Integer.parseInt(ntimes[1]);

        List<WheelItem> dayitems = new ArrayList<WheelItem>();
        WheelItem daySelItem = null;
        // Walks the next 15 days and keeps the item whose date string equals the rounded date; if
        // none matches, daySelItem stays null and the tag starts with the space before the hour.
        for (int i = 0; i < 15; i++) {
            WheelItem item = new WheelItem();
            String value = DateUtils.getDateAfterDays(i);
            String weekName = "";
            if (DateUtils.getWeekdayFromString(value) != null) {
                weekName = DateUtils.getWeekdayFromString(value).getChineseName();
            }
            String valNames = "(" + weekName + ")";
            if (i == 0) {
                item.setValue("今天" + valNames);
            } else if (i == 1) {
                item.setValue("明天" + valNames);
            } else if (i == 2) {
                item.setValue("后天" + valNames);
            } else {
                item.setValue(DateUtils.getMonthDayAfterDays(i) + valNames);
            }
            item.setFvalue(value);
            item.setId(i + "");
            // With the 10:07 example the match is i == 0, so the text starts with "今天" and the
            // weekday in brackets.
            if (value.equals(nminuteYYMMDD)) {
                daySelItem = item;
                break;
            }
            dayitems.add(item);
        }

        List<WheelItem> hourItems = new ArrayList<WheelItem>();
        WheelItem hourSelItem = null;
        // Picks the hour item equal to the rounded hour, so 11:00 selects the item with fvalue
        // "11".
        for (int i = 0; i < 24; i++) {
            WheelItem item = new WheelItem();
            if (i < 10) {
                item.setValue("0" + i + "时");
            } else {
                item.setValue(i + "时");
            }
            item.setFvalue(i + "");
            item.setId(i + "");
            if (nminutehour == i) {
                hourSelItem = item;
                break;
            }
            hourItems.add(item);
        }

        List<WheelItem> minuteItems = new ArrayList<WheelItem>();

        // Only two minute choices exist, 00 and 30, which match the half-hour rounding above.
        WheelItem zitem = new WheelItem();
        zitem.setValue("00分");
        zitem.setFvalue("0");
        zitem.setId(0 + "");
        WheelItem minuteSelItem = null;
        if (nminuteaminu >= 0 && nminuteaminu < 30) {
            minuteSelItem = zitem;
        }
        minuteItems.add(zitem);

        WheelItem yitem = new WheelItem();
        yitem.setValue("30分");
        yitem.setFvalue("30");
        yitem.setId(30 + "");
        if (nminuteaminu >= 30) {
            minuteSelItem = yitem;
        }
        minuteItems.add(yitem);

        // Builds the tag in the same "date HH:mm" form as the time dialog's callback, padding a
        // single-digit hour such as "9" to "09"; a missing hour or minute becomes "00".
        StringBuffer sb = new StringBuffer();
        if (daySelItem
                != null && !StringUtils.isNullOrEmpty(daySelItem.getValue())) {
            sb.append(daySelItem.getFvalue());
        }

        if (hourSelItem != null && !StringUtils.isNullOrEmpty(hourSelItem.getValue())) {
            sb.append(" " + (hourSelItem.getFvalue().length() == 1 ? "0" + hourSelItem.getFvalue() : hourSelItem.getFvalue()));
        } else {
            sb.append(" 00");
        }

        if (minuteSelItem != null && !StringUtils.isNullOrEmpty(minuteSelItem.getValue())) {
            sb.append(":" + (minuteSelItem.getFvalue().length() == 1 ? "0" + minuteSelItem.getFvalue() : minuteSelItem.getFvalue()));
        } else {
            sb.append(":00");
        }
        // The visible text joins the labels with no separators, for example today's label followed
        // by "11时00分".
        StringBuffer vsb = new StringBuffer();
        if (daySelItem != null && !StringUtils.isNullOrEmpty(daySelItem.getValue())) {
            vsb.append(daySelItem.getValue());
        }
        if (hourSelItem != null && !StringUtils.isNullOrEmpty(hourSelItem.getValue())) {
            vsb.append(hourSelItem.getValue());
        }
        if (minuteSelItem != null && !StringUtils.isNullOrEmpty(minuteSelItem.getValue())) {
            vsb.append(minuteSelItem.getValue());
        }
        mStartTimeTv.setText(vsb.toString());
        // commit sends this tag string as the start time, so its format must match the dialog's
        // output.
        mStartTimeTv.setTag(sb.toString());
    }

    private void showLeftCountTimeDialog() {

        List<WheelItem> firstLevel = new ArrayList<WheelItem>();
        // Five choices; the fifth is shown as four-plus but its fvalue is "5", which is the number
        // commit sends.
        for (int i = 1; i <= 5; i++) {
            WheelItem item = new WheelItem();

            if (i > 4) {
                item.setValue(4 + countUnit + "以上");
            } else {
                item.setValue(i + countUnit);
            }

            item.setFvalue(i + "");
            item.setId(i + "");
            firstLevel.add(item);
        }

        // Only the first wheel is filled; the second and third level lists are passed as null.
        SelOptionUnionDialog sod = new SelOptionUnionDialog(mContext, lefcountLabel, firstLevel, null, null, new SelOptionUnionDialog.SelOptionCallBack() {
            @Override
            public void onSelected(WheelItem wheel_one_item, WheelItem wheel_two_item, WheelItem wheel_three_item) {
                // An empty or missing selection leaves the previous text and tag in place.
                if (wheel_one_item != null && !StringUtils.isNullOrEmpty(wheel_one_item.getValue())) {
                    mLeftCountTv.setText(wheel_one_item.getValue());
                    mLeftCountTv.setTag(wheel_one_item.getFvalue());
                }
            }
        });
        sod.show();
    }

    private void showSelStartTimeDialog() {

        //设置默认值
        String afterTimemString = DateUtils.shiftDateByMinutes(DateUtils.getCurrentDateTime(), 30);
        // Repeats setDefaultGetTime's rounding so the wheels open on the same default slot.
        String[] afterArr = afterTimemString.split(" ");
        String afterYYMMDD = afterArr[0];
        String times[] = afterArr[1].split(":");
        int afterhour = Integer.parseInt(times[0]);
        int afterminu = Integer.parseInt(times[1]);
        //获取下一个30整点或者也可能是整点
        String minuteTempString;
        if (afterminu < 30) {
            minuteTempString = DateUtils.shiftDateByMinutes(afterTimemString, 30 - afterminu);
        } else {
            minuteTempString = DateUtils.shiftDateByMinutes(afterTimemString, 60 - afterminu);
        }
        String[] nextminuteArr = minuteTempString.split(" ");
        String nminuteYYMMDD = nextminuteArr[0];
        String ntimes[] = nextminuteArr[1].split(":");
        int nminutehour = Integer.parseInt(ntimes[0]);
        int nminuteaminu = Integer.parseInt(ntimes[1]);

        List<WheelItem> dayitems = new ArrayList<WheelItem>();
        // Unlike setDefaultGetTime, all 15 days and 24 hours are kept, and the default is marked
        // with issel instead of stopping the loop.
        for (int i = 0; i < 15; i++) {
            WheelItem item = new WheelItem();
            String value = DateUtils.getDateAfterDays(i);
            String weekName = "";
            if (DateUtils.getWeekdayFromString(value) != null) {
                weekName = DateUtils.getWeekdayFromString(value).getChineseName();
            }
            String valNames = "(" + weekName + ")";
            if (i == 0) {
                item.setValue("今天" + valNames);
            } else if (i == 1) {
                item.setValue("明天" + valNames);
            } else if (i == 2) {
                item.setValue("后天" + valNames);
            } else {
                item.setValue(DateUtils.getMonthDayAfterDays(i) + valNames);
            }
            item.setFvalue(value);
            item.setId(i + "");
            if (value.equals(nminuteYYMMDD)) {
                item.setIssel(true);
            }
            dayitems.add(item);
        }

        List<WheelItem> hourItems = new ArrayList<WheelItem>();
        for (int i = 0; i < 24; i++) {
            WheelItem item = new WheelItem();
            if (i < 10) {
                item.setValue("0" + i + "时");
            } else {
                item.setValue(i + "时");
            }
            item.setFvalue(i + "");
            item.setId(i + "");
            if (nminutehour == i) {
                item.setIssel(true);
            }
            hourItems.add(item);
        }

        List<WheelItem> minuteItems = new ArrayList<WheelItem>();

        WheelItem zitem = new WheelItem();
        zitem.setValue("00分");
        zitem.setFvalue("0");
        zitem.setId(0 + "");
        // Rounding always gives 0 or 30, so exactly one of the two minute items is marked.
        if (nminuteaminu >= 0 && nminuteaminu < 30) {
            zitem.setIssel(true);
        }
        minuteItems.add(zitem);

        WheelItem yitem = new WheelItem();
        yitem.setValue("30分");
        yitem.setFvalue("30");
        yitem.setId(30 + "");
        if (nminuteaminu >= 30) {
            yitem.setIssel(true);
        }
        minuteItems.add(yitem);

        // Three linked wheels for day, hour and minute; the callback receives whatever item each
        // wheel has when the user confirms.
        SelOptionUnionDialog sod = new SelOptionUnionDialog(mContext, "选择时间", dayitems, hourItems, minuteItems, new SelOptionUnionDialog.SelOptionCallBack() {
            @Override
            public void onSelected(WheelItem wheel_one_item, WheelItem wheel_two_item, WheelItem wheel_three_item) {
                // Builds the tag as the day's fvalue, a space and the hour padded to two digits,
                // then a colon and the minute padded to two digits; for example day, "7" and "0"
                // become "... 07:00".
                StringBuffer sb = new StringBuffer();
                if (wheel_one_item != null && !StringUtils.isNullOrEmpty(wheel_one_item.getValue())) {
                    sb.append(wheel_one_item.getFvalue());
                }

                if (wheel_two_item != null && !StringUtils.isNullOrEmpty(wheel_two_item.getValue())) {
                    sb.append(" " + (wheel_two_item.getFvalue().length() == 1 ? "0" + wheel_two_item.getFvalue() : wheel_two_item.getFvalue()));
                } else {
                    sb.append(" 00");
                }

                if (wheel_three_item != null && !StringUtils.isNullOrEmpty(wheel_three_item.getValue())) {
                    sb.append(":" + (wheel_three_item.getFvalue().length() == 1 ? "0" + wheel_three_item.getFvalue() : wheel_three_item.getFvalue()));
                } else {
                    sb.append(":00");
                }
                StringBuffer vsb = new StringBuffer();
                if (wheel_one_item != null && !StringUtils.isNullOrEmpty(wheel_one_item.getValue())) {
                    vsb.append(wheel_one_item.getValue());
                }
                if (wheel_two_item != null && !StringUtils.isNullOrEmpty(wheel_two_item.getValue())) {
                    vsb.append(wheel_two_item.getValue());
                }
                if (wheel_three_item != null && !StringUtils.isNullOrEmpty(wheel_three_item.getValue())) {
                    vsb.append(wheel_three_item.getValue());
                }
                // The text shows the readable labels, while the tag holds the string that commit
                // sends.
                mStartTimeTv.setText(vsb.toString());
                mStartTimeTv.setTag(sb.toString());
            }
        });
        sod.show();
    }

    /**
     * 展示行程规则
     */
    private void showAddTripRuleWindow(View view) {
        // The rule layout is inflated without a parent because the popup window becomes its
        // container.
        View outView = LayoutInflater.from(mContext).inflate(R.layout.shareca_addtrip_rule, null);
        // MATCH_PARENT in both directions. The popup covers the screen and the card is sized
        // inside it.
        final PopupWindow newWindow = new PopupWindow(outView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup that ignores outside touches can only be closed through the button
        // below or the back key.
        newWindow.setFocusable(true);
        newWindow.setOutsideTouchable(false);
        newWindow.update();
        // A background drawable is set so the focusable popup can be dismissed with the back key.
        newWindow.setBackgroundDrawable(new BitmapDrawable());
        newWindow.setAnimationStyle(R.style.GuaguaPopAnimationStyle);
        View v_rule_content = outView.findViewById(R.id.v_rule_content);
        ImageView iv_rule_bg = (ImageView) outView.findViewById(R.id.iv_rule_bg);
        // Design sizes used only as ratios: the card takes 385/465 of the screen width and keeps a
        // 385:565 aspect.
        int max_width = 465;
        int max_rule_width = 385;
        int max_rule_height = 565;
        int max_rule_iv_height = 356;
        int max_content_height = 600;
        // For a 1080-pixel-wide screen: width 1080*385/465 = 894, height 894*565/385 = 1311, and
        // the image height below 894*356/600 = 530.
        int real_width = (int) (DensityUtils.getScreenWidth(mContext) * max_rule_width / (float) max_width);
        int real_height = (int) (real_width * max_rule_height / (float) max_rule_width);
        v_rule_content.getLayoutParams().height = real_height;
        v_rule_content.getLayoutParams().width = real_width;
        iv_rule_bg.getLayoutParams().height = (int) (real_width * max_rule_iv_height / (float) max_content_height);
        TextView textView = (TextView) outView.findViewById(R.id.tv_i_known);
        ThemeColorUtils.applyRoundedThemeBackground(textView);
        // The button dismisses the popup; that is the only way the shown code closes it other than
        // back.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                newWindow.dismiss();
            }
        });
        newWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Called twice; the second mode replaces the first, so the resize mode is what takes
        // effect.
        newWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Centred on the window that holds the title bar's right view, which is passed in from the
        // click.
        newWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Inner class so it can read maxLen and update mNumberTv; the counter update and the cut both
     * run in onTextChanged.
     */
    public class MaxLengthListener implements TextWatcher {

        private EditText editText = null;

        public MaxLengthListener(EditText et) {
            editText = et;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (maxLen > 0) {
                Editable editable = editText.getText();
                int len = editable.length();
                // The remaining count can be negative for a moment: pasting 105 characters shows
                // -5 until the cut below runs.
                int countNum = maxLen - len;
                mNumberTv.setText(ResourceFormat.formatTertiaryString(mContext, countNum));
                if (len > maxLen) {
                    // The cursor position is saved before setText, which moves it, so it can be
                    // put back afterwards.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    // setText calls this listener again; on that pass the length is exactly
                    // maxLen, so the counter shows 0 and no further cut happens.
                    editText.setText(newStr);
                    editable = editText.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // A cursor at 105 after a paste is moved to 100, the end of the cut text.
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are released after the base class has finished its own teardown.
        unBinder.unbind();
    }


}
