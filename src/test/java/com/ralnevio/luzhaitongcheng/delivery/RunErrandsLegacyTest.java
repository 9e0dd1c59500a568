package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMyOrdersActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsVIPPutInfoActivity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.takeaway.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** J31: the older errand screens, which nothing in the app opens, started with the intents their launchers build. */
@RunWith(RobolectricTestRunner.class)
public class RunErrandsLegacyTest {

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
        Places.leave();
    }

    @Test
    public void ordersDetailsAndPutInfo() throws Exception {
        String id = RunErrandsOrdersTest.sendOrder();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsMyOrdersActivity.launcher(host, "4");
        Activity list = TestSupport.next(host, RunErrandsMyOrdersActivity.class);
        Views.await(list.getWindow().getDecorView(), "城北新村");

        RunErrandsOrderDetailsActivity.launcher(host, "4", id);
        Activity detail = TestSupport.next(host, RunErrandsOrderDetailsActivity.class);
        Views.await(detail.getWindow().getDecorView(), "城北新村");

        RunErrandsVIPPutInfoActivity.launcher(host, new MapPoiEntity(Places.LAT, Places.LNG));
        Activity vip = TestSupport.next(host, RunErrandsVIPPutInfoActivity.class);
        Views.await(vip.getWindow().getDecorView(), "城西");
    }
}
