/*
 * Shows a recording overlay, with a microphone level image, while an Mp3VoiceRecorder records
 * audio. The host forwards touch events to handleTouchEvent: a press starts recording, and a
 * release or cancel stops it and reports through EaseVoiceRecorderCallback. The recorder posts
 * messages to volumeHandler: what 1 carries a volume level for the image, and what 2 carries
 * elapsed seconds, ending the recording at the time limit through finishRecording. stopRecording
 * hides the view, releases the wake lock and returns a number that callers read as 401 for no
 * permission, a positive recording length, or too short otherwise.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.ease.EaseCommonUtils;
import com.ralnevio.luzhaitongcheng.ease.Mp3VoiceRecorder;
import com.ralnevio.luzhaitongcheng.ease.VoicePlayClickListener;

public class RunErrandsVoiceRecorderView extends RelativeLayout {

    protected Context context;
    protected Drawable[] volumeDrawables;//音量动画图片
    protected Mp3VoiceRecorder voiceRecorder;

    protected ImageView micImage;//麦克风音量动画
    protected TextView tipText;//提示文字
    private TextView countdownText;//录音计时文字
    private PopupWindow tipPopup;

    protected PowerManager.WakeLock wakeLock;
    private Drawable cancelImage;
    private Handler uiHandler = new Handler();
    /**
     * showRecordingUi sets this to 1, and release, cancel and finishRecording reset it to 0;
     * volumeHandler shows the cancel icon only while it equals 2.
     */
    private int recordState = 0; //录音状态：0 空闲，1 录音中，2 取消
    private boolean isCancelled;
    /**
     * Passed to Mp3VoiceRecorder in initView and used again by volumeHandler to work out the
     * remaining seconds, so the two must agree.
     */
    private int maxDurationSeconds = 15;//音频最大时长
    /**
     * Updated from what-2 messages and reset to 0 on press, release, cancel and finish.
     */
    private int countdownSeconds;//剩余录音秒数

    /**
     * 处理音频录制的UI和逻辑，开始的动画等细节部分
     */
    @SuppressLint("HandlerLeak")
    protected Handler volumeHandler = new Handler() {
        @Override//正在录制中

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (recordState == 2) {
                    micImage.setImageDrawable(cancelImage);// 取消录音状态下显示取消图标

                } else {
                    // The level is clamped to 0..4 to index the five volumeDrawables; arg1 = 7
                    // gives index 4, and arg1 = -2 gives index 0.
                    int level = msg.arg1 > 4 ? 4 : msg.arg1;//音量等级最高为4
                    int index = level < 0 ? 0 : level;//音量等级最低为0
                    micImage.setImageDrawable(volumeDrawables[index]);
                }
            } else if (msg.what == 2) {//录音计时，时间用完后结束录音
                // arg1 is elapsed seconds; with the limit at 15, arg1 = 12 leaves 3, and arg1 = 15
                // leaves 0, which ends the recording if the recorder still reports recording.
                countdownSeconds = maxDurationSeconds - msg.arg1;
                if (countdownSeconds <= 0 && voiceRecorder.isRecording()) {
                    // Ends the recording without a touch, so it reports through the callback
                    // stored by the last handleTouchEvent call.
                    finishRecording();
                }
            }
        }

    };
    private EaseVoiceRecorderCallback recordCallback;

    public RunErrandsVoiceRecorderView(Context context) {
        super(context);
        initView(context);
    }

    public RunErrandsVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RunErrandsVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, and it must run before any other method because it inflates
     * the layout and looks up micImage, tipText and countdownText.
     */
    private void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.em_widget_voice_recorder, this);
        micImage = ((ImageView) findViewById(R.id.mic_image));
        tipText = (TextView) findViewById(R.id.recording_hint);
        countdownText = (TextView) findViewById(R.id.recording_time_text);

        // The recorder receives volumeHandler, which is how its level and timer messages reach
        // this view.
        voiceRecorder = new Mp3VoiceRecorder(maxDurationSeconds, volumeHandler);

        // Five frames for levels 0 to 4, matching the clamp in volumeHandler.
        volumeDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
        };

        cancelImage = getResources().getDrawable(R.drawable.em_record_cancel_bg);
        // wake lock and audio recording need the permission
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    /**
     * 显示提示信息，1.5秒后消失
     *
     * @param msg
     */
    private void showTip(final String msg) {
        // Posted to uiHandler so the popup is built on the thread that created the view, even when
        // showTip is reached from a handler callback.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(context).inflate(R.layout.popup_toast_layout_gray, null);
                // Dismisses a tip that is still visible so two tips never stack.
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
                tipPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView tipText = (TextView) view.findViewById(R.id.common_toast_tv_title);
                tipPopup.setFocusable(true);
                tipPopup.setOutsideTouchable(true);
                tipPopup.update();
                // A background drawable, together with setOutsideTouchable, lets a touch outside
                // the popup dismiss it.
                tipPopup.setBackgroundDrawable(new BitmapDrawable());
                tipText.setText(msg);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.common_toast_ll);
                int paddingLeftRight = DensityUtils.getDisplayMetrics(context).widthPixels;
                tipPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
                // This keeps the popup shown here and dismisses only that one, 1.5 s later.
                final PopupWindow shownPopup = tipPopup;
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        shownPopup.dismiss();
                    }
                }, 1500);
            }
        });
    }

    /**
     * 录音结束执行相应的动作
     */
    private void finishRecording() {
        // Follows the same outcome rules as ACTION_UP in handleTouchEvent, but it also resets
        // state itself and adds onRecordEnd calls on the failure branches.
        if (recordCallback != null) recordCallback.onRecordEnd();
        try {
            countdownSeconds = 0;
            recordState = 0;//恢复空闲状态
            // A positive result other than 401 counts as success and is passed on as the recording
            // length.
            int length = stopRecording();
            if (length == 401) {
                showTip(context.getString(R.string.Recording_without_permission));
                if (recordCallback != null) recordCallback.onRecordEnd();
            } else if (length > 0) {
                if (recordCallback != null) {
                    recordCallback.onRecordSuccess(getVoiceFilePath(), length);
                }
            } else {
                showTip(context.getString(R.string.The_recording_time_is_too_short));
                if (recordCallback != null) recordCallback.onRecordEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (recordCallback != null) recordCallback.onRecordEnd();
        }
    }

    /**
     * Needs mounted external storage; otherwise it shows a toast and returns without touching the
     * wake lock or the recorder.
     */
    public void startRecord() {
        if (!EaseCommonUtils.isExternalStorageMounted()) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            wakeLock.acquire();
            setVisibility(View.VISIBLE);
            tipText.setText("\u677e\u5f00\u505c\u6b62\u5f55\u97f3");
            tipText.setBackgroundColor(Color.TRANSPARENT);
            voiceRecorder.startRecording(context);
        } catch (Exception e) {
            // On any failure it undoes the partial start: the lock is released, the recorder is
            // stopped, the overlay is hidden, a tip is shown and onRecordEnd is called.
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.stopRecording();
            setVisibility(View.INVISIBLE);
            showTip(context.getString(R.string.recoding_fail));
            if (recordCallback != null) recordCallback.onRecordEnd();
            return;
        }

    }

    /**
     * 根据不同手指动作返回true或者false
     *
     * @param event
     * @return
     */
    public boolean handleTouchEvent(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        // Stored so finishRecording can report when the time limit ends the recording between
        // touch events.
        recordCallback = callback;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null) callback.onRecordStart();
                countdownSeconds = 0;
                isCancelled = false;
                showRecordingUi();//显示录音语音动画
                try {
                    //录音前停止正在播放的语音
                    if (VoicePlayClickListener.isPlaying) {
                        VoicePlayClickListener.currentListener.stopPlaying(true);
                    }
                    v.setPressed(true);
                    startRecord();
                } catch (Exception e) {
                    v.setPressed(false);
                }
                // Consuming ACTION_DOWN is what makes Android deliver the following MOVE, UP and
                // CANCEL events to this handler.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (event.getY() < 0) {
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (callback != null) callback.onRecordEnd();
                countdownSeconds = 0;
                recordState = 0;
                // If the recorder no longer reports recording, the release is consumed without
                // stopping or reporting anything.
                if (!voiceRecorder.isRecording()) {
                    return true;
                }
                v.setPressed(false);
                try {
                    // 401 means missing permission, a positive value is the length passed to
                    // onRecordSuccess, and zero or a negative value shows the too-short tip.
                    int length = stopRecording();
                    if (length == 401) {
                        showTip(context.getString(R.string.Recording_without_permission));
                    } else if (length > 0) {
                        if (callback != null) {
                            callback.onRecordSuccess(getVoiceFilePath(), length);
                        }
                    } else {
                        showTip(context.getString(R.string.The_recording_time_is_too_short));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            // A cancelled gesture stops the recording without reporting success and without
            // showing a tip.
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) callback.onRecordEnd();
                countdownSeconds = 0;
                recordState = 0;
                v.setPressed(false);
                try {
                    if (voiceRecorder.isRecording()) {
                        stopRecording();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            // Other actions are left unconsumed.
            default:
                return false;
        }

    }

    /**
     * Resets the overlay to the lowest volume frame and marks the state as recording before
     * startRecord runs.
     */
    public void showRecordingUi() {
        tipText.setText("\u677e\u5f00\u505c\u6b62\u5f55\u97f3");
        tipText.setBackgroundColor(Color.TRANSPARENT);
        micImage.setImageDrawable(volumeDrawables[0]);
        recordState = 1;
        countdownText.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * Callers interpret the value returned here; see the 401, positive and otherwise cases in
     * finishRecording.
     */
    public int stopRecording() {
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        return voiceRecorder.getVoiceLevel();
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getFilePath();
    }

    /**
     * onRecordStart fires on press, onRecordSuccess fires only for a positive length, and
     * onRecordEnd fires on every release, cancel or finish, before the outcome is known.
     */
    public interface EaseVoiceRecorderCallback {
        /**
         * 开始录音回调
         */
        void onRecordStart();

        /**
         * 录音成功回调
         *
         * @param voiceFilePath 录音文件路径
         * @param voiceTimeLength 录音时长
         */
        void onRecordSuccess(String voiceFilePath, int voiceTimeLength);

        /**
         * 录音结束回调
         */
        void onRecordEnd();
    }
}
