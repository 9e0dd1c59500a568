/*
 * Lets the user pick a date, and optionally a time, on scrolling wheels and returns the choice as
 * text. initData reads the starting value and flags from the extras and builds the year, month,
 * hour and minute labels. initWidget fills the wheels and moves them to that value or to today.
 * Each wheel change goes through onChanged, which stores the new index, rebuilds the day list when
 * the month changes and rewrites the preview text. The right title button returns that preview
 * text under BIRTHDAY_FLAG with BIRTHDAY_CODE as the result code.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.OnWheelChangedListener;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class DateTimeSettingActivity extends BaseTitleBarActivity implements OnWheelChangedListener {

    // 请求年龄码
    public static final int BIRTHDAY_CODE = 0x349;

    /**
     * BIRTHDAY_FLAG keys both the incoming starting value and the returned text; a
     * BIRTHDAY_FLAG_HM value above 0 shows the time wheels; REQUEST_CODE_TYPE 101 turns on the
     * range check.
     */
    public static final String BIRTHDAY_FLAG = "birthday";
    public static final String BIRTHDAY_FLAG_HM = "isshowhm";
    public static final String REQUEST_CODE_TYPE = "request_code";

    @BindView(R.id.tv_birthday)
    TextView birthdayTv;
    @BindView(R.id.rl_year)
    WheelView yearWheelView;
    @BindView(R.id.rl_month)
    WheelView monthWheelView;
    @BindView(R.id.rl_day)
    WheelView dayWheelView;
    @BindView(R.id.rl_hour)
    WheelView hourWheelView;
    @BindView(R.id.rl_min)
    WheelView minWheelView;

    private Unbinder mUnbinder;
    /**
     * 年
     */
    private String[] years;
    /**
     * 月
     */
    private String[] months;

    /**
     * 日
     */
    private String[] days;

    /**
     * 时
     */
    private String[] hours;

    /**
     * 分
     */
    private String[] mins;

    /**
     * These hold wheel positions, not values: year indexes years, month and day are zero-based,
     * and hour and min equal their values because those label lists start at 00.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int showHMFlag;

    /**
     * Starting value in year-month-day form, or empty to start from today.
     */
    private String mData;


    /**
     * 2月天数28
     */
    private final int DAY_28 = 28;

    /**
     * 月天数30
     */
    private final int DAY_30 = 30;

    /**
     * 2月天数29
     */
    private final int DAY_29 = 29;

    /**
     * 月天数31
     */
    private final int DAY_31 = 31;

    private int requestCode;

    /**
     * 获取int格式的日期
     *
     * @param dateFormt 日期格式
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private int getDate(String dateFormt) {
        return Integer.parseInt(new SimpleDateFormat(dateFormt).format(new Date(
                System.currentTimeMillis())));
    }

    /**
     * Chooses the day label array for a month length of 28, 29, 30 or 31; any other number returns
     * null.
     */
    private String[] getDays(int num) {
        String[] dayData = null;
        switch (num) {
            case DAY_28:
                dayData = mContext.getResources().getStringArray(R.array.day_date);
                break;
            case DAY_29:
                dayData = mContext.getResources().getStringArray(R.array.day_date_2);
                break;
            case DAY_30:
                dayData = mContext.getResources().getStringArray(R.array.day_date_3);
                break;
            case DAY_31:
                dayData = mContext.getResources().getStringArray(R.array.day_date_4);
                break;
            default:
        }
        return dayData;
    }

    public static int getHour(Date curDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * Builds 24 labels, zero-padded below 10, so index i is hour i; getMins does the same for 60
     * minutes.
     */
    private String[] getHours() {
        String[] hoursData = new String[24];
        for (int i = 0; i < hoursData.length; i++) {
            if (i < 10) {
                hoursData[i] = "0" + i + "时";
            } else {
                hoursData[i] = i + "时";
            }
        }

        return hoursData;
    }

    private String[] getMins() {
        String[] minsData = new String[60];
        for (int i = 0; i < minsData.length; i++) {
            if (i < 10) {
                minsData[i] = "0" + i + "分";
            } else {
                minsData[i] = i + "分";
            }
        }
        return minsData;
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        return minute;
    }

    private void initTitleBar() {
        setTitle("选择日期");
        setRightTxt("确定");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {

                // For request type 101, a date that DateUtils reports as out of range returns here
                // and keeps the screen open.
                if (requestCode == 101) {
                    if (DateUtils.isDateOutOfRange(mActivity, birthdayTv.getText().toString().trim())) return;
                }

                Intent intent = new Intent(mActivity, PerfectPersonInfoActivity.class);
                intent.putExtra(BIRTHDAY_FLAG, birthdayTv.getText().toString().trim());
                // The result code is BIRTHDAY_CODE, not RESULT_OK, so callers must check for this
                // value.
                setResult(BIRTHDAY_CODE, intent);
                finish();
            }
        });
    }

    private void initView() {
        yearWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, years));
        monthWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, months));
        // The day wheel starts with the 30-day list, which is only swapped when a month change
        // calls updateDays.
        dayWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, getDays(DAY_30)));
        yearWheelView.setAlpha(1);
        monthWheelView.setAlpha(1);
        dayWheelView.setAlpha(1);
        yearWheelView.setVisibleItems(7);
        monthWheelView.setVisibleItems(7);
        dayWheelView.setVisibleItems(7);
        yearWheelView.addChangingListener(this);
        monthWheelView.addChangingListener(this);
        dayWheelView.addChangingListener(this);
        // mData is split on "-": the first part is matched against the years text, and the year
        // wheel is left alone when nothing matches; the month and day parts become zero-based
        // positions, e.g. "-03-15" selects month 2 and day 14.
        if (!mData.isEmpty()) {
            String[] split = mData.split("-");
            String year = split[0];
            for (int i = 0; i < years.length; i++) {
                if (years[i].equals(year)) {
                    yearWheelView.setCurrentItem(i);
                    break;
                }
            }
            monthWheelView.setCurrentItem(Integer.valueOf(split[1]) - 1);
            dayWheelView.setCurrentItem(Integer.valueOf(split[2]) - 1);
        } else {
            // Without a starting value the year wheel shows its first entry, the current year, and
            // month and day follow today.
            yearWheelView.setCurrentItem(0);
            // 月份滚动到当前月份
            monthWheelView.setCurrentItem(getDate("MM") - 1);
            // 日滚动到当前日
            dayWheelView.setCurrentItem(getDate("dd") - 1);
        }
        if (showHMFlag > 0) {
            hourWheelView.setVisibility(View.VISIBLE);
            minWheelView.setVisibility(View.VISIBLE);
            hourWheelView.addChangingListener(this);
            minWheelView.addChangingListener(this);
            hourWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, hours));
            minWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, mins));
            hourWheelView.setAlpha(1);
            minWheelView.setAlpha(1);
            hourWheelView.setVisibleItems(7);
            minWheelView.setVisibleItems(7);
            hourWheelView.setCurrentItem(getHour(new Date()));
            minWheelView.setCurrentItem(getMinute(new Date()));
        } else {
            hourWheelView.setVisibility(View.GONE);
            minWheelView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前的年份
     *
     * @return
     */
    private String nowYear() {
        // 系统日期
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        return dateFormat.format(date);
    }



    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar();
        // Without extras only mData gets a default; showHMFlag and requestCode stay 0, which hides
        // the time wheels and skips the range check.
        if (getIntent().getExtras() != null){
            mData = getIntent().getExtras().getString(BIRTHDAY_FLAG, "");
            showHMFlag = getIntent().getExtras().getInt(BIRTHDAY_FLAG_HM);
            requestCode = getIntent().getExtras().getInt(REQUEST_CODE_TYPE);
        }else {
            mData = "";
        }

        // 初始化月和年
        months = getResources().getStringArray(R.array.month_data);
        // Ten entries, from the current year to nine years later.
        int nowYearValue = Integer.valueOf(nowYear());
        years = new String[10];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(nowYearValue + i);
        }
        hours = getHours();
        mins = getMins();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_data_time_setting);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 更新天数
     *
     * @param num
     */
    private void updateDays(int num) {
        // num is a zero-based month index. Index 1 gets 29 days when the selected year text
        // divides by 4, otherwise 28; indexes 3, 5, 8 and 10 get 30; every other index, including
        // out-of-range ones, gets 31.
        days = null;
        switch (num) {
            // 闰年
            case 1:
                if (Integer.parseInt(years[year]) % 4 == 0) {
                    days = getDays(DAY_29);
                } else {
                    days = getDays(DAY_28);
                }
                break;
            // 小月
            case 3:
            case 5:
            case 8:
            case 10:
                days = getDays(DAY_30);
                break;
            // 大月
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
            default:
                days = getDays(DAY_31);
                break;
        }
    }

    /**
     * Adds 1 to the zero-based month and day and pads them to two digits, so indexes up to 8
     * become 01 to 09. Example: month 8 and day 9 give "-09-10".
     */
    private void updateDate(String year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");

        if (month <= 8){
            builder.append("0"+(month + 1));
        }else{
            builder.append((month + 1));
        }

        builder.append("-");
        if (day <= 8){
            builder.append("0"+(day + 1));
        }else{
            builder.append((day + 1));
        }
        birthdayTv.setText(builder.toString());
    }


    /**
     * Writes the same date, then a space and hour:minute taken as they are and padded below 10.
     * Only hour and minute changes use this form, so a later date-wheel change rewrites the text
     * without the time.
     */
    private void updateDate(String year, int month, int day, int hour, int mins) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");

        if (month <= 8){
            builder.append("0"+(month + 1));
        }else{
            builder.append((month + 1));
        }

        builder.append("-");
        if (day <= 8){
            builder.append("0"+(day + 1));
        }else{
            builder.append((day + 1));
        }
        builder.append(" ");

        if (hour < 10){
            builder.append("0" + hour);
        }else{
            builder.append(hour);
        }
        builder.append(":");
        if (mins < 10){
            builder.append("0" + mins);
        }else{
            builder.append(mins);
        }
        birthdayTv.setText(builder.toString());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.wv_year:
                year = newValue;
                updateDate(years[year], month, day);
                break;
            case R.id.wv_month:
                month = newValue;
                updateDays(newValue);
                dayWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, days));
                // When the kept day position is past the end of the new list, the wheel moves to
                // the last entry. Example: day index 30 followed by a 30-day month moves it to
                // index 29.
                if (day >= days.length) {
                    dayWheelView.setCurrentItem(days.length - 1);
                } else {
                    dayWheelView.setCurrentItem(day);
                }
                updateDate(years[year], month, day);
                break;
            case R.id.wv_day:
                day = newValue;
                updateDate(years[year], month, day);
                break;
            case R.id.wv_hour:
                hour = newValue;
                updateDate(years[year], month, day, hour, min);
                break;
            case R.id.wv_min:
                min = newValue;
                updateDate(years[year], month, day, hour, min);
                break;
            default:
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder comes from setRootView; unbind nulls the bound wheel and label fields.
        mUnbinder.unbind();
    }

}
