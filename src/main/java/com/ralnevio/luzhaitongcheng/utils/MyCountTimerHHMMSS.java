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
                int mis = (int) (millisUntilFinished / 1000);
                // Worked example: 93,784,000 ms gives mis 93,784, which is 26 hours, day 1, shown
                // hour 02, secon 3 and secons 4.
                int minte = mis / 60 / 60;
                int day = minte / 24;
                // Days appear only in style 1. The colon style and the callback get hours modulo
                // 24, so whole days are dropped.
                int minte2 = minte % 24;
                int mis2 = mis % 3600;
                // secon holds minutes and secons holds seconds within the current hour.
                int secon = mis2  / 60;
                int secons = mis2  % 60 ;
                String mStr;
                String sStr;
                String smStr;
                if (minte2 < 10) {
                    mStr = "0" + minte2;
                } else {
                    mStr = minte2 + "";
                }
                if (secon < 10) {
                    sStr = "0" + secon;
                } else {
                    sStr = secon + "";
                }
                if (secons < 10) {
                    smStr = "0" + secons;
                } else {
                    smStr = secons + "";
                }
                if (style == 1) {
                    // With the example above, style 1 shows "1天02时03分04秒". Under one day the day
                    // part is omitted.
                    if(day>0){
                        textView.setText(day + "天" + mStr + "时" + sStr + "分" + smStr + "秒");
                    }else{
                        textView.setText(mStr + "时" + sStr + "分" + smStr + "秒");
                    }
                } else {
                    textView.setText(mStr + ":" + sStr + ":" + smStr);
                }
                if (hourMinuteSecondCallBack != null) {
                    hourMinuteSecondCallBack.onTimeUpdate(mStr, sStr, smStr);
                }
            } else {
                int mis = (int) (millisUntilFinished / 1000);
                // Without a matching view, hours are not wrapped at 24, so the callback gets 26
                // for the same example, not 02.
                int minte = mis / 60/ 60;
                int mis2 = mis % 3600;
                int secon = mis2  / 60;
                int secons = mis2  % 60 ;
                String mStr;
                String sStr;
                String smStr;
                if (minte < 10) {
                    mStr = "0" + minte;
                } else {
                    mStr = minte + "";
                }
                if (secon < 10) {
                    sStr = "0" + secon;
                } else {
                    sStr = secon + "";
                }
                if (secons < 10) {
                    smStr = "0" + secons;
                } else {
                    smStr = secons + "";
                }
                if (hourMinuteSecondCallBack != null) {
                    hourMinuteSecondCallBack.onTimeUpdate(mStr, sStr, smStr);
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
