package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMainMapActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsSelectAddressActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.takeaway.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: place an errand: send for me, VIP send, buy for me. */
@RunWith(RobolectricTestRunner.class)
public class RunErrandsPlaceTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        Places.inSeedCity();
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    static Activity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsMainMapActivity.launcher(host, "-1");
        Intent i = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RunErrandsMainMapActivity.class, i).setup().get();
    }

    /** Picks the address showing TEXT on the address screen MAIN opened for a result, and hands it back. */
    static void pickAddress(Activity main, String text) throws Exception {
        final ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(RunErrandsSelectAddressActivity.class.getName(), asked[0].intent.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(RunErrandsSelectAddressActivity.class, asked[0].intent).setup().get();
        Views.await(select.getWindow().getDecorView(), text);
        assertTrue(Views.clickText(select.getWindow().getDecorView(), text));
        assertTrue(select.isFinishing());
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(asked[0].intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void buyForMe() throws Exception {
        Activity main = open();
        View root = main.getWindow().getDecorView();
        Views.await(root, "附近有1位跑腿员");
        ((EditText) main.findViewById(R.id.running_c_detailed_goods_et)).setText("两瓶矿泉水");
        TestSupport.click(main.findViewById(R.id.running_c_detailed_address_rl));
        pickAddress(main, "城东商业街8号");
        Views.await(root, "老张");
        TestSupport.click(main.findViewById(R.id.running_c_detailed_submit_tv));
        Views.await(root, "XXXX");
    }
}
