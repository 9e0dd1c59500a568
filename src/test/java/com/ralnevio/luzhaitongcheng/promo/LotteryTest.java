package com.ralnevio.luzhaitongcheng.promo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MyOneShoppingActivity;
import com.ralnevio.luzhaitongcheng.activity.ProdGraphicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingEndActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingPublishCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingWinnerRecordActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingORecordActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingOrderPayActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingOrderSuccedActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingShopCartActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingBuyerBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The one-yuan lottery — browse and join, cart and payment, my records and wins. */
public class LotteryTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void browseToAPrizeAndItsTerm() throws Exception {
        // another user follows the shop that offers the prize
        TestSupport.call("collect", "userid", "1", "type", "4", "id", "3");
        OneShoppingMainActivity main = Robolectric.buildActivity(OneShoppingMainActivity.class).setup().get();
        TestSupport.tap(TestSupport.waitText(main, "蓝牙耳机"));
        OneShoppingDetailActivity detail = TestSupport.next(main, OneShoppingDetailActivity.class);
        TestSupport.waitText(detail, "蓝牙耳机");
        TestSupport.waitText(detail, "剩余20");
        TestSupport.waitText(detail, "粉丝  1");

        // join: the share goes to the list, the list is paid from the wallet
        TestSupport.click(detail.findViewById(R.id.join_now_ly));
        OneShoppingShopCartActivity cart = TestSupport.next(detail, OneShoppingShopCartActivity.class);
        TestSupport.waitText(cart, "蓝牙耳机");
        // the row's count cleared, its plus counts on from the count the row keeps
        TestSupport.type(cart, R.id.count_et, "");
        TestSupport.click(cart.findViewById(R.id.add_btn));
        assertEquals("2", ((EditText) cart.findViewById(R.id.count_et)).getText().toString());
        // a one-digit count typed into the row is the count paid for
        TestSupport.type(cart, R.id.count_et, "3");
        TestSupport.click(cart.findViewById(R.id.tv_balance));
        OneShoppingOrderPayActivity pay = TestSupport.next(cart, OneShoppingOrderPayActivity.class);
        TestSupport.waitText(pay, "账户余额:200");
        TestSupport.click(pay.findViewById(R.id.submitPay_tv));
        OneShoppingOrderSuccedActivity done = TestSupport.next(pay, OneShoppingOrderSuccedActivity.class);
        TestSupport.waitText(done, "蓝牙耳机");
        Map<String, Object> record = TestSupport.row("one_record", "userid", "4", "prodid", "1");
        assertEquals("3", String.valueOf(record.get("count")));
        assertEquals(197.0, TestSupport.money("4"), 0.001);

