/*
 * Opens the login screen the way a guarded action does, through LoginActivity.navigateNeedLogin
 * from MoreActivity, with a callback that records the signed-in user. A refused login must leave
 * the screen open with the callback unrun, and a good one must finish the screen and hand the user
 * to the callback. Covers password login, login against a backend that has been stopped, login
 * with a phone code on the second tab, and signing out from the settings.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing in by account and password or by phone code (the waiting action then runs), and signing out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest extends WithBackend {

    /** An action that needs a user opens the login screen; it runs once the user signed in. */
    private static LoginActivity needLogin(final LoginBean[] ran) throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The one-element array lets the anonymous callback hand its user back; it stays null
        // until a login succeeds.
        LoginActivity.navigateNeedLogin(more, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                ran[0] = loginBean;
            }
        });
        // The login screen is the activity MoreActivity started, taken with TestSupport.next.
        return TestSupport.next(more, LoginActivity.class);
    }

    @Test
    public void accountLoginRefusesAWrongPasswordThenSignsIn() throws Exception {
        LoginBean[] ran = new LoginBean[1];
        LoginActivity login = needLogin(ran);
        View root = login.getWindow().getDecorView();
        TestSupport.type(root, R.id.account_input_phone_number, Account.MOBILE);
        TestSupport.type(root, R.id.input_pwd, "wrong123");
        login.findViewById(R.id.account_login).performClick();
        TestSupport.waitToast("用户名或密码错误");
        // After the refusal the screen is still open and the waiting action has not run.
        assertTrue(!login.isFinishing() && ran[0] == null);
        TestSupport.screenshot(login, "account_login");

        TestSupport.type(root, R.id.input_pwd, Account.PASSWORD);
        login.findViewById(R.id.account_login).performClick();
        // A good login finishes the screen; the callback has run by then.
        TestSupport.waitFor(login::isFinishing);
        // "老张" is the seed account's nickname, given both to the callback and to the cached login
        // user.
        assertEquals("老张", ran[0].nickname);
        assertEquals("老张", BaseApplication.getInstance().getLoginUser().nickname);
        // The password is saved to the preferences on a successful account login.
        assertEquals(Account.PASSWORD, Account.prefs().getStringValue("APP_USER_PASSWORD_KEY"));
    }

    @Test
    public void aBackendThatIsDownGivesTheNetworkTip() throws Exception {
        LoginBean[] ran = new LoginBean[1];
        LoginActivity login = needLogin(ran);
        // The address is read before stopping, then set as Backend.SERVER_PROPERTY so the login
        // request still goes to it.
        String url = Backend.url();
        Backend.stop();
        // the port the backend had is closed now: the request fails to connect
        System.setProperty(Backend.SERVER_PROPERTY, url);
        View root = login.getWindow().getDecorView();
        TestSupport.type(root, R.id.account_input_phone_number, Account.MOBILE);
        TestSupport.type(root, R.id.input_pwd, Account.PASSWORD);
        login.findViewById(R.id.account_login).performClick();
        // A connection failure shows the network tip from TipStringUtils.getTipTextC, not a login
        // error.
        TestSupport.waitToast(TipStringUtils.getTipTextC());
        assertTrue(!login.isFinishing() && ran[0] == null);
        // Cleared here, since the teardown in WithBackend clears only the places and location
        // properties.
        System.clearProperty(Backend.SERVER_PROPERTY);
    }

    @Test
    public void phoneCodeLoginSignsIn() throws Exception {
        LoginBean[] ran = new LoginBean[1];
        LoginActivity login = needLogin(ran);
        View root = login.getWindow().getDecorView();
        // the second of the two titled tabs
        TestSupport.clickText(root, "手机登录");
        // Clicking the tab title moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) login.findViewById(R.id.delivery_pager)).getCurrentItem());
        TestSupport.type(root, R.id.input_phone_number, "13900000002");
        login.findViewById(R.id.ver_btn).performClick();
        // The code exists at the backend only once the request arrived, so the test waits for it.
        TestSupport.waitFor(() -> Backend.validationCode("13900000002") != null);
        // Same choice of a surely wrong code: "000001" if the issued code is "000000", otherwise
        // "000000".
        TestSupport.type(root, R.id.input_ver, "000000".equals(Backend.validationCode("13900000002")) ? "000001" : "000000");
        login.findViewById(R.id.login).performClick();
        TestSupport.waitToast("验证码错误");

        TestSupport.type(root, R.id.input_ver, Backend.validationCode("13900000002"));
        login.findViewById(R.id.login).performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals("跑腿小王", ran[0].nickname);
        // The number 13900000002 signs in user id "2", a different seed user from the account
        // tests.
        assertEquals("2", BaseApplication.getInstance().getLoginUser().id);
    }

    @Test
    public void settingsSignOut() throws Exception {
        Account.signedIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Signing out finishes the settings screen.
        more.findViewById(R.id.et_exit_app).performClick();
        TestSupport.waitFor(more::isFinishing);
        assertNull(BaseApplication.getInstance().getLoginUser());
        // The stored user object is removed as well as the cached login user.
        assertNull(Account.prefs().readObject("APP_USER_KEY"));
        // TestSupport.started checks that signing out went on to MainActivity.
        TestSupport.started(more, MainActivity.class);
    }
}
