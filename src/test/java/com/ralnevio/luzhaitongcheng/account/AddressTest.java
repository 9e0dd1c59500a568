/*
 * Walks the profile's address screens: PerfectPersonInfoActivity opens AddressManagerActivity,
 * which starts AddressAddActivity for a result. Robolectric does not run the started activity or
 * return its result by itself, so the test builds the add screen from the captured intent and
 * hands its result code and intent back to the manager with receiveResult. The area picker is
 * filled from the provinces the application loads, so both tests wait for BaseApplication.isLoaded
 * before opening it. The saved address is then checked as a backend row, and making it the default
 * is checked by that row's default_flag.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.AddressAddActivity;
import com.ralnevio.luzhaitongcheng.activity.AddressManagerActivity;
import com.ralnevio.luzhaitongcheng.activity.PerfectPersonInfoActivity;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shipping addresses of the profile: list, add one (with the area picker), make it the default. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest extends WithBackend {

    @Test
    public void addAddressAndMakeItDefault() throws Exception {
        Account.signedIn();
        PerfectPersonInfoActivity info = Robolectric.buildActivity(PerfectPersonInfoActivity.class).setup().get();
        info.findViewById(R.id.address_show_layout).performClick();
        AddressManagerActivity manager = TestSupport.next(info, AddressManagerActivity.class);
        // Waiting for the seed address also waits for the list request to finish before the add
        // button is used.
        TestSupport.waitText(manager, "城东商业街8号");

        manager.findViewById(R.id.newly_added).performClick();
        // The started-for-result request is kept so the same request can be answered once the add
        // screen finishes.
        ShadowActivity.IntentForResult asked = shadowOf(manager).getNextStartedActivityForResult();
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, asked.intent).setup().get();
        View form = add.getWindow().getDecorView();
        // The phone field comes filled with the signed-in account's mobile.
        assertEquals(Account.MOBILE, ((TextView) add.findViewById(R.id.et_phone)).getText().toString());
        // the contact is not filled in from the user's name
        TestSupport.type(form, R.id.et_name, "老张");
        TestSupport.type(form, R.id.et_address, "城西路1号");
        TestSupport.focus(add, R.id.et_address);
        add.findViewById(R.id.title_right_main_view).performClick();
        // A name and street alone are not enough; saving without an area is refused.
        TestSupport.waitToast("请选择所在地区");

        TestSupport.waitFor(() -> BaseApplication.getInstance().isLoaded());
        add.findViewById(R.id.et_pcd_ly).performClick();
        Dialog area = TestSupport.latestDialog();
        // Finishing the picker without scrolling accepts the first province, city and district,
        // which gives the three-part label checked next.
        area.findViewById(R.id.mFinishTv).performClick();
        assertEquals("北京市 北京市 东城区", ((TextView) add.findViewById(R.id.et_pcd)).getText().toString());
        add.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(add::isFinishing);
        // The new row is found by its street text; its id is needed later for the default check.
        Map<String, Object> added = TestSupport.row("address", "address", "城西路1号");
        assertEquals("老张", added.get("contact"));
        assertEquals("东城区", added.get("district"));

        ShadowActivity done = shadowOf(add);
        // The add screen's result is passed to the manager by hand, which makes it reload and show
        // the new address.
        shadowOf(manager).receiveResult(asked.intent, done.getResultCode(), done.getResultIntent());
        TestSupport.waitText(manager, "城西路1号");
        TestSupport.screenshot(manager, "address_list");
        // listRow climbs from the matching text to its list row, so set_default is pressed on the
        // new address and not on the seed one.
        TestSupport.listRow(TestSupport.text(manager.findViewById(R.id.address_list), "城西路1号"))
                .findViewById(R.id.set_default).performClick();
        String id = String.valueOf(added.get("id"));
        // The default is set through a backend request, so the row is polled until its
        // default_flag reads "1".
        TestSupport.waitFor(() -> TestSupport.hasRow("address", "id", id, "default_flag", "1"));
    }

    @Test
    public void areaPickerOpensOnAProvinceWithoutCities() throws Exception {
        Account.signedIn();
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        TestSupport.waitFor(() -> BaseApplication.getInstance().isLoaded());
        // a province the list gives with no cities, first, so the picker opens on it
        ProviceBean province = new ProviceBean();
        // Only id and name are set, so the province has no cities at all.
        province.setId("710000");
        province.setFullname("台湾省");
        // Inserted at index 0 of the cached list, the province is the one the picker opens on.
        BaseApplication.getInstance().getCachedProvinces().add(0, province);
        add.findViewById(R.id.et_pcd_ly).performClick();
        TestSupport.latestDialog().findViewById(R.id.mFinishTv).performClick();
        // With no city or district to add, the label is the province name alone.
        assertEquals("台湾省", ((TextView) add.findViewById(R.id.et_pcd)).getText().toString());
    }
}
