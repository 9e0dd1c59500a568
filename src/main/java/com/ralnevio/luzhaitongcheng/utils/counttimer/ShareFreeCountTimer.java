/*
 * Counts down and reports the remaining time as zero-padded hour, minute and second strings to a
 * tick callback, and separately notifies a finish callback when time runs out. Both setters write
 * the same finishText field, so the text from whichever was called last goes to both callbacks.
 * onFinish first sends the final zero reading to the tick callback and then calls the finish
 * callback; either may be unset.
 */
package com.ralnevio.luzhaitongcheng.utils.counttimer;

import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.view.CountDownTimer;

public class ShareFreeCountTimer extends CountDownTimer {

    private HourMinuteSecondCallBack callBack;
    private CountTimerCallBack finishCallBack;

    private String finishText;
    private boolean finished;

    public ShareFreeCountTimer(long millisecond, long countDownInterval) {
        super(millisecond, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Whole seconds left, truncated; DateUtil splits them and each component below 10
            // gains a leading zero, e.g. 5 becomes 05. Any exception drops the tick silently.
            int tortalSeconds = (int) (millisUntilFinished / 1000);
            int seconds = DateUtil.secondsOfMinute(tortalSeconds);
            String secondsStr = "";
            if(seconds<10){
                secondsStr = "0"+seconds;
            }else{
                secondsStr = ""+seconds;
            }
            int hours = DateUtil.toHours(tortalSeconds);
            String hoursStr = "";
            if(hours<10){
                hoursStr = "0"+hours;
            }else{
                hoursStr = ""+hours;
            }
            int minutes = DateUtil.minutesPart(tortalSeconds);
            String minutesStr = "";
            if(minutes<10){
                minutesStr = "0"+minutes;
            }else{
                minutesStr = ""+minutes;
            }
            if(callBack!= null){
                callBack.onTick(hoursStr,minutesStr,secondsStr,this.finishText);
            }

        }catch (Exception e){
        }
    }

    /**
     * Order matters for a listener that uses both: the display gets its last 0, 0, 0 reading
     * before the finish callback fires. These finish values are unpadded single zeros, unlike the
     * two-digit tick strings.
     */
    @Override
    public void onFinish() {
         finished = true;
         if(callBack!= null){
            callBack.onTick("0","0","0",finishText);
         }
         if(finishCallBack!= null){
            finishCallBack.onFinish(finishText);
        }
    }

    /**
     * Replaces finishText too, overriding any text set earlier by setCallBack.
     */
    public void setFinishCallBack(CountTimerCallBack callBack, String finishText) {
        this.finishCallBack = callBack;
        this.finishText = finishText;
    }

    public  void setCallBack(HourMinuteSecondCallBack callBack, String finishText) {
        this.callBack = callBack;
        this.finishText = finishText;
    }

    public interface HourMinuteSecondCallBack {
        void onTick(String hour, String minute, String second, String finishText);
    }
    public interface CountTimerCallBack {
        void onFinish(String finishText);
    }

}
