/*
 * Independent image-loading helpers: decoding a raw resource or a local file at two bytes per
 * pixel, decoding a file downsampled until both sides are at most 1000 pixels, releasing an
 * ImageView's bitmap, and reading a target width and height out of an image identifier's file
 * name.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static Bitmap decodeResource(Context context, int res) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(res);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // A close failure is only logged; the decoded bitmap is still returned.
                OLog.logDebug("decodeResource close error");
            }
        }
    }

    /**
     * 压缩图片并返回
     *
     * @param path 图片的路径
     * @return 返回压缩后的图像
     */
    public static Bitmap decodeLimitedBitmap(String path) throws IOException {

        // The file is opened twice because the bounds pass consumes the first stream; a missing
        // file throws to the caller.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bufferedInputStream, null, options);
        bufferedInputStream.close();

        int scale = 0;

        // Each step halves both sides: 4000x3000 needs scale 2 (4000 → 2000 → 1000), giving sample
        // size 4 and a decode of about 1000x750.
        while (options.outWidth >> scale > 1000 || options.outHeight >> scale > 1000) {
            scale++;
        }

        BufferedInputStream bisMain = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, scale);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bisMain, null, options);
        } finally {
            bisMain.close();
        }
    }

    /**
     * 释放图片资源
     *
     * @param imgView
     */
    public static void recycleImage(ImageView imgView) {
        if (imgView != null && imgView.getDrawable() instanceof BitmapDrawable) {
            // Drawables other than BitmapDrawable hold no bitmap to recycle and are left alone.
            BitmapDrawable bd = (BitmapDrawable) imgView.getDrawable();
            Bitmap bitmap = bd.getBitmap();
            if (bitmap != null) {
                // The view drops its drawable before the bitmap is recycled so it does not draw a
                // recycled bitmap.
                imgView.setImageDrawable(null);
                bitmap.recycle();
            }
            // Requests a collection after release; whether one runs is up to the VM.
            System.gc();
        }
    }

    /**
     * 加载本地图片
     *
     * @param url 本地文件路径
     */
    public static Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        // A missing file is logged and gives null; a file that can't be decoded also gives null.
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    OLog.logDebug("getLoacalBitmap close error");
                }
            }
        } catch (FileNotFoundException e) {
            OLog.logDebug("getLoacalBitmap load url error!!!");
            return null;
        }
        return bitmap;
    }

    /**
     * Reads width and height from the last path segment's name. For "a/img_640_480.jpg" the name
     * "img_640_480" splits into three parts, giving 640x480.
     */
    public static BitmapParam parseBitmapParam(String imgId) {
        BitmapParam bitmapParam = null;
        if (com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(imgId)) return bitmapParam;
        int start = imgId.lastIndexOf("/");//最后一个/
        // A slash at index 0 is rejected too, since start must be positive.
        if (start <= 0) return bitmapParam;//不存在“／”符号
        int end = imgId.indexOf(".", start);
        if (end <= 0) return bitmapParam;//不存在“.”符号
        String arrs[] = imgId.substring(start + 1, end).split("_");

        // Fewer than three parts gives null; parts after the third are ignored.
        if (arrs != null && arrs.length >= 3) {
            bitmapParam = new BitmapParam();
            String width = arrs[1];
            String height = arrs[2];
            try {
                bitmapParam.setWidth(Integer.parseInt(width));
                bitmapParam.setHeight(Integer.parseInt(height));
            } catch (Exception e) {
                // A non-numeric size part discards the partly filled result and returns null.
                return null;
            }
        }
        return bitmapParam;
    }


}
