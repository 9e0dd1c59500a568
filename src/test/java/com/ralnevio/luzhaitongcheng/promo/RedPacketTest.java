package com.ralnevio.luzhaitongcheng.promo;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MyRedPacketActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketGetDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketNotGetDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode1Activity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.eventbus.RedPacketEvent;
import com.ralnevio.luzhaitongcheng.service.RedCountTimeService;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.json.JSONObject;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets — the list, grabbing one, its detail and my red packets. */
public class RedPacketTest extends WithBackend {

    private RedPacketMainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
        main = Robolectric.buildActivity(RedPacketMainActivity.class).setup().get();
        list = ((AutoRefreshLayout) main.findViewById(R.id.mAutoRefreshLayout)).getRecyclerView();
        TestSupport.waitFor(() -> TestSupport.shows(list, "鲜果坊开业红包"));
    }

    @Test
    public void grabOpenPacketAndSeeItUnderMyRedPackets() throws Exception {
        // A packet is opened only after it was shared; no share platform can be reached here, so the
        // test posts what the share's success posts.
        EventBus.getDefault().post(new RedPacketEvent("1"));
        TestSupport.clickText(list, "鲜果坊开业红包");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_opne_redpacket).performClick();
        RedPacketGetDetailActivity detail = TestSupport.next(main, RedPacketGetDetailActivity.class);
        Map<String, Object> grab = TestSupport.row("lucky_get", "userid", "4");
        TestSupport.waitFor(() -> TestSupport.shows(detail, "鲜果坊开业红包"));

        MyRedPacketActivity mine = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.shows(mine, "鲜果坊开业红包"));
        String money = String.format("%.2f", Double.parseDouble(String.valueOf(grab.get("money"))));
        assertTrue(TestSupport.shows(mine, money));
    }

    @Test
    public void plannedPacketCountsDownAndASecondGrabIsRefused() throws Exception {
        // the packet that opens in 6 hours stands in the header, counted down by the service the screen started
        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(RedCountTimeService.class.getName(), start.getComponent().getClassName());
        ServiceController<RedCountTimeService> service = Robolectric.buildService(RedCountTimeService.class, start).create().startCommand(0, 1);
        try {
            TestSupport.waitFor(() -> TestSupport.shows(main, "好味小厨午餐红包")
                    && "05".equals(((TextView) list.findViewById(R.id.hourTv)).getText().toString()));
        } finally {
            service.destroy();
        }
        // the packet's shop is a takeaway shop: its picture opens the takeaway menu
        TestSupport.click(main.findViewById(R.id.redShopIv));
        TestSupport.started(main, TakeAwayMode1Activity.class);
        assertEquals("501", grab("2").getString("info"));

        JSONObject first = grab("1");
        assertEquals("500", first.getString("info"));
        JSONObject second = grab("1");
        assertEquals("505", second.getString("info"));
        assertEquals(1, Backend.rows("lucky_get").stream().filter(g -> "4".equals(String.valueOf(g.get("userid")))).count());
        assertEquals(200 + first.getDouble("msg"), TestSupport.money("4"), 0.001);

        // after a refresh the grabbed packet offers its detail instead of another grab
        main.redFragmentUpdate();
        TestSupport.waitFor(() -> TestSupport.shows(list, main.getString(R.string.look_detail)));
        TestSupport.clickText(list, "鲜果坊开业红包");
        TestSupport.next(main, RedPacketGetDetailActivity.class);
    }

    @Test
    public void theShareSheetTellsHowManyPacketsAreLeft() throws Exception {
        // two of the ten were grabbed by others; an unshared packet asks to be shared first
        TestSupport.clickText(list, "鲜果坊开业红包");
        TestSupport.waitDialog("还剩8个红包");
    }

    @Test
    public void aPacketBeyondTheUsersPointsShowsItsDetailAndTheWayToTheLottery() throws Exception {
        // the shop's own account has no points for the 10-point packet, so it is offered the packet's detail
        TestSupport.login("13900000003", "shop123");
        TestSupport.clickText(list, "百货便利店积分红包");
        TestSupport.clickInWindows("红包详情");
        RedPacketNotGetDetailActivity detail = TestSupport.next(main, RedPacketNotGetDetailActivity.class);
        TestSupport.tap(TestSupport.waitText(detail, "去一元夺宝看看"));
        TestSupport.started(detail, OneShoppingMainActivity.class);
    }

    private static JSONObject grab(String id) throws Exception {
        return TestSupport.call("luckyget", "id", id, "userid", "4");
    }
}
