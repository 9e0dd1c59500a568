package com.ralnevio.luzhaitongcheng.account;

import android.view.View;
import android.widget.CheckBox;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J3: registering from the login screen's register panel with an SMS code; the checks before sending. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {
    private static final String MOBILE = "13912345678";

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void registerWithCodeRefusingMismatchedPasswords() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_right_main).performClick();
        View root = login.getWindow().getDecorView();
        Account.type(root, R.id.register_input_number, MOBILE);
        Account.click(login.findViewById(R.id.verification_code_btn));
        Account.click(login.findViewById(R.id.verification_code_mms));
        Account.waitToast("验证码已发送");
        String code = Backend.validationCode(MOBILE);

        Account.type(root, R.id.regits_input_yz, code);
        Account.type(root, R.id.regits_input_pass, "secret1");
        Account.type(root, R.id.regits_input_again_pass, "secret2");
        ((CheckBox) login.findViewById(R.id.service_check_box)).setChecked(true);
        login.findViewById(R.id.submit_yes_btn).performClick();
        Account.waitToast("两次输入的密码不一致");
        assertNull(Account.user(MOBILE));
        TestSupport.screenshot(login, "register_panel");

        Account.type(root, R.id.regits_input_again_pass, "secret1");
        login.findViewById(R.id.submit_yes_btn).performClick();
        // the platform's register money is announced, then the new user is signed in
        Account.clickInDialog("确定");
        TestSupport.waitFor(login::isFinishing);
        Map<String, Object> row = Account.user(MOBILE);
        assertEquals(Account.md5("secret1"), row.get("userpass"));
        assertEquals(MOBILE, BaseApplication.getInstance().getLoginUser().mobile);
    }
}
