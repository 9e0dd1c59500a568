/*
 * Counts down and reports the remaining time as zero-padded hour, minute and second strings plus a
 * caller-supplied finish text. onTick takes the whole seconds left, asks DateUtil for each
 * component and pads any value below 10 with a leading zero; onFinish marks the timer finished and
 * sends one last reading. The callback and finish text are set together, and while no callback is
 * set ticks are computed and dropped.
 */
package com.ralnevio.luzhaitongcheng.utils.counttimer;

import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.view.CountDownTimer;

/*************************
 * 功能说明 : 用到的计时器
 *************************/

public class LimmittimeCountTimer extends CountDownTimer {

    private HourMinuteSecondCallBack callBack;
    private String finishText;
    private boolean finished;

    public LimmittimeCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
                // Components come from DateUtil rather than local arithmetic, so their ranges
                // follow its rules; any exception in the conversion or callback is swallowed and
                // that tick is skipped.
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
	 * The final reading uses single 0 strings rather than the padded 00 form ticks produce;
	 * finished is set first, so isFinished already returns true while the callback runs.
	 */
	@Override
	public void onFinish() {
         finished = true;
         if(callBack!= null){
            callBack.onTick("0","0","0",finishText);
         }
	}

    public  void setCallBack(HourMinuteSecondCallBack callBack,String finishText) {
        this.callBack = callBack;
        this.finishText = finishText;
    }

    /**
     * True only after onFinish has run; nothing in this class resets it.
     */
    public boolean isFinished() {
        return finished;
    }

    public interface HourMinuteSecondCallBack {
        void onTick(String hour, String minute, String second, String finishText);
    }

}
