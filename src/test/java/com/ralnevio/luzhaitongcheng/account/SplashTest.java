/*
 * Checks how the start restores a session: saveLogin stores the seed user's LoginBean with its
 * login time moved back by a given age and clears the in-memory user, so openMain has to rebuild
 * the session from preferences. An 89-day-old login is renewed with a fresh login time; a
 * 91-day-old one without a saved name and password is dropped. A saved name and password alone
 * sign in, and a wrong saved password is removed and leaves no user.
 */
package com.ralnevio.luzhaitongcheng.account;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.LoginBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start restores the saved session (or signs in with the saved name and password); a login older than 90 days ends. */
public class SplashTest extends WithBackend {
    /**
     * One day in milliseconds, 86,400,000; the long literal keeps 91 * DAY (7,862,400,000) from
     * overflowing int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static void saveLogin(long age) throws Exception {
        LoginBean user = Account.signedIn();
        user.logintime = System.currentTimeMillis() - age;
        Account.prefs().saveObject(user, "APP_USER_KEY");
        // Clearing the in-memory user makes the start read the saved object instead of reusing the
        // current session.
        BaseApplication.getInstance().setLoginUser(null);
    }

    @Test
    public void savedLoginIsRenewedUnlessOlderThan90Days() throws Exception {
        saveLogin(89 * DAY);
        TestSupport.openMain();
        final BaseApplication app = BaseApplication.getInstance();
        // Renewal is shown by a login time less than a day old, where the saved one was 89 days
        // old.
        TestSupport.waitFor(() -> app.getLoginUser() != null
                && System.currentTimeMillis() - app.getLoginUser().logintime < DAY);
        assertEquals("老张", app.getLoginUser().nickname);

        // a code login keeps no name and password to sign in with again
        saveLogin(91 * DAY);
        Account.prefs().removeValue("APP_USER_NAME_KEY");
        Account.prefs().removeValue("APP_USER_PASSWORD_KEY");
        TestSupport.openMain();
        assertNull(Account.prefs().readObject("APP_USER_KEY"));
        assertNull(app.getLoginUser());
    }

    @Test
    public void savedNameAndPasswordSignInAgainAndAWrongOneSignsOut() throws Exception {
        Account.prefs().putValue("APP_USER_NAME_KEY", Account.MOBILE);
        Account.prefs().putValue("APP_USER_PASSWORD_KEY", Account.PASSWORD);
        TestSupport.openMain();
        final BaseApplication app = BaseApplication.getInstance();
        TestSupport.waitFor(() -> app.getLoginUser() != null);
        assertEquals("老张", app.getLoginUser().nickname);
        assertTrue(Account.prefs().readObject("APP_USER_KEY") != null);

        // The saved session and the in-memory user go, leaving only the saved name and a wrong
        // password to sign in with.
        Account.prefs().clearUserSession();
        app.setLoginUser(null);
        Account.prefs().putValue("APP_USER_PASSWORD_KEY", "wrong-pass");
        TestSupport.openMain();
        // The failed sign-in is seen by the saved password being removed.
        TestSupport.waitFor(() -> Account.prefs().getStringValue("APP_USER_PASSWORD_KEY") == null);
        assertNull(app.getLoginUser());
    }
}
