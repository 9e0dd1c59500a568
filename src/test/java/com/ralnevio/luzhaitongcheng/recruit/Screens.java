package com.ralnevio.luzhaitongcheng.recruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a screen as a device does: its first frame (which lays out pagers and creates their
 * fragments) comes before the server's answers to what onCreate asked. Here the loopback server
 * answers at once, so its answers wait on the backend's lock until the screen is visible.
 */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T show(Class<T> cls, Intent intent) throws Exception {
        Field current = Backend.class.getDeclaredField("current");
        current.setAccessible(true);
        synchronized (current.get(null)) {
            return Robolectric.buildActivity(cls, intent).setup().get();
        }
    }

    /** A tap: the click, then the main looper runs (the app's click listeners take one tap per looper turn). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether some text view under the view shows exactly this text. */
    public static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The text view under the view that shows exactly this text, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
