/*
 * Shows a web map centred on coordinates from the launching intent and offers route navigation to
 * them from the last saved location. initData reads the coordinates, then initWidget sets up the
 * title bar and loads the map page into the WebView. The WebViewClient keeps all navigation inside
 * the view and sends tel: links to a phone-permission request. The progress bar follows page
 * loading through both the client and the chrome client.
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

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.OnProgressBarListener;

public class BBGMapActivity extends BaseTitleBarActivity implements OnProgressBarListener{

    @BindView(R.id.web_content)
    WebView mWebView;

    @BindView(R.id.npb)
    NumberProgressBar mProgressBar;

    private Unbinder mUnbinder;
    private double lat;
    private double lng;

    /**
     * Missing extras yield 0 for either coordinate.
     */
    private void getIntentData() {
        lat = getIntent().getDoubleExtra("csl.map.lat",0);
        lng = getIntent().getDoubleExtra("csl.map.lng",0);
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.fragment_map_loading);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        super.initData();
        getIntentData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.map_title_text));
        setRightIcon(SkinUtils.getInstance().getTi13Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                LocationEntity locationEntity = LBSUtils.getSavedLocation();
                // With no saved location the route starts from 0,0.
                double curlat = locationEntity ==null?0:locationEntity.getLat();
                double curlng = locationEntity ==null?0:locationEntity.getLng();
                MappingUtils.navigateToMapRoute(BBGMapActivity.this,getString(R.string.carmap),lat,lng,curlat,curlng);
            }
        });
        // The map URL helper takes longitude first, then latitude.
        initWebView(WebSiteUtils.getMapUrl(String.valueOf(lng), String.valueOf(lat)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        WebSettingUtils.initSettings(mWebView);
        mWebView.requestFocusFromTouch();
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden with INVISIBLE so it keeps its layout space; onPageStarted shows it again
                // for each new page.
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
                // Only the base progress dialog is dismissed on error; the progress bar keeps its
                // current state.
                cancelProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL, null included, stops the WebView from navigating
                // on its own; other links are loaded back into this view, and e.g. "tel:123"
                // becomes "123" for the permission request.
                if (url != null) {
                    if (url.startsWith("tel:")) {
                        final String phone = url.substring("tel:".length());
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
                // Progress from 0 to 100 reported by the chrome client drives the bar directly.
                mProgressBar.setProgress(newProgress);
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
        // Bindings are released after the base teardown, leaving mWebView and mProgressBar null.
        mUnbinder.unbind();
    }

    /**
     * Listener callback for the bar itself; it zeroes the bar and collapses it with GONE, unlike
     * onPageFinished, which only hides it.
     */
    @Override
    public void onProgressChange(int current, int max) {
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);
    }
}
