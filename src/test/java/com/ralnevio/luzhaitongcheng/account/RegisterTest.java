/*
 * Registers a new mobile number through the login screen's register panel: requests an SMS code,
 * reads the code the backend issued for that number, then submits first with mismatched and then
 * with matching passwords. The first submission must be refused with a toast before any user row
 * exists; the second creates the row, with the password stored as its MD5, and signs the new user
 * in.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.view.View;
import android.widget.CheckBox;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Registering from the login screen's register panel with an SMS code; the checks before sending. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends WithBackend {
    /**
     * A number other than the seed account's, so no user row exists for it before registering.
     */
    private static final String MOBILE = "13912345678";

    @Test
    public void registerWithCodeRefusingMismatchedPasswords() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The title's right button switches the login screen to its register panel, where all
        // fields below live.
        login.findViewById(R.id.login_right_main).performClick();
        View root = login.getWindow().getDecorView();
        TestSupport.type(root, R.id.register_input_number, MOBILE);
        TestSupport.click(login.findViewById(R.id.verification_code_btn));
        TestSupport.click(login.findViewById(R.id.verification_code_mms));
        // The toast shows the backend issued a code; validationCode then reads that same code so
        // the typed one matches.
        TestSupport.waitToast("验证码已发送");
        String code = Backend.validationCode(MOBILE);

        TestSupport.type(root, R.id.regits_input_yz, code);
        TestSupport.type(root, R.id.regits_input_pass, "secret1");
        TestSupport.type(root, R.id.regits_input_again_pass, "secret2");
        ((CheckBox) login.findViewById(R.id.service_check_box)).setChecked(true);
        login.findViewById(R.id.submit_yes_btn).performClick();
        TestSupport.waitToast("两次输入的密码不一致");
        // A refused submission must not create the user.
        assertFalse(TestSupport.hasRow("user", "mobile", MOBILE));
        TestSupport.screenshot(login, "register_panel");

        TestSupport.type(root, R.id.regits_input_again_pass, "secret1");
        login.findViewById(R.id.submit_yes_btn).performClick();
        // the platform's register money is announced, then the new user is signed in
        TestSupport.clickInWindows("确定");
        TestSupport.waitFor(login::isFinishing);
        Map<String, Object> row = TestSupport.row("user", "mobile", MOBILE);
        // The stored password is the MD5 of the plain one, as Util.md5 computes it.
        assertEquals(Util.md5("secret1"), row.get("userpass"));
        assertEquals(MOBILE, BaseApplication.getInstance().getLoginUser().mobile);
    }
}
