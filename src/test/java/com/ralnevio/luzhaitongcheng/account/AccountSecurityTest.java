/*
 * Drives the account security screen as a user reaches it, from the phone entry in MoreActivity,
 * and checks the screen, the app's cached login user and the backend's stored rows afterwards.
 * Each test signs in the seed user through Account.signedIn before any activity is built, because
 * the security screen shows that user's number and binding state. The phone test goes through
 * ChangePhoneNumberActivity: a short number is refused, a code is requested by SMS, the issued
 * code is read back from Backend.validationCode, and success is then checked in app state, on the
 * redisplayed screen and by a fresh login.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ChangePhoneNumberActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.activity.user.AccountSecurityActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account's phone number and its QQ / WeChat bindings. */
public class AccountSecurityTest extends WithBackend {

    @Test
    public void changeTheBoundPhone() throws Exception {
        Account.signedIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_phone_setting).performClick();
        // The intent MoreActivity started is taken with TestSupport.started and built into the
        // activity, so the screen is created as the click asked; the controller is kept so the
        // screen can be paused and resumed later.
        ActivityController<AccountSecurityActivity> shown =
                Robolectric.buildActivity(AccountSecurityActivity.class, TestSupport.started(more, AccountSecurityActivity.class)).setup();
        AccountSecurityActivity security = shown.get();
        Button phone = (Button) security.findViewById(R.id.phone_bind_btn);
        // The seed user has a mobile, so the phone button starts in its bound state.
        assertEquals("已绑定", phone.getText().toString());

        // a bound number is changed on its own screen
        TestSupport.click(phone);
        // TestSupport.next gives the activity the security screen started on the click.
        ChangePhoneNumberActivity change = TestSupport.next(security, ChangePhoneNumberActivity.class);
        View form = change.getWindow().getDecorView();
        // Seven digits fall short of an eleven-digit mobile, so the commit is refused before any
        // code is asked for.
        TestSupport.type(form, R.id.change_phone_number_phone_number_et, "1390000");
        TestSupport.click(change.findViewById(R.id.change_phone_number_commit_tv));
        TestSupport.waitToast("请输入正确的手机号码");

        // the code comes by SMS (or voice) once the way is chosen
        TestSupport.type(form, R.id.change_phone_number_phone_number_et, "13900000009");
        // Asking for a code first shows the chooser in verification_code_ly; the SMS choice then
        // sends it.
        TestSupport.click(change.findViewById(R.id.change_phone_number_code_tv));
        assertEquals(View.VISIBLE, change.findViewById(R.id.verification_code_ly).getVisibility());
        TestSupport.click(change.findViewById(R.id.verification_code_mms));
        TestSupport.waitToast("验证码已发送");
        // The backend keeps the code it issued for each number, so the test reads it back rather
        // than receiving a message.
        TestSupport.type(form, R.id.change_phone_number_code_et, Backend.validationCode("13900000009"));
        TestSupport.click(change.findViewById(R.id.change_phone_number_commit_tv));
        TestSupport.waitToast("重置成功");
        assertTrue(change.isFinishing());
        // The app's cached login user carries the new number as soon as the change succeeds.
        assertEquals("13900000009", BaseApplication.getInstance().getLoginUser().mobile);
        // Pausing and resuming the kept controller plays the return from the change screen; only
        // after that is the shown number checked.
        shown.pause().resume();
        assertEquals("13900000009", ((TextView) security.findViewById(R.id.phone_bind_number_tv)).getText().toString());
        // the next sign-in has the new number
        assertEquals("13900000009", TestSupport.login("13900000009", Account.PASSWORD).mobile);
    }

    @Test
    public void qqSignInIsRefusedAndWeChatUnbinds() throws Exception {
        // Binds a WeChat id to user id 4, the seed user as the final row check shows, before
        // sign-in, so the login answer carries the binding and the WeChat button starts on unbind.
        TestSupport.call("bindthird", "userid", "4", "outype", "weixin", "ouid", "wx-4");
        Account.signedIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_phone_setting).performClick();
        // Unlike the phone test, the started activity is taken directly with TestSupport.next.
        AccountSecurityActivity security = TestSupport.next(more, AccountSecurityActivity.class);
        assertEquals(Account.MOBILE, ((TextView) security.findViewById(R.id.phone_bind_number_tv)).getText().toString());
        Button qq = (Button) security.findViewById(R.id.qq_bind_btn);
        Button wechat = (Button) security.findViewById(R.id.wechat_bind_btn);
        assertEquals("绑定", qq.getText().toString());
        assertEquals("解绑", wechat.getText().toString());

        // QQ can't be reached here: its sign-in fails, so nothing is bound
        TestSupport.click(qq);
        // The failed QQ sign-in gives the failure toast and leaves the QQ label unchanged.
        TestSupport.waitToast("绑定失败");
        assertEquals("绑定", qq.getText().toString());

        TestSupport.click(wechat);
        // Unbinding asks for confirmation in a window first; clickInWindows presses its continue
        // button.
        TestSupport.clickInWindows("继续");
        TestSupport.waitToast("已解绑");
        assertEquals("绑定", wechat.getText().toString());
        // A union_flag of 0 on the cached user means no third-party binding is left.
        assertEquals(0, BaseApplication.getInstance().getLoginUser().union_flag);
        // The seed user's backend row has an empty "third" map, so the unbind reached the server
        // and not only the screen.
        assertTrue(((Map<?, ?>) TestSupport.row("user", "mobile", Account.MOBILE).get("third")).isEmpty());
    }
}
