/*
 * Hosts a takeaway page in a WebView whose address is chosen from the type and id extras. The page
 * talks back through a JavaScript object named "chanceapp": one hook sets the title bar text and
 * stores share data, and another opens the native takeaway screen. initWidget reads the extras,
 * builds the URL, sets up the title bar menu, and then calls initWebView, which installs the
 * bridge, download and navigation handlers before loading. The title bar menu combines fixed menu
 * items, the unread message count from onMessageNumberLisener, and share data taken from
 * marketingEntity. onDestroy stops and destroys the WebView before unbinding the views.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMarketingEntity;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayWebViewActivity extends BaseTitleBarActivity {

    @BindView(R.id.web_view_progressbar)
    NumberProgressBar webViewProgressbar;
    @BindView(R.id.takeaway_web_view)
    WebView takeawayWebView;


    /**
     * Built once in initWidget from typeId and sportId and loaded at the end of initWebView.
     */
    private String mUrl;
    private String typeId;
    private String sportId;
    /**
     * Last unread count reported to onMessageNumberLisener, copied into a menu item each time the
     * menu opens.
     */
    private int msgNumber;
    private Unbinder mUnbinder;
    private WebChromeClient.CustomViewCallback mCallBack; //全屏播放回调
    /**
     * Set whenever the page calls the title hook; it stays null until then, and getShareObj
     * returns null while it is.
     */
    private TakeAwayMarketingEntity marketingEntity;


    public static final String TAKEAWAY_TYPE_ID = "typeId";
    public static final String TAKEAWAY_ID = "sportId";


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_swipe_takeaway_web_view);
        // Binding right after setContentView makes webViewProgressbar and takeawayWebView usable
        // from initWidget on.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {

        super.initWidget();

        // Both extras are read as strings. typeId must be present, because equals is called on it
        // directly.
        typeId = getIntent().getStringExtra(TAKEAWAY_TYPE_ID);
        sportId = getIntent().getStringExtra(TAKEAWAY_ID);

        // Type "7" and type "8" each have their own URL builder, and every other type uses the
        // default one. All three receive the same literal first argument and the two extras.
        if (typeId.equals("7")){
            mUrl = WebSiteUtils.getTypeSevenUrl("681",sportId,typeId);
        } else if (typeId.equals("8")){
            mUrl = WebSiteUtils.getTypeEightUrl("681",sportId,typeId);
        } else {
            mUrl = WebSiteUtils.getDefaultTypeUrl("681",sportId,typeId);
        }


        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        // The right title bar icon opens the menu window anchored to the tapped view.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showMenuDialog(v);
            }
        });


        initWebView();
    }



    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettingUtils.initSettings(takeawayWebView);
        takeawayWebView.requestFocusFromTouch();
        DemoJavascriptInterface demoJavascriptInterface = new DemoJavascriptInterface(mContext);
        // Scripts in the page reach demoJavascriptInterface under the name "chanceapp". The two
        // interfaces set below decide what those calls do natively.
        takeawayWebView.addJavascriptInterface(demoJavascriptInterface,"chanceapp");
        demoJavascriptInterface.setTitleShowIterface(new DemoJavascriptInterface.TakeawayTitleShowInterface() {
            @Override
            public void showTitle(String titleJson) {
                // marketingEntity is replaced on every call, even with a null parse result. The
                // title change is posted to the WebView so it runs on the thread that owns the
                // views.
                marketingEntity = GsonUtil.fromJson3(titleJson, TakeAwayMarketingEntity.class);
                takeawayWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        //设置Title
                        if (marketingEntity != null){
                            setTitle(marketingEntity.title);
                        }
                    }
                });

            }
        });

        // Downloads are not handled in-app; the URL goes to any app that can view it. If none can,
        // or the URL fails to parse, the exception is dropped and the page stays.
        takeawayWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });

        demoJavascriptInterface.setOutShopInterface(new DemoJavascriptInterface.TakeawayOutShopInterface() {
            @Override
            public void onOutShopResult(String json) {
                // Missing keys do not fail here: optString gives "" and optInt gives 0 for them.
                // Only JSON that cannot be parsed is caught, and then no screen is opened.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String type = jsonObject.optString("type");
                    String sportid = jsonObject.optString("id");
                    int count = jsonObject.optInt("prod_count");
                    String goodsid = jsonObject.optString("goodsid");
                    String market_proid = jsonObject.optString("market_proid");
                    String platid = jsonObject.optString("platid");
                    String signupid = jsonObject.optString("signupid");
                    String market_type = jsonObject.optString("market_type");
                    IntentUtils.jumpToTakeAway(mContext,
                                                sportid,
                                                count,
                                                goodsid,
                                                market_proid,
                                                platid,
                                                signupid,
                                                market_type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        takeawayWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar shows between page start and page finish; the null checks cover
                // a callback arriving after the views are unbound.
                if (webViewProgressbar != null)
                    webViewProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webViewProgressbar != null)
                    webViewProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String
                    description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                WebView.HitTestResult hitTestResult=view.getHitTestResult();

                // Only a non-empty URL with a hit test result is handled here, and that case
                // always returns true, so the WebView does not load it itself. Everything else
                // goes to the default behaviour.
                if(!TextUtils.isEmpty(url) && (hitTestResult!=null)){

                    if (url != null) {

                        // 处理电话请求   tel:
                        if (url.startsWith("tel:")) {
                            // Everything after the scheme is passed on as the number; for example,
                            // "tel:100" yields "100".
                            String mobile = url.substring("tel:".length());
                            requestPhonePerssion(mobile);
                        }
                        // 处理http请求
                        else if (url.startsWith("http:")
                                || url.startsWith("https:")) {
                            // Web links stay inside this same WebView instead of opening a
                            // browser.
                            view.loadUrl(url);
                        }
                        // 其他协议交给系统处理
                        else {
                            // Any other scheme is handed to the system; if no app accepts it, the
                            // exception is ignored.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }

                    }

                    return true;

                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        });

        // Loading comes last so every client, listener and bridge is in place before the first
        // page starts.
        takeawayWebView.loadUrl(mUrl);

    }



    /**
     * The two menu entries come from MenuUtils by code, and only non-null ones are added. The
     * second entry carries the current unread count.
     */
    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> datas = new ArrayList<>();
         OMenuItem item = MenuUtils
                .createMenuItem(1002);
        OMenuItem item1 = MenuUtils
                .createMenuItem(1003);
        item1.setMsgNumber(msgNumber);
        if (item != null) {
            datas.add(item);
        }
        if (item1 != null) {
            datas.add(item1);
        }
        return datas;
    }

    /**
     * 将营销活动内容封装成一个分享实体
     */
    private ShareObj getShareObj() {
        // The page's marketing data maps field by field onto a share object. Before the page has
        // reported any, this returns null.
        ShareObj shareObj = null;
        if (marketingEntity != null) {
            shareObj = new ShareObj();
            shareObj.setTitle(marketingEntity.shareTitle);
            shareObj.setContent(marketingEntity.shareDesc);
            shareObj.setImgUrl(marketingEntity.shareImgUrl);
            shareObj.setShareUrl(marketingEntity.shareLink);
            shareObj.setShareType(27);
        }
        return shareObj;
    }


    private void showMenuDialog(View view) {

        // The menu is rebuilt on each tap, so it reflects the latest msgNumber and
        // marketingEntity. Its click callback returns false for every item.
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, getMenuItems(), new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int type) {
                return false;
            }
        });
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);

    }

    public static void launchTakeAwayWebViewAcitivty(Context context, String typeId, String sportId){

        Bundle bundle = new Bundle();
        // The bundle keys are the same constants initWidget reads back with getStringExtra.
        bundle.putString(TAKEAWAY_TYPE_ID,typeId);
        bundle.putString(TAKEAWAY_ID,sportId);
        IntentUtils.startActivityClearTopWithBundle(context,TakeAwayWebViewActivity.class,bundle);

    }




    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy. Unbinding comes last, after
        // the WebView field has been used.
        if (takeawayWebView != null) {
            takeawayWebView.stopLoading();
            takeawayWebView.destroy();
        }
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onMessageNumberLisener(int datas) {
        // The count is kept for the next menu build; a badge shows only for values above zero.
        this.msgNumber = datas;
        if (datas > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }



}
