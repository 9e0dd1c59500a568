package com.ralnevio.luzhaitongcheng.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.ralnevio.luzhaitongcheng.SplashActivity;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the message, chat and classifieds tests share. */
public final class Screens {

    private Screens() {
    }

    /** Opens the screen the app started from its application context (launchers with NEW_TASK), after checking its class. */
    public static <T extends Activity> T startedFromApp(Class<T> cls) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The splash as the launcher starts it, up to the main screen's intent, which it gives. */
    public static Intent throughSplash() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The main screen on its message tab, as a notification click opens it (go_home 1011). */
    public static MainActivity openMessages() throws Exception {
        Intent main = throughSplash().putExtra("go_home", 1011);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Follows a home shortcut with this mapping (as MappingUtils dispatches it), after the splash loaded the home data. */
    public static void shortcut(String name, String mappingJson) throws Exception {
        throughSplash();
        AppShortcutEntity.Mapping mapping = new Gson().fromJson(mappingJson, AppShortcutEntity.Mapping.class);
        MappingUtils.navigateByShortcutMapping(RuntimeEnvironment.getApplication(), name, mapping);
    }

    /** The shown text views in any window (activities, dialogs, popups) whose text contains TEXT. */
    public static List<TextView> windowTexts(String text) {
        List<TextView> out = new ArrayList<TextView>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            out.addAll(TestSupport.texts(root, text));
        }
        return out;
    }

    /** Waits until a shown view in any window holds TEXT, and gives the last such view (the topmost window's). */
    public static TextView waitWindowText(final String text) throws Exception {
        TestSupport.waitFor(() -> !windowTexts(text).isEmpty());
        List<TextView> all = windowTexts(text);
        return all.get(all.size() - 1);
    }

    /** The nearest view around VIEW (or VIEW itself) with this id. */
    public static View ancestor(View view, int id) {
        View v = view;
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the list item (of an AdapterView) that holds VIEW. */
    public static void clickRow(View view) {
        View v = view;
        while (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent;
        }
        throw new AssertionError("not in a list: " + view);
    }

    /** A seed user's field (e.g. the IM name "hxuname" and password "hxupass" the backend gave the account). */
    public static String user(String userId, String field) {
        for (Map<String, Object> u : Backend.rows("user")) {
            if (userId.equals(String.valueOf(u.get("id")))) {
                return String.valueOf(u.get(field));
            }
        }
        throw new AssertionError("no user " + userId);
    }

    /** Ends the IM login the app made (the IM stand-in outlives one test). */
    public static void imLogout() {
        EMClient.getInstance().logout(true, null);
    }
}
