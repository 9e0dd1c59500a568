package com.ralnevio.luzhaitongcheng.promo;

import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J63: invite friends — my code, entering the code of the friend who invited me. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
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
}
