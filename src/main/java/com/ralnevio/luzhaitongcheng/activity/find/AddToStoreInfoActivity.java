/*
 * Collects a contact name, phone number and arrival time for a store order and returns them to the
 * calling fragment. launcherForResult packs an optional existing entity, the opening hours and a
 * rest window into extras. initData reads them back, and initToStoreInfoView prefills the fields
 * and picks a default slot. takeTime turns the opening hours into hourly labels and
 * toRemoveRestTime drops the rest window; while no slot is chosen, toRemoveRestTime also moves
 * dayPostion to the first hour not yet passed. The indexes yearPosition and dayPostion are shared
 * by the default logic, the picker dialog and its wheel listener, and submit validates the input
 * and finishes with the result.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderToStoreEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.OnWheelChangedListener;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddToStoreInfoActivity extends BaseTitleBarActivity {

    @BindView(R.id.tv_tostore_time)
    TextView toStoreTimeTv;
    @BindView(R.id.et_contact_number)
    EditText contactPhoneEt;
    @BindView(R.id.et_contact_name)
    EditText contactNameTv;
    @BindView(R.id.rl_order_time)
    RelativeLayout toTimeLayout;
    /**
     * weekInfo is the chosen date label and dayInfo the chosen hour label; together they form the
     * arrival time shown and returned.
     */
    private String weekInfo;
    private String dayInfo;
    /**
     * Wheel positions while the picker is open. They are copied into yearPosition and dayPostion
     * only when a valid slot is confirmed, so cancelling keeps the last committed choice.
     */
    private int yearTempPosition;
    private int dayTempPositin;
    /**
     * Entity passed in by the caller. It is null on a first visit, and that switches the prefill
     * to the stored user profile.
     */
    OrderToStoreEntity mOrderToStoreEntity;
    /**
     * Opening and closing times as "HH:mm". When either is empty or missing, all 24 hours are
     * offered.
     */
    private String fromTime;
    private String toTime;
    /**
     * Committed indexes into the date list and the hour list. While both are 0, toRemoveRestTime
     * treats nothing as chosen and advances dayPostion.
     */
    private int yearPosition;
    private int dayPostion;
    /**
     * Rest window as "HH:mm"; hours inside it are removed from the hour list.
     */
    private String restFormTime;
    private String restToTime;
    /**
     * Span handed to DateUtils.getDateSequence to build the date list, starting from the current
     * date.
     */
    private int caculDay = 30;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_add_tostore_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The extra keys must match the ones written by launcherForResult.
        Bundle arggment = getIntent().getExtras();
        mOrderToStoreEntity = (OrderToStoreEntity) arggment.getSerializable("tostoreentity");
        fromTime = arggment.getString("fromTime");
        toTime = arggment.getString("toTime");
        restFormTime = arggment.getString("restFormTime");
        restToTime = arggment.getString("restToTime");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initToStoreInfoView();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @OnClick(R.id.rl_order_time)
    public void selectTime() {
        timeSelectDialog();
    }

    private void initTitleBar() {
        setTitle(getString(R.string.club_title3));
        setRightTxt("确定");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                softHideDimmiss();
                submit();
            }
        });
    }

    private void initToStoreInfoView() {
        // An existing entity restores its values and has its time located on the wheels.
        if (mOrderToStoreEntity != null) {
            contactPhoneEt.setText(mOrderToStoreEntity.getPhone());
            contactNameTv.setText(mOrderToStoreEntity.getContacts());
            toStoreTimeTv.setText(mOrderToStoreEntity.getToStoreTime());
            // When the group type is positive and gbuyUseTime is empty, the time row is hidden,
            // and toStoreTimeTv keeps whatever the entity held.
            if (mOrderToStoreEntity.getGroupType() > 0) {
                //团购券
                if (StringUtils.isNullOrEmpty(mOrderToStoreEntity.getGbuyUseTime())) {
                    toTimeLayout.setVisibility(View.GONE);
                } else {
                    toTimeLayout.setVisibility(View.VISIBLE);
                    if (mOrderToStoreEntity.getToStoreTime() == null) {
                        // 默认时间
                        defaultToStoreTime();
                    } else {
                        comeInDefaultPosition(mOrderToStoreEntity.getToStoreTime());
                    }
                }
            } else {
                comeInDefaultPosition(mOrderToStoreEntity.getToStoreTime());
            }
        } else {
            // Without an entity, the fields are prefilled from the stored user. A nickname equal
            // to the mobile number is cleared instead of being shown as a name.
            LoginBean mUser = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (mUser != null && !TextUtils.isEmpty(mUser.mobile)) {
                contactPhoneEt.setText(mUser.mobile);
            }
            if (mUser != null && !TextUtils.isEmpty(mUser.nickname)) {
                contactNameTv.setText(mUser.nickname);
                if (mUser.nickname.equals(mUser.mobile)) {
                    contactNameTv.setText("");
                }
            }
            // 默认时间
            defaultToStoreTime();
        }
    }

    //接收选中时间定位
    private void comeInDefaultPosition(String toStoreTime) {
        // takeTime runs first and may already have set dayPostion; a match below overrides it, and
        // no match leaves the earlier index in place.
        String[] dateArr = DateUtils.getDateSequence(new Date(), caculDay, "yyyy-MM-dd", true);
        String[] dayArr = takeTime(fromTime, toTime);
        // toStoreTime is split on spaces: the first two tokens are matched against the date labels
        // and the third against the hour labels. For example, "<date> <day> 14:00" looks up
        // "<date> <day>" and "14:00".
        String[] choiceDate = toStoreTime.split(" ");
        String choiceWeek = choiceDate[0] + " " + choiceDate[1];
        for (int i = 0; i < dateArr.length; i++) {
            if (dateArr[i].equals(choiceWeek)) {
                yearPosition = i;
                break;
            }
        }
        for (int i = 0; i < dayArr.length; i++) {
            if (dayArr[i].equals(choiceDate[2])) {
                dayPostion = i;
                break;
            }
        }
    }

    //设置默认时间
    private void defaultToStoreTime() {
        String[] dateArr = DateUtils.getDateSequence(new Date(), caculDay, "yyyy-MM-dd", true);
        // takeTime also matters for its side effect: with positions 0,0 it has already moved
        // dayPostion to the first hour not before now, so the walk below usually starts on a valid
        // slot.
        String[] dayArr = takeTime(fromTime, toTime);
        // Walks forward from the current positions to the first slot that is not before now, at
        // most dayArr.length + 1 steps. Past the last hour it rolls to the next date at hour 0.
        // Example: hours 09:00–11:00, now 10:30 on date 0, gives 11:00.
        weekInfo = dateArr[yearPosition];
        for (int i = 0; i <= dayArr.length; i++) {
            dayInfo = dayArr[dayPostion];
            // 取当前定位日期的 yyyy-MM-dd 部分
            String[] weekTime = dateArr[yearPosition].split(" ");
            boolean isBeforeNow = DateUtils.isDateTimeBeforeNow(weekTime[0] + " " + dayInfo);
            if (!isBeforeNow) {
                //true直接定位不需要再往后递增
                weekInfo = dateArr[yearPosition];
                break;
            } else {
                //往后递增
                dayPostion++;
                if (dayPostion >= dayArr.length) {
                    yearPosition++;
                    dayPostion = 0;
                }
            }
        }
        //设置默认时间
        toStoreTimeTv.setText(weekInfo + " " + dayInfo);
    }


    /**
     * 选择到店时间对话框
     */
    private void timeSelectDialog() {
        // The picker is rebuilt on every open, and its wheels start from the committed positions.
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_theatre, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        // The layout is set on the window after show(), so it replaces the default dialog content.
        dialog.getWindow().setContentView(linearLayout);
        TextView canceltTextView = (TextView) linearLayout.findViewById(R.id.tv_cancel);
        TextView comfiremTextView = (TextView) linearLayout.findViewById(R.id.tv_true);
        canceltTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        comfiremTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm uses weekInfo and dayInfo as last set, and only the date part of
                // weekInfo is joined with the hour for the checks.
                String[] weekTime = weekInfo.split(" ");
                // When a group-buy use time exists, a true result from isTimeWithinWindow shows
                // the tip and keeps the dialog open. Otherwise a slot before now is rejected in
                // the same way.
                if (mOrderToStoreEntity != null && !StringUtils.isNullOrEmpty(mOrderToStoreEntity.getGbuyUseTime())) {
                    if (DateUtils.isTimeWithinWindow(weekTime[0] + " " + dayInfo, mOrderToStoreEntity.getGbuyUseTime())) {
                        ToastUtils.showShortToastText(AddToStoreInfoActivity.this, FindTipStringUtils.getFindTip6());
                    } else {
                        toStoreTimeTv.setText(weekInfo + " " + dayInfo);
                        // Commits the wheel positions so that the next open starts from this
                        // choice.
                        yearPosition = yearTempPosition;
                        dayPostion = dayTempPositin;
                        dialog.dismiss();
                    }
                } else {
                    boolean isBeforeNow = DateUtils.isDateTimeBeforeNow(weekTime[0] + " " + dayInfo);
                    if (isBeforeNow) {
                        ToastUtils.showShortToastText(AddToStoreInfoActivity.this, FindTipStringUtils.getFindTip6());
                    } else {
                        toStoreTimeTv.setText(weekInfo + " " + dayInfo);
                        yearPosition = yearTempPosition;
                        dayPostion = dayTempPositin;
                        dialog.dismiss();
                    }
                }
            }
        });
        //默认星期
        String[] dateArr = DateUtils.getDateSequence(new Date(), caculDay, "yyyy-MM-dd", true);
        // The labels reset to the first entries, and the wheel listener replaces them as the
        // wheels move.
        weekInfo = dateArr[0];
        final WheelView yearWheel = (WheelView) linearLayout.findViewById(R.id.wv_year);
        final WheelView dayWheel = (WheelView) linearLayout.findViewById(R.id.wv_day);
        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(this, dateArr);
        // 15dp is converted to pixels and then to sp for the adapters' text size.
        int textSize = DensityUtils.dip2px(mContext, 15.0F);
        yearAdapter.setTextSize(DensityUtils.px2sp(mContext, textSize));
        yearWheel.setViewAdapter(yearAdapter);

        String[] dayArr = takeTime(fromTime, toTime);
        dayInfo = dayArr[0];
        ArrayWheelAdapter<String> dayTimeAdapter = new ArrayWheelAdapter<String>(this, dayArr);
        dayTimeAdapter.setTextSize(DensityUtils.px2sp(mContext, textSize));
        dayWheel.setViewAdapter(dayTimeAdapter);

        // Each wheel gets its own listener over the same arrays; onChanged tells the wheels apart
        // by view id.
        yearWheel.addChangingListener(new WheelChangeListener(dateArr, dayArr));
        dayWheel.addChangingListener(new WheelChangeListener(dateArr, dayArr));
        yearWheel.setAlpha(1);
        dayWheel.setAlpha(1);
        yearWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        // The temp positions start at the committed ones, so confirming without scrolling
        // recommits the same slot.
        yearTempPosition = yearPosition;
        dayTempPositin = dayPostion;
        yearWheel.setCurrentItem(yearPosition);
        dayWheel.setCurrentItem(dayPostion);
    }


    /**
     * 星期 时间 选择事件监听
     */
    private class WheelChangeListener implements OnWheelChangedListener {

        private String[] dateValues;
        private String[] timeValues;

        public WheelChangeListener(String[] dateValues, String[] timeValues) {
            this.dateValues = dateValues;
            this.timeValues = timeValues;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Updates the label and temp index of whichever wheel moved; the committed positions
            // stay unchanged until confirm.
            switch (wheel.getId()) {
                case R.id.wv_year:
                    weekInfo = dateValues[newValue];
                    yearTempPosition = newValue;
                    break;
                case R.id.wv_day:
                    dayInfo = timeValues[newValue];
                    dayTempPositin = newValue;
                    break;

            }
        }
    }

    /**
     * Builds whole-hour labels from fromTime to toTime and then filters out the rest window. Times
     * are compared as numbers with the colons removed, so "09:30" becomes 930.
     */
    private String[] takeTime(String fromTime, String toTime) {
        String[] hours = null;
        if (fromTime != null && !fromTime.isEmpty() && toTime != null && !toTime.isEmpty()) {
            String fromValue = fromTime.replaceAll(":", "");
            String toValue = toTime.replaceAll(":", "");
            int from = Integer.valueOf(fromValue.trim());
            int to = Integer.valueOf(toValue.trim());
            // A closing time before the opening time means the hours wrap past midnight. Example:
            // 22:30 to 02:00 rounds the start up to 23, size = 24 - 23 + 2 = 3, giving "00:00",
            // "01:00", "02:00", "23:00", with the early-morning hours first.
            if (from > to) {
                String[] fromArr = fromTime.split(":");
                int fromHour = Integer.valueOf(fromArr[0]);
                int fromMinute = Integer.valueOf(fromArr[1]);
                // A start time with minutes rounds up to the next whole hour, and the closing
                // hour's minutes are ignored.
                if (fromMinute > 0) {
                    fromHour = fromHour + 1;
                }
                String[] toAar = toTime.split(":");
                int toHour = Integer.valueOf(toAar[0]);
                int size = 24 - fromHour + toHour;
                hours = new String[size + 1];
                for (int i = 0; i <= toHour; i++) {
                    if (i < 10) {
                        hours[i] = "0" + i + ":00";
                    } else {
                        hours[i] = i + ":00";
                    }
                }
                for (int j = 0; j <= 23 - fromHour; j++) {
                    if ((fromHour + j) < 10) {
                        hours[j + toHour + 1] = "0" + (fromHour + j) + ":00";
                    } else {
                        hours[j + toHour + 1] = (fromHour + j) + ":00";
                    }
                }
                return toRemoveRestTime(hours);
            } else {
                String[] fromArr = fromTime.split(":");
                int fromHour = Integer.valueOf(fromArr[0]);
                int fromMinute = Integer.valueOf(fromArr[1]);
                if (fromMinute > 0) {
                    fromHour = fromHour + 1;
                }
                String[] toAar = toTime.split(":");
                int toHour = Integer.valueOf(toAar[0]);
                // Same-day range. Example: 09:30 to 18:00 starts at 10, size = 8, giving nine
                // labels from "10:00" to "18:00".
                int change = toHour - fromHour;
                int size = Math.abs(change);
                hours = new String[size + 1];
                for (int i = 0; i <= size; i++) {
                    if ((i + fromHour) < 10) {
                        hours[i] = "0" + (i + fromHour) + ":00";
                    } else {
                        hours[i] = (i + fromHour) + ":00";
                    }
                }
                return toRemoveRestTime(hours);
            }
        } else {
            hours = new String[]{"00:00", "01:00", "02:00", "03:00",
                    "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
                    "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                    "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
                    "22:00", "23:00"};
            return toRemoveRestTime(hours);
        }
    }

    /**
     * Returns the hours outside the rest window. The unfiltered hours are returned instead when no
     * window is given or the filter keeps nothing.
     */
    private String[] toRemoveRestTime(String[] hours) {
        List<String> timeLists = new ArrayList<>();
        if (!StringUtils.isNullOrEmpty(restFormTime) && !StringUtils.isNullOrEmpty(restToTime)) {
            int curRestFrom = Integer.valueOf(restFormTime.replace(":", ""));
            int curRestTo = Integer.valueOf(restToTime.replace(":", ""));
            for (int index = 0; index < hours.length; index++) {
                int itemTime = Integer.valueOf(hours[index].replace(":", ""));
                // A rest window within one day, such as 12:00 to 14:00, drops 12:00 and 13:00 and
                // keeps 14:00. A window across midnight, such as 22:00 to 06:00, keeps 06:00
                // through 21:00. Equal endpoints keep nothing, so the unfiltered list is used.
                if ((curRestFrom < curRestTo && !(curRestFrom <= itemTime && curRestTo > itemTime))
                        || (curRestFrom > curRestTo && curRestFrom > itemTime && curRestTo <= itemTime)) {
                    timeLists.add(hours[index]);
                }
            }
        }
        if (timeLists.size() > 0) {
            // Only at positions 0,0: dayPostion is pointed at the first label not before now in
            // the list actually returned. If every hour has passed, it stays 0.
            if (yearPosition == 0 && dayPostion == 0) {
                for (int index = 0; index < timeLists.size(); index++) {
                    if (DateUtils.isTimeNotBeforeNow(timeLists.get(index))) {
                        dayPostion = index;
                        break;
                    }
                }
            }
            return timeLists.toArray(new String[timeLists.size()]);
        } else {
            if (yearPosition == 0 && dayPostion == 0) {
                for (int index = 0; index < hours.length; index++) {
                    if (DateUtils.isTimeNotBeforeNow(hours[index])) {
                        dayPostion = index;
                        break;
                    }
                }
            }
            return hours;
        }
    }

    /**
     * Starts this screen for a result. toStoreTime is the entity to edit and may be null; the
     * extra keys are the ones initData reads.
     */
    public static void launcherForResult(Fragment fragment, OrderToStoreEntity toStoreTime, String fromTime, String toTime, String restFormTime, String restToTime, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AddToStoreInfoActivity.class);
        intent.putExtra("tostoreentity", toStoreTime);
        intent.putExtra("fromTime", fromTime);
        intent.putExtra("toTime", toTime);
        intent.putExtra("restFormTime", restFormTime);
        intent.putExtra("restToTime", restToTime);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Checks the name, then that the phone is non-empty, then PhoneUtils.isValidText, showing a
     * tip and stopping at the first failure.
     */
    public void submit() {
        String toStoreTime = toStoreTimeTv.getText().toString();
        String contactName = contactNameTv.getText().toString().trim();
        String contactPhone = contactPhoneEt.getText().toString().trim();
        //内容空判断
        if (TextUtils.isEmpty(contactName)) {
            ToastUtils.showShortToastText(AddToStoreInfoActivity.this, TipStringUtils.getTipTextUpperG());
            return;
        }
        if (contactPhone.isEmpty()) {
            ToastUtils.showShortToastText(AddToStoreInfoActivity.this, TipStringUtils.getTipTextUpperH());
            return;
        }
        //手机号码有效性判断
        if (!PhoneUtils.isValidText(contactPhone)) {
            ToastUtils.showShortToastText(AddToStoreInfoActivity.this, TipStringUtils.getTipTextUpperI());
            return;
        }
        // A new entity is returned, with group type and gbuyUseTime copied from the incoming one
        // so that a later reopen applies the same time rules.
        OrderToStoreEntity orderToStoreEntity = new OrderToStoreEntity();
        orderToStoreEntity.setContacts(contactName);
        orderToStoreEntity.setPhone(contactPhone);
        orderToStoreEntity.setToStoreTime(toStoreTime);
        if (mOrderToStoreEntity != null) {
            orderToStoreEntity.setGroupType(mOrderToStoreEntity.getGroupType());
            orderToStoreEntity.setGbuyUseTime(mOrderToStoreEntity.getGbuyUseTime());
        }
        Intent data = new Intent();
        data.putExtra("entity", orderToStoreEntity);
        // Finishes with result code 261 instead of RESULT_OK, and the entity is stored under the
        // "entity" key.
        setResult(261, data);
        finish();
    }
}
