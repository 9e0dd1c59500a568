package com.ralnevio.luzhaitongcheng.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayLocationManuallyActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode1Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwaySearchActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwaySearchResultActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: find takeaway shops by location, category or keyword. */
@RunWith(RobolectricTestRunner.class)
public class TakeAwayFindShopsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        Places.inSeedCity();
        TestSupport.login("13900000004", "test123");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void locatesAndListsShopsThenOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayMainActivity.launcher(host);
        final Activity main = Robolectric.buildActivity(TakeAwayMainActivity.class, started(host)).setup().get();
        final View root = main.getWindow().getDecorView();
        TestSupport.waitFor(() -> Views.text(root, "好味小厨") != null);
        assertNotNull(Views.text(root, "起送价¥15"));
        assertTrue(Views.clickText(root, "好味小厨"));
        Intent shop = started(main);
        shadowOf(main).clearNextStartedActivities();
        assertEquals(TakeAwayMode1Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shop_id"));

        // a place chosen by hand: a saved address
        shadowOf(main).clearNextStartedActivities();
        Views.clickText(root, "城东商业街8号");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TakeAwayLocationManuallyActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity manual = Robolectric.buildActivity(TakeAwayLocationManuallyActivity.class, asked.intent).setup().get();
        Views.await(manual.getWindow().getDecorView(), "2单元301");
        Views.clickText(manual.getWindow().getDecorView(), "2单元301");
        assertTrue(manual.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());
        Views.await(root, "城东商业街8号2...");

        // by category: the type menu opens the shops of that type
        assertTrue(Views.clickText(root, "快餐便当"));
        Intent type = started(main);
        assertEquals(TakeAwayInTypeActivity.class.getName(), type.getComponent().getClassName());
        final Activity inType = Robolectric.buildActivity(TakeAwayInTypeActivity.class, type).setup().get();
        TestSupport.waitFor(() -> Views.text(inType.getWindow().getDecorView(), "好味小厨") != null);

        // by keyword: a dish name finds its shop
        main.findViewById(R.id.title_right_icon).performClick();
        Intent search = started(main);
        final TakeAwaySearchActivity searching = Robolectric.buildActivity(TakeAwaySearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.top_search_content)).setText("鸡丁");
        searching.findViewById(R.id.top_title).performClick();
        final Intent[] result = new Intent[1];
        TestSupport.waitFor(() -> (result[0] = started(searching)) != null);
        assertEquals(TakeAwaySearchResultActivity.class.getName(), result[0].getComponent().getClassName());
        Activity found = Robolectric.buildActivity(TakeAwaySearchResultActivity.class, result[0]).setup().get();
        assertNotNull(Views.text(found.getWindow().getDecorView(), "好味小厨"));
    }
}
