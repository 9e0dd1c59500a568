package com.ralnevio.luzhaitongcheng.takeaway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.map.RideRouteActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayOrderEvaluationActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J28: follow a takeaway order: status, rider position, receipt, evaluation; and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class TakeAwayFollowOrderTest {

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

    /** An order of two kung pao rice to the seed address, paid from the wallet when BALANCE is 1; its id. */
    static String order(int balance) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", "outaddorder");
        p.put("userid", "4");
        p.put("shopid", "2");
        p.put("consignee", "老张");
        p.put("mobile", "13900000004");
        p.put("address", "城东商业街8号2单元301");
        p.put("latitude", "39.9087");
        p.put("longitude", "116.3975");
        p.put("payway", balance == 1 ? "" : "alipay");
        p.put("balance", String.valueOf(balance));
        p.put("goods", "[{\"id\":1,\"count\":2}]");
        JSONObject reply = new JSONObject(Backend.call(p));
        return reply.getJSONObject("msg").getString("orderid");
    }

    /** The order details screen as the order list opens it. */
    static Activity details(String orderId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayNewOrderDetailsActivity.launcher(host, orderId, "4");
        Intent i = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TakeAwayNewOrderDetailsActivity.class, i).setup().get();
    }

    static Map<String, Object> row(String table, String id) {
        for (Map<String, Object> r : Backend.rows(table)) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        throw new AssertionError("no " + table + " " + id);
    }

    @Test
    public void followRiderReceiveAndEvaluate() throws Exception {
        String id = order(1);
        Activity paid = details(id);
        Views.await(paid.getWindow().getDecorView(), "宫保鸡丁饭");
        Views.await(paid.getWindow().getDecorView(), "取消订单");

        Backend.ship(id);
        Activity sent = details(id);
        View root = sent.getWindow().getDecorView();
        Views.await(root, "跑腿小王");
        TestSupport.click(sent.findViewById(R.id.takeaway_sender_location));
        assertEquals(RideRouteActivity.class.getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());

        TestSupport.click(Views.await(root, "确定收货"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Views.clickText(confirm.getWindow().getDecorView(), "即刻签收");
        Views.await(root, "评价订单");
        assertEquals(6, ((Number) row("order", id).get("order_status")).intValue());

        TestSupport.click(Views.await(root, "评价订单"));
        Activity evaluate = TestSupport.next(sent, TakeAwayOrderEvaluationActivity.class);
        ((android.widget.EditText) evaluate.findViewById(R.id.order_discuss_et)).setText("饭菜很香");
        takePhoto(evaluate);
        Views.clickText(evaluate.getWindow().getDecorView(), "发表");
        // the comment is kept, then its photo goes up through the upload service
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UploadImgService.class, upload).create().startCommand(0, 1);
        TestSupport.waitFor(evaluate::isFinishing);
        Map<String, Object> cmt = Backend.rows("out_comment").get(Backend.rows("out_comment").size() - 1);
        assertEquals("饭菜很香", cmt.get("content"));
        assertEquals(10, ((Number) cmt.get("quality")).intValue());
        List<?> photos = (List<?>) cmt.get("images");
        assertEquals(1, photos.size());
        HttpURLConnection photo = (HttpURLConnection) new URL(String.valueOf(photos.get(0))).openConnection();
        assertEquals(200, photo.getResponseCode());
    }

    /** Adds a photo to the evaluation through its add cell and the camera. */
    static void takePhoto(Activity evaluate) throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.widget.GridView grid = evaluate.findViewById(R.id.order_post_gridview);
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        shadowOf(evaluate).clearNextStartedActivities();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Views.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        final ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> (asked[0] = shadowOf(evaluate).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult camera = asked[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        java.lang.reflect.Field f = evaluate.getClass().getDeclaredField("cameraFile");
        f.setAccessible(true);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(200, 120, 40));
        FileOutputStream out = new FileOutputStream((String) f.get(evaluate));
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(evaluate).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        String id = order(0);
        Activity unpaid = details(id);
        View root = unpaid.getWindow().getDecorView();
        Views.await(root, "立即支付");
        Views.await(root, "取消订单");
        Views.clickText(root, "取消订单");
        Views.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> ((Number) row("order", id).get("order_status")).intValue() == 8);
    }
}
