package com.ralnevio.luzhaitongcheng.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.SplashActivity;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the forum tests share: reaching the main screen, following started screens, finding shown text. */
final class Forum {

    private Forum() {
    }

    /** The main screen as the launcher reaches it (the splash loads the home result first). */
    static MainActivity openMain() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return next(splash, MainActivity.class);
    }

    /** Waits for the screen FROM starts next, checks its class and opens it with the intent it was given. */
    static <T extends Activity> T next(final Activity from, Class<T> cls) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The shown text views under ROOT whose text contains TEXT. */
    static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<TextView>();
        collect(root, text, out);
        return out;
    }

    /** The first shown text view under ROOT whose text contains TEXT (fails when there is none). */
    static TextView text(View root, String text) {
        List<TextView> all = texts(root, text);
        assertNotNull("no view shows '" + text + "'", all.isEmpty() ? null : all.get(0));
        return all.get(0);
    }

    /** Waits until a shown view under the activity's window holds TEXT. */
    static TextView waitText(final Activity a, final String text) throws Exception {
        try {
            TestSupport.waitFor(() -> !texts(a.getWindow().getDecorView(), text).isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not shown; shown: " + describe(texts(a.getWindow().getDecorView(), "")), e);
        }
        return text(a.getWindow().getDecorView(), text);
    }

    /** Clicks the view that handles taps on V: V itself, its nearest clickable parent, or the list row holding it. */
    static void click(View v) {
        View c = v;
        while (c != null && !c.isClickable()) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        (c == null ? v : c).performClick();
    }

    /** The root views of every window shown (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<View>((List<View>) views.get(global));
    }

    /** Clicks the entry showing exactly TEXT in the window shown last that has one (a dialog, a popup menu). */
    static void clickInWindows(String text) throws Exception {
        TestSupport.waitFor(() -> true);
        List<View> all = windows();
        for (int i = all.size() - 1; i >= 0; i--) {
            for (TextView t : texts(all.get(i), text)) {
                if (t.getText().toString().trim().equals(text)) {
                    click(t);
                    return;
                }
            }
        }
        throw new AssertionError("no window shows '" + text + "'");
    }

    /** The list row (a direct child of a list) that holds V. */
    static View row(View v) {
        View c = v;
        while (c.getParent() instanceof View && !(c.getParent() instanceof RecyclerView || c.getParent() instanceof AdapterView)) {
            c = (View) c.getParent();
        }
        return c;
    }

    /** The first shown list (RecyclerView) under ROOT, or null. */
    static RecyclerView list(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) root).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Waits until a row of LIST shows TEXT, scrolling through the rows (only rows on screen are drawn). */
    static TextView waitListText(final RecyclerView list, final String text) throws Exception {
        final int[] pos = {0};
        try {
            TestSupport.waitFor(() -> {
                if (!texts(list, text).isEmpty()) {
                    return true;
                }
                int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                if (n > 0) {
                    pos[0] = (pos[0] + 1) % n;
                    list.scrollToPosition(pos[0]);
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not in the list; shown: " + describe(texts(list, "")), e);
        }
        return text(list, text);
    }

    /** The texts shown on the activity's window (for failure messages). */
    static String describeAll(Activity a) {
        return describe(texts(a.getWindow().getDecorView(), ""));
    }

    /** The texts of a list of text views (for failure messages). */
    private static String describe(List<TextView> views) {
        StringBuilder sb = new StringBuilder();
        for (TextView v : views) {
            sb.append('[').append(v.getText()).append(']');
        }
        return sb.toString();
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
