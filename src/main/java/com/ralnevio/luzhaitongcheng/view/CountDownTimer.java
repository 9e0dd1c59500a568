/*
 * Abstract countdown driven by a Handler: start fixes an end time on the elapsed-realtime clock
 * and posts a first message, and each message then finishes, ticks and reschedules, or waits out a
 * final partial interval. onTick and onFinish run on the thread whose Looper the handler took when
 * the timer was built.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {

    /**
     * 倒计时总时长（毫秒）
     */
    private final long millisInFuture;

    /**
     * 每走过一次时间间隔，就会调用 onTick()
     */
    private final long countDownInterval;

    /**
     * 总时间基数，为当前时间加上 millisInFuture
     */
    private long stopTimeInFuture;

    /**
     * 是否停止
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture    毫秒倒计时
     * @param countDownInterval 间隔
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {

        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 取消
     */
    public final synchronized void cancel() {

        cancelled = true;
        // Removing the pending message stops the loop; the cancelled flag also makes any message
        // that still arrives return without a callback.
        handler.removeMessages(1);

    }

    /**
     * 启动倒计时
     */
    public final synchronized CountDownTimer start() {

        cancelled = false;

        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;

            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    /**
     * 倒计时回调
     *
     * @param millisLeft 剩余时间
     */
    public abstract void onTick(long millisLeft);

    /**
     * 倒计时结束
     */
    public abstract void onFinish();

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {

                // 已取消
                if (cancelled) {
                    return;
                }

                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                // 完成
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {

                    // 还剩少于一个间隔时间，那么睡掉它
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {

                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // 计算出需要再睡的时间，并保证一个总时长
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }


            }
        }
    };
}
