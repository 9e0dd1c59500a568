package com.ralnevio.luzhaitongcheng.promo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MyOneShoppingActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingDetailActivity;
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

/** J65–J67: the one-yuan lottery — browse and join, cart and payment, my records and wins. */
public class LotteryTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void browseToAPrizeAndItsTerm() throws Exception {
        OneShoppingMainActivity main = Robolectric.buildActivity(OneShoppingMainActivity.class).setup().get();
        TestSupport.tap(TestSupport.waitText(main, "蓝牙耳机"));
        OneShoppingDetailActivity detail = TestSupport.next(main, OneShoppingDetailActivity.class);
        TestSupport.waitText(detail, "蓝牙耳机");
        TestSupport.waitText(detail, "剩余20");

        // join: the share goes to the list, the list is paid from the wallet
        TestSupport.click(detail.findViewById(R.id.join_now_ly));
        OneShoppingShopCartActivity cart = TestSupport.next(detail, OneShoppingShopCartActivity.class);
        TestSupport.waitText(cart, "蓝牙耳机");
        TestSupport.click(cart.findViewById(R.id.tv_balance));
        OneShoppingOrderPayActivity pay = TestSupport.next(cart, OneShoppingOrderPayActivity.class);
        TestSupport.waitText(pay, "账户余额:200");
        TestSupport.click(pay.findViewById(R.id.submitPay_tv));
        OneShoppingOrderSuccedActivity done = TestSupport.next(pay, OneShoppingOrderSuccedActivity.class);
        TestSupport.waitText(done, "蓝牙耳机");
        assertEquals(1, Backend.rows("one_record").size());
        assertEquals(199.0, TestSupport.money("4"), 0.001);

        // the term's buyers: the buyer and, above them, when buying began (the record's millisecond time)
        Map<String, Object> record = Backend.rows("one_record").get(0);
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
    }

    @Test
    public void aFullTermDrawsItsWinnerWhoSeesTheWin() throws Exception {
        String term = String.valueOf(Backend.rows("one_term").get(0).get("id"));
        // more shares than the term has left are refused; all twenty fill it and draw the winner
        assertEquals("501", buy("1", term, 21).getString("info"));
        assertEquals("500", buy("4", term, 20).getString("info"));
        Map<String, Object> drawn = Backend.rows("one_term").get(0);
        assertEquals("4", String.valueOf(drawn.get("winner")));
        long code = Long.parseLong(String.valueOf(drawn.get("open_number")));
        assertTrue(code >= 10000001 && code <= 10000020);
        assertEquals(2, Backend.rows("one_term").size());
        assertEquals(180.0, TestSupport.money("4"), 0.001);

        MyOneShoppingActivity mine = Robolectric.buildActivity(MyOneShoppingActivity.class).setup().get();
        TestSupport.click(mine.findViewById(R.id.my_win_item));
        OneShoppingMyWinnerRecordActivity wins = TestSupport.next(mine, OneShoppingMyWinnerRecordActivity.class);
        TestSupport.waitText(wins, "蓝牙耳机");
        TestSupport.waitText(wins, String.valueOf(code));
    }

    private static JSONObject buy(String user, String term, int shares) throws Exception {
        return TestSupport.call("oneyuanorder", "userid", user, "payway", "balance",
                "items", "[{\"prod_id\":\"1\",\"term_id\":\"" + term + "\",\"buy_count\":" + shares + "}]");
    }
}
