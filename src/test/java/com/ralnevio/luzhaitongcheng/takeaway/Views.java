package com.ralnevio.luzhaitongcheng.takeaway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finding shown views by their text, for the takeaway and errand tests. */
public final class Views {

    private Views() {
    }

    /** The shown text views under root whose text contains the given text. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<TextView>();
        collect(root, text, out);
        return out;
    }

    /** The first shown text view whose text contains the given text, or null. */
    public static TextView text(View root, String text) {
        List<TextView> l = withText(root, text);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Clicks the first clickable view at or above the first shown text that contains the given text, then runs the main looper. */
    public static boolean clickText(View root, String text) {
        View v = text(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        boolean clicked = v != null && v.performClick();
        // ButterKnife's click debouncer lets the next click through only once the main looper has run
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return clicked;
    }

    /** Waits until a shown text under root contains the given text; on a timeout the tree is in the message. */
    public static TextView await(final View root, final String text) throws Exception {
        try {
            com.ralnevio.luzhaitongcheng.TestSupport.waitFor(() -> text(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in\n" + dump(root, ""), e);
        }
        return text(root, text);
    }

    /** The view tree as text. */
    public static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent + v.getClass().getSimpleName()
                + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "")
                + (v.getVisibility() != View.VISIBLE ? " [hidden]" : "") + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + "\n");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return b.toString();
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) {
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
