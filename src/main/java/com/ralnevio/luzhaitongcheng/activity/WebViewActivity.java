/*
 * Hosts a WebView page whose address, title, share flag and share URL arrive as intent extras.
 * initData reads those extras before initWidget themes the title bar and configures the WebView,
 * so that order matters. A JavaScript bridge registered as "chanceapp" lets page script switch
 * fullscreen and orientation, start a wallet recharge that requires login, and update the stored
 * user's score. Link handling goes through a WebViewClient, while a WebChromeClient handles
 * progress, fullscreen video, file picking and geolocation. Recharge and file-chooser results come
 * back through onActivityResult, and the fullmode/orimode fields are shared by the bridge, the
 * menu and the back key.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.OnProgressBarListener;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnProgressBarListener so the numeric progress bar can report back through
 * onProgressChange.
 */
public class WebViewActivity extends BaseActivity implements OnProgressBarListener {
    private Unbinder mUnbinder;
    /**
     * Extra keys read by initData; INTENT_SHAREFLAG defaults to true when absent, and an empty
     * INTENT_SHAREURL makes copying and sharing fall back to the page URI.
     */
    public final static String INTENT_KEY = "uri_key";
    public final static String INTENT_NAME = "name";
    public final static String INTENT_SHAREFLAG = "shareflag";
    public final static String INTENT_SHAREURL = "shareurl";
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them either to
     * call the page's deposit function or to deliver chosen files.
     */
    public final static int REQ_MONEYCHARGE = 1001;//钱包充值
    public static final int FILECHOOSER_RESULTCODE = 1002;
    private String mUri;
    private String name;
    private boolean shareFlag = false;
    private String mShareUrl;
    @BindView(R.id.title_name)
    TextView titleTV;
    @BindView(R.id.progressbar)
    NumberProgressBar mProgressBar;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.iv_back_web)
    ImageView backWebIV;
    @BindView(R.id.iv_close_web)
    ImageView closeIV;
    @BindView(R.id.iv_refresh_web)
    ImageView refreshWebIV;
    @BindView(R.id.iv_share_web)
    ImageView shareIV;
    @BindView(R.id.titlt_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.tiebar_line_view)
    View mTitleBarLineView;
    @BindView(R.id.msgnum_btn)
    Button msgNumBtn;
    /**
     * Single-Uri upload callback; onActivityResult delivers to it only when mUploadMessage1 is
     * null, and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage2;

    /**
     * Video全屏所需的容器
     */
    @BindView(R.id.web_video_fullcontainer)
    FrameLayout mVideoContainer;

    /**
     * Callback received in onShowCustomView and notified in onHideCustomView so the WebView learns
     * the fullscreen video view was dismissed.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    /**
     * Unread-message count last reported to onMessageNumberLisener, copied onto the notice menu
     * item each time the menu is built.
     */
    private int msgNumber = 0;
    /**
     * Fullscreen flag as a string: "1" means fullscreen with the title bar hidden, and setOriation
     * treats any other value as normal; onKeyDown checks it to leave fullscreen before navigating
     * back.
     */
    private String fullmode = "0";
    /**
     * Last requested orientation flag: "1" maps to portrait and anything else to landscape in
     * setOriation; the back key reapplies it when leaving fullscreen.
     */
    private String orimode = "1";

    @Override
    public void setRootView() {
        setContentView(R.layout.app_activity_webview);
        // Binding right after setContentView makes the @BindView fields usable in initWidget; the
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras() must be non-null, so the launching intent needs at least one extra;
        // initWebView also requires mUri to be non-null.
        mUri = getIntent().getExtras().getString(INTENT_KEY);
        name = getIntent().getExtras().getString(INTENT_NAME);
        shareFlag = getIntent().getExtras().getBoolean(INTENT_SHAREFLAG, true);
        mShareUrl = getIntent().getExtras().getString(INTENT_SHAREURL);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Title bar first, then the WebView; both rely on the fields filled in by initData.
        initTitleBar();
        initWebView();
    }

    private void initTitleBar() {
        titleTV.setText(name);
        backWebIV.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        closeIV.setImageDrawable(SkinUtils.getInstance().getTi4Icon());
        refreshWebIV.setImageDrawable(SkinUtils.getInstance().getTi5Icon());
        shareIV.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout, mTitleBarLineView);
        ThemeColorUtils.applyTextThemeColor(titleTV);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettingUtils.initSettings(mWebView);
        mWebView.requestFocusFromTouch();

        // The bridge keeps this activity and the WebView; its three callbacks route page requests
        // back into this activity.
        DemoJavascriptInterface dji = new DemoJavascriptInterface(this);
        dji.setmWebView(mWebView);
        dji.setmFullScreenInterface(new DemoJavascriptInterface.FullScreenInterface() {
            @Override
            public void onchange(final String orientation, final String fullMode) {
                // Posting to the main-loop handler runs setOriation on that handler's looper after
                // 400 ms, not on the caller's thread.
                mMainLoopHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setOriation(orientation, fullMode);
                    }
                }, 400);
            }
        });
        dji.setmMoneyRechargeInterface(new DemoJavascriptInterface.MoneyRechargeInterface() {
            @Override
            public void moneyRecharge(final double amount) {

                // The recharge screen opens only once a logged-in user is available; its result
                // returns to onActivityResult under REQ_MONEYCHARGE.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean info) {
                        MyMoneyRechargeActivity.launcherForResult(WebViewActivity.this, amount, REQ_MONEYCHARGE);
                    }
                });

            }
        });
        dji.setIntegralShowInterface(new DemoJavascriptInterface.IntegralShowInterface() {
            @Override
            public void setIntegral(String scoreNum) {
                // Writes the score to both the persisted user under APP_USER_KEY and the
                // application's in-memory login user; with no stored user nothing changes.
                LoginBean loginUser = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if (loginUser != null) {
                    loginUser.score = scoreNum;
                    mUserPreference.saveObject(loginUser, "APP_USER_KEY");
                    mAppcation.setLoginUser(loginUser);
                }
            }
        });
        // Page script reaches the bridge object through the global name chanceapp.
        mWebView.addJavascriptInterface(dji, "chanceapp");

        if (!mUri.startsWith("http://") && !mUri.startsWith("https://")) {
            mUri = "http://" + mUri;
            mWebView.loadUrl(mUri);
        } else {
            mWebView.loadUrl(mUri);
        }
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s, String s1, String s2, long l) {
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
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown on each page start and hidden on finish; onProgressChanged
                // updates its value in between.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            @SuppressWarnings("all")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // An empty URL or a null hit-test result falls back to the default behaviour;
                // otherwise every URL is handled here and true is returned, so the WebView does
                // not load it by itself.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (TextUtils.isEmpty(url) || hitTestResult == null) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url != null) {

                    if (url.startsWith("tel:")) {
                        // For "tel:123" the substring from index 4 gives "123", which goes to the
                        // phone-permission request.
                        String phone = url.substring(4, url.length());
                        requestPhonePerssion(phone);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // http and https links load in this same WebView, so they stay in the app
                        // and in its back history.
                        view.loadUrl(url);
                    } else {

                        // Any other scheme is offered to the system as a view intent; a missing
                        // handler is ignored.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
                return true;

            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Feeds the page's load progress (0 to 100) into the numeric bar.
                mProgressBar.updateProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The video's custom view replaces the WebView inside mVideoContainer, in
                // landscape with the screen kept on; the callback is saved for onHideCustomView.
                fullScreenForVedio();
                mWebView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                mCallBack = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Undoes onShowCustomView in reverse: window flags and orientation first, then the
                // callback is notified and the WebView is shown again.
                quitFullScreenForVedio();
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                mWebView.setVisibility(View.VISIBLE);
                // Emptying the container lets the next onShowCustomView add its view into a clean
                // container.
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {

                // The callback is kept until onActivityResult; returning true tells the WebView
                // this request is being handled, so the callback must later receive a value, with
                // null meaning no file.
                mUploadMessage1 = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted; fileChooserParams are not consulted.
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                WebSettingUtils.askGeolocation(mContext, origin, callback);
                // Once location permission is granted, a location request starts, and if the
                // network provider is off, a dialog offers to open the system location settings;
                // denial does nothing further.
                lbsPermiss(new PermissCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        LBSUtils.requestLocation(WebViewActivity.this, null);
                        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                        // 判断网络定位是否开启，如果没有则提示去设置
                        if (!locationManager
                                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("请打开WLAN及移动网络定位");
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent callGPSSettingIntent = new Intent(
                                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(callGPSSettingIntent, 0);
                                        }
                                    });
                            builder.setNeutralButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * 全屏播放配置
     */
    private void fullScreenForVedio() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Video is forced to landscape; quitFullScreenForVedio then forces portrait instead of
        // restoring the previous orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 退出全屏播放配置
     */
    private void quitFullScreenForVedio() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clearing the fullscreen bit in the attributes and applying them again brings back the
        // status bar; the layout-no-limits and keep-screen-on flags are cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Click handler registered for the back, close, refresh and share title-bar icons.
     */
    @OnClick({R.id.iv_back_web, R.id.iv_close_web, R.id.iv_refresh_web, R.id.iv_share_web})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.can2GoBack_iv:
                goback();
                break;
            case R.id.topbar_left_btn:
                finish();
                break;
            case R.id.can4For_iv:
                mWebView.reload();
                break;
            case R.id.topbar_right_btn_iv:

                showMenuDialog(shareIV);
                break;

        }
    }

    /**
     * Steps back in the page history and leaves the screen only when there is no history.
     */
    private void goback() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen when fullmode is "1", restoring the saved orientation after
        // 400 ms as the bridge path does; otherwise it walks back in the WebView history, and it
        // finishes the activity only when neither applies. The back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullmode != null && fullmode.equals("1")) {
                mMainLoopHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setOriation(orimode, "0");
                    }
                }, 400);
                return true;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful recharge reports the amount to the page through its doDepositRs function;
        // for example, money 50.0 gives javascript:doDepositRs('50.0'), and a missing intent sends
        // 0.0.
        if (REQ_MONEYCHARGE == requestCode) {
            if (resultCode == RESULT_OK) {
                double money = 0;
                if (intent != null) money = intent.getDoubleExtra("money", 0);
                mWebView.loadUrl("javascript:doDepositRs('" + money + "')");
            }
        } else if (FILECHOOSER_RESULTCODE == requestCode) {
            // The array callback takes precedence; the single-Uri callback gets the picked data
            // Uri, or null when the pick was cancelled or no intent came back.
            if (mUploadMessage1 != null || mUploadMessage2 != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (mUploadMessage1 != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadMessage2 != null) {
                    mUploadMessage2.onReceiveValue(result);
                    mUploadMessage2 = null;
                }
            }

        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadMessage1 == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = null;
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as ClipData and fill the array in order; a non-null
                // data string then replaces that array with a single Uri.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Every path past the guard reaches this call, so the WebView's pending request is
        // answered, with null meaning no file; clearing the field prevents a second answer.
        mUploadMessage1.onReceiveValue(results);
        mUploadMessage1 = null;
    }


    @Override
    protected void onDestroy() {
        // The WebView's form data is cleared and the WebView destroyed before the view bindings
        // are released.
        super.onDestroy();
        mWebView.clearFormData();
        mWebView.destroy();
        mUnbinder.unbind();
    }

    /**
     * Stops loading and detaches the WebView from its parent before destroying it, then drops the
     * reference.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.stopLoading();

            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }


    /**
     * Array upload callback stored by onShowFileChooser, then answered and cleared in
     * onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> mUploadMessage1;

    /**
     * Menu-triggered fullscreen: unlike setOriation, it leaves orientation alone but sets fullmode
     * to "1", so the back key can leave it through setOriation with the saved orimode.
     */
    private void onlyFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fullmode = "1";
        titleBarLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the fullscreen and orientation flags from page script: fullMode "1" hides the status
     * and title bars and keeps the screen on, and any other value restores them; oriation "1" asks
     * for portrait and anything else for landscape, so ("0", "1") gives fullscreen landscape.
     */
    private void setOriation(String oriation, String fullMode) {
        fullmode = fullMode;
        orimode = oriation;
        if ("1".equals(fullMode)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            titleBarLayout.setVisibility(View.GONE);
        } else {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            titleBarLayout.setVisibility(View.VISIBLE);
        }
        if ("1".equals(oriation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Item type 1017 copies the share URL (or mUri when it is empty) to the clipboard and shows a
     * tip, and 1020 enters fullscreen; other item types do nothing in this callback.
     */
    private void showMenuDialog(View view) {
        TopNavMenuWindow dialog = new TopNavMenuWindow(this, getMenuItems(), new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int pos) {
                switch (item.getType()) {
                    case 1017:
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(StringUtils.isNullOrEmpty(mShareUrl) ? mUri : mShareUrl);
                        ToastUtils.showShortToastText(WebViewActivity.this, MineTipStringUtils.getMineTipLower12());
                        break;
                    case 1020:
                        onlyFullScreen();
                        break;
                }
                return false;
            }
        });
        // Share options are attached only when sharing is allowed; getShareObj returns null when
        // the home result has no about entry.
        if (shareFlag) {
            ShareObj obj = getShareObj();
            dialog.showShareOptions(obj);
        }
        dialog.toggle(view);
    }

    /**
     * Items 1002, 1003 and 1020 are always requested, and 1017 only when sharing is enabled; null
     * items from MenuUtils are skipped, and the list keeps the add order.
     */
    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> items = new ArrayList<>();
        OMenuItem menuItem = MenuUtils.createMenuItem(1002);
        OMenuItem noticeItem = MenuUtils.createMenuItem(1003);
        OMenuItem shareItem = MenuUtils.createMenuItem(1017);
        noticeItem.setMsgNumber(msgNumber);
        OMenuItem fullScreenItem = MenuUtils.createMenuItem(1020);
        if (menuItem != null) items.add(menuItem);
        if (noticeItem != null) items.add(noticeItem);
        if (shareFlag && shareItem != null) items.add(shareItem);

        if (fullScreenItem != null) items.add(fullScreenItem);
        return items;
    }

    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        // Share data is built from the app's about entry; without that entry the method returns
        // null.
        AppAboutEntity mainEntry = BaseApplication.getInstance().getHomeResult().getAbout();
        if (mainEntry != null) {
            shareObj = new ShareObj();
            String shareLogoUrl = mainEntry.logoImageUrl;
            String shareCity = getString(R.string.app_name);
            String shareTitle = name;
            // The title is the app name and the content is the page title; type 12 is used when
            // the page title equals app_ed_title, otherwise 0.
            shareObj.setTitle(shareCity);
            shareObj.setContent(shareTitle);
            shareObj.setImgUrl(shareLogoUrl);
            if (name.equals(getString(R.string.app_ed_title))) {
                shareObj.setShareType(12);
            } else {
                shareObj.setShareType(0);
            }
            shareObj.setShareId("");
            LoginBean loginUser = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            // Uses the share URL if one was given, otherwise the loaded page URI; the user id is
            // empty when no user is stored.
            shareObj.setShareUrl(StringUtils.isNullOrEmpty(mShareUrl) ? mUri : mShareUrl);
            if (loginUser != null) {
                shareObj.setUserId(loginUser.id);
            } else {
                shareObj.setUserId("");
            }

        }
        return shareObj;
    }

    @Override
    public void onProgressChange(int current, int max) {
        // When the bar reports progress, any progress dialog is cancelled and the bar is reset to
        // 0 and hidden.
        cancelProgressDialog();
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMessageNumberLisener(int msgNum) {
        // The count is always stored for the next menu build, but the badge changes only while the
        // title bar is not gone; for example, 3 shows it and 0 hides it.
        msgNumber = msgNum;

        if (titleBarLayout.getVisibility() != View.GONE) {

            if (msgNum > 0) {
                msgNumBtn.setVisibility(View.VISIBLE);
            } else {
                msgNumBtn.setVisibility(View.GONE);
            }
        }
    }
}
