package com.ralnevio.luzhaitongcheng.utils;

import android.os.CountDownTimer;

/**
 * 待支付订单的支付倒计时, 每次计时回调剩余的分:秒的四位数字
 */
public class TakeAwayPaywayDownTimer extends CountDownTimer {

    private CountDownTimerPayInerface timerPayInerface;

    /**
     * @param millisInFuture    剩余毫秒数
     * @param countDownInterval 计时间隔(毫秒)
     */
    public TakeAwayPaywayDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTimerPayInerface(CountDownTimerPayInerface timerPayInerface) {
        this.timerPayInerface = timerPayInerface;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        notifyTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The last tick may stop short of zero; finishing always reports 00:00.
        notifyTime(0);
    }

    /**
     * For example 754,000 ms left is 12:34, reported as seconds 3, 4 and minutes 1, 2.
     */
    private void notifyTime(long millis) {
        if (timerPayInerface == null) {
            return;
        }
        long totalSeconds = millis / 1000;
        int minutes = (int) (totalSeconds / 60);
        int seconds = (int) (totalSeconds % 60);
        timerPayInerface.onTimeChanged(seconds / 10, seconds % 10, minutes / 10, minutes % 10);
    }

    public interface CountDownTimerPayInerface {
        /**
         * @param ss1 秒的十位
         * @param ss2 秒的个位
         * @param mm1 分的十位
         * @param mm2 分的个位
         */
        void onTimeChanged(int ss1, int ss2, int mm1, int mm2);
    }
}
