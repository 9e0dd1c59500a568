/*
 * Re-arms scanning autofocus. When a focus finishes, it posts the stored message to the stored
 * handler 1.5s later, with the success flag as the message's obj. It then clears the handler, so
 * each setHandler call yields at most one message.
 */
package com.ralnevio.luzhaitongcheng.zxingscan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 自动对焦结束后，隔一段时间通知 handler 再次对焦
 */
public final class AutoFocusCallback implements Camera.AutoFocusCallback {
    /**
     * Delay in ms between the end of a focus and the message that asks for the next one.
     */
    private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

    private Handler autoFocusHandler;
    private int autoFocusMessage;

    /**
     * The handler and message told after a focus; a null handler stops it.
     */
    public void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
            autoFocusHandler.sendMessageDelayed(message, AUTOFOCUS_INTERVAL_MS);
            // Cleared so a further callback posts nothing until setHandler is called again.
            autoFocusHandler = null;
        }
    }
}
