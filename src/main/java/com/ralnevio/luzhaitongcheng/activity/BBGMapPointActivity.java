/*
 * Reads two coordinate pairs from the launching Intent, then, once location permission is granted,
 * asks for the device's current position and loads a map page built from that position and both
 * pairs into the bound WebView. The coordinates stored in initData are read later inside the
 * location callback that initWidget starts through goLBS, so they must be set before a fix
 * arrives. The WebView client shows the number progress bar while a page loads and sends tel:
 * links to a phone request instead of the browser.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.OnProgressBarListener;

/**
 * 根据当前位置与两个坐标点加载地图页面
 */

public class BBGMapPointActivity extends BaseTitleBarActivity implements  OnProgressBarListener {
    /**
     * The four coordinates are kept exactly as received; an absent extra leaves null, and the
     * string concatenation in goLBS then writes the text "null" into the URL.
     */
    private String lng1;
    private String lat1;
    private String lng2;
    private String lat2;
    /**
     * Extra keys a caller uses to pass the first and second point to this screen.
     */
    public static final String KEY_LNG_1 = "KEY_LNG_1";
    public static final String KEY_LAT_1 = "KEY_LAT_1";
    public static final String KEY_LNG_2 = "KEY_LNG_2";
    public static final String KEY_LAT_2 = "KEY_LAT_2";
    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy, which clears the
     * bound view fields.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mProgressBar)
    NumberProgressBar mProgressBar;


    @Override
    public void setRootView() {
        setContentView(2130903614);
        // Binding runs right after setContentView so that mWebView and mProgressBar exist in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }


    /**
     * Copies the raw strings with no parsing or range checks; they are only concatenated into the
     * URL later.
     */
    private void getIntentData() {
        lat1 = getIntent().getStringExtra(KEY_LAT_1);
        lng1 = getIntent().getStringExtra(KEY_LNG_1);

        lat2 = getIntent().getStringExtra(KEY_LAT_2);
        lng2 = getIntent().getStringExtra(KEY_LNG_2);
    }

    @Override
    public void initData() {
        super.initData();
        getIntentData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(2131232450));
        // Starts the chain permission, then location, then web page; the WebView stays empty until
        // a location succeeds.
        goLBS();
    }


    @Override
    public void LoadingFarlureClickCallBack() {

    }


    private void goLBS() {
        // On denial the callback does nothing, so the page is never loaded and no message is
        // shown.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // This dialog is dismissed on both location outcomes below.
                showProgressDialog("正在定位...");
                LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationFailed() {
                        ToastUtils.showShortToastText(mContext, "定位失败,请打开位置服务开关");
                        cancelProgressDialog();
                    }

                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        cancelProgressDialog();
                        // Each pair goes in longitude-first order: current position, first point,
                        // second point; "" + double turns a value such as 113.25 into the text
                        // "113.25".
                        String url = WebSiteUtils.getMapPointUrl("" + aMapLocation.getLongitude(),
                                "" + aMapLocation.getLatitude(),
                                "" + lng1, "" + lat1, "" + lng2, "" + lat2);
                        // The WebView is set up only here, once per successful location result.
                        initWebView(url);
                    }
                });
            }
            @Override
            public void onPermissionDenied() {

            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        WebSettingUtils.initSettings(mWebView);
        mWebView.requestFocusFromTouch();
        mWebView.loadUrl(url);
        // Shows the progress bar when a page starts and hides it when the page finishes, so it is
        // visible only during loads.
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.INVISIBLE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                cancelProgressDialog();
            }

            // Returning true means this client consumes every navigation: "tel:12345" is cut to
            // "12345" and passed to requestPhonePerssion, any other URL is loaded again in this
            // same WebView, and a null URL is consumed without loading anything.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    if (url.startsWith("tel:")) {//打电话
                        String callString = url.substring("tel:".length());
                        requestPhonePerssion(callString);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Forwards the WebView's load progress, 0 to 100, to the number progress bar.
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                mProgressBar.updateProgress(progress);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; the bound fields become null, so no callback should touch
        // mWebView or mProgressBar afterwards.
        mUnbinder.unbind();
    }


    @Override
    public void onProgressChange(int current, int max) {
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);
    }
}
