package com.ralnevio.luzhaitongcheng.home;

import android.app.Activity;
import android.view.View;

import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Steps shared by this group's tests. */
final class HomeTests {

    private HomeTests() {
    }

    /** Measures and lays out the activity's window so lists create their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Taps the view, then lets the main looper run (bound clicks are refused again until it has). */
    static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing took the click on " + view);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the shown text under the root whose text is the given one. */
    static void clickText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no '" + text + "' in " + texts(root));
        }
        // a tap on a text lands on the nearest view that takes clicks
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        click(found);
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Focuses the field, as a tap does, and types the text. */
    static void type(Activity activity, int id, String text) {
        layout(activity);
        android.widget.EditText field = (android.widget.EditText) activity.findViewById(id);
        if (!field.requestFocus()) {
            throw new AssertionError("field takes no focus");
        }
        // Robolectric's activity answers getCurrentFocus() only from what it was told
        org.robolectric.Shadows.shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** The text of the toast shown last (the app shows either a system toast or its own EToast2). */
    static String toast() {
        try {
            java.lang.reflect.Field current = com.ralnevio.luzhaitongcheng.utils.ToastUtils.class.getDeclaredField("currentToast");
            current.setAccessible(true);
            Object shown = current.get(null);
            if (shown instanceof com.ralnevio.luzhaitongcheng.view.EToast2) {
                java.lang.reflect.Field message = shown.getClass().getDeclaredField("message");
                message.setAccessible(true);
                return String.valueOf(message.get(shown));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** TestSupport.waitFor, naming the last toast when the condition never holds. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        try {
            com.ralnevio.luzhaitongcheng.TestSupport.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out waiting; last toast: " + toast());
        }
    }

    /** The number of rows of the list inside an AutoRefreshLayout, without its load-more row. */
    static int rows(com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout layout) {
        com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshAdapter adapter =
                (com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshAdapter) layout.getRecyclerView().getAdapter();
        return adapter.getItemCount() - 1 - adapter.getHeaderCount() - adapter.getFooterCount();
    }

    /** Every text shown under the view, joined by newlines. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Loads the platform configuration from the backend's sysinfo and keeps it as SplashActivity does. */
    static HomeResultBean loadHome() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("operate", "sysinfo");
        JSONObject reply = new JSONObject(Backend.call(params));
        HomeResultBean home = (HomeResultBean) new HomeResultBean().parser(reply.get("msg"));
        BaseApplication.getInstance().setHomeResult(home);
        return home;
    }
}
