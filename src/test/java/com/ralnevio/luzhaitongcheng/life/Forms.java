package com.ralnevio.luzhaitongcheng.life;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the classifieds tests: a module reached from its home shortcut, and its publish forms with their
 * sub-screens that answer with a result, the camera and the upload service.
 */
final class Forms {

    private Forms() {
    }

    /**
     * Follows a home shortcut with this mapping (as MappingUtils dispatches it), after the splash loaded the home
     * data, and opens the module's screen it starts.
     */
    static <T extends Activity> T openShortcut(String name, String mappingJson, Class<T> cls) throws Exception {
        TestSupport.throughSplash();
        AppShortcutEntity.Mapping mapping = new Gson().fromJson(mappingJson, AppShortcutEntity.Mapping.class);
        MappingUtils.navigateByShortcutMapping(RuntimeEnvironment.getApplication(), name, mapping);
        return TestSupport.next(RuntimeEnvironment.getApplication(), cls);
    }

    /** Opens the publish form of the module's screen MAIN, which refuses to go without a picture, and adds a photo. */
    static <T extends Activity> T openFormWithPhoto(Activity main, Class<T> cls) throws Exception {
        titleRight(main);
        T form = TestSupport.next(main, cls);
        titleRight(form);
        assertEquals("请至少上传一张图片", TestSupport.toast());
        TestSupport.takePhotoFrom(form, form.findViewById(R.id.upload_img));
        return form;
    }

    /** Hands the result the finished screen SUB set back to PARENT, which started it for a result. */
    static void answer(Activity parent, Activity sub) throws Exception {
        assertTrue(sub.isFinishing());
        ShadowActivity s = shadowOf(sub);
        shadowOf(parent).receiveResult(sub.getIntent(), s.getResultCode(), s.getResultIntent());
        TestSupport.waitFor(() -> true);
    }

    /** Picks NAME on the choice screen SCREEN that the form's row ROW opens, and returns that screen; the form then shows it. */
    static Activity choose(Activity form, int row, Class<? extends Activity> screen, String name) throws Exception {
        TestSupport.click(form.findViewById(row));
        Activity choice = TestSupport.next(form, screen);
        TestSupport.tap(TestSupport.waitText(choice, name));
        answer(form, choice);
        TestSupport.waitText(form, name);
        return choice;
    }

    /** Types TEXT into FIELD of the sub-screen SCREEN that the form's row ROW opens, and confirms it. */
    static void fill(Activity form, int row, Class<? extends Activity> screen, int field, String text) throws Exception {
        TestSupport.click(form.findViewById(row));
        Activity sub = TestSupport.next(form, screen);
        TestSupport.type(sub, field, text);
        titleRight(sub);
        answer(form, sub);
    }

    /**
     * Names the contact, sends the form without a mobile (which it refuses with REFUSAL) and with one; the
     * upload service then sends the pictures and publishes the item.
     */
    static void publish(Activity form, String refusal) throws Exception {
        TestSupport.type(form, R.id.link_man_et, "老张");
        TestSupport.type(form, R.id.mobile_et, "");
        titleRight(form);
        assertEquals(refusal, TestSupport.toast());
        TestSupport.type(form, R.id.mobile_et, "13900000004");
        titleRight(form);
        TestSupport.runUpload();
        TestSupport.waitFor(form::isFinishing);
    }

    /** Deletes the listing TITLE from the user's listings MINE with a long press, once it is confirmed. */
    static void deleteListing(Activity mine, String title) throws Exception {
        View row = TestSupport.waitText(mine, title);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_o));
        TestSupport.waitFor(() -> !TestSupport.shows(mine.getWindow().getDecorView(), title));
    }

    /** Presses the title bar's right button (publish / confirm). */
    static void titleRight(Activity a) throws Exception {
        TestSupport.click(a.findViewById(R.id.title_right_main_view));
    }
}
