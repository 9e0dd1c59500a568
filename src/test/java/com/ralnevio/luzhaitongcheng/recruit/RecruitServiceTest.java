package com.ralnevio.luzhaitongcheng.recruit;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitBuyNumServiceActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitBuyServiceRecrodActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitEnterpriseRecruitmentActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitRechargeMoneyActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitRechargeSuccedActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitServiceActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitTopServiceActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitWantPeopleActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying post counts (a balance too low only leads to a recharge, which an outside payment completes)
 * and recruitment packages from the wallet.
 */
public class RecruitServiceTest extends WithBackend {

    /** The post-count shop as the employer screens open it ("no posts left"), with its first offer picked. */
    private static Button pickFirstOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(app, 1);
        RecruitBuyNumServiceActivity shop = TestSupport.showNext(app, RecruitBuyNumServiceActivity.class);
        final AdapterView<?> offers = (AdapterView<?>) shop.findViewById(R.id.recruit_buy_setmeal_gv);
        TestSupport.waitFor(() -> offers.getAdapter().getCount() == 1);
        offers.performItemClick(null, 0, 0);
        TestSupport.click(shop.findViewById(R.id.recruit_sure_buy_btn));
        Dialog pay = ShadowDialog.getLatestDialog();
        return (Button) pay.findViewById(R.id.recruit_buy_num_dialog_button);
    }

    @Test
    public void tooLowBalanceRechargesThenPaysFromWallet() throws Exception {
        TestSupport.login("13900000003", "shop123");
        TestSupport.loadHome();
        Button pay = pickFirstOffer();
        // 20 元 for 5 posts, 0 元 in the wallet: no payment from it, only a recharge of the shortfall
        assertEquals("去充值并支付", pay.getText().toString());
        TestSupport.click(pay);
        Application app = RuntimeEnvironment.getApplication();
        // the recharge screen is the first here to ask for the local broadcast manager
        RecruitRechargeMoneyActivity recharge = TestSupport.showNext(app, RecruitRechargeMoneyActivity.class);
        ((AdapterView<?>) recharge.findViewById(R.id.pay_way_list)).performItemClick(null, 0, 0);
        TestSupport.click(recharge.findViewById(R.id.bottom_bar_view));
        TestSupport.waitFor(() -> TestSupport.hasRow("order", "kind", "deposit"));
        assertEquals(0.0, TestSupport.money("3"), 0.001);
        assertEquals(0, Backend.rows("work_buy").size());

        // the outside payment completes only through the payment provider (here: the test)
        Backend.markPaid(String.valueOf(TestSupport.row("order", "kind", "deposit").get("order_no")));
        assertEquals(20.0, TestSupport.money("3"), 0.001);
        Button payNow = pickFirstOffer();
        assertEquals("确认支付", payNow.getText().toString());
        TestSupport.click(payNow);
        TestSupport.waitFor(() -> Backend.rows("work_buy").size() == 1);
        assertEquals(0.0, TestSupport.money("3"), 0.001);
        assertEquals("8", String.valueOf(Backend.rows("work_company").get(0).get("publish_num")));
    }

    @Test
    public void buyPackageFromWalletAndFindItInTheRecords() throws Exception {
        TestSupport.login("13900000003", "shop123");
        TestSupport.loadHome();
        // 60 元 reach the wallet through a recharge the payment provider completed
        Backend.markPaid(TestSupport.call("deposit", "userid", "3", "payway", "1", "money", "60").getJSONObject("msg").getString("order_no"));
        RecruitWantPeopleActivity want = RecruitEmployerTest.openEmployerScreen();
        TestSupport.waitText(want, "已认证");
        TestSupport.click(want.findViewById(R.id.recruit_jobs_btn_tv));
        RecruitServiceActivity service = TestSupport.showNext(want, RecruitServiceActivity.class);
        TestSupport.click(service.findViewById(R.id.recruit_etp_ement_tv));
        RecruitEnterpriseRecruitmentActivity packages = TestSupport.showNext(service, RecruitEnterpriseRecruitmentActivity.class);
        final AdapterView<?> offers = (AdapterView<?>) packages.findViewById(R.id.etp_rement_set_meal_lv);
        TestSupport.waitFor(() -> offers.getAdapter().getCount() == 2);
        assertEquals("鲜果坊", ((EditText) packages.findViewById(R.id.etp_rement_company_edit)).getText().toString());
        offers.performItemClick(null, 0, 0);
        TestSupport.click(packages.findViewById(R.id.etp_rement_submit_btn));
        Button pay = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.recruit_buy_num_dialog_button);
        // 50 元 for the basic package, 60 元 in the wallet
        assertEquals("确认支付", pay.getText().toString());
        TestSupport.click(pay);
        TestSupport.waitFor(() -> Backend.rows("work_buy").size() == 1);
        assertEquals(10.0, TestSupport.money("3"), 0.001);
        assertEquals("8", String.valueOf(Backend.rows("work_company").get(0).get("publish_num")));
        RecruitRechargeSuccedActivity done = TestSupport.next(packages, RecruitRechargeSuccedActivity.class);
        // leaving the success page shows the package in use
        done.onBackPressed();
        final RecruitEnterpriseRecruitmentActivity inUse = TestSupport.next(done, RecruitEnterpriseRecruitmentActivity.class);
        TestSupport.waitFor(() -> "8".equals(((TextView) inUse.findViewById(R.id.recruit_post_num_tv)).getText().toString()));

        TestSupport.click(service.findViewById(R.id.recruit_etp_buy_history_tv));
        RecruitBuyServiceRecrodActivity records = TestSupport.showNext(service, RecruitBuyServiceRecrodActivity.class);
        ((ViewPager) records.findViewById(R.id.recruit_buy_service_vp)).setCurrentItem(1);
        TestSupport.waitText(records, "基础套餐");
    }

    /** The top-placement page (no screen opens it) explains the service with the server's hours. */
    @Test
    public void topServiceExplainsTheHours() throws Exception {
        TestSupport.loadHome();
        RecruitTopServiceActivity top = TestSupport.show(RecruitTopServiceActivity.class, null);
        TestSupport.waitText(top, "前排展示24小时");
        // the service phone opens the dialler with the platform's number
        TestSupport.click(top.findViewById(R.id.phone_kefu_layout));
        assertEquals("tel:400-000-0000", shadowOf(top).getNextStartedActivity().getDataString());
    }
}
