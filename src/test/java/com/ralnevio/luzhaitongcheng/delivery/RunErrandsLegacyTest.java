package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMyOrdersActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPayActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPerfectVipOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsTypeFragment;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsType;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // its own pay screen, by balance
        Views.clickText(detail.getWindow().getDecorView(), "去支付");
        Activity pay = TestSupport.next(detail, RunErrandsPayActivity.class);
        Views.await(pay.getWindow().getDecorView(), "账户余额:200");
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.sure_pay_tv));
        TestSupport.waitFor(pay::isFinishing);
        assertEquals(Boolean.TRUE, RunErrandsOrdersTest.order(id).get("paid"));

        RunErrandsVIPPutInfoActivity.launcher(host, new MapPoiEntity(Places.LAT, Places.LNG));
        Activity vip = TestSupport.next(host, RunErrandsVIPPutInfoActivity.class);
        Views.await(vip.getWindow().getDecorView(), "城西");
    }

    @Test
    public void aVipOrderGetsItsReceiverAndTheTypeGridPicksOne() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", "runaddordervip");
        p.put("userid", "4");
        p.put("ordercnt", "1");
        p.put("fmobile", "13900000004");
        p.put("faddress", "城东商业街8号");
        p.put("flatitude", String.valueOf(Places.LAT));
        p.put("flongitude", String.valueOf(Places.LNG));
        String id = new org.json.JSONObject(Backend.call(p)).getJSONObject("msg").getString("orderid");
        Map<String, Object> row = RunErrandsOrdersTest.order(id);
        // the order as a list row hands it over
        DeliveryOrderItemEntity item = new DeliveryOrderItemEntity();
        item.orderid = id;
        item.user_id = "4";
        item.add_time = String.valueOf(row.get("add_time"));
        item.shop_addr = "城东商业街8号";
        item.clatitude = Places.LAT;
        item.clongitude = Places.LNG;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsPerfectVipOrderActivity.launcherForResult(host, 7, item);
        Activity vip = TestSupport.next(host, RunErrandsPerfectVipOrderActivity.class);
        View root = vip.getWindow().getDecorView();
        Views.await(root, "城东商业街8号");
        TestSupport.click(vip.findViewById(R.id.store_tv));
        ShadowActivity.IntentForResult asked = shadowOf(vip).getNextStartedActivityForResult();
        Activity book = Robolectric.buildActivity(TakeAwayAddressManagerActivity.class, asked.intent).setup().get();
        Views.await(book.getWindow().getDecorView(), "城东商业街8号");
        assertTrue(Views.clickText(book.getWindow().getDecorView(), "城东商业街8号"));
        shadowOf(vip).receiveResult(asked.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        TestSupport.waitFor(() -> vip.findViewById(R.id.receiving_address_et).getTag() != null);
        ((android.widget.EditText) vip.findViewById(R.id.remark_et)).setText("放门卫");
        String fee = ((android.widget.TextView) vip.findViewById(R.id.order_fee_tv)).getText().toString();
        TestSupport.click(vip.findViewById(R.id.order_confirm_tv));
        TestSupport.waitFor(vip::isFinishing);
        row = RunErrandsOrdersTest.order(id);
        assertEquals("放门卫", row.get("remarks"));
        assertEquals("13900000004", row.get("tmobile"));
        // the fee the screen reckoned from the VIP settings is the one stored
        assertEquals(fee, "¥ " + RunErrandsPlaceTest.money(row.get("total_fee")));

        // the kinds as the errand index hands them out
        ArrayList<RunErrandsType> types = new com.google.gson.Gson().fromJson("[{\"name\":\"食品\",\"check\":true},{\"name\":\"文件\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<RunErrandsType>>() { }.getType());
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable(RunErrandsTypeFragment.MERCHANT_TYPE_LIST, types);
        args.putSerializable(RunErrandsTypeFragment.MERCHANT_TYPE_LIST_ALL, types);
        RunErrandsTypeFragment grid = new RunErrandsTypeFragment();
        grid.setArguments(args);
        android.support.v4.app.FragmentActivity page = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        TestSupport.waitFor(() -> Views.text(page.getWindow().getDecorView(), "文件") != null);
        assertTrue(Views.clickText(page.getWindow().getDecorView(), "文件"));
        assertTrue(types.get(1).isCheck());
        assertTrue(!types.get(0).isCheck());
    }
}
