/*
 * Runs a barcode scan loop on the main thread together with a separate decode thread. The
 * constructor starts the decode thread and the camera preview, then enters the loop through
 * restartPreviewAndDecode. Each frame is requested for the decode thread's handler under
 * R.id.decode. handleMessage then reacts to decode_succeeded, decode_failed, restart_preview and
 * auto_focus. The state field gates the loop, and quitSynchronously ends it by stopping the
 * preview and joining the thread.
 */
package com.ralnevio.luzhaitongcheng.zxingscan.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.zxingscan.ScanCaptureActivity;
import com.ralnevio.luzhaitongcheng.zxingscan.camera.CameraManager;
import com.ralnevio.luzhaitongcheng.zxingscan.view.ViewfinderResultPointCallback;
import com.ralnevio.luzhaitongcheng.zxingscan.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 扫码界面的消息处理（主线程）：开启预览，把预览帧交给解码线程；
 * 解码失败时再要下一帧，成功时把结果交给界面；对焦完成后定时再次对焦。
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW means a frame is requested and scanning continues. SUCCESS means the loop is paused,
     * and restartPreviewAndDecode acts only in this state. DONE is set by quitSynchronously.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final ScanCaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(ScanCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet, ViewfinderView viewfinderView) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ViewfinderResultPointCallback(viewfinderView));
        decodeThread.start();
        // The state must be SUCCESS before the call below, since restartPreviewAndDecode does
        // nothing from any other state; left null, the first frame would never be requested.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // focus again while scanning
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // SUCCESS pauses the loop: no further frame is requested until a restart_preview
            // message calls restartPreviewAndDecode.
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            // The bitmap is optional; without a data bundle, handleDecode gets null.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            // try the next frame
            state = State.PREVIEW;
            // Unlike restartPreviewAndDecode, a failed frame only asks for the next one, without a
            // new focus request or a viewfinder redraw.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Stops the preview and the decode thread, and waits for the thread to end.
     */
    public void quitSynchronously() {
        // DONE is set first, so later auto_focus or restart_preview messages find a state they
        // ignore.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Blocks until the decode thread's run returns. An interrupt skips the wait, and the
            // removals below still run.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued on this handler, so they are not delivered to the activity
        // after shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

    /**
     * The thread that decodes frames, with a DecodeHandler on its own looper.
     */
    private static final class DecodeThread extends Thread {
        private final ScanCaptureActivity activity;
        private final Hashtable<DecodeHintType, Object> hints;
        /**
         * The count of one is released in run only after handler is assigned, so callers of
         * getHandler on other threads wait until it exists.
         */
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(ScanCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                     ViewfinderResultPointCallback resultPointCallback) {
            this.activity = activity;
            // The capacity of three matches the three hint kinds put below.
            hints = new Hashtable<>(3);
            // A null or empty list falls back to the eleven formats added here.
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                decodeFormats = new Vector<>();
                decodeFormats.add(BarcodeFormat.QR_CODE);
                decodeFormats.add(BarcodeFormat.DATA_MATRIX);
                decodeFormats.add(BarcodeFormat.EAN_13);
                decodeFormats.add(BarcodeFormat.EAN_8);
                decodeFormats.add(BarcodeFormat.UPC_A);
                decodeFormats.add(BarcodeFormat.UPC_E);
                decodeFormats.add(BarcodeFormat.CODE_39);
                decodeFormats.add(BarcodeFormat.CODE_93);
                decodeFormats.add(BarcodeFormat.CODE_128);
                decodeFormats.add(BarcodeFormat.ITF);
                decodeFormats.add(BarcodeFormat.CODABAR);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }

        Handler getHandler() {
            try {
                // An interrupt ends the wait early, and the returned handler may then still be
                // null.
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                // continue
            }
            return handler;
        }

        @Override
        public void run() {
            // prepare must come before the handler is created, so that the handler is bound to
            // this thread's looper. loop then blocks, running this thread's messages until the
            // looper quits.
            Looper.prepare();
            handler = new DecodeHandler(activity, hints);
            handlerInitLatch.countDown();
            Looper.loop();
        }
    }
}
