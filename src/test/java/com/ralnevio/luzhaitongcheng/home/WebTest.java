/*
 * Tests for the app's web pages and their JavaScript bridge. open starts WebViewActivity with an
 * address and the title "签到". The tests take the DemoJavascriptInterface registered under
 * "chanceapp" from the shadow WebView and call its methods directly. They then check the effects:
 * login data returned, the login user's score, the activities started, window orientation and
 * flags, finishing, and the takeaway page's title.
 */
package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayWebViewActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages with the app's JS bridge ("chanceapp"); the page's calls are made as the page would make them. */
public class WebTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.loadHome();
    }

    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.INTENT_KEY, url);
        intent.putExtra(WebViewActivity.INTENT_NAME, "签到");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsAndBridgeServesThePage() throws Exception {
        LoginBean user = TestSupport.login("13900000004", "test123");
        WebViewActivity activity = open("localhost/sign.php");
        WebView web = (WebView) activity.findViewById(R.id.mWebView);
        assertEquals("http://localhost/sign.php", shadowOf(web).getLastLoadedUrl());
        assertEquals("签到", ((TextView) activity.findViewById(R.id.topbar_title_btn)).getText().toString());

        DemoJavascriptInterface page = (DemoJavascriptInterface) shadowOf(web).getJavascriptInterface("chanceapp");
        // When signed in, doUserinfo returns JSON whose userid is the logged-in user's id, and
        // doLogin returns 1. The signed-out test expects "" and 0 instead.
        assertEquals(user.id, new JSONObject(page.doUserinfo()).getString("userid"));
        assertEquals(1, page.doLogin());
        // setIntegral writes the page's value into the login user held by BaseApplication, as the
        // score string.
        page.setIntegral("1088");
        assertEquals("1088", BaseApplication.getInstance().getLoginUser().score);
        // the page opens a screen of the app by its mapping
        page.setMapping("{\"type\":\"4\",\"id\":\"2\"}");
        // The mapping with type "4" and id "2" starts NewsdetailsActivity and passes the id in the
        // extra "intent.detailId".
        Intent next = TestSupport.started(activity, NewsdetailsActivity.class);
        assertEquals("2", next.getStringExtra("intent.detailId"));
        // the page asks for full screen (on "1") in landscape (type "0")
        page.setFullMode("0", "1");
        // The main looper is run forward one second so posted work changes the orientation and
        // window flags before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Only the FLAG_FULLSCREEN bit of the window flags is tested.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        page.doClose();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutPageAsksForLogin() throws Exception {
        WebViewActivity activity = open("http://localhost/points.php");
        DemoJavascriptInterface page = (DemoJavascriptInterface) shadowOf((WebView) activity.findViewById(R.id.mWebView))
                .getJavascriptInterface("chanceapp");
        assertEquals("", page.doUserinfo());
        assertEquals(0, page.doLogin());
        // When signed out, the doLogin call must also start LoginActivity.
        TestSupport.started(activity, LoginActivity.class);
    }

    @Test
    public void linkToAnotherAppOpensThatApp() throws Exception {
        WebViewActivity activity = open("http://localhost/points.php");
        WebView web = (WebView) activity.findViewById(R.id.mWebView);
        // as on a device, the web view always has a hit test result for the link tapped
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        // The client returns true for the weixin: address, so the web view does not load it;
        // instead the activity starts an intent carrying it as data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertEquals("weixin://dl/chat", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void takeawayPageTakesItsTitleFromThePage() throws Exception {
        // The launcher's arguments reach the page address with "3" as id and "7" as type, as the
        // contains check below requires.
        TakeAwayWebViewActivity.launchTakeAwayWebViewAcitivty(RuntimeEnvironment.getApplication(), "7", "3");
        TakeAwayWebViewActivity activity = TestSupport.next(RuntimeEnvironment.getApplication(), TakeAwayWebViewActivity.class);
        WebView web = (WebView) activity.findViewById(R.id.takeaway_web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("id=3&type=7"));
        DemoJavascriptInterface page = (DemoJavascriptInterface) shadowOf(web).getJavascriptInterface("chanceapp");
        // The bridge receives the title as JSON, and its "title" field must then be shown on the
        // screen.
        page.takeawayTitle("{\"title\":\"满减专场\"}");
        TestSupport.waitFor(() -> true);
        assertTrue(TestSupport.shows(activity, "满减专场"));
    }
}
