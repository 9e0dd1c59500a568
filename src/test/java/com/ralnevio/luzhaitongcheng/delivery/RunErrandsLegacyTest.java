package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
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
import com.ralnevio.luzhaitongcheng.takeaway.Places;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31: the older errand screens, which nothing in the app opens, started with the intents their launchers build. */
public class RunErrandsLegacyTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        Places.seedUserInSeedCity();
    }

    @Test
    public void ordersDetailsAndPutInfo() throws Exception {
        String id = RunErrandsOrdersTest.sendOrder();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsMyOrdersActivity.launcher(host, "4");
        Activity list = TestSupport.next(host, RunErrandsMyOrdersActivity.class);
        TestSupport.waitText(list, "城北新村");

        RunErrandsOrderDetailsActivity.launcher(host, "4", id);
        Activity detail = TestSupport.next(host, RunErrandsOrderDetailsActivity.class);
        TestSupport.waitText(detail, "城北新村");
        // its own pay screen, by balance
        TestSupport.clickText(detail.getWindow().getDecorView(), "去支付");
        Activity pay = TestSupport.next(detail, RunErrandsPayActivity.class);
        TestSupport.waitText(pay, "账户余额:200");
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.sure_pay_tv));
        TestSupport.waitFor(pay::isFinishing);
        assertEquals(Boolean.TRUE, TestSupport.row("order", "id", id).get("paid"));

        RunErrandsVIPPutInfoActivity.launcher(host, new MapPoiEntity(Places.LAT, Places.LNG));
        Activity vip = TestSupport.next(host, RunErrandsVIPPutInfoActivity.class);
        TestSupport.waitText(vip, "城西");
        // the pickup kept as a frequent address, then the order placed
        ((android.widget.EditText) vip.findViewById(R.id.run_errands_vip_pickup_phone)).setText("13900000004");
        TestSupport.click(vip.findViewById(R.id.run_errands_vip_save_address));
        TestSupport.waitToast("地址保存成功");
        TestSupport.click(vip.findViewById(R.id.run_errands_vip_commit_order));
        TestSupport.waitToast("下单成功");
    }

    @Test
    public void aVipOrderGetsItsReceiverAndTheTypeGridPicksOne() throws Exception {
        String id = TestSupport.call("runaddordervip", "userid", "4", "ordercnt", "1", "fmobile", "13900000004", "faddress", "城东商业街8号",
                "flatitude", String.valueOf(Places.LAT), "flongitude", String.valueOf(Places.LNG)).getJSONObject("msg").getString("orderid");
        Map<String, Object> row = TestSupport.row("order", "id", id);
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
        TestSupport.waitText(root, "城东商业街8号");
        TestSupport.click(vip.findViewById(R.id.store_tv));
        TestSupport.forResult(vip, TakeAwayAddressManagerActivity.class, book -> TestSupport.tap(TestSupport.waitText(book, "城东商业街8号")));
        TestSupport.waitFor(() -> vip.findViewById(R.id.receiving_address_et).getTag() != null);
        ((android.widget.EditText) vip.findViewById(R.id.remark_et)).setText("放门卫");
        String fee = ((android.widget.TextView) vip.findViewById(R.id.order_fee_tv)).getText().toString();
        TestSupport.click(vip.findViewById(R.id.order_confirm_tv));
        TestSupport.waitFor(vip::isFinishing);
        row = TestSupport.row("order", "id", id);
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
        TestSupport.tap(TestSupport.waitText(page, "文件"));
        assertTrue(types.get(1).isCheck());
        assertTrue(!types.get(0).isCheck());
    }
}
