/*
 * Starts at LoginActivity and follows its forgot-password link to ForgetPassWrodActivity, with no
 * user signed in. A code is requested by SMS, a wrong one is refused, and the right one, read back
 * from Backend.validationCode, opens ForgetPassChangeActivity. There unequal entries are refused,
 * equal ones are confirmed in a dialog, and the backend's stored hash must then be the MD5 of the
 * new password.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForgetPassChangeActivity;
import com.ralnevio.luzhaitongcheng.activity.ForgetPassWrodActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** A forgotten password is reset with an SMS code, from the login screen's "forgot password". */
public class ForgetPasswordTest extends WithBackend {

    @Test
    public void resetPasswordWithCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pass_tv).performClick();
        ForgetPassWrodActivity forget = TestSupport.next(login, ForgetPassWrodActivity.class);
        View root = forget.getWindow().getDecorView();
        assertEquals("请输入手机号", ((EditText) forget.findViewById(R.id.forgetpass_number_et)).getHint().toString());
        TestSupport.type(root, R.id.forgetpass_number_et, Account.MOBILE);
        // the code comes by SMS or by voice, chosen once asked for
        TestSupport.clickText(root, "获取验证码");
        TestSupport.clickText(root, "短信验证码");
        TestSupport.waitToast("验证码已发送");

        // a wrong code is refused with the server's message
        TestSupport.type(root, R.id.forgetpass_code_et, "000000".equals(Backend.validationCode(Account.MOBILE)) ? "111111" : "000000");
        forget.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitToast("验证码错误");

        TestSupport.type(root, R.id.forgetpass_code_et, Backend.validationCode(Account.MOBILE));
        forget.findViewById(R.id.title_right_main_view).performClick();
        // The right code moves on to the screen where the new password is set.
        ForgetPassChangeActivity change = TestSupport.next(forget, ForgetPassChangeActivity.class);
        View form = change.getWindow().getDecorView();
        TestSupport.type(form, R.id.putForgetPassword, "newpass1");
        // The two entries differ only in their last character.
        TestSupport.type(form, R.id.putForgetAgainPassword, "newpass2");
        change.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitToast("两次输入的密码不一致");

        TestSupport.type(form, R.id.putForgetAgainPassword, "newpass1");
        change.findViewById(R.id.title_right_main_view).performClick();
        // Saving asks for confirmation in a window; the screen closes only after it is accepted.
        TestSupport.clickInWindows("确定");
        TestSupport.waitFor(change::isFinishing);
        // The stored password is the Util.md5 hash of the new entry.
        assertEquals(Util.md5("newpass1"), TestSupport.row("user", "mobile", Account.MOBILE).get("userpass"));
    }
}
