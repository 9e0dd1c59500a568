/*
 * Passes one preview frame per request to a handler. CameraManager sets the resolution when it
 * configures the camera, and sets the handler for each request. onPreviewFrame sends the data with
 * the frame's width and height, then clears the handler. Frames that come with no handler set, or
 * before any resolution, are dropped.
 */
package com.ralnevio.luzhaitongcheng.zxingscan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 收到一帧预览后发给解码线程：message.obj 为帧数据，arg1/arg2 为帧宽高
 */
public final class PreviewCallback implements Camera.PreviewCallback {
    private Point cameraResolution;
    private Handler previewHandler;
    private int previewMessage;

    void setCameraResolution(Point cameraResolution) {
        this.cameraResolution = cameraResolution;
    }

    /**
     * The handler and message the next frame goes to; a null handler drops frames.
     */
    public void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler handler = previewHandler;
        // Reading the field into a local first means the same handler is both tested and used.
        if (handler != null && cameraResolution != null) {
            // arg1 and arg2 carry the preview resolution's x and y, the landscape preview size;
            // obj is the frame's bytes.
            Message message = handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // one frame per request
            previewHandler = null;
        }
    }
}
