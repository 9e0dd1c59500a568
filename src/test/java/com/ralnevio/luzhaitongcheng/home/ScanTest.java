package com.ralnevio.luzhaitongcheng.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.zxingscan.ScanCaptureActivity;
import com.ralnevio.luzhaitongcheng.zxingscan.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan a QR code. The camera is a device: the test plays the host, creating the preview surface
 * and handing the camera a preview frame that shows a QR code made with zxing core.
 */
public class ScanTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.loadHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone is on silent: the scanner plays no beep
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
    }

    /** Opens the scanner and gives it its preview surface, as the window does on a device. */
    private ScanCaptureActivity openScanner() {
        ScanCaptureActivity activity = Robolectric.buildActivity(ScanCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCaptureActivity.class)).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    /** A landscape NV21 preview frame whose picture, turned upright as the decoder turns it, shows the code. */
    static byte[] frameShowing(String text, int width, int height, Rect inPreview) throws Exception {
        int side = Math.min(inPreview.width(), inPreview.height()) - 8;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = inPreview.left + (inPreview.width() - side) / 2;
        int top = inPreview.top + (inPreview.height() - side) / 2;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // upright picture: width "height", height "width"; pixel (height - 1 - y, x)
                int ux = height - 1 - y - left;
                int uy = x - top;
                if (ux >= 0 && uy >= 0 && ux < side && uy < side && code.get(ux, uy)) {
                    frame[x + y * width] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void scannedProductCodeOpensTheProduct() throws Exception {
        final ScanCaptureActivity activity = openScanner();
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        String url = WebSiteUtils.getProductDetailsUrl() + "?accid=681&id=3";
        shadowOf(camera).invokePreviewCallback(frameShowing(url, size.width, size.height,
                CameraManager.get().getFramingRectInPreview()));
        Intent next = TestSupport.started(activity, com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity.class);
        assertEquals("3", next.getStringExtra("detailId"));
    }

    @Test
    public void otherTextsAreOpenedOrRefused() throws Exception {
        final ScanCaptureActivity activity = openScanner();
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect rect = CameraManager.get().getFramingRectInPreview();
        // a link of another site goes to the browser
        shadowOf(camera).invokePreviewCallback(frameShowing("https://example.org/page?x=1", size.width, size.height, rect));
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/page?x=1", next.getDataString());

        // a plain text is no code the app reads: a tip, and the scanner closes
        final ScanCaptureActivity second = openScanner();
        Camera camera2 = CameraManager.get().getCamera();
        shadowOf(camera2).invokePreviewCallback(frameShowing("hello", size.width, size.height, rect));
        TestSupport.waitFor(() -> second.isFinishing());
        assertEquals("暂不支持该二维码", TestSupport.toast());
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
