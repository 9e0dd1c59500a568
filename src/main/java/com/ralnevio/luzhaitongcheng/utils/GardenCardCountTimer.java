/*
 * Countdown timer that writes the remaining 'mm:ss' into a TextView on each tick and passes its
 * timer id to a callback when it finishes. The view is written only while its tag matches timerId,
 * so a view that has been re-tagged for another timer is left alone. setTextView and setCallBack
 * can be called at any point while the timer runs.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.view.CountDownTimer;

public class GardenCardCountTimer extends CountDownTimer {

    public interface CountTimerCallBack{
        void onTimerFinished(int timerId);
    }
    private CountTimerCallBack callBack;
    private TextView textView;
    private boolean finished;
    private int timerId;

    public GardenCardCountTimer(long millis, long countDownInterval, int timerId){
        super(millis, countDownInterval);
        this.timerId = timerId;
    }

    @Override
    public void onFinish() {
        // onFinish compares the tag through toString, so it works with any tag type, unlike the
        // int cast in onTick.
        this.finished = true;
        if(textView != null && textView.getTag() != null && textView.getTag().toString().equals(String.valueOf(timerId))){
            textView.setText("下一波倒计时 00:00");
        }
        if(callBack != null){
            callBack.onTimerFinished(timerId);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try{
            // The int cast unboxes an Integer tag. Any other tag type throws, and the empty catch
            // swallows the exception, so that tick is skipped.
            if(textView != null && textView.getTag() != null && (int)textView.getTag() == timerId){
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minute = DateUtil.toMinutes(totalSeconds);
                int seconds = DateUtil.secondsOfMinute(totalSeconds);
                // Values below 10 get a leading zero.
                String minuteText = (minute<10?"0"+minute:""+minute);
                String secondText = (seconds<10?"0"+seconds:""+seconds);
                textView.setText("下一波倒计时 " + minuteText +":" + secondText);
            }
        }catch (Exception e){}
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setCallBack(CountTimerCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isFinished() {
        return finished;
    }
}
