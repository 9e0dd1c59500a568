/*
 * Tests of invite rewards: entering the inviter's code, the reward for a friend's first order made
 * with the inviter's coupon, and the invite link sent from chat as a coupon message. Each test
 * signs in through TestSupport and drives screens built by Robolectric. It then checks the
 * backend's invite and user tables, wallet amounts and JSON answers. The chat test has to hand the
 * link screen's result back to the chat by hand, because the two screens are built separately.
 */
package com.ralnevio.luzhaitongcheng.promo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsLinkActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteFriendFragment;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.im.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends — my code, entering the code of the friend who invited me, the invite link in chat. */
public class InviteTest extends WithBackend {

    @Test
    public void enterTheInvitersCodeAndBothAreRewarded() throws Exception {
        TestSupport.login("13900000001", "admin123");
        // The inviter's code is read from the first user row after the first login, and only then
        // does the test switch to the account that enters it.
        String inviterCode = String.valueOf(Backend.rows("user").get(0).get("invite_code"));
        TestSupport.login("13900000004", "test123");
        InviteAwardsActivity invite = Robolectric.buildActivity(InviteAwardsActivity.class).setup().get();
        // Waiting for this text ensures the screen has loaded before its buttons are pressed.
        TestSupport.waitText(invite, "1 0 0 0 0 4");

        TestSupport.click(invite.findViewById(R.id.verify_tv_btn));
        // With the code field empty, the button only toasts a prompt.
        assertEquals("请输入邀请码", TestSupport.toast());
        ((EditText) invite.findViewById(R.id.verify_code_tv)).setText(inviterCode);
        TestSupport.click(invite.findViewById(R.id.verify_tv_btn));
        TestSupport.waitFor(() -> Backend.rows("invite").size() == 1);
        // Both wallets rise by 2: user 1 goes from 100 to 102, and user 4 goes from 200 to 202.
        assertEquals(102.0, TestSupport.money("1"), 0.001);
        assertEquals(202.0, TestSupport.money("4"), 0.001);
        TestSupport.waitFor(() -> TestSupport.toast() != null && TestSupport.toast().startsWith("验证成功!,获得了2"));

        // Once verified, the code entry frame is hidden and not merely disabled.
        TestSupport.waitFor(() -> invite.findViewById(R.id.verify_code_fl).getVisibility() == View.GONE);

        // a second code is refused
        assertEquals("501", TestSupport.call("setinvite", "userid", "4", "code", inviterCode).getString("info"));
        // The refused second code leaves the invite table at a single row.
        assertEquals(1, Backend.rows("invite").size());
    }

    @Test
    public void aFriendsFirstOrderWithMyCouponCountsAndRewardsMe() throws Exception {
        // the friend took my first-order coupon from the link I sent and ordered with it
        String coupon = TestSupport.call("couponget", "userid", "1", "couponid", "1", "fromuser", "4").getJSONObject("msg").getString("id");
        // User 1 orders product 4 with the coupon claimed from user 4's link; fromuser 4 on the
        // claim ties the order to the inviter.
        TestSupport.call("addorder", "userid", "1", "prodid", "4", "count", "1", "payway", "alipay", "couponid", coupon,
                "consignee", "小编", "mobile", "13900000001", "province_id", "110000", "city_id", "110100", "district_id", "110101",
                "address", "城东商业街1号");
        // User 4's wallet is 200 + 2: the first-order reward is paid as soon as the order is
        // added.
        assertEquals(202.0, TestSupport.money("4"), 0.001);

        TestSupport.login("13900000004", "test123");
        InviteAwardsActivity invite = Robolectric.buildActivity(InviteAwardsActivity.class).setup().get();
        // The counters must show one invited friend and 2 of reward money, and both are checked
        // together in one wait.
        TestSupport.waitFor(() -> "1".equals(((TextView) invite.findViewById(R.id.tv_invite_num)).getText().toString())
                && "2".equals(((TextView) invite.findViewById(R.id.tv_money_num)).getText().toString()));
        // the rules of my invitations name the unit the rewards are counted in
        for (Fragment page : invite.getSupportFragmentManager().getFragments()) {
            // Only the invite-friend page has the rule button, so other fragments are skipped.
            if (page instanceof InviteFriendFragment) {
                TestSupport.click(page.getView().findViewById(R.id.tv_rule));
            }
        }
        TestSupport.waitDialog("以元计");
    }

    @Test
    public void inviteLinkSentInChatCarriesTheFriendsFirstOrderOffer() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatActivity chat = Screens.openChat("1");
        GridView menu = (GridView) chat.findViewById(R.id.gv_extendmenu);
        // Position 5 selects the invite item of the extend menu.
        menu.performItemClick(null, 5, 5); // 邀请有奖, the sixth item
        final ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result intent and keeps it in the array, because
        // the lambda cannot assign a local. The wait ends only on one aimed at the link screen.
        TestSupport.waitFor(() -> (asked[0] = shadowOf(chat).getNextStartedActivityForResult()) != null
                && InviteAwardsLinkActivity.class.getName().equals(asked[0].intent.getComponent().getClassName()));
        // The link screen is built from the very intent the chat started, so it gets the same
        // extras.
        InviteAwardsLinkActivity link = Robolectric.buildActivity(InviteAwardsLinkActivity.class, asked[0].intent).setup().get();
        TestSupport.waitText(link, "被邀请好友可享首单10元立减");
        TestSupport.waitText(link, "首单返2元");

        TestSupport.click(link.findViewById(R.id.tv_bt_link));
        // The link screen's result code and intent are delivered to the chat by hand. Without this
        // step the chat would never receive the coupon and would send nothing.
        shadowOf(chat).receiveResult(asked[0].intent, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        TestSupport.waitText(chat, "[优惠券]");
        // The sent message is the last one in the conversation with user 1's IM name, and its
        // coupon attribute holds the JSON checked below.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(Screens.imName("1")).getLastMessage();
        JSONObject coupon = new JSONObject(sent.getStringAttribute("coupon"));
        assertEquals("10元立减券", coupon.getString("title"));
        assertEquals("满50元可用", coupon.getString("content"));
        // the sender's own coupon tells what the sender gets back
        TestSupport.ancestor(TestSupport.text(chat.getWindow().getDecorView(), "[优惠券]"), R.id.bubble).performClick();
        // Tapping the sender's own bubble opens a dialog that names the sender's return.
        TestSupport.waitDialog("首单返2元");
        // the link and the first-order share name the invitation coupon; the share shows the platform's logo
        assertEquals("全场满50减10", TestSupport.call("oinvite", "userid", "4").getJSONObject("msg").getString("title"));
        JSONObject mine = TestSupport.call("myinvite", "userid", "4").getJSONObject("msg");
        assertEquals("全场满50减10", mine.getString("order_title"));
        assertEquals("全平台通用", mine.getString("order_content"));
        // The share picture is the backend's base URL followed by img/logo.png.
        assertEquals(Backend.url() + "img/logo.png", mine.getString("order_pic"));
    }
}
