package com.ralnevio.luzhaitongcheng.zxingscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.zxingscan.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.Hashtable;

/**
 * 扫码工具：屏幕参数（ZXingLibrary 初始化），闪光灯开关，从图片识别二维码/条码
 */
public class CodeUtils {
    public static float density;
    public static int densityDpi;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenWidthDp;
    public static int screenHeightDp;

    /**
     * px to dp for the given context's screen.
     */
    public static int toDp(Context context, float px) {
        return DensityUtils.px2dip(context, px);
    }

    /**
     * Turns the torch of the open scanning camera on or off; without an open camera nothing
     * happens.
     */
    public static void setFlashlight(boolean isEnable) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Camera camera = manager.getCamera();
        if (camera == null) {
            return;
        }
        manager.setTorch(isEnable);
    }

    /**
     * Reads a QR code or barcode of any supported kind in the bitmap.
     *
     * @return the result, or null when the bitmap is null or holds none
     */
    public static Result decodeBitmap(Bitmap bitmap) {
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return decode(bitmap, hints);
    }

    /**
     * Reads a QR code in the bitmap.
     *
     * @return the result, or null when the bitmap is null or holds none
     */
    public static Result parseQrCode(Bitmap bitmap) {
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        return decode(bitmap, hints);
    }

    private static Result decode(Bitmap bitmap, Hashtable<DecodeHintType, Object> hints) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
