package com.ralnevio.luzhaitongcheng.account;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;

/** Steps the account tests share. */
final class Account {

    static final String MOBILE = "13900000004";
    static final String PASSWORD = "test123";

    private Account() {
    }

    /** The seed user with money and points, signed in as an account login leaves it (name and password kept). */
    static LoginBean signedIn() throws Exception {
        LoginBean user = TestSupport.login(MOBILE, PASSWORD);
        prefs().putValue("APP_USER_NAME_KEY", MOBILE);
        prefs().putValue("APP_USER_PASSWORD_KEY", PASSWORD);
        return user;
    }

    static PreferenceUtils prefs() {
        BaseApplication app = BaseApplication.getInstance();
        return app.getUserPreference(app);
    }
}
