/*
 * Shows one news article in a WebView, with a comment box below it and a title-bar menu. The views
 * bound in setRootView are used by initWidget, and initWebView ends by requesting the article
 * details. The reply arrives in dispatchNetResponse, which stores the NewsBean and loads either a
 * built page URL or the article's own URL with client and user info added. The stored bean then
 * drives the menu's collect toggle, share data and link copy. Comments sent from the box, or
 * returned from the comment-list screen, are pushed into the page through the JavaScript function
 * setComment. Login-change events reload the page with the new user id, and back navigation first
 * walks the web history, then asks before discarding unsent text.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageDiscussActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.SystemTool;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NewsRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUrlUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.NewsTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsdetailsActivity extends BaseActivity {
    /**
     * Extras key read as an int in initData and turned into the string id; for example, an extra
     * of 42 becomes "42".
     */
    public static final String ENTER_KEY = "values";

    /**
     * Set in onShowCustomView and told in onHideCustomView that the fullscreen video view is gone;
     * it stays null until a video first goes fullscreen.
     */
    private WebChromeClient.CustomViewCallback mCallBack;

    private LoginBean mLoginBean;
    /**
     * Null until a successful details reply; the menu, share, collect and login-event code all
     * check for null before using it.
     */
    private NewsBean mNewsDetailEntity;
    private Unbinder mUnbinder;
    /**
     * Latest unread count from onMessageNumberLisener, copied into the menu item each time the
     * menu is rebuilt.
     */
    private int msgNumber;
    @BindView(R.id.discuss_inputEt)
    EditText discussInputEt;
    @BindView(R.id.bottom_sv)
    ScrollView bottomSv;
    @BindView(R.id.web_webView)
    WebView mWebView;
    @BindView(R.id.video_container_ly)
    FrameLayout mVideoContainer;
    @BindView(R.id.progressbar)
    NumberProgressBar mProgressBar;
    @BindView(R.id.discuss_commitBtn)
    TextView discussCommitBtn;
    /**
     * Remembers whether the comment box held text, so the button background is reapplied only when
     * the box goes from empty to non-empty.
     */
    private boolean isInput = false;

    /**
     * String form of the article id, used for the details request, comments, the comment list and
     * collecting; addCollection parses it back with Integer.parseInt, so it must be numeric there.
     */
    private String mNewsId;

    @BindView(R.id.titlebar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.title_line)
    View titleBarLine;
    @BindView(R.id.title_tv)
    TextView titleTV;
    private Dialog dialog;
    @BindView(R.id.msg_num_btn)
    Button msgNumBtn;

    @BindView(R.id.back_iv)
    ImageView backWebIV;
    @BindView(R.id.close_iv)
    ImageView closeIV;
    @BindView(R.id.update_iv)
    ImageView refreshWebIV;
    @BindView(R.id.share_iv)
    ImageView shareIV;
    @BindView(R.id.share_top_iv)
    ImageView shareIv;


    /**
     * Used as the request code and the "where_in" extra when opening the comment list, and matched
     * against the result code in onActivityResult.
     */
    public static final int INFO_UPDATE_COMMENT_FLAG = 203;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_newsdetails);
        // Binding has to follow setContentView so the annotated fields find their views; onDestroy
        // releases it through mUnbinder.
        mUnbinder = ButterKnife.bind(this);
        // Makes onLoginEvent receive posted strings; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        // Null when no user is saved; later code then sends "0" as the user id.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // getInt returns 0 when the key is missing, so the id becomes "0" unless the string extra
        // below replaces it.
        mNewsId = String.valueOf(getIntent().getExtras().getInt(ENTER_KEY));
        String detailId = getIntent().getStringExtra("intent.detailId");
        // A non-empty "intent.detailId" string takes priority over the int extra.
        if (!StringUtils.isNullOrEmpty(detailId)) {
            mNewsId = detailId;
        }
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initWebView();
        discussInputEt.addTextChangedListener(new DiscussChangeListener());
        ThemeColorUtils.applyRoundedThemeBackground(discussCommitBtn);


    }

    /**
     * Reapplies the themed background on the submit button once the box first gets text, and
     * resets the flag when it is emptied.
     */
    private class DiscussChangeListener implements TextWatcher {

        private CharSequence lastText;

        @Override
        @SuppressLint("NewApi")
        public void afterTextChanged(Editable s) {
            // lastText is set in onTextChanged, which runs before afterTextChanged for each edit,
            // so it holds the box's current text here.
            if (lastText.length() == 0) {
                isInput = false;
            } else {
                if (!isInput) {
                    isInput = true;
                    ThemeColorUtils.applyRoundedThemeBackground(discussCommitBtn);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }
    }

    private void initTitleBar() {
        // The title text depends on the build's APP_ID; any id not listed gets the general details
        // string.
        if (Constant.APP_ID == 85) {
            titleTV.setText(" ");
        } else if (Constant.APP_ID == 92) {
            titleTV.setText("城事");
        } else if (Constant.APP_ID == 126) {
            titleTV.setText(mContext.getResources().getString(R.string.news_detail_yunying));
        } else {
            titleTV.setText(mContext.getResources().getString(R.string.news_details));
        }
        // The back, close, refresh and share icons come from the current skin rather than fixed
        // drawables.
        backWebIV.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        closeIV.setImageDrawable(SkinUtils.getInstance().getTi4Icon());
        refreshWebIV.setImageDrawable(SkinUtils.getInstance().getTi5Icon());
        shareIV.setImageDrawable(SkinUtils.getInstance().getTi6Icon());

        ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout, titleBarLine);
        ThemeColorUtils.applyTextThemeColor(titleTV);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettingUtils.initSettings(mWebView);

        //获得焦点
        mWebView.requestFocusFromTouch();
        // The page can reach this object as "chanceapp"; its showComment callback opens the same
        // comment list as the menu item.
        DemoJavascriptInterface javaInterface = new DemoJavascriptInterface(mContext);
        mWebView.addJavascriptInterface(javaInterface, "chanceapp");
        javaInterface.setShowCommentInterface(new DemoJavascriptInterface.ShowCommentInterface() {
            @Override
            public void showComment() {
                skipToCommentList();
            }
        });
        // Downloads are handed to any app that can view the URL; if none can, the exception is
        // swallowed and the page stays put.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    // 异常不做处理
                }
            }
        });
        //设置webview打开链接在该webview中打开，而不使用浏览器
        mWebView.setWebViewClient(new WebViewClient() {

            // Hides the progress bar when a page finishes, while onPageStarted shows it again for
            // each new load.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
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

            // Returning true tells the WebView not to load the URL itself; each handled branch
            // below then does its own loading or launching.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                WebView.HitTestResult hitTestResult = view.getHitTestResult();

                // An empty URL or a missing hit-test result falls back to the default WebView
                // handling.
                if (TextUtils.isEmpty(url) || hitTestResult == null) {
                    result = super.shouldOverrideUrlLoading(view, url);
                } else {
                    if (url != null) {
                        if (url.startsWith("tel:")) {
                            // For "tel:123456", the number passed on is "123456"; dialing waits
                            // for the phone permission flow.
                            String telephone = url.substring("tel:".length());
                            requestPhonePerssion(telephone);
                        }
                        // 处理http和https开头的url
                        else if (url.startsWith("http:") || url.startsWith("https:")) {
                            // http and https links load in this same WebView, so the back button
                            // can step back through them.
                            view.loadUrl(url);
                        }

                        else {
                            try {

                                // Any other scheme goes to an external app through ACTION_VIEW; if
                                // no app can handle it, nothing happens.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                // 异常不做处理
                            }
                        }
                    }
                }

                return result;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The page's location request waits on the app-level location permission. If it is
                // denied, the origin gets false and the answer is not retained.
                lbsPermiss(new PermissCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        WebSettingUtils.askGeolocation(mContext, origin, callback);
                        LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationSuccess(AMapLocation aMapLocation) {
                                // After a location fix, checks whether network location is turned
                                // on; if it is off, a dialog offers to open the system location
                                // settings.
                                LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

                                boolean gps = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                if (!gps) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("请打开WLAN及移动网络定位");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // Request code 0 comes back through onActivityResult,
                                            // whose switch does nothing for it.
                                            startActivityForResult(intent, 0); //此为设置完成后返回到获取界面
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
                            public void onLocationFailed() {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        callback.invoke(origin, false, false);
                    }
                });
                // Runs right away, before the permission callback above has had a chance to
                // answer.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                // 恢复竖屏显示
                quitFullScreenForVedio();
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();

                }
                mWebView.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Page load progress, 0 to 100, drives the number progress bar.
                mProgressBar.updateProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // 全屏显示
                fullScreenForVedio();
                mWebView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                mCallBack = customViewCallback;
                super.onShowCustomView(view, customViewCallback);
            }
        });
        // Only requests the article; nothing is loaded into the WebView until the reply arrives in
        // dispatchNetResponse.
        getNewsDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. Each comment string the comment
        // screen returns under "dislist" is added to the page one by one, in array order.
        switch (resultCode) {
            case  INFO_UPDATE_COMMENT_FLAG://点击进入了评论页面
                String[] commentArray = data.getStringArrayExtra("dislist");
                if (commentArray != null && commentArray.length > 0) {
                    for (int i = 0; i < commentArray.length; i++) {
                        setDiscuss(commentArray[i]);
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * The reply comes back in dispatchNetResponse and is handled in the 4113 branch, which loads
     * the page.
     */
    private void getNewsDetails() {
        NewsRequestHelper.getNewsDetailsById(this, mNewsId);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        switch (responseTag) {
            case 7:
                // 提交评论
                cancelProgressDialog();
                if (status.equals("500")) {
                    JSONObject resultObject;
                    try {
                        // The reply's "msg" field is itself a JSON string, so it is parsed a
                        // second time. If either parse fails, a failure message is shown and the
                        // branch ends.
                        resultObject = new JSONObject(new JSONObject(responseJson).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                        break;
                    }
                    // A nested status of "0" only shows a tip. Any other value shows another tip
                    // and puts the typed text into the page.
                    if ("0".equals(resultObject.optString("status"))) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
                    } else {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextM());
                        // Must read the box before the next line clears it, or an empty comment
                        // would reach the page.
                        setDiscuss(discussInputEt.getText().toString());
                    }
                    // The box is cleared on both sub-statuses, but it keeps its text on a network
                    // or other failure so the user can try again.
                    discussInputEt.setText("");
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // On success the collect flag becomes "0", so addCollection sends the add request next
            // time and the menu shows the item as not collected.
            case 1794:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
                    if (mNewsDetailEntity != null) {
                        mNewsDetailEntity.setCollect_flag("0");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // On success the flag becomes "1", so the next tap in addCollection sends the delete
            // request.
            case 1795:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());
                    if (mNewsDetailEntity != null) {
                        mNewsDetailEntity.setCollect_flag("1");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // Stores the details and picks the page. A blank URL builds the standard page URL from
            // "681", the id, the user id (or "0") and client info. Otherwise the article's own URL
            // gets client info, plus the user id when someone is logged in.
            case 4113:
                if (status.equals("500")) {
                    mNewsDetailEntity = (NewsBean) responseData;
                    if (StringUtils.isBlank(mNewsDetailEntity.getUrl())) {
                        mWebView.loadUrl
                                (WebSiteUtils.getPageUrl("681", mNewsId, mLoginBean != null ? mLoginBean.id : "0",
                                        SystemTool.getClientInfo(mContext)));

                    } else {
                        if (mLoginBean == null) {
                            mWebView.loadUrl(WebSiteUtils.appendClientInfo(mNewsDetailEntity.getUrl(), SystemTool.getClientInfo(mContext)));
                        } else {
                            mWebView.loadUrl(WebSiteUtils.appendUserInfo(mNewsDetailEntity.getUrl(), mLoginBean.id, SystemTool.getClientInfo(mContext)));
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
        }
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
    }

    @Override
    public void onMessageNumberLisener(int num) {
        msgNumber = num;
        if (titleBarLayout.getVisibility() != View.GONE) {
            if (num > 0) {
                msgNumBtn.setVisibility(View.VISIBLE);
            } else {
                msgNumBtn.setVisibility(View.GONE);
            }
        }

    }

    private void skipToCommentList() {
        // The comment screen gets the article id as "shop_id" and comment type 3, the same type
        // value used when submitting comments and collecting.
        Intent topinfo = new Intent(this, YellowPageDiscussActivity.class);
        topinfo.putExtra("shop_id", mNewsId);
        topinfo.putExtra("comment_type", 3);
        topinfo.putExtra("where_in", INFO_UPDATE_COMMENT_FLAG);
        startActivityForResult(topinfo, INFO_UPDATE_COMMENT_FLAG);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            bottomSv.setVisibility(View.VISIBLE);
            titleBarLayout.setVisibility(View.VISIBLE);
        }
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            bottomSv.setVisibility(View.GONE);
            titleBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.share_iv, R.id.back_iv, R.id.close_iv, R.id.update_iv, R.id.discuss_commitBtn, R.id.share_top_iv})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                goback();
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.update_iv:
                mWebView.reload();
                break;
            case R.id.share_iv:
            case R.id.share_top_iv:
                showMenuDialog(shareIV);
                break;
            case R.id.discuss_commitBtn:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The callback's return value goes back to TopNavMenuWindow. Collect and comment-list items
     * return true; a successful link copy and any other type return false.
     */
    private void showMenuDialog(View view) {
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow(this, getMenuItems(), new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                boolean performClick = true;
                if (item.getType() == 1009) {
                    addCollection();
                } else if (item.getType() == 1011) {
                    skipToCommentList();
                } else if (item.getType() == 1017) {
                    // Copies the share URL, with the user's code added, to the clipboard; nothing
                    // happens if the details haven't loaded or have no share URL.
                    if (mNewsDetailEntity != null && !StringUtils.isBlank(mNewsDetailEntity.getShare_url())) {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(ShareUrlUtils.appendUserScode(mNewsDetailEntity.getShare_url(),
                                BaseApplication.getInstance().getLoginUser()));
                        ToastUtils.showShortToastText(NewsdetailsActivity.this, MineTipStringUtils.getMineTipLower12());
                        performClick = false;
                    }

                } else {
                    performClick = false;
                }
                return performClick;
            }
        });
        if (mNewsDetailEntity != null) {
            // The collect flag is parsed as an integer, so it must be a numeric string; before the
            // details load the favorite state is not set.
            topNavMenuWindow.updateFavorite(Integer.valueOf(mNewsDetailEntity.getCollect_flag()));
        }
        // getShareObj returns null until the details have loaded.
        topNavMenuWindow.showShareOptions(getShareObj());
        topNavMenuWindow.toggle(view);
    }

    private List<OMenuItem> getMenuItems() {
        // Items are added in a fixed order, and any type MenuUtils returns null for is simply left
        // out.
        List<OMenuItem> datas = new ArrayList<>();

        OMenuItem msgAside = MenuUtils.createMenuItem(1002);
        OMenuItem msg = MenuUtils.createMenuItem(1003);
        msg.setMsgNumber(msgNumber);
        OMenuItem report = MenuUtils.createMenuItem(1017);
        OMenuItem favorite = MenuUtils.createMenuItem(1009);
        OMenuItem comment = MenuUtils.createMenuItem(1011);
        if (msgAside != null) {
            datas.add(msgAside);
        }
        if (msg != null) {
            datas.add(msg);
        }
        if (report != null) {
            datas.add(report);
        }
        if (favorite != null) {
            datas.add(favorite);
        }
        if (comment != null) {
            datas.add(comment);
        }
        return datas;
    }

    /**
     * Builds share data from the loaded article: the first image is used as the icon, or null when
     * there are no images, and the share type is 3.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (mNewsDetailEntity != null) {
            shareObj = new ShareObj();
            String icon = null;
            String imgUrls[] = mNewsDetailEntity.getImages();
            if (imgUrls != null && imgUrls.length != 0)
                icon = imgUrls[0];
            shareObj.setTitle(mNewsDetailEntity.getTitle());
            shareObj.setContent(mNewsDetailEntity.getContent());
            shareObj.setImgUrl(icon);
            shareObj.setShareUrl(mNewsDetailEntity.getShare_url());
            shareObj.setShareType(3);
            shareObj.setShareId(String.valueOf(mNewsDetailEntity.getId()));
        }
        return shareObj;
    }

    /**
     * Does nothing before the details load. After login it picks the request from the current
     * flag: "1" sends a delete, anything else an add. The reply then flips the flag in
     * dispatchNetResponse.
     */
    private void addCollection() {
        if (mNewsDetailEntity != null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;

                    // The flag is compared with "1" as a string, so the call throws if the flag is
                    // null.
                    if (mNewsDetailEntity.getCollect_flag().equals("1")) {
                        MineRemoteRequestHelper.deteteCollectData(NewsdetailsActivity.this, 3, mNewsId, mLoginBean.id);
                    } else {
                        CommonRequestHelper.collection(NewsdetailsActivity.this, Integer.parseInt(mNewsId), 3, mLoginBean.id);
                    }
                }
            });

        }
    }

    /**
     * The back icon first steps back through the WebView history, and only leaves the page once
     * there is none left.
     */
    private void goback() {
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            returnWindow();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the binder and EventBus registration
        // are released after it.
        mWebView.clearFormData();
        mWebView.destroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it steps back through web history, or goes through
        // returnWindow's discard check instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            returnWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void fullScreenForVedio() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void quitFullScreenForVedio() {
        //退出全屏
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Clears only the fullscreen bit in the current attributes, so other window flags stay as
        // they were.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Portrait also brings back the title bar and comment bar through onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Stops silently if isNetwork reports no network. Otherwise it waits for login, blocks users
     * whose forbid is 1, and shows a tip instead of sending when the trimmed text is empty.
     */
    private void submit() {
        if (!isNetwork()) {
            return;
        }

        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                if (mLoginBean.forbid == 1) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                } else {
                    // Trimming means input of only spaces counts as empty, so "  hi  " is sent as
                    // "hi".
                    String text = discussInputEt.getText().toString().trim();
                    if (!text.isEmpty()) {

                        commitTo(text);
                    } else {
                        ToastUtils.showShortToastText(mContext, NewsTipStringUtils.getNewsTip1());
                    }
                }

            }
        });


    }

    /**
     * Does nothing when no user is logged in. Otherwise it builds a JSON object of the user's
     * profile fields plus the text and passes it to the page's setComment as one JavaScript string
     * argument.
     */
    private void setDiscuss(String text) {

        if (mLoginBean != null) {
            JSONObject entityObject = new JSONObject();
            try {

                entityObject.put("headimage", mLoginBean.headimage);
                entityObject.put("nickname", mLoginBean.nickname);
                entityObject.put("msg", text);
                entityObject.put("level", mLoginBean.level);
                entityObject.put("mtitle", mLoginBean.mtitle);
                entityObject.put("lc", mLoginBean.lc);
                mWebView.loadUrl("javascript:setComment(" + toJsStringLiteral(entityObject.toString()) + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    private void commitTo(String text) {
        // Sends "0" as the user id when no one is logged in or the id is empty; the comment type
        // is always "3".
        YellowPageRequestHelper.submitToYellowDiscuss(
                this,
                mLoginBean != null && !StringUtils.isNullOrEmpty(mLoginBean.id) ? mLoginBean.id : "0",
                mNewsId, String.valueOf(3), text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String messageEvent) {
        if (!StringUtils.isBlank(messageEvent)) {
            if (messageEvent.equalsIgnoreCase("csl.loginchangstate.broadcast")) {

                mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                String userId = mLoginBean != null ? mLoginBean.id : "0";
                if (mNewsDetailEntity == null) {
                    return;
                }
                if (StringUtils.isBlank(mNewsDetailEntity.getUrl())) {
                    mWebView.loadUrl
                            (WebSiteUtils.getPageUrl("681", mNewsId, userId,
                                    SystemTool.getClientInfo(mContext)));
                } else {
                    // Unlike the first load, a non-blank article URL always goes through
                    // appendUserInfo here, with "0" when logged out.
                    mWebView.loadUrl(WebSiteUtils.appendUserInfo(mNewsDetailEntity.getUrl(), userId, SystemTool.getClientInfo(mContext)));
                }
            }
        }
    }

    /**
     * Leaving with unsent text in the comment box asks for confirmation first; an empty or blank
     * box closes at once.
     */
    private void returnWindow() {
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            finish();
        }
    }

    private boolean isUpdateInfo() {
        String inputText = discussInputEt.getText().toString().trim();
        return !StringUtils.isBlank(inputText);
    }

    /**
     * Any dialog already showing is dismissed first, so only one is ever open. The first callback
     * closes the page and the second only closes the dialog.
     */
    private void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(mContext,
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        dialog.dismiss();
                        finish();
                    }
                },
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        dialog.dismiss();
                    }
                });
    }
}
