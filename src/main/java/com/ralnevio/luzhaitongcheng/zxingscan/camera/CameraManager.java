package com.ralnevio.luzhaitongcheng.zxingscan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开/关闭相机、预览（竖屏）、按请求取一帧、自动对焦、闪光灯，
 * 以及屏幕上取景框的位置（FRAME_* 由取景框控件按布局设置）
 */
public final class CameraManager {
    /** width of the scan box in px */
    public static int FRAME_WIDTH = -1;
    /** height of the scan box in px */
    public static int FRAME_HEIGHT = -1;
    /** top of the scan box in px; -1 centres it */
    public static int FRAME_MARGINTOP = -1;

    private static CameraManager cameraManager;

    private final Point screenResolution;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    private Camera camera;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Opens the camera, shows its preview on the holder and sets preview size and focus.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            setParameters(camera);
        }
    }

    private void setParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        cameraResolution = findPreviewSize(parameters);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // the preview is landscape; the screen is portrait
        camera.setDisplayOrientation(90);
        previewCallback.setCameraResolution(cameraResolution);
        framingRectInPreview = null;
    }

    /**
     * The supported preview size whose shape is closest to the (landscape) screen's.
     */
    private Point findPreviewSize(Camera.Parameters parameters) {
        Camera.Size current = parameters.getPreviewSize();
        Point best = current == null ? new Point(screenResolution.y, screenResolution.x) : new Point(current.width, current.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return best;
        }
        float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y) / Math.min(screenResolution.x, screenResolution.y);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = (float) size.width / size.height;
            float diff = Math.abs(ratio - screenRatio);
            if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.x * best.y)) {
                bestDiff = diff;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Asks for one preview frame; it goes to handler as message.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Focuses once; afterwards handler gets message.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // a camera without auto focus
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isOpen() {
        return camera != null;
    }

    /**
     * Whether frames are asked for one at a time (one-shot callback), so that no callback stays
     * registered on the camera.
     */
    public boolean isPreviewCallbackEnabled() {
        return true;
    }

    public PreviewCallback getPreviewCallback() {
        return previewCallback;
    }

    public AutoFocusCallback getAutoFocusCallback() {
        return autoFocusCallback;
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The scan box on the screen: FRAME_WIDTH x FRAME_HEIGHT, centred across, FRAME_MARGINTOP
     * from the top (or centred).
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            int width = FRAME_WIDTH > 0 ? Math.min(FRAME_WIDTH, screenResolution.x) : screenResolution.x * 3 / 4;
            int height = FRAME_HEIGHT > 0 ? Math.min(FRAME_HEIGHT, screenResolution.y) : width;
            int left = (screenResolution.x - width) / 2;
            int top = FRAME_MARGINTOP != -1 ? FRAME_MARGINTOP : (screenResolution.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /**
     * The scan box in the coordinates of a preview frame turned upright (width and height of the
     * landscape preview swapped).
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            if (cameraResolution == null) {
                return rect;
            }
            // upright frame: cameraResolution.y wide, cameraResolution.x high
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The scan box part of an upright frame of the given size.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        int left = Math.max(0, Math.min(rect.left, width));
        int top = Math.max(0, Math.min(rect.top, height));
        int right = Math.max(left, Math.min(rect.right, width));
        int bottom = Math.max(top, Math.min(rect.bottom, height));
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top);
    }
}
