/*
 * Countdown timer that writes the remaining time as days, hours, minutes and seconds into a
 * TextView and passes its id to a callback when it finishes. Like GardenCardCountTimer, it writes
 * only while the view's tag equals timerId.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.view.CountDownTimer;

public class GardenCountTimer extends CountDownTimer {

    public interface CountTimerCallBack{
        void onTimerFinished(int timerId);
    }
    private CountTimerCallBack callBack;
    private TextView textView;
    private boolean finished;
    private int timerId;

    public GardenCountTimer(long millis, long countDownInterval, int timerId){
        super(millis, countDownInterval);
        this.timerId = timerId;
    }

    @Override
    public void onFinish() {
        this.finished = true;
        if(textView != null && textView.getTag() != null && textView.getTag().toString().equals(String.valueOf(timerId))){
            textView.setText("00:00:00");
        }
        if(callBack != null){
            callBack.onTimerFinished(timerId);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try{
            // A tag that is not an Integer throws on the int cast, and the empty catch skips that
            // tick.
            if(textView != null && textView.getTag() != null && (int)textView.getTag() == timerId){
                // Integer division drops the partial second, so 1999 ms shows as 1 second.
                int totalSeconds = (int) (millisUntilFinished / 1000);
                // Each unit subtracts the larger units already counted. Example: 90061000 ms is
                // 90061 s, giving day 1, hour 25 - 24 = 1, minute 1501 - 1440 - 60 = 1 and seconds
                // 90061 - 86400 - 3600 - 60 = 1, shown as '1天1时1分1秒'. The numbers are not
                // zero-padded.
                int day = totalSeconds / (24*60*60);
                int hour = totalSeconds / 60 / 60 - (day * 24) ;
                int minute = totalSeconds / 60 - (day * 24 * 60) - (hour * 60);
                int seconds = totalSeconds - (day * 24 * 60 * 60) - (hour * 60 * 60) - (minute * 60);

                String result = day + "天" + hour + "时" + minute + "分" + seconds + "秒";
                textView.setText(result);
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
