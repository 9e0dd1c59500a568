package com.ralnevio.luzhaitongcheng.account;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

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

    /** The backend's row of the user with this mobile, or null. */
    static Map<String, Object> user(String mobile) {
        for (Map<String, Object> u : Backend.rows("user")) {
            if (mobile.equals(String.valueOf(u.get("mobile")))) {
                return u;
            }
        }
        return null;
    }

    /** Clicks after the main looper ran what was posted (ButterKnife's listeners drop a click that follows another at once). */
    static void click(View v) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Focuses a field as a tap does (Robolectric's activity reports only the focus it was told). */
    static void focus(android.app.Activity activity, int id) {
        View field = activity.findViewById(id);
        if (!field.requestFocus()) {
            throw new AssertionError("field takes no focus");
        }
        org.robolectric.Shadows.shadowOf(activity).setCurrentFocus(field);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The dialog shown last (waits for it). */
    static Dialog dialog() throws Exception {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the last toast reads TEXT. */
    static void waitToast(final String text) throws Exception {
        try {
            TestSupport.waitFor(() -> text.equals(TestSupport.toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast '" + text + "' not shown; last: " + TestSupport.toast());
        }
    }

    /** Waits for the dialog shown last to offer TEXT, and clicks it. */
    static void clickInDialog(final String text) throws Exception {
        TestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && exact(d.getWindow().getDecorView(), text) != null;
        });
        exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static View exact(View root, String text) {
        for (android.widget.TextView t : TestSupport.texts(root, text)) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    /** Clicks the shown text view under ROOT whose whole text is TEXT. */
    static void clickExact(View root, String text) {
        for (android.widget.TextView t : TestSupport.texts(root, text)) {
            if (text.equals(t.getText().toString())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no view reads '" + text + "'");
    }

    /** The first shown view under ROOT with this id, or null. */
    static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = shown(g.getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static String md5(String s) {
        return com.ralnevio.luzhaitongcheng.utils.Util.md5(s);
    }
}
