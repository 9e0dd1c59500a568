package com.ralnevio.luzhaitongcheng.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ChangePhoneNumberActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.activity.user.AccountSecurityActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5: the account's phone number and its QQ / WeChat bindings. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void changePhoneNumberWithACode() throws Exception {
        Account.signedIn();
        // no screen of the app opens it; its launcher's plain intent
        ChangePhoneNumberActivity change = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        View form = change.getWindow().getDecorView();
        Account.type(form, R.id.change_phone_number_phone_number_et, "1390000");
        Account.click(change.findViewById(R.id.change_phone_number_commit_tv));
        Account.waitToast("请输入正确的手机号码");

        // the code comes by SMS (or voice) once the way is chosen
        Account.type(form, R.id.change_phone_number_phone_number_et, "13900000009");
        Account.click(change.findViewById(R.id.change_phone_number_code_tv));
        assertEquals(View.VISIBLE, change.findViewById(R.id.verification_code_ly).getVisibility());
        Account.click(change.findViewById(R.id.verification_code_mms));
        Account.waitToast("验证码已发送");
        Account.type(form, R.id.change_phone_number_code_et, Backend.validationCode("13900000009"));
        Account.click(change.findViewById(R.id.change_phone_number_commit_tv));
        Account.waitToast("重置成功");
        assertTrue(change.isFinishing());
        assertNull(Account.user(Account.MOBILE));
        assertEquals("4", String.valueOf(Account.user("13900000009").get("id")));
        assertEquals("13900000009", BaseApplication.getInstance().getLoginUser().mobile);
    }

    @Test
    public void qqSignInIsRefusedAndWeChatUnbinds() throws Exception {
        Map<String, String> bind = new HashMap<String, String>();
        bind.put("operate", "bindthird");
        bind.put("userid", "4");
        bind.put("outype", "weixin");
        bind.put("ouid", "wx-4");
        Backend.call(bind);
        Account.signedIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_phone_setting).performClick();
        AccountSecurityActivity security = TestSupport.next(more, AccountSecurityActivity.class);
        assertEquals(Account.MOBILE, ((TextView) security.findViewById(R.id.phone_bind_number_tv)).getText().toString());
        Button qq = (Button) security.findViewById(R.id.qq_bind_btn);
        Button wechat = (Button) security.findViewById(R.id.wechat_bind_btn);
        assertEquals("绑定", qq.getText().toString());
        assertEquals("解绑", wechat.getText().toString());

        // QQ can't be reached here: its sign-in fails, so nothing is bound
        Account.click(qq);
        Account.waitToast("绑定失败");
        assertEquals("绑定", qq.getText().toString());

        Account.click(wechat);
        Account.clickInDialog("继续");
        Account.waitToast("已解绑");
        assertEquals("绑定", wechat.getText().toString());
        assertEquals(0, BaseApplication.getInstance().getLoginUser().union_flag);
        assertTrue(((Map<?, ?>) Account.user(Account.MOBILE).get("third")).isEmpty());
    }
}
