/*
 * Shows an image file in a crop view and saves the chosen area as a new file, returning its path
 * as a result. initData reads the path and an optional ratio from the Intent, and initView decodes
 * a reduced copy and sets up the crop frame. The right title button crops and writes the file on a
 * background thread. It then returns to the main thread to close the progress dialog and finish:
 * with RESULT_OK and the path under RESULT_DATA_FILEPATH on success, or with a toast and no result
 * on failure.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImgActivity extends BaseTitleBarActivity {

    @BindView(R.id.activity_crop_img_cropImageView)
    CropImageView cropImageView;

    private String filePath;
    private int desWidth;
    private int desHeight;
    public Uri source;

    public static final String RESULT_DATA_FILEPATH = "RESULT_DATA_FILEPATH";
    public static final String IMG_FILEPATH = "IMG_FILEPATH";
    public static final String IMG_DESWIDTH = "IMG_DESWIDTH";
    public static final String IMG_DESHEIGHT = "IMG_DESHEIGHT";

    /**
     * Shrink factor for decoding, taken from the bounds in options: 1 when the image fits dsWidth
     * x dsHeight, otherwise the larger rounded ratio. Example: 2160x3840 against 720x1280 gives 3
     * and 3, so 3; 1000x500 gives round(1.39)=1 and round(0.39)=0, so 1.
     */
    private int caculateInSampleSize(BitmapFactory.Options options,int dsWidth,int dsHeight){
        int w = options.outWidth;
        int h = options.outHeight;
        if (w > dsWidth || h > dsHeight){
            final int halfW = Math.round(1f * w / dsWidth);
            final int halfH = Math.round(1f * h / dsHeight);
            int inSampleSize = Math.max(halfW,halfH);
            return inSampleSize;
        }
        return 1;

    }

    private void initTitleBar() {
        setTitle("图片裁剪");
        setRightTxt("保存");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showProgressDialog("正在处理图片...");
                // Cropping and writing run off the main thread; views and the dialog are touched
                // again only inside runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        try {

                            Bitmap cropBitmap = cropImageView.getCroppedBitmap();
                            // The .png suffix makes writeBitmapToFile choose PNG.
                            String fileName = System.currentTimeMillis() + ".png";
                            StringBuffer stringBuffer = new StringBuffer();
                            File zipFileDir = FileDeskAllocator.getCacheDirectory(mContext);
                            File zipPath = new File(zipFileDir.getPath(), fileName);
                            stringBuffer.append(zipPath.getPath() + "");
                            if (!writeBitmapToFile(cropBitmap, zipPath.getPath(), 100)) {
                                // A false return (no bitmap or failed compress) becomes an
                                // exception so it takes the same failure path as I/O errors.
                                throw new IOException("bitmap not written");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressDialog();
                                    Intent intent = new Intent();
                                    intent.putExtra(RESULT_DATA_FILEPATH, stringBuffer.toString());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            // On any failure the activity finishes without setResult, so the
                            // caller sees a cancel.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressDialog();
                                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower11());
                                    finish();
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    private void initView() {
        // The frame is fixed to desWidth:desHeight only when both are positive; missing extras
        // give 0 and leave the view's own ratio setting.
        if (desWidth > 0 && desHeight > 0){
            cropImageView.setCustomRatio(desWidth, desHeight);
        }

        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
        cropImageView.setHandleSizeInDp(5);
        cropImageView.setTouchPaddingInDp(20);

        BitmapFactory.Options opts = new BitmapFactory.Options();//获取缩略图显示到屏幕上
        // The first pass reads only the size; the second decodes pixels shrunk to fit about
        // 720x1280, keeping memory down for large photos.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inSampleSize = caculateInSampleSize(opts,720,1280);
        opts.inJustDecodeBounds = false;
        Bitmap bitmapTmp = BitmapFactory.decodeFile(filePath, opts);

        cropImageView.setImageBitmap(bitmapTmp);
    }


    /**
     * Returns false without writing when bitmap is null, otherwise the compress result. The stream
     * is closed in finally even if compress throws, and an error from close reaches the caller.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String fileName, int quality)
            throws IOException {
        if (bitmap == null) {
            return false;
        }

        OutputStream outputStream = null;
        try {
            //缓冲流
            outputStream = new BufferedOutputStream(new FileOutputStream(fileName), 8 * 1024);
            // 文件名含 PNG 时存为 PNG，否则存为 JPEG
            String formatName = fileName.substring(fileName.lastIndexOf("/") + 1);
            // Only the part after the last slash is checked, ignoring case, so a directory name
            // containing PNG does not count.
            String result = formatName.toUpperCase().contains("PNG") ? "PNG" : "JPG";
            return bitmap.compress(("JPG".equals(result) ? Bitmap.CompressFormat.JPEG
                    : Bitmap.CompressFormat.PNG), quality, outputStream);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        super.initData();

        filePath = getIntent().getStringExtra(IMG_FILEPATH);
        desWidth = getIntent().getIntExtra(IMG_DESWIDTH,0);
        desHeight = getIntent().getIntExtra(IMG_DESHEIGHT,0);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_crop_img_ac);
        ButterKnife.bind(this);
    }
}
