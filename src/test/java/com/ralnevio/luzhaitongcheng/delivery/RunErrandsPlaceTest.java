package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsAddAddressActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsBuyCostExplainActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMainMapActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewPayActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsSelectAddressActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsSendCostExplainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.takeaway.Places;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Place an errand: send for me, VIP send, buy for me. */
public class RunErrandsPlaceTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        Places.seedUserInSeedCity();
    }

    static Activity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsMainMapActivity.launcher(host, "-1");
        return TestSupport.next(host, RunErrandsMainMapActivity.class);
    }

    /** The errands' screen as its plain intent opens it, on the kind of errand used last. */
    static Activity openAsLeft() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, RunErrandsMainMapActivity.class));
        return TestSupport.next(host, RunErrandsMainMapActivity.class);
    }

    /** Picks the address showing TEXT on the address screen MAIN opened for a result, and hands it back. */
    static void pickAddress(Activity main, String text) throws Exception {
        TestSupport.forResult(main, RunErrandsSelectAddressActivity.class, select -> TestSupport.tap(TestSupport.waitText(select, text)));
    }

    static Map<String, Object> lastOrder() {
        List<Map<String, Object>> all = Backend.rows("order");
        return all.get(all.size() - 1);
    }

    /** Money of a backend field as the screens show it (see Places.money). */
    static String money(Object v) {
        return Places.money(((Number) v).doubleValue());
    }

    /** The ticked boxes of a dialog's grid, once it shows its cells; each cell shows one box. */
    static int ticked(ViewGroup grid) throws Exception {
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        int ticked = 0;
        for (int k = 0; k < grid.getChildCount(); k++) {
            List<TextView> boxes = TestSupport.texts(grid.getChildAt(k), "");
            assertEquals(1, boxes.size());
            ticked += ((CheckBox) boxes.get(0)).isChecked() ? 1 : 0;
        }
        return ticked;
    }

    /**
     * On a new user's form MAIN, the first-order row FIRST reads -¥3, and ticking the specialist courier's row SPECIALIST
     * adds its ¥5 once to the cost COST; returns the cost it then reads.
     */
    static String firstOrderLessAndSpecialistAdded(Activity main, int first, int specialist, int cost) throws Exception {
        TextView total = main.findViewById(cost);
        double plain = Double.parseDouble(total.getText().toString().substring(1));
        assertEquals("-¥3", ((TextView) main.findViewById(first)).getText().toString());
        TestSupport.click(main.findViewById(specialist));
        assertEquals(plain + 5, Double.parseDouble(total.getText().toString().substring(1)), 0.001);
        return total.getText().toString();
    }

    /** The order, as its detail reads it, charges the specialist courier's ¥5 and takes off the first-order ¥3. */
    static void feesOfFirstSpecialistOrder(Map<String, Object> order) throws Exception {
        JSONObject info = TestSupport.call("runorderinfo", "userid", "4", "orderid", String.valueOf(order.get("id"))).getJSONObject("msg");
        assertEquals(5, info.getDouble("sfee"), 0.001);
        assertEquals(3, info.getDouble("firstfee"), 0.001);
        assertEquals(info.getDouble("total_fee") - 3, info.getDouble("actual_fee"), 0.001);
    }

    @Test
    public void buyForMe() throws Exception {
        Activity main = open();
        View root = main.getWindow().getDecorView();
        TestSupport.waitText(root, "附近有1位跑腿员");
        // the photo menu's 拍照 asks for the camera
        TestSupport.allowCameraAndStorage();
        TestSupport.tap(main.findViewById(R.id.running_c_detailed_add_picture_tv));
        TestSupport.clickInWindows("拍照");
        Intent asked = TestSupport.nextStarted(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        ((EditText) main.findViewById(R.id.running_c_detailed_goods_et)).setText("两瓶矿泉水");
        TestSupport.click(main.findViewById(R.id.running_c_detailed_address_rl));
        TestSupport.forResult(main, RunErrandsSelectAddressActivity.class, select -> {
            // the new-address form's save button reads white on the primary colour
            TestSupport.click(select.findViewById(R.id.add_address_rl));
            TextView save = TestSupport.next(select, RunErrandsAddAddressActivity.class).findViewById(R.id.submit_tv);
            assertNotEquals(((ColorDrawable) save.getBackground()).getColor(), save.getCurrentTextColor());
            TestSupport.tap(TestSupport.waitText(select, "城东商业街8号"));
        });
        TestSupport.waitText(root, "老张");
        // the fee rules' 起步价 is the base fee each slot's multiple applies to (the day's ¥8), at any hour
        TestSupport.click(main.findViewById(R.id.running_c_detailed_details_rl));
        Activity rules = TestSupport.next(main, RunErrandsBuyCostExplainActivity.class);
        assertEquals("¥8", ((TextView) rules.findViewById(R.id.rerrands_buy_rule_nearby_buy_tv)).getText().toString());
        // the rules scroll: the nearby-buy fee, the last of them, can be brought whole onto the screen
        View nearby = rules.findViewById(R.id.rerrands_buy_rule_nearby_buy_tv);
        nearby.requestRectangleOnScreen(new android.graphics.Rect(0, 0, nearby.getWidth(), nearby.getHeight()), true);
        assertTrue(TestSupport.wholeOnScreen(nearby));
        String fee = firstOrderLessAndSpecialistAdded(main, R.id.running_c_detailed_buy_first_price_tv,
                R.id.delivery_rules_specialist_courier_rl, R.id.running_c_detailed_buy_cost_tv);
        TestSupport.click(main.findViewById(R.id.running_c_detailed_submit_tv));
        TestSupport.next(main, RunErrandsNewPayActivity.class);
        Map<String, Object> order = lastOrder();
        assertEquals(2, ((Number) order.get("run_order_type")).intValue());
        assertEquals("两瓶矿泉水", order.get("goods_name"));
        assertEquals("老张", order.get("tcontact"));
        assertEquals(fee, "¥" + money(order.get("actual_fee")));
        feesOfFirstSpecialistOrder(order);
        // a designated buy: the ticked specialist courier saves 2 minutes for each km of the form's distance
        TestSupport.click(main.findViewById(R.id.running_c_detailed_appoint_buy_tv));
        TestSupport.click(main.findViewById(R.id.running_c_detailed_buy_address_tv));
        TestSupport.forResult(main, com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsGLocationMapActivity.class,
                map -> TestSupport.tap(TestSupport.waitText(map.findViewById(R.id.selcity_list), "鲜果坊")));
        TextView distance = main.findViewById(R.id.running_c_order_distance_tv), time = main.findViewById(R.id.running_c_detailed_buy_delivery_time_tv);
        TestSupport.waitFor(distance::isShown);
        int ticked = Integer.parseInt(time.getText().toString().replaceAll("\\D", ""));
        TestSupport.click(main.findViewById(R.id.delivery_rules_specialist_courier_rl));
        int unticked = Integer.parseInt(time.getText().toString().replaceAll("\\D", ""));
        assertEquals(unticked - Math.round(2 * Double.parseDouble(distance.getText().toString().replaceAll("公里.*", ""))), ticked);
    }

    @Test
    public void vipSend() throws Exception {
        Activity main = openAsLeft();
        View root = main.getWindow().getDecorView();
        TestSupport.tap(TestSupport.waitText(root, "城西"));
        // the fee rules: the base row names its range in 公里, and a night slot costs 1.5 times the base fee
        TestSupport.click(main.findViewById(R.id.rl_errands_vip_send_close_order));
        Activity rules = TestSupport.next(main, RunErrandsSendCostExplainActivity.class);
        assertEquals("起步价（3公里内）", ((TextView) rules.findViewById(R.id.rule_base_free_str)).getText().toString());
        TestSupport.waitText(rules, "时段费用 = 基础费用 * 1.5");
        // the base fee those multiples apply to (the day's ¥8), at any hour: not the hour's own slot fee
        assertEquals("¥8", ((TextView) rules.findViewById(R.id.rule_base_free_tv)).getText().toString());
        // the VIP page shows no itemised rows: its rules start under the title bar, and the last time slot scrolls whole onto the screen
        assertTrue(!rules.findViewById(R.id.base_free_tv).isShown());
        int[] at = new int[2];
        rules.findViewById(R.id.rule_base_free_str).getLocationOnScreen(at);
        assertTrue(at[1] < 2 * rules.findViewById(R.id.title_bar).getHeight());
        List<TextView> slots = TestSupport.texts(rules.findViewById(R.id.rule_time_lv), "时段费用");
        TextView slot = slots.get(slots.size() - 1);
        slot.requestRectangleOnScreen(new android.graphics.Rect(0, 0, slot.getWidth(), slot.getHeight()), true);
        assertTrue(TestSupport.wholeOnScreen(slot));
        ((EditText) main.findViewById(R.id.et_errands_vip_send_goods)).setText("一箱文件");
        TestSupport.click(main.findViewById(R.id.btn_exit));
        TestSupport.waitFor(() -> TestSupport.hasRow("order", "userid", "4"));
        Map<String, Object> order = lastOrder();
        assertEquals(3, ((Number) order.get("run_order_type")).intValue());
        assertEquals("城西", order.get("taddress"));
        TestSupport.next(main, RunErrandsNewOrderDetailsActivity.class);
    }

    /** Adds an address to the seed user's book. */
    static void address(String name, String lat, String lng) throws Exception {
        TestSupport.call("outaddressadd", "userid", "4", "contact", "小李", "mobile", "13900000005", "address", name,
                "latitude", lat, "longitude", lng);
    }

    @Test
    public void sendForMe() throws Exception {
        address("城北新村", "39.9447", "116.3975");
        address("城南花园小区", "39.8987", "116.3965");
        Activity main = openAsLeft();
        View root = main.getWindow().getDecorView();
        TestSupport.waitText(root, "城西");
        // from VIP send to the ordinary one, which asks for the user's own figures: the newest address of the book is the pickup
        TestSupport.click(main.findViewById(R.id.runerrands_send_tab));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_c).performClick();
        TestSupport.waitText(root, "城南花园小区");
        // opened again, the ordinary send is remembered, with the same pickup
        main.finish();
        main = openAsLeft();
        root = main.getWindow().getDecorView();
        TestSupport.waitText(root, "城南花园小区");
        shadowOf(main).clearNextStartedActivities();
        TestSupport.click(main.findViewById(R.id.send_item_rl));
        pickAddress(main, "城北新村");
        TestSupport.waitText(root, "公里");
        // 物品信息 ticks the form's type alone; each goods type and each tip shows one box
        TestSupport.click(main.findViewById(R.id.send_phone_iv));
        Dialog goods = TestSupport.latestDialog();
        assertEquals(1, ticked(goods.findViewById(R.id.dialog_goods)));
        goods.findViewById(R.id.cancel).performClick();
        TestSupport.click(main.findViewById(R.id.tip_money_rl));
        Dialog tip = TestSupport.latestDialog();
        ticked(tip.findViewById(R.id.dialog_money));
        tip.findViewById(R.id.cancel).performClick();
        ((EditText) main.findViewById(R.id.remark_et)).setText("易碎品");
        String fee = firstOrderLessAndSpecialistAdded(main, R.id.first_order_price_tv, R.id.specialist_courier_rl, R.id.cost_tv);
        TestSupport.click(main.findViewById(R.id.submit_tv));
        TestSupport.next(main, RunErrandsNewPayActivity.class);
        Map<String, Object> order = lastOrder();
        assertEquals(1, ((Number) order.get("run_order_type")).intValue());
        assertEquals("城南花园小区", order.get("faddress"));
        assertEquals("城北新村", order.get("taddress"));
        // about 5 km: the part beyond the 3 km base range is charged, on the screen as on the order
        assertEquals(fee, "¥" + money(order.get("actual_fee")));
        assertTrue(((Number) order.get("dfee")).doubleValue() > 0);
        feesOfFirstSpecialistOrder(order);
    }

    @Test
    public void sendOpensWithTheUsersFirstOrderDiscount() throws Exception {
        // a user with no errand yet, on the ordinary send, loaded for the first time
        TestSupport.login("13900000003", "shop123");
        Activity main = openAsLeft();
        TestSupport.waitText(main, "从哪里取货");
        TestSupport.waitFor(() -> main.findViewById(R.id.first_order_rl).isShown());
        assertEquals("-¥3", ((TextView) main.findViewById(R.id.first_order_price_tv)).getText().toString());
    }

    @Test
    public void applyForVip() throws Exception {
        TestSupport.login("13900000003", "shop123");
        Activity main = openAsLeft();
        TestSupport.waitText(main, "从哪里取货");
        // the first of the send page's two banners (a page keeps its position under its own id)
        android.view.ViewGroup ads = main.findViewById(R.id.red_packet_ad_pager);
        TestSupport.waitFor(() -> ads.getChildCount() > 0);
        View first = null;
        for (int k = 0; k < ads.getChildCount(); k++) {
            View page = ads.getChildAt(k);
            if ((Integer) page.getTag(page.getId()) % 2 == 0) {
                first = page;
            }
        }
        first.performClick();
        Activity apply = TestSupport.next(main, com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsApplyVipActivity.class);
        // without a contact or a phone the request asks for it
        TestSupport.type(apply, R.id.et_runerrands_apply_name, "");
        TestSupport.click(apply.findViewById(R.id.title_right_main_view));
        TestSupport.waitToast("请输入联系人");
        TestSupport.type(apply, R.id.et_runerrands_apply_name, "鲜果坊");
        TestSupport.type(apply, R.id.et_runerrands_apply_mobile, "");
        TestSupport.click(apply.findViewById(R.id.title_right_main_view));
        TestSupport.waitToast("请输入联系电话");
        TestSupport.type(apply, R.id.et_runerrands_apply_mobile, "13900000003");
        ((EditText) apply.findViewById(R.id.et_runerrands_apply_desc)).setText("每天二十单");
        TestSupport.click(apply.findViewById(R.id.title_right_main_view));
        TestSupport.waitFor(apply::isFinishing);
        Map<String, Object> asked = Backend.rows("run_vip_request").get(0);
        assertEquals("3", String.valueOf(asked.get("userid")));
        assertEquals("鲜果坊", asked.get("contact"));
        assertEquals("13900000003", asked.get("telephone"));
        assertEquals("每天二十单", asked.get("message"));
    }
}
