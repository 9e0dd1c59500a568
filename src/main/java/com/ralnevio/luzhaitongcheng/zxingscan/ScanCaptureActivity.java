/*
 * Runs the QR and barcode scanning screen. setRootView stores screen metrics for CodeUtils and
 * asks for camera permission, initialising CameraManager when it is granted. The camera opens once
 * the preview surface exists, either in onResume or in surfaceCreated, and a
 * CaptureActivityHandler is then built to drive decoding. Results from the camera, and from an
 * image picked in the gallery dialog, reach handleDecode and then scanResult. Allowed links with
 * matching query parameters open in-app product, merchant or takeaway screens, other links go to a
 * browser, and text that is not a link is refused. The takeaway case waits for a network reply in
 * dispatchNetResponse, and onPause and surfaceDestroyed release the camera.
 */
package com.ralnevio.luzhaitongcheng.zxingscan;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ScanUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUrlUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.zxingscan.camera.CameraManager;
import com.ralnevio.luzhaitongcheng.zxingscan.decoding.CaptureActivityHandler;
import com.ralnevio.luzhaitongcheng.zxingscan.decoding.InactivityTimer;
import com.ralnevio.luzhaitongcheng.zxingscan.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ScanCaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {

    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now or waiting for the callback.
     */
    private boolean hasSurface;
    /**
     * Set only to null in this class, so CaptureActivityHandler always receives null formats and
     * character set from here.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared on each resume when the ringer is not in normal mode.
     */
    private boolean playBeep;
    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView leftIv, lightIv, pictureIv, documentIv;
    /**
     * Camera fetched from CameraManager after the driver opens; releaseCamre releases it and sets
     * it to null.
     */
    private Camera camera;
    /**
     * Local torch state; reset to off on pause and before the image picker opens.
     */
    private boolean isFlashLight = false;

    private TextView scanLoadingTv;

    /**
     * The image chosen in the picker, read later inside the Runnable posted to the decode handler.
     */
    private LocalImageHelper.LocalFile selLocalFile;

    @Override
    public void setRootView() {
        ZXingLibrary.initCodeUtils(ScanCaptureActivity.this);
        setContentView(R.layout.activity_scan_capture);

        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                try {
                    CameraManager.init(ScanCaptureActivity.this);
                } catch (Exception e) {
                    finish();
                }
            }

            @Override
            public void onPermissionDenied() {
                ODialog.showMessageDialog(mContext, "", "我知道了", TipStringUtils.getTipTextUpperY(), new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        finish();
                    }
                });
            }
        });
    }

    private void initView() {

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();

        leftIv = (ImageView) findViewById(R.id.titlebar_left);
        lightIv = (ImageView) findViewById(R.id.iv_scan_light);
        pictureIv = (ImageView) findViewById(R.id.iv_scan_picture);
        documentIv = (ImageView) findViewById(R.id.iv_scan_document);

        scanLoadingTv = (TextView) findViewById(R.id.tv_scan_loading);

        leftIv.setOnClickListener(this);
        lightIv.setOnClickListener(this);
        pictureIv.setOnClickListener(this);
        documentIv.setOnClickListener(this);
        
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();

    }
    /**
     * Returns null before initCamera succeeds and after onPause, which sets the handler to null.
     */
    public Handler getHandler() {
        return handler;
    }
    private CaptureActivityHandler handler;

    /**
     * Shared by live scans and gallery images; result can be null when a picked image holds no
     * readable code.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        showScanTv(false);
        scanResult(result);
    }
    
    /**
     * The label text is reset on every call, even when the label is being hidden.
     */
    private void showScanTv(boolean isShow){
        int isVisible = isShow ? View.VISIBLE : View.GONE;
        scanLoadingTv.setVisibility(isVisible);
        scanLoadingTv.setText(TipStringUtils.getTipTextUpperX());
    }
    
    /**
     * A null result only shows a toast and leaves the screen open, while an empty or non-link text
     * also closes it.
     */
    private void scanResult(Result result) {
        if (null == result) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperJ());
        } else {
            String resultString = result.getText();
            if (!(resultString.isEmpty()) && ScanUtils.isUrl(resultString)) {

                if (ShareUrlUtils.isUrlAllowed(resultString)) {
                    // Splits the whole link on "?" and "&", so params[0] is the part before the
                    // query: "base?accid=681&id=9" gives ["base", "accid=681", "id=9"] and the map
                    // {accid: 681, id: 9}.
                    String[] params = resultString.split("\\?|&");
                    Map<String, String> map = new HashMap<>();
                    if (params.length > 1) {
                        for (int i = 1; i < params.length; i++) {
                            // Pairs without a value are skipped, a value containing "=" keeps only
                            // its first piece ("k=a=b" stores a), and a repeated key keeps its
                            // last value.
                            String[] item = params[i].split("=");
                            if (item.length > 1) {
                                map.put(item[0], item[1]);
                            }
                        }
                    }

                    String accId = null;
                    if (map.containsKey("accid")) {
                        accId = map.get("accid");
                    }
                    String id = null;
                    if (map.containsKey("id")) {
                        id = map.get("id");
                    }
                    // In-app routing needs both parameters non-empty and accid exactly "681";
                    // anything else opens in a browser.
                    if (!StringUtils.isNullOrEmpty(accId) && !StringUtils.isNullOrEmpty(id) && "681".equals(accId)) {
                    	// 商品跳转详情
                    	if (params.length > 0 && params[0].contains(WebSiteUtils.getProductDetailsUrl())) {
                            ProductDetailsActivity.laucnher(this, id);
                            finish();
                        } else if (params.length > 0 && params[0].contains(WebSiteUtils.getMerchantUrl())) {
                            //商家跳转详情
                            FindMerchantMainActivity.launcher(mContext, id);
                            finish();

                        } else if (params.length > 0 && params[0].contains(WebSiteUtils.getTakeAwayUrl())) {
                            // 外卖超市跳转详情
                            scanTakeawayOrSuperMarketThread(id);

                        } else {
                            // The link matched no in-app target, so it is handed to an outside
                            // app.
                            startCapureAct(resultString);
                        }
                    } else {
                        startCapureAct(resultString);
                    }
                } else {
                    startCapureAct(resultString);
                }
            } else {
                // Unlike the null case above, this branch also closes the screen.
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperJ());
                finish();
            }
        }
    }

    private void scanTakeawayOrSuperMarketThread(String id) {
        // The screen stays open here; the 5641 branch of dispatchNetResponse cancels this dialog
        // and finishes.
        showProgressDialog("正在努力加载中...");
        TakeAwayRequestHelper.outShopDetail(this, id);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Every outcome for this responseTag closes the screen. Only code "500" carries a shop bean,
            // and a null bean shows the closed-shop message.
            case 5641:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    TakeAwayOutShopBean takeAwayOutShopBean = (TakeAwayOutShopBean) responseData;
                    if (takeAwayOutShopBean != null) {
                        IntentUtils.jumpToTakeAwayMode(mContext, takeAwayOutShopBean, takeAwayOutShopBean.prod_count, 0);
                    } else {
                        ToastUtils.showShortToastText(mActivity, getString(R.string.takeaway_merchant_close));

                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                finish();
                break;
        }
    }

    /**
     * Sends the scanned text as a VIEW intent in the BROWSABLE category, so any app registered for
     * that URI may take it, then closes this screen.
     */
    private void startCapureAct(String resultString) {
        Intent resultIntent = new Intent();
        Uri uri = Uri.parse(resultString);
        resultIntent.setAction("android.intent.action.VIEW");
        resultIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        resultIntent.setData(uri);
        startActivity(resultIntent);
        finish();

    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Starting false makes the first onResume register for surface callbacks rather than open
        // the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface still exists (for example after a pause that did not destroy it), so
        // surfaceCreated won't fire again and the camera must open here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Needed for camera preview on old platform versions; newer versions set this type
            // automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate modes both suppress the beep, and initBeepSound then creates no
        // player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onPause() {
        // The decode handler is stopped and dropped before the driver closes; initCamera builds a
        // new one on the next resume.
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        isFlashLight = false;
        try {
            // Any exception from closing, such as when CameraManager was never initialised after a
            // denied permission, is swallowed.
            CameraManager.get().closeDriver();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the inactivity timer and frees the beep player, which lives until destroy because
        // resume only creates one when it is null.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * IOException and RuntimeException are handled alike: drop the camera, show the same message
     * as a denied permission, and finish once it is dismissed.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            camera = CameraManager.get().getCamera();

        } catch (IOException ioe) {
            releaseCamre();
            ODialog.showMessageDialog(mContext, "", "我知道了", TipStringUtils.getTipTextUpperY(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    finish();
                }
            });
            return;
        } catch (RuntimeException e) {
            releaseCamre();
            ODialog.showMessageDialog(mContext, "", "我知道了", TipStringUtils.getTipTextUpperY(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    finish();
                }
            });
            return;
        }
        // Only built when missing, so repeated surface or resume events reuse one handler until
        // onPause clears it.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet, viewfinderView);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second camera open if the callback fires again while a surface is
        // already known.
        if (!hasSurface) {
            hasSurface = true;
            requestCamera(holder);
        }
    }

    public void requestCamera(SurfaceHolder holder){
        initCamera(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // Tears the preview down before the camera is released: clears the preview callback unless
        // CameraManager handles it, stops preview, detaches both callbacks' handlers and turns the
        // torch off.
        if (camera != null) {
            Camera camera = this.camera;
            if (camera != null) {
                if (CameraManager.get().isOpen()) {
                    if (!CameraManager.get().isPreviewCallbackEnabled()) {
                        camera.setPreviewCallback(null);
                    }
                    camera.stopPreview();
                    CameraManager.get().getPreviewCallback().setHandler(null, 0);
                    CameraManager.get().getAutoFocusCallback().setHandler(null, 0);

                    CameraManager.get().setTorch(false);
                }
            }
        }

        releaseCamre();
    }

    /**
     * Acts only on this activity's camera reference and leaves CameraManager's driver state as it
     * is.
     */
    private void releaseCamre() {
        if (camera != null) {
            camera.release();
            camera= null;
        }
    }

    /**
     * Creates the player once, and only when beeping is allowed; on IOException the player is
     * dropped, so playBeepSoundAndVibrate plays no sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Prepared synchronously here so a later start() plays at once.
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration is on after every resume and lasts VIBRATE_DURATION, 200 ms.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding lets the next start() replay the same prepared sound without preparing
            // again.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.iv_scan_light: {
                // Flips the local flag and passes it to CodeUtils; the icon is not changed here.
                isFlashLight = !isFlashLight;
                CodeUtils.setFlashlight(isFlashLight);
            }
            break;
            case R.id.iv_scan_picture: {
                // Needs storage permission; a denial does nothing and scanning carries on.
                sdcardPermiss(new PermissCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        // The 1 limits the picker to a single image, and only the first entry of
                        // the list is used.
                        SelLocalPhotosDialog dialog = new SelLocalPhotosDialog(mContext, 1, new SelLocalPhotosDialog.SelPhotosCallBack() {
                            @Override
                            public void onPhotosSelected(List<LocalImageHelper.LocalFile> list) {
                                if (list != null && !list.isEmpty()) {
                                    selLocalFile = list.get(0);

                                    showScanTv(true);
                                    // Decoding the picked image runs on the decode handler's
                                    // thread, with the loading label shown until handleDecode
                                    // hides it.
                                    getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = null;
                                            try {
                                                // On IOException the bitmap stays null and is still
                                                // handed to CodeUtils.decodeBitmap.
                                                bitmap = BitmapUtils.decodeLimitedBitmap(selLocalFile.getOriginalUri());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            Result result = CodeUtils.decodeBitmap(bitmap);
                                            handleDecode(result, null);
                                        }
                                    });
                                }
                            }
                        });
                        // The torch is switched off before the gallery dialog covers the preview.
                        isFlashLight = false;
                        CodeUtils.setFlashlight(false);
                        dialog.show();
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
            }
            break;
            case R.id.iv_scan_document: {
                // Opens the help page in WebViewActivity with sharing turned off; the keys are the
                // ones that activity reads.
                Bundle bundle = new Bundle();
                bundle.putString("uri_key", WebSiteUtils.getHelpDocUrl());
                bundle.putString("name", "扫描帮助文档");
                bundle.putBoolean("shareflag", false);
                showActivity(ScanCaptureActivity.this, WebViewActivity.class, bundle);
            }
            break;
        }
    }

}
