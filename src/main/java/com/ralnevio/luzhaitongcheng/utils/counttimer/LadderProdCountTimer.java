/*
 * Counts down and reports the time left as separate day, hour, minute and second strings. Each
 * tick from the CountDownTimer base splits the remaining milliseconds and hands the parts to the
 * registered CountTimerCallBack; onFinish sends an all-zero reading and then the finish signal.
 * Without a callback set, ticks are computed and delivered to nobody.
 */
package com.ralnevio.luzhaitongcheng.utils.counttimer;

import com.ralnevio.luzhaitongcheng.view.CountDownTimer;

/*************************
 * 功能说明 : 阶梯产品用到的计时器
 *************************/

public class LadderProdCountTimer extends CountDownTimer {

    private CountTimerCallBack callBack;

    private boolean finished;

    public LadderProdCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
                // Integer division drops the sub-second remainder, so 1999 ms reads as 1 second.
                // Example: 90061000 ms gives 90061 s, days 1, hours 25 minus 24 = 1, minutes 1501
                // minus 1440 minus 60 = 1, seconds 1, delivered as 1, 01, 01, 01; days are never
                // zero-padded.
                int tortalSeconds = (int) (millisUntilFinished / 1000);
                int days = tortalSeconds / (24 * 60 * 60);
                int hours =  (tortalSeconds/60/60) - days*24 ;
                String hoursStr = "";
                if(hours<10){
                    hoursStr = "0"+hours;
                }else{
                    hoursStr = ""+hours;
                }
                int minutes = (tortalSeconds/60) -days*24*60-hours*60;
                String minutesStr = "";
                if(minutes<10){
                    minutesStr = "0"+minutes;
                }else{
                    minutesStr = ""+minutes;
                }
                int seconds = tortalSeconds -days*24*60*60-hours*60*60-minutes*60;
                String secondsStr = "";
                if(seconds<10){
                    secondsStr = "0"+seconds;
                }else{
                    secondsStr = ""+seconds;
                }
                if(callBack!= null){
                    callBack.onTick(""+days,hoursStr,minutesStr,secondsStr);
                }

         }catch (Exception e){
        }
	}

	/**
	 * Sends the padded zero reading before onFinish, so a display bound to onTick ends on zeros
	 * even if the last tick showed a second left.
	 */
	@Override
	public void onFinish() {
         finished = true;
         if(callBack!= null){
            callBack.onTick("0","00","00","00");
            callBack.onFinish();
         }
	}

    public void setCallBack(CountTimerCallBack callBack) {
        this.callBack = callBack;
    }



    public interface CountTimerCallBack{
		public void onTick(String day,String hour,String minute,String second);
        public void onFinish();
	}

}
