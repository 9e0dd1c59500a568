/*
 * Shows a map page in a WebView, centred on the latitude and longitude given to launcher, and
 * returns a place chosen in the page to the calling activity. launcher puts the coordinates into
 * the Intent, and initData reads them back, turning null into an empty string. setRootView
 * inflates the layout and binds mWebView and mProgressBar, which initWebView needs before it can
 * configure the page. The page script calls setAddress through the bridge, which packs a
 * MapPoiEntity into the result Intent and finishes the activity.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.OnProgressBarListener;

/**
 * 地图页面
 */

public class GLocationBBGMapActivity extends BaseActivity implements OnProgressBarListener {

    /**
     * Coordinates stay as strings and are passed to buildMapUrl unparsed.
     */
    private String lat, lng;
    private Unbinder mUnbinder;
    /**
     * Used as the result code given to setResult, not as a request code, so callers must compare
     * resultCode against it in onActivityResult.
     */
    public static final int LOACTION_CODE = 3010;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    NumberProgressBar mProgressBar;

    @Override
    public void initData() {
        super.initData();
        lat = this.getIntent().getStringExtra("lat");
        lng = this.getIntent().getStringExtra("lng");
        // Missing extras become "", so buildMapUrl never receives null.
        lat = lat == null ? "" : lat;
        lng = lng == null ? "" : lng;
    }

    private void initTitleBar(){
        TitleBarUtils.createTitleBar(mActivity, "\u4f4d\u7f6e");
    }

    private void initWebView() {
        WebSettingUtils.initSettings(mWebView);
        // Exposes this activity to page script under the name "chanceapp". Only methods annotated
        // with @JavascriptInterface, here setAddress, are callable from the page.
        mWebView.addJavascriptInterface(this, "chanceapp");
        mWebView.requestFocusFromTouch();//支持获取手势焦点
        mWebView.loadUrl(WebSiteUtils.buildMapUrl(lat, lng));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps navigation inside this handler. For example
                // "tel:12345" passes "12345" to requestPhonePerssion, any other URL is reloaded
                // into the same WebView, and a null URL is simply ignored.
                if (url != null) {
                    if (url.startsWith("tel:")) {
                        String phone = url.substring("tel:".length());
                        requestPhonePerssion(phone);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The WebView reports newProgress as 0 to 100, and it is forwarded unchanged to
                // the bar.
                mProgressBar.updateProgress(newProgress);
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initWebView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_map);
        mUnbinder = ButterKnife.bind(this);
        // The layout activity_map also holds a view with id map, which is hidden here so only the
        // WebView shows.
        findViewById(R.id.map).setVisibility(View.GONE);
    }

    /**
     * The chosen place comes back to mActivity's onActivityResult with this requestCode and the
     * result code LOACTION_CODE.
     */
    public static void launcher(Activity mActivity, String lat, String lng, int requestCode) {
        Intent mIntent = new Intent(mActivity, GLocationBBGMapActivity.class);
        mIntent.putExtra("lat", lat);
        mIntent.putExtra("lng", lng);
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * 接收来自web的方法
     */
    @JavascriptInterface
    public void setAddress(String locName, String locLat, String lng) {
        Intent callIntent = new Intent();
        Bundle callBundle = new Bundle();
        MapPoiEntity poiEntity = new MapPoiEntity();
        poiEntity.setLat(Double.valueOf(locLat));
        poiEntity.setLng(Double.valueOf(lng));
        poiEntity.setAddress(locName);
        callBundle.putSerializable("RESULT_DATA_ARGS", poiEntity);
        callIntent.putExtras(callBundle);
        setResult(LOACTION_CODE, callIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed before unbind, because unbind sets mWebView to null.
        mWebView.destroy();
        mUnbinder.unbind();
    }

    @Override
    public void onProgressChange(int current, int max) {
        // Whenever the bar reports progress through this listener, it is reset to 0 and removed
        // from layout with GONE, not INVISIBLE.
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);
    }
}
