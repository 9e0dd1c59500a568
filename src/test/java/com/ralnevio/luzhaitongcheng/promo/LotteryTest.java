package com.ralnevio.luzhaitongcheng.promo;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingOrderPayActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingOrderSuccedActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingShopCartActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J65–J67: the one-yuan lottery — browse and join, cart and payment, my records and wins. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.login("13900000004", "test123");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void browseToAPrizeAndItsTerm() throws Exception {
        OneShoppingMainActivity main = Robolectric.buildActivity(OneShoppingMainActivity.class).setup().get();
        TestSupport.waitText(main, "蓝牙耳机");
        TestSupport.clickText(main.getWindow().getDecorView(), "蓝牙耳机");
        OneShoppingDetailActivity detail = TestSupport.next(main, OneShoppingDetailActivity.class);
        TestSupport.waitText(detail, "蓝牙耳机");
        TestSupport.waitText(detail, "剩余20");

        // join: the share goes to the list, the list is paid from the wallet
        TestSupport.click(detail.findViewById(R.id.join_now_ly));
        OneShoppingShopCartActivity cart = TestSupport.next(detail, OneShoppingShopCartActivity.class);
        try { TestSupport.waitText(cart, "蓝牙耳机"); } finally { System.out.println("DUMP\n" + Screens.dump(cart.getWindow().getDecorView())); }
        TestSupport.click(cart.findViewById(R.id.tv_balance));
        OneShoppingOrderPayActivity pay = TestSupport.next(cart, OneShoppingOrderPayActivity.class);
        TestSupport.waitText(pay, "账户余额:200");
        TestSupport.click(pay.findViewById(R.id.submitPay_tv));
        OneShoppingOrderSuccedActivity done = TestSupport.next(pay, OneShoppingOrderSuccedActivity.class);
        TestSupport.waitText(done, "蓝牙耳机");
        assertEquals(1, Backend.rows("one_record").size());
        assertEquals(199.0, Double.parseDouble(String.valueOf(Backend.rows("user").get(3).get("money"))), 0.001);
        System.out.println("DUMP\n" + Screens.dump(done.getWindow().getDecorView()));
    }
}
