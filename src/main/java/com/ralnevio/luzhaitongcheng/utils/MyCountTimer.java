package com.ralnevio.luzhaitongcheng.utils;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.view.CountDownTimer;

/**
 * 类说明：倒计时计时器  00:00:00
 */
public class MyCountTimer extends CountDownTimer{
    private TextView textView;
    private String tag;
    private int style = 1;//支持两种样式
    private CountTimerCallBack countTimerCallBack;
    private HourMinuteSecondCallBack hourMinuteSecondCallBack;//支持回调时时分秒
    private boolean finished ;

    public MyCountTimer(long millisInFuture, long countDownInterval,
                        String tag) {
        super(millisInFuture, countDownInterval);
        this.tag = tag;
    }

    public MyCountTimer(long millisInFuture, long countDownInterval, String tag, int style) {
        super(millisInFuture, countDownInterval);
        this.tag = tag;
        this.style = style;
    }

    @Override
    public void onFinish() {
        // Set before the callbacks run, so isFinished() already returns true inside them.
        finished =true;
        // The view is reset only while its tag still equals this timer's tag, so a view now tagged
        // for another timer keeps its text.
        if(textView != null && textView.getTag() != null && textView.getTag().toString().equals(tag)){
            if(style == 1){
                textView.setText("00分00秒00");
            }else{
                textView.setText("00:00:00");
            }
        }
        if(countTimerCallBack!=null){
            countTimerCallBack.onCountFinished(tag);
        }
        if(hourMinuteSecondCallBack!=null){
            // On finish the callback gets unpadded "0" values, while ticks pass two-digit strings.
            hourMinuteSecondCallBack.onTimeUpdate("0", "0", "0");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Any exception in a tick is swallowed, and that tick is simply skipped.
        try {
            // With a matching view, the text and callback carry minutes, seconds and hundredths.
            // Otherwise the callback gets hours, minutes and seconds instead.
            if (null != textView && null != textView.getTag() && textView.getTag().toString().equals(tag)) {
                int mis = (int) (millisUntilFinished / 1000);
                int minte = DateUtil.toMinutes(mis);
                int secon = DateUtil.secondsOfMinute(mis);
                // Hundredths of a second within the second, e.g. 83,450 ms gives 45.
                int miss = (int) (millisUntilFinished / 10 % 100);
                String mStr;
                String sStr;
                String mmStr;
                // Values below 10 get a leading zero, so 5 becomes "05". Values of 100 or more
                // stay three digits.
                if (minte < 10) {
                    mStr = "0"+minte;
                } else {
                    mStr = minte+"";
                }
                if (secon < 10) {
                    sStr = "0"+secon;
                } else {
                    sStr = secon+"";
                }
                if(miss<10){
                    mmStr = "0"+miss;
                }else{
                    mmStr = miss+"";
                }
                if (style ==1) {
                    textView.setText(mStr + "分" + sStr + "秒"+mmStr);//毫秒倒计时
                } else {
                    textView.setText(mStr + ":" + sStr + ":" + mmStr);
                }
                if(hourMinuteSecondCallBack!=null){
                    hourMinuteSecondCallBack.onTimeUpdate(mStr, sStr, mmStr);
                }
            } else {
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int seconds = DateUtil.secondsOfMinute(totalSeconds);
                String secondsStr;
                if (seconds < 10) {
                    secondsStr = "0" + seconds;
                } else {
                    secondsStr = seconds + "";
                }
                String hoursStr;
                int hours = DateUtil.toHours(totalSeconds);
                if (hours < 10) {
                    hoursStr = "0" + hours;
                } else {
                    hoursStr = hours + "";
                }
                String minutesStr;
                int minutes = DateUtil.minutesPart(totalSeconds);
                if (minutes < 10) {
                    minutesStr = "0" + minutes;
                } else {
                    minutesStr = minutes + "";
                }
                if(hourMinuteSecondCallBack!=null){
                    // Argument order here is hours, minutes, seconds.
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

    public boolean isFinished() {
        return  finished;
    }

    public interface CountTimerCallBack{
        void onCountFinished(String tag);
    }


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
