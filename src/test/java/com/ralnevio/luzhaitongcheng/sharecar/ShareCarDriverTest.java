/*
 * Drives the driver side of car sharing against the test backend. A user applies to become a
 * driver through a two-step form, and the welcome page leads to the same form and survives being
 * destroyed before its web page finishes. The card editor loads a sign, saves it, and caps it at
 * 30 characters. The application is refused on the client first for a short ID number and then for
 * a missing photo, while car_driver stays at 2 rows. Only once three photos are taken does
 * submitting write user 4's row.
 */
package com.ralnevio.luzhaitongcheng.sharecar;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarApplyDriverOneActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarApplyDriverTwoActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarDriverApplyMainActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarDriverInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarSetDriverCardActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.dialog.SelOptionUnionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Become a driver and edit my driver card. */
public class ShareCarDriverTest extends WithBackend {

    /** The application needs the three photos (taken with the camera here), which go up before the papers. */
    @Test
    public void applyToBecomeDriver() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
        Application app = RuntimeEnvironment.getApplication();
        // The ad's JSON type "45" routes to the driver info screen.
        TestSupport.followAd("拼车认证", "{\"type\":\"45\"}");
        final ShareCarDriverInfoActivity info = TestSupport.showNext(app, ShareCarDriverInfoActivity.class);
        // The apply button is used only after the not-yet-applied view is shown, that is once the
        // user's status has loaded.
        TestSupport.waitFor(() -> info.findViewById(R.id.share_car_driver_info_unapply_main_view).getVisibility() == View.VISIBLE);
        TestSupport.click(info.findViewById(R.id.share_card_btu_apply));
        final ShareCarApplyDriverOneActivity one = TestSupport.showNext(info, ShareCarApplyDriverOneActivity.class);
        // the brand list arrives from the server; the picker opens once it is there
        TestSupport.waitFor(() -> {
            // The click is repeated inside the condition because the picker opens only after the
            // brand list has arrived; the wait ends once a SelOptionUnionDialog is the latest
            // dialog.
            TestSupport.click(one.findViewById(R.id.sharecar_alpply_driver_nextbarndname_container));
            return ShadowDialog.getLatestDialog() instanceof SelOptionUnionDialog;
        });
        // Confirming without changing the choice keeps the picker's initial brand, which the next
        // assertion expects to be "大众".
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.finish_tv));
        assertEquals("大众", ((TextView) one.findViewById(R.id.sharecar_alpply_driver_nextbarndname_tv)).getText().toString());
        ((EditText) one.findViewById(R.id.sharecar_alpply_driver_carnumber_et)).setText("京B54321");
        TestSupport.click(one.findViewById(R.id.sharecar_alpply_driver_next_btn));

        ShareCarApplyDriverTwoActivity two = TestSupport.showNext(one, ShareCarApplyDriverTwoActivity.class);
        ((EditText) two.findViewById(R.id.name_et)).setText("张三");
        ((EditText) two.findViewById(R.id.cardnumber_et)).setText("1101011990");
        // A 10-digit ID number is refused by a toast before anything is sent.
        TestSupport.click(two.findViewById(R.id.next_btn));
        assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.cardnumber_et)).setText("110101199003070011");
        ((EditText) two.findViewById(R.id.phone_et)).setText("13900000004");
        TestSupport.click(two.findViewById(R.id.next_btn));
        // With an 18-digit ID number and a phone, the next refusal is the first of the missing
        // photos.
        assertEquals("请上传您的行驶证蓝本照", ShadowToast.getTextOfLatestToast());
        // Still the 2 existing rows: nothing has been written yet.
        assertEquals(2, Backend.rows("car_driver").size());

        // The three photo slots are filled in the order the form checks them.
        for (int slot : new int[]{R.id.drivinglisence1_main_view, R.id.drivinglisence2_main_view, R.id.gphoto_main_view}) {
            TestSupport.takePhotoFrom(two, two.findViewById(slot));
        }
        // Clears the activities recorded while taking the photos, so later checks of started
        // activities see only what the submit starts.
        shadowOf(two).clearNextStartedActivities();
        TestSupport.click(two.findViewById(R.id.next_btn));
        // The row appears only after the uploads finish, so the test waits for it.
        TestSupport.waitFor(() -> TestSupport.hasRow("car_driver", "userid", "4"));
        Map<String, Object> driver = TestSupport.row("car_driver", "userid", "4");
        assertEquals("京B54321", driver.get("carno"));
        assertEquals("110101199003070011", driver.get("idcard"));
        for (String pic : new String[]{"pic1", "pic2", "pic3"}) {
            // Each picture field holds a server upload path containing "/upload/681/driver_pic/".
            assertTrue(String.valueOf(driver.get(pic)).contains("/upload/681/driver_pic/"));
        }
        // After saving, the flow returns to the driver info screen.
        TestSupport.next(two, ShareCarDriverInfoActivity.class);
    }

    /** The drivers' welcome page (no screen opens it) leads to the same application. */
    @Test
    public void driversPageLeadsToTheApplication() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
        Application app = RuntimeEnvironment.getApplication();
        ShareCarDriverApplyMainActivity.launcher(app);
        ShareCarDriverApplyMainActivity welcome = TestSupport.showNext(app, ShareCarDriverApplyMainActivity.class);
        TestSupport.click(welcome.findViewById(R.id.shareapply_driver_btn));
        // Only the start of the first application step is checked, not that step itself.
        TestSupport.started(app, ShareCarApplyDriverOneActivity.class);
    }

    /** The welcome page closed while its web page still loads: the page finishing later must not crash the app. */
    @Test
    public void driversPageClosedWhileItLoads() throws Exception {
        // setup() runs create, start and resume, so the web view exists.
        ActivityController<ShareCarDriverApplyMainActivity> welcome = Robolectric.buildActivity(ShareCarDriverApplyMainActivity.class).setup();
        WebView page = (WebView) welcome.get().findViewById(R.id.webview);
        // The activity is fully destroyed before the page-finished callback arrives.
        welcome.pause().stop().destroy();
        // Calls the client's onPageFinished directly, as a late load would; the test passes if
        // this throws nothing.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    }

    @Test
    public void driverEditsCardSign() throws Exception {
        // User 1 already has a driver card with a sign.
        TestSupport.login("13900000001", "admin123");
        Application app = RuntimeEnvironment.getApplication();
        // the main screen's "set my card" entry starts this launcher
        ShareCarSetDriverCardActivity.launcher(app);
        final ShareCarSetDriverCardActivity card = TestSupport.showNext(app, ShareCarSetDriverCardActivity.class);
        // The head icon's item_data tag being set marks the card data as loaded into the form.
        TestSupport.waitFor(() -> card.findViewById(R.id.share_car_set_driver_card_head_icon_iv).getTag(R.id.item_data) != null);
        // the form starts from the driver's own card sign, not the forum signature
        assertEquals("安全驾驶,准时出发", ((EditText) card.findViewById(R.id.share_car_set_driver_card_sign_et)).getText().toString());
        ((EditText) card.findViewById(R.id.share_car_set_driver_card_sign_et)).setText("周末城东往返");
        TestSupport.click(card.findViewById(R.id.share_car_set_driver_card_next_btn));
        // The test expects the first car_driver row to be this user's card.
        TestSupport.waitFor(() -> "周末城东往返".equals(Backend.rows("car_driver").get(0).get("sign")));
    }

    /** A user with no card yet gets the same 30-character limit and counter on the sign. */
    @Test
    public void newDriverSignIsLimited() throws Exception {
        TestSupport.login("13900000004", "test123");
        Application app = RuntimeEnvironment.getApplication();
        ShareCarSetDriverCardActivity.launcher(app);
        final ShareCarSetDriverCardActivity card = TestSupport.showNext(app, ShareCarSetDriverCardActivity.class);
        // With no card to load, the test waits only until the loading view is hidden.
        TestSupport.waitFor(() -> card.findViewById(R.id.LoadDataView).getVisibility() != View.VISIBLE);
        EditText sign = (EditText) card.findViewById(R.id.share_car_set_driver_card_sign_et);
        // The text is 36 characters (6 repeats of 6), so 6 are cut off at the 30 limit.
        sign.setText("周末城东往返周末城东往返周末城东往返周末城东往返周末城东往返周末城东往返");
        assertEquals(30, sign.getText().length());
        // 30 of 30 used leaves 0 in the counter.
        assertEquals("还可输入0字", ((TextView) card.findViewById(R.id.tv_text_number)).getText().toString());
    }
}
