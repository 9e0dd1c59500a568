/*
 * Hosts a web page inside the activity, with a button that starts the driver application flow.
 * initWidget sets the title and configures the WebView with a JavaScript bridge and a download
 * handler. It also adds URL routing for phone, web and other schemes, a progress bar tied to page
 * loading, geolocation prompts backed by the location permission and a location request, and
 * full-screen video handling. The page is loaded at the end of initWebView, after every handler is
 * in place. onDestroy releases the WebView before unbinding the views.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

/**
 * 好车主集合地
 */

public class ShareCarDriverApplyMainActivity extends BaseTitleBarActivity {

    @BindView(R.id.shareapply_driver_btn)
    Button mApplyBtn;
    @BindView(R.id.webview_progressbar)
    NumberProgressBar mProgressBar;
    @BindView(R.id.webview)
    WebView mWebView;
    private Unbinder unBinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sharecarapplydriver_main);
        unBinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initWebView();
    }

    /**
     * Empty: this page handles no tagged network responses.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private void initTitleBar() {
        setTitle("我是车主");
        ThemeColorUtils.applyPlainThemeBackground(mApplyBtn);
    }

    private void initWebView() {
        //初始化WebView相关设置
        WebSettingUtils.initSettings(mWebView);
        mWebView.requestFocusFromTouch();
        DemoJavascriptInterface mJavascriptInterface = new DemoJavascriptInterface(mContext);
        // Page scripts reach the bridge under the name "chanceapp".
        mWebView.addJavascriptInterface(mJavascriptInterface, "chanceapp");
        //相应WEBVIEW下载事件
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLenght) {
                // Downloads are handed to whatever app opens the URL; if none can, the exception
                // is swallowed and nothing happens.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is handled here only when it is non-empty and the view reports a hit
                // test result; otherwise the default decision applies.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hit != null) {
                    if (url != null) {
                        if (url.startsWith("tel:")) {
                            // Example: "tel:123456" gives "123456", which goes to the phone
                            // permission request instead of being loaded as a page.
                            String tel = url.substring("tel:".length());
                            requestPhonePerssion(tel);
                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                            // Web links stay in this WebView; returning true below stops the
                            // default loading, so this call is what loads them.
                            view.loadUrl(url);
                        } else {
                            // Other schemes are passed to the system, and a scheme that no app
                            // handles is ignored.
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(i);
                            } catch (Exception e) {
                            }
                        }
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown when loading starts and set INVISIBLE when it finishes, so it
                // keeps its space and the layout does not shift between loads.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The site's prompt is answered through askGeolocation, and the app's own location
                // permission is then requested as well.
                WebSettingUtils.askGeolocation(mContext, origin, callback);
                lbsPermiss(new PermissCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        // Once permission is granted, a location fix is requested. On success, if
                        // the network provider is disabled, a dialog offers to open the system
                        // location settings. Failure and denial do nothing.
                        LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationSuccess(AMapLocation amapLocation) {
                                LocationManager locationManager
                                        = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                                // 判断网络定位是否开启
                                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("请打开WLAN及移动网络定位");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 0);
                                        }
                                    });
                                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            }

                            @Override
                            public void onLocationFailed() {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                //全屏播放退出
                mWebView.setVisibility(View.VISIBLE);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //视频放全屏时隐藏WebView
                mWebView.setVisibility(View.GONE);
                super.onShowCustomView(view, callback);
            }

        });
        // Fixed start page, loaded once, after all clients and listeners are set so that the first
        // load already goes through them.
        String loginUrl = "http://www.baidu.com";
        mWebView.loadUrl(loginUrl);
    }


    @Override
    @OnClick({R.id.shareapply_driver_btn})
    public void onClick(View v) {
        // The base class click handling runs first.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.shareapply_driver_btn:
                ShareCarApplyDriverOneActivity.launcher(mContext);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before unbind, because unbind sets mWebView to null.
        WebSettingUtils.release(mWebView);
        super.onDestroy();
        unBinder.unbind();
    }

    public static void launcher(Context mContext) {
        Intent mIntent = new Intent(mContext, ShareCarDriverApplyMainActivity.class);
        // NEW_TASK allows launching from a non-Activity context, and CLEAR_TOP clears any
        // activities above an existing instance.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }
}
