/*
 * From the password entry in MoreActivity, a dialog asks for the current password; only the right
 * one leads on to ChangePasswordActivity. There a new password equal to the old one is refused and
 * a different one is saved, after which the backend's user row holds its MD5 and the saved
 * preference holds it in plain form.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ChangePasswordActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Changing the password from the settings, after the old one is confirmed. */
public class ChangePasswordTest extends WithBackend {

    @Test
    public void changePasswordAfterConfirmingTheOldOne() throws Exception {
        Account.signedIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_password_setting).performClick();
        // TestSupport.latestDialog gives the verify dialog the click opened.
        Dialog verify = TestSupport.latestDialog();
        TestSupport.type(verify.getWindow().getDecorView(), R.id.et_edit, "not-it");
        verify.findViewById(R.id.btn_o).performClick();
        TestSupport.waitToast("登录密码错误!");

        // The same dialog is used again, so a wrong password leaves it open for another try.
        TestSupport.type(verify.getWindow().getDecorView(), R.id.et_edit, Account.PASSWORD);
        verify.findViewById(R.id.btn_o).performClick();
        ChangePasswordActivity change = TestSupport.next(more, ChangePasswordActivity.class);
        View form = change.getWindow().getDecorView();
        TestSupport.type(form, R.id.change_pass_new_one_et, Account.PASSWORD);
        TestSupport.type(form, R.id.change_pass_new_two_et, Account.PASSWORD);
        change.findViewById(R.id.title_right_main_view).performClick();
        // Both fields match, but they equal the current password, so the change is refused.
        TestSupport.waitToast("新密码不能与原密码相同");

        TestSupport.type(form, R.id.change_pass_new_one_et, "better99");
        TestSupport.type(form, R.id.change_pass_new_two_et, "better99");
        change.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitToast("密码修改成功");
        // The backend stores the password as its Util.md5 hash, not as typed.
        assertEquals(Util.md5("better99"), TestSupport.row("user", "mobile", Account.MOBILE).get("userpass"));
        // The saved preference is updated too, so a later automatic sign-in uses the new password.
        assertEquals("better99", Account.prefs().getStringValue("APP_USER_PASSWORD_KEY"));
    }
}
