package com.ralnevio.luzhaitongcheng.utils;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.view.CountDownTimer;

/**
 * 类说明：倒计时计时器，显示时分秒
 */
public class MyCountTimerHHMMSS extends CountDownTimer{
    private TextView textView;
    private String tag;
    private int style = 1;//支持两种样式
    private CountTimerCallBack countTimerCallBack;
    private HourMinuteSecondCallBack hourMinuteSecondCallBack;//支持回调时时分秒
    private boolean finished ;

    public MyCountTimerHHMMSS(long millisInFuture, long countDownInterval, String tag, int style) {
        super(millisInFuture, countDownInterval);
        this.tag = tag;
        this.style = style;

    }

    @Override
    public void onFinish() {
        // Set before the callbacks run, so the finished state is visible inside them.
        finished =true;
        // Only a view still tagged for this timer is reset.
        if(textView != null && textView.getTag() != null && textView.getTag().toString().equals(tag)){
            if(style == 1){
                textView.setText("00时00分00秒");
            }else{
                textView.setText("00:00:00");
            }
        }
        if(countTimerCallBack!=null){
            countTimerCallBack.onCountFinished(tag);
        }
        if(hourMinuteSecondCallBack!=null){
            hourMinuteSecondCallBack.onTimeUpdate("0", "0", "0");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Exceptions in a tick are swallowed, and that tick is skipped.
        try {
            if (null != textView && null != textView.getTag() && textView.getTag().toString().equals(tag)) {
                int totalSeconds = (int) (millisUntilFinished / 1000);
                // Worked example: 93,784,000 ms gives 93,784 seconds, which is 26 hours, day 1, shown
                // hour 02, minute 3 and second 4.
                int hours = totalSeconds / 60 / 60;
                int day = hours / 24;
                // Days appear only in style 1. The colon style and the callback get hours modulo
                // 24, so whole days are dropped.
                int hoursOfDay = hours % 24;
                int secondsOfHour = totalSeconds % 3600;
                // Minutes and seconds are taken within the current hour.
                int minutes = secondsOfHour  / 60;
                int seconds = secondsOfHour  % 60 ;
                String hoursStr;
                String minutesStr;
                String secondsStr;
                if (hoursOfDay < 10) {
                    hoursStr = "0" + hoursOfDay;
                } else {
                    hoursStr = hoursOfDay + "";
                }
                if (minutes < 10) {
                    minutesStr = "0" + minutes;
                } else {
                    minutesStr = minutes + "";
                }
                if (seconds < 10) {
                    secondsStr = "0" + seconds;
                } else {
                    secondsStr = seconds + "";
                }
                if (style == 1) {
                    // With the example above, style 1 shows "1天02时03分04秒". Under one day the day
                    // part is omitted.
                    if(day>0){
                        textView.setText(day + "天" + hoursStr + "时" + minutesStr + "分" + secondsStr + "秒");
                    }else{
                        textView.setText(hoursStr + "时" + minutesStr + "分" + secondsStr + "秒");
                    }
                } else {
                    textView.setText(hoursStr + ":" + minutesStr + ":" + secondsStr);
                }
                if (hourMinuteSecondCallBack != null) {
                    hourMinuteSecondCallBack.onTimeUpdate(hoursStr, minutesStr, secondsStr);
                }
            } else {
                int totalSeconds = (int) (millisUntilFinished / 1000);
                // Without a matching view, hours are not wrapped at 24, so the callback gets 26
                // for the same example, not 02.
                int hours = totalSeconds / 60/ 60;
                int secondsOfHour = totalSeconds % 3600;
                int minutes = secondsOfHour  / 60;
                int seconds = secondsOfHour  % 60 ;
                String hoursStr;
                String minutesStr;
                String secondsStr;
                if (hours < 10) {
                    hoursStr = "0" + hours;
                } else {
                    hoursStr = hours + "";
                }
                if (minutes < 10) {
                    minutesStr = "0" + minutes;
                } else {
                    minutesStr = minutes + "";
                }
                if (seconds < 10) {
                    secondsStr = "0" + seconds;
                } else {
                    secondsStr = seconds + "";
                }
                if (hourMinuteSecondCallBack != null) {
                    hourMinuteSecondCallBack.onTimeUpdate(hoursStr, minutesStr, secondsStr);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setCountTimerCallBack(CountTimerCallBack countTimerCallBackl) {
        this.countTimerCallBack = countTimerCallBackl;
    }

    public interface CountTimerCallBack{ void onCountFinished(String tag); }

    public interface HourMinuteSecondCallBack{
        /**
         * 当前倒计时器的值，时分秒
         * @param previous
         * @param middle
         * @param after
         */
        void onTimeUpdate(String previous, String middle, String after);
    }
}
