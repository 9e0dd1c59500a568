/*
 * Starts the older errand screens through their own static launchers from a bare host activity,
 * with the seed user placed in the seed city before each test. One test places an ordinary errand,
 * pays it by balance and opens its list and details; one sets Constant.APP_ID so the screens pick
 * places on the web map and feeds places in through the page's JavaScript bridge; one places a VIP
 * errand and fills in its receiver on the runner's screen; one shows a runner's areas. Orders are
 * checked against the backend's rows, and private helpers read text fields, count minutes between
 * times and answer the camera.
 */
package com.ralnevio.luzhaitongcheng.delivery;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMyOrdersActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPayActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPerfectVipOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPutInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryUserInfoRecyclerAdapter;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryUserInfoBean;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsVIPPutInfoActivity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older errand screens, which nothing in the app opens (see the README), started with the intents their launchers build. */
public class RunErrandsLegacyTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every errand screen finds the user and the city its index is
        // loaded for.
        Places.seedUserInSeedCity();
    }

    @Test
    public void putInfoOrderPayAndFollow() throws Exception {
        // Puts 城北新村 with these coordinates among the user's addresses, so the address book opened
        // below can list it.
        RunErrandsPlaceTest.address("城北新村", "39.9447", "116.3975");
        // A bare Activity serves as the host: the launchers start their screen from it, and
        // TestSupport.next takes that started screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsPutInfoActivity.launcher(host, "城东商业街8号", Places.LAT, Places.LNG);
        Activity put = TestSupport.next(host, RunErrandsPutInfoActivity.class);
        View root = put.getWindow().getDecorView();
        // the errands index: its description and its kinds, on the kinds' pager
        TestSupport.waitText(root, "3公里内起步价");
        // Tapping the 文件 kind is what later gives the order its goods_name.
        TestSupport.tap(TestSupport.waitText(root, "文件"));
        // The receiver's address button opens the address book for a result; tapping the entry
        // returns it to the form.
        TestSupport.click(put.findViewById(R.id.run_errands_put_order_accept_person_address_select));
        TestSupport.forResult(put, TakeAwayAddressManagerActivity.class, book -> TestSupport.tap(TestSupport.waitText(book, "城北新村")));
        TestSupport.waitText(root, "城北新村");
        // the two addresses change places and back, then the two phones; the icon and the label open the map
        TestSupport.clickText(root, "地址互换");
        // startsWith is used because the address field may hold more than the place's name.
        assertTrue(field(put, R.id.run_errands_put_order_send_person_address).startsWith("城北新村"));
        assertTrue(field(put, R.id.run_errands_put_order_send_end_address).startsWith("城东商业街8号"));
        // The second swap puts the addresses back, so only the phones differ from the first order
        // of fields below.
        TestSupport.clickText(root, "地址互换");
        TestSupport.type(put, R.id.run_errands_put_send_per_phone, "13900000004");
        // The receiver's phone is read before the swap so the exchange can be checked both ways.
        String acceptPhone = field(put, R.id.run_errands_put_accept_per_phone);
        TestSupport.clickText(root, "电话互换");
        assertEquals(acceptPhone, field(put, R.id.run_errands_put_send_per_phone));
        assertEquals("13900000004", field(put, R.id.run_errands_put_accept_per_phone));
        TestSupport.click(put.findViewById(R.id.send_address_icon_iv));
        // The map is closed without a pick; this and the next step only check that the icon and
        // the label each open the map for a result.
        TestSupport.forResult(put, GLocationMapActivity.class, Activity::finish);
        TestSupport.clickText(root, "收件地址");
        TestSupport.forResult(put, GLocationMapActivity.class, Activity::finish);
        // Creating the order leads straight to its own pay screen.
        TestSupport.click(put.findViewById(R.id.put_order_create_again_order));
        Activity pay = TestSupport.next(put, RunErrandsPayActivity.class);
        // lastOrder reads the newest order row, which must carry the kind, the receiver's address
        // and the swapped phone.
        Map<String, Object> order = RunErrandsPlaceTest.lastOrder();
        assertEquals("文件", order.get("goods_name"));
        assertEquals("城北新村", order.get("taddress"));
        assertEquals("13900000004", order.get("tmobile"));
        // the earliest slot: now plus the few minutes the 1 km beyond the base range takes
        assertTrue(minutes(System.currentTimeMillis(), order.get("planned_date") + " " + order.get("planned_time")) < 30);
        // The id is kept as text for row lookups and for the details launcher.
        String id = String.valueOf(order.get("id"));

        // its own pay screen, by balance
        TestSupport.waitText(pay, "账户余额:200");
        // The balance is chosen before confirming; the pay screen finishes once paid and the row's
        // paid flag must be true.
        TestSupport.click(pay.findViewById(R.id.balance_layout));
        TestSupport.click(pay.findViewById(R.id.sure_pay_tv));
        TestSupport.waitFor(pay::isFinishing);
        assertEquals(Boolean.TRUE, TestSupport.row("order", "id", id).get("paid"));

        // The older list is opened for user 4, and tapping its row must start the newer details
        // screen.
        RunErrandsMyOrdersActivity.launcher(host, "4");
        Activity list = TestSupport.next(host, RunErrandsMyOrdersActivity.class);
        // the older list opens the newer details
        TestSupport.tap(TestSupport.waitText(list, "城北新村"));
        TestSupport.next(list, RunErrandsNewOrderDetailsActivity.class);
        RunErrandsOrderDetailsActivity.launcher(host, "4", id);
        Activity detail = TestSupport.next(host, RunErrandsOrderDetailsActivity.class);
        TestSupport.waitText(detail, "城北新村");
    }

    @Test
    public void onTheWebMapSitesThePlacesPickedOnTheMapAreTaken() throws Exception {
        // APP_ID is a static shared by all tests, so it is saved here and restored in finally;
        // otherwise later tests would run as site 61.
        int site = Constant.APP_ID;
        // one of the two sites whose errand screens pick places on the web map
        Constant.APP_ID = 61;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RunErrandsPutInfoActivity.launcher(host, "城东商业街8号", Places.LAT, Places.LNG);
            Activity put = TestSupport.next(host, RunErrandsPutInfoActivity.class);
            TestSupport.waitText(put.getWindow().getDecorView(), "3公里内起步价");
            TestSupport.click(put.findViewById(R.id.send_address_icon_iv));
            // pick sends the place through the page's bridge and finishes nothing itself; the
            // sender field must then hold exactly the picked name.
            TestSupport.forResult(put, GLocationBBGMapActivity.class, map -> pick(map, "阳光小区", "39.9090", "116.3980"));
            assertEquals("阳光小区", field(put, R.id.run_errands_put_order_send_person_address));
            TestSupport.clickText(put.getWindow().getDecorView(), "收件地址");
            TestSupport.forResult(put, GLocationBBGMapActivity.class, map -> pick(map, "市民中心", "39.9150", "116.4000"));
            // The receiver's field is waited for rather than checked at once, since it may change
            // after the map's result.
            TestSupport.waitFor(() -> field(put, R.id.run_errands_put_order_send_end_address).equals("市民中心"));
            // the VIP errand's pickup, too
            RunErrandsVIPPutInfoActivity.launcher(host, new MapPoiEntity(Places.LAT, Places.LNG));
            Activity vip = TestSupport.next(host, RunErrandsVIPPutInfoActivity.class);
            TestSupport.click(vip.findViewById(R.id.run_errands_vip_pickup_address_layout));
            TestSupport.forResult(vip, GLocationBBGMapActivity.class, map -> pick(map, "阳光小区", "39.9090", "116.3980"));
            assertEquals("阳光小区", field(vip, R.id.run_errands_vip_pickup_address));
            // and the receiver the runner's side fills in
            DeliveryOrderItemEntity item = new DeliveryOrderItemEntity();
            item.user_id = "4";
            // The add time uses yyyy-MM-dd HH:mm:ss, the form the VIP test reads back from the
            // order row.
            item.add_time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            item.clatitude = Places.LAT;
            item.clongitude = Places.LNG;
            RunErrandsPerfectVipOrderActivity.launcherForResult(host, 7, item);
            Activity perfect = TestSupport.next(host, RunErrandsPerfectVipOrderActivity.class);
            TestSupport.click(perfect.findViewById(R.id.receiving_address_et));
            TestSupport.forResult(perfect, GLocationBBGMapActivity.class, map -> pick(map, "市民中心", "39.9150", "116.4000"));
            TestSupport.waitFor(() -> field(perfect, R.id.receiving_address_et).startsWith("市民中心"));
        } finally {
            // Restored even when a step above fails.
            Constant.APP_ID = site;
        }
    }

    /** The web map's page reports PLACE at LAT, LNG through the app's bridge. */
    private static void pick(GLocationBBGMapActivity map, String place, String lat, String lng) {
        ((GLocationBBGMapActivity) shadowOf((android.webkit.WebView) map.findViewById(R.id.webView)).getJavascriptInterface("chanceapp"))
                .setAddress(place, lat, lng);
    }

    /** Minutes from the time MILLIS to the wall time WHEN ("yyyy-MM-dd HH:mm…"). */
    private static long minutes(long millis, String when) throws Exception {
        // Whole minutes from MILLIS to WHEN, truncated toward zero; e.g. MILLIS at 10:00:30 and
        // WHEN at 10:25 give 24.5 minutes, so 24, and a WHEN before MILLIS gives a negative
        // result.
        return (new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(when).getTime() - millis) / 60000;
    }

    /**
     * Taps ADD, picks "拍照" and answers the camera. This screen asks the media store for the picture's place
     * (by its file path), so a camera app that writes the picture there stands in for the media store.
     */
    private static void takePhotoFrom(Activity screen, View add) throws Exception {
        // Camera and storage are granted first so tapping the add tile reaches the 拍照 choice
        // without a permission request.
        TestSupport.allowCameraAndStorage();
        // The media authority's insert writes a 64×48 PNG to the file path given in the _data
        // column, so the picture exists where the screen expects it; query, update and delete do
        // nothing.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(android.net.Uri u) { return null; }
            public int delete(android.net.Uri u, String s, String[] a) { return 0; }
            public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
                // A failed write turns into an AssertionError, failing the test at once rather
                // than leaving an empty picture.
                try (java.io.FileOutputStream file = new java.io.FileOutputStream(values.getAsString("_data"))) {
                    shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, file);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                // The returned content URI ends in 1, the row the screen then refers to.
                return android.net.Uri.withAppendedPath(uri, "1");
            }
        });
        TestSupport.tap(add);
        TestSupport.clickInWindows("拍照");
        // The camera intent the screen started for a result is answered with RESULT_OK and an
        // empty intent, since the picture is already written.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new android.content.Intent());
    }

    /**
     * Casts to TextView, which also covers EditText fields, and returns their current text.
     */
    private static String field(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void vipOrderIsPricedAsTheNewerVipSendAndGetsItsReceiver() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsVIPPutInfoActivity.launcher(host, new MapPoiEntity(Places.LAT, Places.LNG));
        Activity vip = TestSupport.next(host, RunErrandsVIPPutInfoActivity.class);
        // the service hours of the errands index
        TestSupport.waitText(vip, "00:00-24:00");
        TestSupport.waitText(vip, "城西");
        // the pickup kept as a frequent address, then the order placed
        ((android.widget.EditText) vip.findViewById(R.id.run_errands_vip_pickup_phone)).setText("13900000004");
        TestSupport.click(vip.findViewById(R.id.run_errands_vip_save_address));
        TestSupport.waitToast("地址保存成功");
        TestSupport.click(vip.findViewById(R.id.run_errands_vip_commit_order));
        // The toast confirms the order and the newer details screen follows; the row read next is
        // that order.
        TestSupport.waitToast("下单成功");
        TestSupport.next(vip, RunErrandsNewOrderDetailsActivity.class);
        Map<String, Object> row = RunErrandsPlaceTest.lastOrder();
        String id = String.valueOf(row.get("id"));
        // the base fee of the hour it was placed, to be paid as any errand
        assertEquals(((Number) row.get("bfee")).doubleValue(), ((Number) row.get("actual_fee")).doubleValue(), 0.001);
        assertFalse(((Number) row.get("actual_fee")).doubleValue() == 0);
        assertEquals("", row.get("pay_way"));
        assertFalse(Boolean.TRUE.equals(row.get("paid")));

        // the runner's side fills in the receiver: the order as its list row hands it over
        DeliveryOrderItemEntity item = new DeliveryOrderItemEntity();
        // The entity is filled from the stored row as the runner's list row would hand it over:
        // id, user, add time and the pickup address as shop_addr.
        item.orderid = id;
        item.user_id = "4";
        item.add_time = String.valueOf(row.get("add_time"));
        item.shop_addr = String.valueOf(row.get("faddress"));
        item.clatitude = Places.LAT;
        item.clongitude = Places.LNG;
        RunErrandsPerfectVipOrderActivity.launcherForResult(host, 7, item);
        Activity perfect = TestSupport.next(host, RunErrandsPerfectVipOrderActivity.class);
        // a photo taken for the order, then taken off again by its ×
        android.widget.GridView photos = perfect.findViewById(R.id.photorecording_gv);
        // The photo grid starts with one tile, used to add a photo; after a shot it holds two, and
        // the ×; on the first removes the photo again.
        TestSupport.waitFor(() -> photos.getChildCount() > 0);
        takePhotoFrom(perfect, photos.getChildAt(0));
        TestSupport.waitFor(() -> photos.getChildCount() == 2);
        TestSupport.click(photos.getChildAt(0).findViewById(R.id.closeThumbImg));
        TestSupport.waitFor(() -> photos.getChildCount() == 1);
        // The store button opens the address book; picking 城东商业街8号 sets the receiving address,
        // whose tag marks it as chosen.
        TestSupport.click(perfect.findViewById(R.id.store_tv));
        TestSupport.forResult(perfect, TakeAwayAddressManagerActivity.class, book -> TestSupport.tap(TestSupport.waitText(book, "城东商业街8号")));
        TestSupport.waitFor(() -> perfect.findViewById(R.id.receiving_address_et).getTag() != null);
        ((android.widget.EditText) perfect.findViewById(R.id.remark_et)).setText("放门卫");
        // The fee the screen shows is read before confirming, to compare with the stored
        // total_fee.
        String fee = ((android.widget.TextView) perfect.findViewById(R.id.order_fee_tv)).getText().toString();
        TestSupport.click(perfect.findViewById(R.id.order_confirm_tv));
        TestSupport.waitFor(perfect::isFinishing);
        row = TestSupport.row("order", "id", id);
        assertEquals("放门卫", row.get("remarks"));
        assertEquals("13900000004", row.get("tmobile"));
        // due the base half hour and the distance's minutes after it was placed
        long due = minutes(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(row.get("add_time"))).getTime(),
                row.get("planned_date") + " " + row.get("planned_time"));
        // Minutes from add_time to the planned slot must lie from 30 up to below 120; e.g. placed
        // at 10:00 and due at 10:45 gives 45.
        assertTrue(String.valueOf(due), due >= 30 && due < 120);
        // the fee the screen reckoned from the VIP settings is the one stored
        assertEquals(fee, "¥ " + RunErrandsPlaceTest.money(row.get("total_fee")));
    }

    @Test
    public void aRunnersAreasShowWithTheirHours() throws Exception {
        // the runner's info as it is read: one area served in two time ranges
        DeliveryUserInfoBean info = GsonUtil.fromJson3("{\"area\":[{\"name\":\"城东\",\"time\":"
                + "[{\"from\":\"08:00\",\"to\":\"12:00\"},{\"from\":\"14:00\",\"to\":\"18:00\"}]}]}", DeliveryUserInfoBean.class);
        // A RecyclerView with the adapter is shown in a bare host, so the rows are laid out
        // without the runner's screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView areas = new RecyclerView(host);
        areas.setLayoutManager(new LinearLayoutManager(host));
        areas.setAdapter(new DeliveryUserInfoRecyclerAdapter(info.getArea()));
        host.setContentView(areas);
        TestSupport.waitText(host, "城东");
        // Each time range is shown as from-to followed by a tab, so the two ranges give
        // 08:00-12:00, a tab, 14:00-18:00 and a tab.
        TestSupport.waitText(host, "08:00-12:00\t14:00-18:00\t");
    }
}
