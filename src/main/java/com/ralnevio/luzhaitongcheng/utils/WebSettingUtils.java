/*
 * Holds shared WebView helpers. One applies the settings used by in-app pages. One answers a
 * page's location request with a two-button dialog. One tears a WebView down when its screen
 * closes.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页的统一设置
 */
public class WebSettingUtils {

    /**
     * 页面需要 JavaScript 和本地存储, 按屏幕宽度缩放, 地图页面需要定位
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        // Combined with the wide viewport, pages first load zoomed out so that their full width
        // fits the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays on, while the next line hides the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 网页请求定位时询问用户, 允许或拒绝都告知网页
     */
    public static void askGeolocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        AlertDialog.Builder promptBuilder = new AlertDialog.Builder(context);
        // The origin is shown as the page sent it, so the user sees which site is asking.
        promptBuilder.setMessage(origin + " 请求获取您的位置信息");
        promptBuilder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The last argument, false, means the choice is not remembered, so the page asks
                // again the next time.
                callback.invoke(origin, true, false);
            }
        });
        promptBuilder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        });
        promptBuilder.show();
    }

    /**
     * 关闭页面时停止加载, 换下页面回调使之后的回调不再到达页面, 然后销毁网页
     */
    public static void release(WebView webView) {
        // A null view is ignored.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(new WebViewClient());
            webView.destroy();
        }
    }
}
