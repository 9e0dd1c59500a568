package com.ralnevio.luzhaitongcheng.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.view.WindowManagerGlobal;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.SplashActivity;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the message, chat and classifieds tests share. */
public final class Screens {

    private Screens() {
    }

    /** Opens the screen FROM (an activity, or null for the application) started last, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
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

    /** Follows a home shortcut of this mapping type (as MappingUtils sends it), after the splash loaded the home data. */
    public static void shortcut(String name, String mappingJson) throws Exception {
        throughSplash();
        AppShortcutEntity.Mapping mapping = new Gson().fromJson(mappingJson, AppShortcutEntity.Mapping.class);
        MappingUtils.navigateByShortcutMapping(RuntimeEnvironment.getApplication(), name, mapping);
    }

    /** The shown text views in any window (activities, dialogs, popups) whose text contains TEXT. */
    public static List<TextView> windowTexts(String text) {
        List<TextView> out = new ArrayList<TextView>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, text, out);
        }
        return out;
    }

    /** Waits until a shown view in any window holds TEXT, and gives the last such view (the topmost window's). */
    public static TextView waitWindowText(final String text) throws Exception {
        TestSupport.waitFor(() -> !windowTexts(text).isEmpty());
        List<TextView> all = windowTexts(text);
        return all.get(all.size() - 1);
    }

    /** Clicks the list item (of an AdapterView or RecyclerView row) that holds VIEW. */
    public static void clickRow(View view) {
        View v = view;
        while (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent;
        }
        throw new AssertionError("not in a list: " + view);
    }

    /** The shown text views under ROOT whose text contains TEXT. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<TextView>();
        collect(root, text, out);
        return out;
    }

    /** Waits until a shown view of the activity holds TEXT, and gives it. */
    public static TextView waitText(final Activity a, final String text) throws Exception {
        try {
            TestSupport.waitFor(() -> !texts(a.getWindow().getDecorView(), text).isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' in\n" + dump(a.getWindow().getDecorView(), ""));
        }
        return texts(a.getWindow().getDecorView(), text).get(0);
    }

    /** The view tree under V as text (for a failing wait). */
    public static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent + v.getClass().getSimpleName()
                + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "")
                + (v.getVisibility() != View.VISIBLE ? " hidden" : "")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + "\n");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return b.toString();
    }

    /** The IM password the backend gives a user id (as its createhxuser answers). */
    public static String imPassword(String userId) {
        for (java.util.Map<String, Object> u : com.ralnevio.luzhaitongcheng.backend.Backend.rows("user")) {
            if (userId.equals(String.valueOf(u.get("id")))) {
                return String.valueOf(u.get("hxupass"));
            }
        }
        throw new AssertionError("no user " + userId);
    }

    /** Ends the IM login the app made (the IM stand-in outlives one test). */
    public static void imLogout() {
        EMClient.getInstance().logout(true, null);
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().toString().contains(text)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text, out);
            }
        }
    }
}
