/*
 * Drives a hold-to-talk voice recorder. The host forwards each touch of its talk button to
 * onPressToSpeakBtnTouch, which starts recording on press, switches between the move-up and
 * release-to-cancel hints as the finger goes above or back into the button, and on release either
 * discards or finishes. volumeHandler, which is given to the recorder, turns volume-level messages
 * into mic images and ends the take at the 60-second limit. A screen-dim wake lock is held from
 * start until finish or discard, and this view is visible only while recording. Results go to the
 * callback passed with the latest touch event.
 */
package com.ralnevio.luzhaitongcheng.widget.ease;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.EaseCommonUtils;
import com.ralnevio.luzhaitongcheng.ease.Mp3VoiceRecorder;
import com.ralnevio.luzhaitongcheng.ease.VoicePlayClickListener;

/**
 * 聊天的按住说话录音界面：按下开始录音并显示音量，上滑到按钮外松开取消，松开发送；
 * 录满最长时长自动结束
 */
public class EaseVoiceRecorderView extends RelativeLayout {
    /** longest recording in seconds */
    private static final int MAX_DURATION_SECONDS = 60;

    protected Context context;
    /**
     * Five images, indexed by volume level 0 to 4.
     */
    protected Drawable[] volumeDrawables;
    protected Mp3VoiceRecorder voiceRecorder;
    protected PowerManager.WakeLock wakeLock;
    protected ImageView micImage;
    protected TextView recordingHint;
    private Drawable cancelImage;
    /**
     * True while the finger is above the button; volume messages then show the cancel image
     * instead of a level.
     */
    private boolean isCancel;
    /**
     * Replaced on every touch event, so the callback from the latest event gets the result,
     * including a finish triggered later by the time limit.
     */
    private EaseVoiceRecorderCallback recorderCallback;

    /**
     * what 1: arg1 is the volume level 0..4; what 2: arg1 is the seconds recorded.
     */
    @SuppressLint("HandlerLeak")
    protected Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (isCancel) {
                    micImage.setImageDrawable(cancelImage);
                } else {
                    // Clamps the level to the array bounds: level 7 shows image 4 and -1 shows
                    // image 0.
                    int index = Math.max(0, Math.min(4, msg.arg1));
                    micImage.setImageDrawable(volumeDrawables[index]);
                }
            } else if (msg.what == 2) {
                // Finishes only while still recording, so a time message arriving after release
                // does not end the take a second time; arg1 60 during recording ends it and
                // reports it.
                if (msg.arg1 >= MAX_DURATION_SECONDS && voiceRecorder.isRecording()) {
                    finishRecording();
                }
            }
        }
    };

    public interface EaseVoiceRecorderCallback {
        void onRecordStart();

        /**
         * @param voiceFilePath   the recorded file
         * @param voiceTimeLength its length in seconds
         */
        void onRecordFinish(String voiceFilePath, int voiceTimeLength);

        void onRecordCancel();
    }

    public EaseVoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.em_widget_voice_recorder, this);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        voiceRecorder = new Mp3VoiceRecorder(MAX_DURATION_SECONDS, volumeHandler);
        volumeDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
        };
        cancelImage = getResources().getDrawable(R.drawable.em_record_cancel_bg);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while recording; acquiring it needs
        // the WAKE_LOCK permission.
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "voice_recorder");
    }

    /**
     * Handles the touches of the press-to-speak button.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        // Stored before the event is handled, so discard and finish, including the time-limit
        // finish, report to this callback.
        this.recorderCallback = recorderCallback;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // a voice being played stops before recording
                if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentListener != null) {
                    VoicePlayClickListener.currentListener.stopPlaying(true);
                }
                v.setPressed(true);
                startRecording();
                if (recorderCallback != null) {
                    // onRecordStart fires even when startRecording returned early or failed, so
                    // the host can get a start followed by a cancel on release.
                    recorderCallback.onRecordStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // above the button means cancel
                if (event.getY() < 0) {
                    // Y is relative to the button, so a negative value means the finger has moved
                    // out above it.
                    showReleaseToCancelHint();
                } else {
                    showMoveUpToCancelHint();
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Same test as on move: a release above the button discards, and a release
                // anywhere else, including beside or below it, finishes.
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    finishRecording();
                }
                return true;
            // Any other action, such as ACTION_CANCEL, discards the take and returns false.
            default:
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        // Without mounted external storage nothing starts and the view stays hidden; only a toast
        // is shown.
        if (!EaseCommonUtils.isExternalStorageMounted()) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The wake lock is taken first so the catch block can release it; the view is shown
            // and the hint is reset before the recorder starts.
            wakeLock.acquire();
            setVisibility(View.VISIBLE);
            isCancel = false;
            showMoveUpToCancelHint();
            voiceRecorder.startRecording(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Checks isHeld first, because releasing a lock that is not held throws.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            voiceRecorder.stopRecording();
            setVisibility(View.INVISIBLE);
            Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void showMoveUpToCancelHint() {
        // Clearing isCancel makes the next volume message show the level again.
        isCancel = false;
        recordingHint.setText(context.getString(R.string.move_up_to_cancel));
        recordingHint.setBackgroundColor(Color.TRANSPARENT);
    }

    private void showReleaseToCancelHint() {
        // Shows the cancel image at once instead of waiting for the next volume message, which
        // would also pick it because isCancel is now true.
        isCancel = true;
        recordingHint.setText(context.getString(R.string.release_to_cancel));
        micImage.setImageDrawable(cancelImage);
    }

    private void discardRecording() {
        // Every step is guarded, so discard can follow a finish or a failed start; onRecordCancel
        // is reported whenever a callback is set.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (voiceRecorder.isRecording()) {
            voiceRecorder.stopRecording();
        }
        setVisibility(View.INVISIBLE);
        if (recorderCallback != null) {
            recorderCallback.onRecordCancel();
        }
    }

    /**
     * Ends the recording: a recording with a length goes to onRecordFinish, anything else is
     * reported as too short (or not allowed) and cancelled.
     */
    private void finishRecording() {
        // Hiding the view and dropping the wake lock come first, so they happen on every path out,
        // including the early return.
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // When nothing is recording, because the time limit already finished the take or it never
        // started, a cancel is reported instead of a result.
        if (!voiceRecorder.isRecording()) {
            if (recorderCallback != null) {
                recorderCallback.onRecordCancel();
            }
            return;
        }
        // the recorder's result is the recording's length in seconds, or 401 without permission
        int length = voiceRecorder.getVoiceLevel();
        // Example: 401 shows the permission toast and cancels; 5 sends the file with length 5; 0
        // or less shows the too-short toast and cancels.
        if (length == 401) {
            Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
            if (recorderCallback != null) {
                recorderCallback.onRecordCancel();
            }
        } else if (length > 0) {
            if (recorderCallback != null) {
                recorderCallback.onRecordFinish(voiceRecorder.getFilePath(), length);
            }
        } else {
            Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
            if (recorderCallback != null) {
                recorderCallback.onRecordCancel();
            }
        }
    }
}
