package com.ralnevio.luzhaitongcheng.promo;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsLinkActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J63: invite friends — my code, entering the code of the friend who invited me, the invite link in chat. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // the IM stand-in outlives a test
        com.ralnevio.luzhaitongcheng.im.Screens.imLogout();
        Backend.stop();
    }

    @Test
    public void enterTheInvitersCodeAndBothAreRewarded() throws Exception {
        TestSupport.login("13900000001", "admin123");
        String inviterCode = String.valueOf(Backend.rows("user").get(0).get("invite_code"));
        TestSupport.login("13900000004", "test123");
        InviteAwardsActivity invite = Robolectric.buildActivity(InviteAwardsActivity.class).setup().get();
        TestSupport.waitText(invite, "1 0 0 0 0 4");

        ((EditText) invite.findViewById(R.id.verify_code_tv)).setText(inviterCode);
        TestSupport.click(invite.findViewById(R.id.verify_tv_btn));
        TestSupport.waitFor(() -> Backend.rows("invite").size() == 1);
        List<Map<String, Object>> users = Backend.rows("user");
        assertEquals(102.0, Double.parseDouble(String.valueOf(users.get(0).get("money"))), 0.001);
        assertEquals(202.0, Double.parseDouble(String.valueOf(users.get(3).get("money"))), 0.001);
        TestSupport.waitFor(() -> TestSupport.toast() != null && TestSupport.toast().startsWith("验证成功!,获得了2"));

        TestSupport.waitFor(() -> invite.findViewById(R.id.verify_code_fl).getVisibility() == View.GONE);

        // a second code is refused
        Map<String, String> again = new HashMap<String, String>();
        again.put("operate", "setinvite");
        again.put("userid", "4");
        again.put("code", inviterCode);
        assertEquals("501", new JSONObject(Backend.call(again)).getString("info"));
        assertEquals(1, Backend.rows("invite").size());
    }

    @Test
    public void inviteLinkSentInChatCarriesTheFriendsFirstOrderOffer() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatUser peer = new ChatUser();
        peer.setUserid(com.ralnevio.luzhaitongcheng.im.Screens.user("1", "hxuname"));
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), peer);
        ChatActivity chat = com.ralnevio.luzhaitongcheng.im.Screens.startedFromApp(ChatActivity.class);
        TestSupport.waitFor(() -> chat.findViewById(R.id.gv_extendmenu) != null);
        GridView menu = (GridView) chat.findViewById(R.id.gv_extendmenu);
        menu.performItemClick(null, 4, 4); // 邀请有奖, the fifth item
        final ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> (asked[0] = shadowOf(chat).getNextStartedActivityForResult()) != null
                && InviteAwardsLinkActivity.class.getName().equals(asked[0].intent.getComponent().getClassName()));
        InviteAwardsLinkActivity link = Robolectric.buildActivity(InviteAwardsLinkActivity.class, asked[0].intent).setup().get();
        TestSupport.waitText(link, "被邀请好友可享首单10元立减");
        TestSupport.waitText(link, "首单返2元");

        TestSupport.click(link.findViewById(R.id.tv_bt_link));
        shadowOf(chat).receiveResult(asked[0].intent, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        TestSupport.waitText(chat, "[优惠券]");
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(peer.getUserid()).getLastMessage();
        JSONObject coupon = new JSONObject(sent.getStringAttribute("coupon"));
        assertEquals("10元立减券", coupon.getString("title"));
        assertEquals("满50元可用", coupon.getString("content"));
    }
}
