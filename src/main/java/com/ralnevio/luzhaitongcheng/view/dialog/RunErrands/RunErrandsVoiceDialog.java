/*
 * A bottom, full-width dialog for recording a voice order. Every touch on the press view is handed
 * to RunErrandsVoiceRecorderView.handleTouchEvent. When that view reports a successful recording,
 * the callback receives the file path and length, and the dialog dismisses. isSend only selects
 * the hint text, and the close icon dismisses without calling the callback.
 */
package com.ralnevio.luzhaitongcheng.view.dialog.RunErrands;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.widget.RunErrandsVoiceRecorderView;

/**
 * 跑腿语音下单弹窗：按住按钮录音，松开结束；录音成功后回调文件路径和时长并关闭。
 * isSend 为 true 时是帮我送，否则是帮我买，两者只是提示文字不同。
 */
public class RunErrandsVoiceDialog extends Dialog {
    private Context context;
    private boolean isSend;
    /**
     * May be null; it is checked before each use.
     */
    private VoiceRecorderCallback callback;
    private RunErrandsVoiceRecorderView recorderView;

    public interface VoiceRecorderCallback {
        /**
         * @param file the recorded file
         * @param time its length in seconds
         */
        void onRecordFinished(String file, int time);
    }

    public RunErrandsVoiceDialog(Context context, boolean isSend, VoiceRecorderCallback callback) {
        super(context, R.style.pop_dialog_no_title_bg);
        this.context = context;
        this.isSend = isSend;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_run_errands_voice);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView hintTv = (TextView) findViewById(R.id.run_errands_voice_hint_tv);
        hintTv.setText(isSend ? "按住说出您要送的物品和要求" : "按住说出您要买的商品和要求");
        recorderView = (RunErrandsVoiceRecorderView) findViewById(R.id.run_errands_voice_recorder);
        View pressView = findViewById(R.id.run_errands_voice_press_tv);
        pressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The recorder view decides whether each touch is consumed, through its return
                // value. A new callback object is created for every touch event.
                return recorderView.handleTouchEvent(v, event, new RunErrandsVoiceRecorderView.EaseVoiceRecorderCallback() {
                    // Start and end need no action here; only success closes the dialog.
                    @Override
                    public void onRecordStart() {
                    }

                    @Override
                    public void onRecordSuccess(String voiceFilePath, int voiceTimeLength) {
                        // The callback runs before dismiss, while the dialog is still showing.
                        if (callback != null) {
                            callback.onRecordFinished(voiceFilePath, voiceTimeLength);
                        }
                        dismiss();
                    }

                    @Override
                    public void onRecordEnd() {
                    }
                });
            }
        });
        findViewById(R.id.run_errands_voice_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
