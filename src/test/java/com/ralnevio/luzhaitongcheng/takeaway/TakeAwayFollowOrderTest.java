package com.ralnevio.luzhaitongcheng.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.map.RideRouteActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayOrderEvaluationActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Follow a takeaway order: status, rider position, receipt, evaluation; and cancelling. */
public class TakeAwayFollowOrderTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        Places.seedUserInSeedCity();
    }

    /** An order of two kung pao rice to the seed address, paid from the wallet when BALANCE is 1; its id. */
    static String order(int balance) throws Exception {
        return TestSupport.call("outaddorder", "userid", "4", "shopid", "2", "consignee", "老张", "mobile", "13900000004",
                "address", "城东商业街8号2单元301", "latitude", "39.9087", "longitude", "116.3975",
                "payway", balance == 1 ? "" : "alipay", "balance", String.valueOf(balance), "goods", "[{\"id\":1,\"count\":2}]")
                .getJSONObject("msg").getString("orderid");
    }

    /** The order details screen as the order list opens it. */
    static Activity details(String orderId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayNewOrderDetailsActivity.launcher(host, orderId, "4");
        return TestSupport.next(host, TakeAwayNewOrderDetailsActivity.class);
    }

    @Test
    public void followRiderReceiveAndEvaluate() throws Exception {
        String id = order(1);
        Activity paid = details(id);
        TestSupport.waitText(paid, "宫保鸡丁饭");
        TestSupport.waitText(paid, "取消订单");
        // the box fees (2 x 1) have their line beside the dishes
        assertEquals("¥2", ((android.widget.TextView) TestSupport.listRow(TestSupport.waitText(paid, "餐盒费")).findViewById(R.id.tv_goods_price)).getText().toString());
        // 配送费 is the delivery fee alone: what was paid less the dishes and their box fees (2 x 19 + 2 x 1)
        double paidFee = ((Number) TestSupport.row("order", "id", id).get("actual_fee")).doubleValue();
        assertEquals("¥" + Places.money(paidFee - 40), ((android.widget.TextView) paid.findViewById(R.id.tv_postage_money)).getText().toString());
        // the shop has customer service: contacting it lists its clerks
        TestSupport.click(paid.findViewById(R.id.takeaway_store_message_iv));
        TestSupport.started(paid, KeFuActivity.class);

        Backend.ship(id);
        Activity sent = details(id);
        View root = sent.getWindow().getDecorView();
        TestSupport.waitText(root, "跑腿小王");
        TestSupport.click(sent.findViewById(R.id.takeaway_sender_location));
        TestSupport.started(sent, RideRouteActivity.class);

        long score = TestSupport.score("4");
        TestSupport.click(TestSupport.waitText(root, "确定收货"));
        TestSupport.clickInWindows("即刻签收");
        TestSupport.waitText(root, "评价订单");
        assertEquals(6, ((Number) TestSupport.row("order", "id", id).get("order_status")).intValue());
        // the points the check-out promised: the amount paid at the platform's rate
        double fee = ((Number) TestSupport.row("order", "id", id).get("actual_fee")).doubleValue();
        assertEquals(score + TestSupport.pointsFor(fee), TestSupport.score("4"));

        TestSupport.click(TestSupport.waitText(root, "评价订单"));
        Activity evaluate = TestSupport.next(sent, TakeAwayOrderEvaluationActivity.class);
        ((android.widget.EditText) evaluate.findViewById(R.id.order_discuss_et)).setText("饭菜很香");
        android.widget.GridView grid = evaluate.findViewById(R.id.order_post_gridview);
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        TestSupport.takePhotoFrom(evaluate, grid.getChildAt(0));
        // a second photo taken off again by its ✕
        TestSupport.takePhotoFrom(evaluate, grid.getChildAt(1));
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.closeThumbImg));
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        TestSupport.clickText(evaluate.getWindow().getDecorView(), "发表");
        // the comment is kept, then its photo goes up through the upload service
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UploadImgService.class, upload).create().startCommand(0, 1);
        TestSupport.waitFor(evaluate::isFinishing);
        // the review earns the points the platform sets for one
        assertEquals(score + TestSupport.pointsFor(fee) + 5, TestSupport.score("4"));
        Map<String, Object> cmt = Backend.rows("out_comment").get(Backend.rows("out_comment").size() - 1);
        assertEquals("饭菜很香", cmt.get("content"));
        assertEquals(10, ((Number) cmt.get("quality")).intValue());
        List<?> photos = (List<?>) cmt.get("images");
        assertEquals(1, photos.size());
        HttpURLConnection photo = (HttpURLConnection) new URL(String.valueOf(photos.get(0))).openConnection();
        assertEquals(200, photo.getResponseCode());
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        String id = order(0);
        Activity unpaid = details(id);
        View root = unpaid.getWindow().getDecorView();
        TestSupport.waitText(root, "立即支付");
        TestSupport.tap(TestSupport.waitText(root, "取消订单"));
        TestSupport.clickInWindows("确定");
        TestSupport.waitFor(() -> ((Number) TestSupport.row("order", "id", id).get("order_status")).intValue() == 8);
    }
}
