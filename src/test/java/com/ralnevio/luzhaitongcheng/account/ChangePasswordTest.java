package com.ralnevio.luzhaitongcheng.account;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ChangePasswordActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J5: changing the password from the settings, after the old one is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void changePasswordAfterConfirmingTheOldOne() throws Exception {
        Account.signedIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_password_setting).performClick();
        Dialog verify = Account.dialog();
        Account.type(verify.getWindow().getDecorView(), R.id.et_edit, "not-it");
        verify.findViewById(R.id.btn_o).performClick();
        Account.waitToast("登录密码错误!");

        Account.type(verify.getWindow().getDecorView(), R.id.et_edit, Account.PASSWORD);
        verify.findViewById(R.id.btn_o).performClick();
        ChangePasswordActivity change = TestSupport.next(more, ChangePasswordActivity.class);
        View form = change.getWindow().getDecorView();
        Account.type(form, R.id.change_pass_new_one_et, Account.PASSWORD);
        Account.type(form, R.id.change_pass_new_two_et, Account.PASSWORD);
        change.findViewById(R.id.title_right_main_view).performClick();
        Account.waitToast("新密码不能与原密码相同");

        Account.type(form, R.id.change_pass_new_one_et, "better99");
        Account.type(form, R.id.change_pass_new_two_et, "better99");
        change.findViewById(R.id.title_right_main_view).performClick();
        Account.waitToast("密码修改成功");
        assertEquals(Account.md5("better99"), Account.user(Account.MOBILE).get("userpass"));
        assertEquals("better99", Account.prefs().getStringValue("APP_USER_PASSWORD_KEY"));
    }
}