        // the term's buyers: the buyer and, above them, when buying began (the record's millisecond time)
        OneShoppingDetailActivity again = Robolectric.buildActivity(OneShoppingDetailActivity.class, detail.getIntent()).setup().get();
        long bought = Long.parseLong(String.valueOf(record.get("time"))) * 1000 + Long.parseLong(String.valueOf(record.get("ms")));
        TestSupport.waitText(again, new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(bought)));
        ListView buyers = (ListView) ((PullToRefreshListView) again.findViewById(R.id.buyer_listview)).getRefreshableView();
        OneShoppingBuyerBean buyer = (OneShoppingBuyerBean) buyers.getAdapter().getItem(buyers.getHeaderViewsCount());
        assertEquals("老张", buyer.getNickname());
        assertEquals(bought, buyer.getCreation_time());

        // my records: the paid share stands under the term in progress
        TestSupport.click(done.findViewById(R.id.view_log_tv));
        OneShoppingORecordActivity records = TestSupport.next(done, OneShoppingORecordActivity.class);
        TestSupport.waitText(records, "蓝牙耳机");

        // a takeaway shop's prize (its row, as the list opens it): its sponsor block carries the shop's own words and
        // opens its takeaway store
        Intent row = new Intent(main, OneShoppingDetailActivity.class).putExtra("id", "5")
                .putExtra("term_id", String.valueOf(TestSupport.row("one_term", "prodid", "5").get("id")));
        OneShoppingDetailActivity meal = Robolectric.buildActivity(OneShoppingDetailActivity.class, row).setup().get();
        TestSupport.waitText(meal, "家常小炒,外卖配送");
        TestSupport.click(meal.findViewById(R.id.fsd_find_shop_first_fragment_sponsor_merchant_layout));
        assertEquals("2", TestSupport.nextStarted(meal).getStringExtra("shop_id"));
    }

    @Test
    public void aFullTermDrawsItsWinnerWhoSeesTheWin() throws Exception {
        String term = String.valueOf(TestSupport.row("one_term", "prodid", "1").get("id"));
        // more shares than the term has left are refused; all twenty fill it and draw the winner
        assertEquals("501", buy("1", term, 21).getString("info"));
        assertEquals("500", buy("4", term, 20).getString("info"));
        Map<String, Object> drawn = TestSupport.row("one_term", "id", term);
        assertEquals("4", String.valueOf(drawn.get("winner")));
        long code = Long.parseLong(String.valueOf(drawn.get("open_number")));
        assertTrue(code >= 10000001 && code <= 10000020);
        assertTrue(TestSupport.hasRow("one_term", "prodid", "1", "term_no", "2"));
        assertEquals(180.0, TestSupport.money("4"), 0.001);

        MyOneShoppingActivity mine = Robolectric.buildActivity(MyOneShoppingActivity.class).setup().get();
        TestSupport.click(mine.findViewById(R.id.my_win_item));
        OneShoppingMyWinnerRecordActivity wins = TestSupport.next(mine, OneShoppingMyWinnerRecordActivity.class);
        TestSupport.waitText(wins, "蓝牙耳机");
        TestSupport.waitText(wins, String.valueOf(code));
    }

    @Test
    public void pastTermsShowTheirWinners() throws Exception {
        // 最新揭晓: every drawn term with its winner (the winner's level colour comes with them)
        OneShoppingMainActivity main = Robolectric.buildActivity(OneShoppingMainActivity.class).setup().get();
        TestSupport.waitText(main, "不锈钢保温杯");
        TestSupport.click(main.findViewById(R.id.new_open_more_tv_info));
        OneShoppingEndActivity ended = TestSupport.next(main, OneShoppingEndActivity.class);
        TestSupport.waitText(ended, "不锈钢保温杯");
        TestSupport.waitText(ended, "城市小编");

        // the drawn prize's 晒单: a share's 更多 opens the share sheet; the strip under it opens the prize
        TestSupport.tap(TestSupport.waitText(ended, "不锈钢保温杯"));
        OneShoppingDetailActivity cup = TestSupport.next(ended, OneShoppingDetailActivity.class);
        TestSupport.clickText(cup.getWindow().getDecorView(), "晒单分享");
        OneShoppingCommentActivity shares = TestSupport.next(cup, OneShoppingCommentActivity.class);
        View share = TestSupport.listRow(TestSupport.waitText(shares, "一元就中了保温杯,保温效果很好"));
        TestSupport.clickText(share, "更多");
        TestSupport.waitText(TestSupport.latestPopup(), "微信好友");
        TestSupport.click(share.findViewById(R.id.comment_footer));
        TestSupport.next(shares, OneShoppingDetailActivity.class);

        // a prize drawn lately, and its 往期揭晓: its first term, won by 老张 with the lucky number
        TestSupport.tap(TestSupport.waitText(main, "智能手环"));
        OneShoppingDetailActivity detail = TestSupport.next(main, OneShoppingDetailActivity.class);
        TestSupport.waitText(detail, "智能手环");
        // its 图文详情: the prize's description
        TestSupport.click(detail.findViewById(R.id.oneshop_detail_detail_ly));
        TestSupport.waitText(TestSupport.next(detail, ProdGraphicDetailsActivity.class), "计步、心率、睡眠监测");
        TestSupport.click(detail.findViewById(R.id.oneshop_detail_old_ended_ll));
        OneShoppingWinnerRecordActivity terms = TestSupport.next(detail, OneShoppingWinnerRecordActivity.class);
        TestSupport.waitText(terms, "老张");
        TestSupport.waitText(terms, "10000007");
    }

    @Test
    public void myRecordsOfferMoreSharesAndMyPrizeOffersItsShare() throws Exception {
        MyOneShoppingActivity mine = Robolectric.buildActivity(MyOneShoppingActivity.class).setup().get();
        TestSupport.click(mine.findViewById(R.id.my_one_city_item));
        OneShoppingORecordActivity records = TestSupport.next(mine, OneShoppingORecordActivity.class);
        // a drawn term shows who won it; a term still running offers more shares
        TestSupport.waitText(records, "不锈钢保温杯");
        TestSupport.waitText(records, "城市小编");
        TestSupport.clickText(records.getWindow().getDecorView(), "追加");
        TestSupport.waitFor(() -> TestSupport.hasRow("one_cart", "userid", "4", "termid", "3"));

        // a prize handed over and not yet shared offers its share (晒单)
        TestSupport.click(mine.findViewById(R.id.my_win_item));
        OneShoppingMyWinnerRecordActivity wins = TestSupport.next(mine, OneShoppingMyWinnerRecordActivity.class);
        TestSupport.waitText(wins, "智能手环");
        TestSupport.waitText(wins, "已领奖");
        TestSupport.clickText(wins.getWindow().getDecorView(), "晒单");
        OneShoppingPublishCommentActivity share = TestSupport.next(wins, OneShoppingPublishCommentActivity.class);
        // a photo added, then taken off again by its ✕
        android.widget.GridView grid = share.findViewById(R.id.img_gridview);
        TestSupport.takePhotoFrom(share, grid.getChildAt(0));
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.closeThumbImg));
        TestSupport.waitFor(() -> grid.getChildCount() == 1);
    }

    private static JSONObject buy(String user, String term, int shares) throws Exception {
        return TestSupport.call("oneyuanorder", "userid", user, "payway", "balance",
                "items", "[{\"prod_id\":\"1\",\"term_id\":\"" + term + "\",\"buy_count\":" + shares + "}]");
    }
}
