package com.ralnevio.luzhaitongcheng.account;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.AddressAddActivity;
import com.ralnevio.luzhaitongcheng.activity.AddressManagerActivity;
import com.ralnevio.luzhaitongcheng.activity.PerfectPersonInfoActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J9: the shipping addresses of the profile: list, add one (with the area picker), make it the default. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The list row (a direct child of the list) that shows TEXT. */
    private static View row(ListView list, String text) {
        View v = TestSupport.texts(list, text).get(0);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void addAddressAndMakeItDefault() throws Exception {
        Account.signedIn();
        PerfectPersonInfoActivity info = Robolectric.buildActivity(PerfectPersonInfoActivity.class).setup().get();
        info.findViewById(R.id.address_show_layout).performClick();
        AddressManagerActivity manager = TestSupport.next(info, AddressManagerActivity.class);
        TestSupport.waitText(manager, "城东商业街8号");

        manager.findViewById(R.id.newly_added).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(manager).getNextStartedActivityForResult();
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, asked.intent).setup().get();
        View form = add.getWindow().getDecorView();
        assertEquals(Account.MOBILE, ((TextView) add.findViewById(R.id.et_phone)).getText().toString());
        // the contact is not filled in from the user's name
        Account.type(form, R.id.et_name, "老张");
        Account.type(form, R.id.et_address, "城西路1号");
        Account.focus(add, R.id.et_address);
        add.findViewById(R.id.title_right_main_view).performClick();
        Account.waitToast("请选择所在地区");

        TestSupport.waitFor(() -> BaseApplication.getInstance().isLoaded());
        add.findViewById(R.id.et_pcd_ly).performClick();
        Dialog area = Account.dialog();
        area.findViewById(R.id.mFinishTv).performClick();
        assertEquals("北京市 北京市 东城区", ((TextView) add.findViewById(R.id.et_pcd)).getText().toString());
        add.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(add::isFinishing);
        Map<String, Object> added = null;
        for (Map<String, Object> a : Backend.rows("address")) {
            if ("城西路1号".equals(a.get("address"))) {
                added = a;
            }
        }
        assertEquals("老张", added.get("contact"));
        assertEquals("东城区", added.get("district"));

        ShadowActivity done = shadowOf(add);
        shadowOf(manager).receiveResult(asked.intent, done.getResultCode(), done.getResultIntent());
        TestSupport.waitText(manager, "城西路1号");
        TestSupport.screenshot(manager, "address_list");
        ListView list = (ListView) manager.findViewById(R.id.address_list);
        row(list, "城西路1号").findViewById(R.id.set_default).performClick();
        final Object id = added.get("id");
        TestSupport.waitFor(() -> {
            for (Map<String, Object> a : Backend.rows("address")) {
                if (String.valueOf(id).equals(String.valueOf(a.get("id")))) {
                    return "1".equals(a.get("default_flag"));
                }
            }
            return false;
        });
    }
}
