/*
 * These Robolectric tests cover taking a share-free gift against the backend that WithBackend
 * provides. setUp signs in user 4 before every test, and the guest test clears that session
 * itself. Most tests tap 立即领取 on ShareFreeMainActivity and reach the delivery sheet through
 * deliverySheet, which finds the first DialogFragment in the activity's support fragment manager.
 * They then check the free_order rows the backend records and what ShareFreeMyActivity lists. take
 * skips the UI and posts freeaddorder directly, so that test checks only the server's answers and
 * stock.
 */
package com.ralnevio.luzhaitongcheng.promo;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.sharefree.ShareFreeMainActivity;
import com.ralnevio.luzhaitongcheng.activity.sharefree.ShareFreeMyActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Share-free gifts — take a gift for store pickup and see it under my free orders. */
public class ShareFreeTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        // The sign-in makes every order belong to user 4, which is why the assertions expect
        // userid "4" and the direct calls in take send "4".
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void takeAGiftForStorePickupAndSeeItInMyFreeOrders() throws Exception {
        ShareFreeMainActivity main = Robolectric.buildActivity(ShareFreeMainActivity.class).setup().get();
        // The gift list loads asynchronously, so the test waits for it before tapping. With no row
        // chosen, clickText taps whichever 立即领取 it finds in the window.
        TestSupport.waitText(main, "定制帆布袋");
        TestSupport.clickText(main.getWindow().getDecorView(), "立即领取");
        View sheet = deliverySheet(main);
        TestSupport.clickText(sheet, "到店自取");
        // The store's address appears only after the pickup choice has loaded, so the test polls
        // instead of checking once.
        TestSupport.waitFor(() -> TestSupport.shows(sheet, "市中心服务大厅一楼"));
        // 确认领取 reads white on the primary colour the sheet gives it
        TextView take = sheet.findViewById(R.id.bottom_submit);
        assertNotEquals(((ColorDrawable) take.getBackground()).getColor(), take.getCurrentTextColor());
        TestSupport.click(take);
        // The confirmation opens in its own window outside the sheet, so the button is searched
        // across all windows.
        TestSupport.clickInWindows("确认");
        // The order is written asynchronously; polling until exactly one row exists also proves
        // the take was not sent twice.
        TestSupport.waitFor(() -> Backend.rows("free_order").size() == 1);
        Map<String, Object> order = Backend.rows("free_order").get(0);
        // Store pickup is stored as type "1"; the express tests below expect "2".
        assertEquals("1", String.valueOf(order.get("type")));
        assertEquals("4", String.valueOf(order.get("userid")));
        TestSupport.waitText(main, main.getString(R.string.share_free_to_be_taken));

        // A freshly built ShareFreeMyActivity reads from the backend, so the gift appears there
        // only if the order was really saved.
        ShareFreeMyActivity mine = Robolectric.buildActivity(ShareFreeMyActivity.class).setup().get();
        TestSupport.waitText(mine, "定制帆布袋");
    }

    @Test
    public void aGuestSignsInAndThenChoosesHowToTakeTheGift() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // Clearing both the saved session and the in-memory user undoes setUp's sign-in, so the
        // app sees no one signed in.
        app.getUserPreference(app).clearUserSession();
        app.setLoginUser(null);
        ShareFreeMainActivity main = Robolectric.buildActivity(ShareFreeMainActivity.class).setup().get();
        TestSupport.waitText(main, "定制帆布袋");
        TestSupport.clickText(main.getWindow().getDecorView(), "立即领取");
        // For a guest, the tap opens LoginActivity instead of the delivery sheet.
        LoginActivity login = TestSupport.next(main, LoginActivity.class);
        View root = login.getWindow().getDecorView();
        TestSupport.type(root, R.id.account_input_phone_number, "13900000004");
        TestSupport.type(root, R.id.input_pwd, "test123");
        login.findViewById(R.id.account_login).performClick();
        // LoginActivity finishes after a successful sign-in; only after that can the main screen
        // go on to show the sheet.
        TestSupport.waitFor(login::isFinishing);
        // signed in, the tap goes on to the delivery sheet
        assertTrue(TestSupport.shows(deliverySheet(main), "到店自取"));
    }

    @Test
    public void theDeliverySheetComesBackWhenTheScreenIsRecreated() throws Exception {
        // The controller is kept rather than only its activity, because recreate must be called on
        // it.
        ActivityController<ShareFreeMainActivity> screen = Robolectric.buildActivity(ShareFreeMainActivity.class).setup();
        TestSupport.waitText(screen.get(), "定制帆布袋");
        TestSupport.clickText(screen.get().getWindow().getDecorView(), "立即领取");
        // This call waits until the sheet is open, so the recreation below starts with the dialog
        // showing.
        deliverySheet(screen.get());
        // as after a rotation
        screen.recreate();
        // screen.get() now returns the new activity instance, whose fragment manager must hold the
        // restored DialogFragment.
        assertTrue(TestSupport.shows(deliverySheet(screen.get()), "到店自取"));
    }

    @Test
    public void takeAGiftByExpressToMyAddressInTheActivitysCity() throws Exception {
        View sheet = sheetOf("保温饭盒");
        // my saved address is in the activity's city (北京市), so express offers it
        TestSupport.waitFor(() -> TestSupport.shows(sheet, "城东商业街8号"));
        TestSupport.clickText(sheet, "城东商业街8号");
        TestSupport.clickInWindows("确认");
        TestSupport.waitFor(() -> Backend.rows("free_order").size() == 1);
        Map<String, Object> order = Backend.rows("free_order").get(0);
        // Express is stored as type "2".
        assertEquals("2", String.valueOf(order.get("type")));
        // The stored address joins the district and the street, so "东城区" + "城东商业街8号" gives
        // "东城区城东商业街8号".
        assertEquals("东城区城东商业街8号", String.valueOf(order.get("address")));

        // my free orders: the gift gathers helpers until its end time
        ShareFreeMyActivity mine = Robolectric.buildActivity(ShareFreeMyActivity.class).setup().get();
        TestSupport.waitText(mine, "保温饭盒");
        // Both labels read 3, so the gift needs three helpers and none has joined yet.
        TestSupport.waitText(mine, "还差3人免单");
        TestSupport.waitText(mine, "3人即可免单");
        TestSupport.waitText(mine, mine.getString(R.string.activity_free_go_help));
    }

    @Test
    public void anAddressEnteredUnderTheSheetIsSavedAndTheGiftSentThere() throws Exception {
        View sheet = sheetOf("保温饭盒");
        TestSupport.clickText(sheet, "+ 新增收货地址");
        View form = TestSupport.waitDialog("新增收货地址").getWindow().getDecorView();
        TestSupport.type(form, R.id.name_edit, "小李");
        TestSupport.type(form, R.id.phone_edit, "13900000009");
        TestSupport.type(form, R.id.detail_edit, "城西路2号");
        // Opening the area picker and pressing 完成 accepts its preselected area without choosing
        // one.
        TestSupport.click(form.findViewById(R.id.area_tv));
        TestSupport.clickInWindows("完成");
        TestSupport.click(form.findViewById(R.id.confirm_tv));
        TestSupport.waitFor(() -> Backend.rows("free_order").size() == 1);
        assertTrue(TestSupport.hasRow("address", "userid", "4", "contact", "小李"));
        // The order's address is the picked area followed by the street typed: "北京市" + "城西路2号".
        assertEquals("北京市城西路2号", String.valueOf(Backend.rows("free_order").get(0).get("address")));
    }

    @Test
    public void aGiftIsTakenOnceAndExpressNeedsAnAddress() throws Exception {
        // Traced in order: express with an empty address is answered 501; the first store pickup
        // is answered 500; a second pickup of the same product by the same user is answered 504.
        assertEquals("501", take("2", "").getString("info"));
        assertEquals("500", take("1", "").getString("info"));
        assertEquals("504", take("1", "").getString("info"));
        // Only the call answered 500 created an order.
        assertEquals(1, Backend.rows("free_order").size());
        // onhand reads 49 after the single successful take.
        assertEquals("49", String.valueOf(Backend.rows("free_prod").get(0).get("onhand")));
    }

    /** The gifts' screen, where 立即领取 is tapped on the row of GIFT; the delivery sheet it opens. */
    private static View sheetOf(String gift) throws Exception {
        ShareFreeMainActivity main = Robolectric.buildActivity(ShareFreeMainActivity.class).setup().get();
        TestSupport.waitText(main, gift);
        // text finds the gift's label and listRow climbs to its row, so the 立即领取 tapped is the one
        // in that gift's row.
        TestSupport.clickText(TestSupport.listRow(TestSupport.text(main.getWindow().getDecorView(), gift)), "立即领取");
        return deliverySheet(main);
    }

    /** The delivery sheet (express / store pickup) that taking a gift opens. */
    private static View deliverySheet(ShareFreeMainActivity main) throws Exception {
        // The sheet is added as a DialogFragment after the tap is handled, so the test polls until
        // one exists.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        // If several DialogFragments were attached, the first in the fragment manager's order is
        // taken.
        DialogFragment delivery = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        // The decor view of the dialog's own window is returned, so text lookups search the sheet
        // only, not the screen behind it.
        return delivery.getDialog().getWindow().getDecorView();
    }

    private static JSONObject take(String type, String address) throws Exception {
        // The user and product are fixed at 4 and 1; only the type and address vary between calls.
        return TestSupport.call("freeaddorder", "userid", "4", "prodid", "1", "type", type, "address", address);
    }
}
