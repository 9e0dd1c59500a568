/*
 * Bottom-sheet dialog with three wheels for picking a year, month and day, reporting the choice as
 * a zero-padded year-month-day string. onCreate parses the initial date, or takes today's, then
 * loads the wheel labels and positions each wheel on the matching label. Only after that does it
 * register itself as change listener. Every wheel change goes through onChanged. Year and month
 * changes rebuild the day list via refreshDayWheel, and every change ends in updateSelectedDate,
 * which rewrites selectedDate from the current indices. The confirm button passes selectedDate to
 * the callback only when DateUtils.isDatePassed accepts it.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.WheelViewUtils;
import com.ralnevio.luzhaitongcheng.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.OnWheelChangedListener;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

/**
 * 出生年月日选择控件
 */
public class BirthdayDateSelDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private TextView cancelView;
    private TextView confirmView;
    private OnBirthdayInterface listener;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Calendar numbers of the initial date, with month counting from 1; they are used only to
     * build the first day list and to find the starting wheel positions.
     */
    private int year, month, day;
    /**
     * Current wheel positions, all counting from 0; once the user scrolls, selectedDate is rebuilt
     * from these alone.
     */
    private int yearIndex, monthIndex, dayIndex;
    private String initialDate;
    /**
     * Starts equal to initialDate, so confirming without touching any wheel returns the initial
     * date (or today's) unchanged.
     */
    private String selectedDate;
    private Context context;
    private String[] years;
    private String[] months;
    private String[] days;

    //构造方法
    public BirthdayDateSelDialog(Context context, String initialDate, OnBirthdayInterface listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.initialDate = initialDate;
        this.listener = listener;
    }

    /**
     * 选择器数据加载
     */
    private void loadWheelData() {
        months = WheelViewUtils.getMonths();
        years = WheelViewUtils.getYears();
        // getDays takes the month counting from 0, hence the minus one; refreshDayWheel passes
        // monthIndex, which already counts from 0.
        days = WheelViewUtils.getDays(year, month - 1);
    }

    /**
     * 更新选择的时间
     */
    private void updateSelectedDate(String year, int month, int day) {
        // Indices become calendar numbers by adding one, with a leading zero below 10: year label
        // 1990年, month index 2 and day index 4 give "1990-03-05"; month index 9 and day index 30
        // give "1990-10-31".
        StringBuilder sb = new StringBuilder();
        sb.append(year.replace("年", "")).append("-");
        if (month <= 8) {
            sb.append("0" + (month + 1)).append("-");
        } else {
            sb.append((month + 1)).append("-");
        }
        if (day <= 8) {
            sb.append("0" + (day + 1));
        } else {
            sb.append((day + 1));
        }
        selectedDate = sb.toString();
    }

    /**
     * 刷新日期数据的方法
     */
    private void refreshDayWheel() {
        // The day list is rebuilt from the currently selected year label (with 年 stripped) and
        // month index each time either of those wheels moves.
        days = WheelViewUtils.getDays(Integer.valueOf(years[yearIndex].replace("年", "")), monthIndex);
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days));
        // Keeps the old day position when it still exists, otherwise snaps to the last day; e.g.
        // dayIndex 30 with a 30-entry list becomes 29.
        if (dayIndex >= days.length) {
            dayIndex = days.length - 1;
            dayWheel.setCurrentItem(dayIndex);
        } else {
            dayWheel.setCurrentItem(dayIndex);
        }
        updateSelectedDate(years[yearIndex], monthIndex, dayIndex);
    }

    /**
     * 选择器状态改变
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The three wheels are told apart by their layout id.
        switch (wheel.getId()) {
            case R.id.birthday_sel_year_wheel:
                yearIndex = newValue;
                refreshDayWheel();
                break;
            case R.id.birthday_sel_month_wheel://生日时间
                monthIndex = newValue;
                refreshDayWheel();
                break;
            case R.id.birthday_sel_day_wheel://生日时间
                dayIndex = newValue;
                // A day change leaves the day list as it is, so only the result string is rebuilt.
                updateSelectedDate(years[yearIndex], monthIndex, dayIndex);
                break;
        }
    }

    /**
     * 回调接口
     */
    public interface OnBirthdayInterface {
        void onDateSelected(String seletedDateStr);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_text_view:
                this.dismiss();
                break;
            case R.id.confirm_text_view:
                //判断选中日期
                if (DateUtils.isDatePassed(context, selectedDate)) {
                    if (listener != null)
                        listener.onDateSelected(selectedDate);
                    this.dismiss();
                } else {
                    ToastUtils.showShortToastText(context, "您选择的日期已超过当前时间日期,请重新选择正确的时间日期!");
                }
                break;
        }

    }

    /**
     * 加载数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //数据加载处理
        if (StringUtils.isNullOrEmpty(initialDate)) {
            initialDate = DateUtils.getTodayDate();
            year = Integer.valueOf(WheelViewUtils.getCurrentYear());
            month = Integer.valueOf(WheelViewUtils.getCurrentMonth());
            day = Integer.valueOf(WheelViewUtils.getCurrentDay());
        } else {
            // Expects dash-separated year, month and day; Integer.valueOf also accepts zero-padded
            // parts such as "03".
            String strings[] = initialDate.split("-");
            year = Integer.valueOf(strings[0]);
            month = Integer.valueOf(strings[1]);
            day = Integer.valueOf(strings[2]);
        }
        selectedDate = initialDate;
        loadWheelData();

        //设置窗口属性
        Window window = getWindow();
        // Full-width, content-height window pinned to the bottom, with decor padding removed so
        // the layout reaches the screen edges.
        window.setWindowAnimations(R.style.BottomDiaogAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_birthday_date_sel_layout, null));
        cancelView = (TextView) findViewById(R.id.cancel_text_view);
        confirmView = (TextView) findViewById(R.id.confirm_text_view);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        //初始化
        yearWheel = (WheelView) findViewById(R.id.birthday_sel_year_wheel);
        monthWheel = (WheelView) findViewById(R.id.birthday_sel_month_wheel);
        dayWheel = (WheelView) findViewById(R.id.birthday_sel_day_wheel);

        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days));
        yearWheel.setAlpha(1.0f);
        monthWheel.setAlpha(1.0f);
        dayWheel.setAlpha(1.0f);
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        // Labels are matched as the number followed by 年, 月 or 日; when nothing matches, the index
        // stays 0 and the wheel shows its first item.
        for (int i = 0; i < years.length; i++) {
            if (years[i].equals(year + "年")) {
                yearIndex = i;
                yearWheel.setCurrentItem(yearIndex);
                break;
            }
        }

        // Unlike the year loop, the month and day loops do not break, so the last matching label
        // wins.
        for (int i = 0; i < months.length; i++) {
            if (months[i].equals(month + "月")) {
                monthIndex = i;
                monthWheel.setCurrentItem(monthIndex);
            }
        }

        for (int i = 0; i < days.length; i++) {
            if (days[i].equals(day + "日")) {
                dayIndex = i;
                dayWheel.setCurrentItem(dayIndex);
            }
        }

        //监听选择器选择状态改变
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);

    }

}
