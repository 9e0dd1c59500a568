package com.ralnevio.luzhaitongcheng.promo;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.TestSupport;

/** Short forms over TestSupport's view helpers, for the tests of this group. */
final class Screens {

    private Screens() {
    }

    static boolean shows(View root, String text) {
        return !TestSupport.texts(root, text).isEmpty();
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The first shown text view under ROOT holding TEXT; fails when there is none. */
    static TextView text(View root, String text) {
        if (!shows(root, text)) {
            throw new AssertionError("no view shows '" + text + "'\n" + dump(root));
        }
        return TestSupport.texts(root, text).get(0);
    }

    /** Clicks the shown view whose whole text is TEXT (a button whose label also stands inside other texts). */
    static void clickLabel(View root, String text) {
        for (TextView t : TestSupport.texts(root, text)) {
            if (t.getText().toString().equals(text)) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no view is labelled '" + text + "'\n" + dump(root));
    }

    /** All shown texts of a tree, one per line (for a failing test's message). */
    static String dump(View root) {
        StringBuilder b = new StringBuilder();
        for (TextView t : TestSupport.texts(root, "")) {
            b.append(t.getText()).append('\n');
        }
        return b.toString();
    }
}
