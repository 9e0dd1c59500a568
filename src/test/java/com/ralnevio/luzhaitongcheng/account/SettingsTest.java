/*
 * Exercises the settings screen and the screens it opens, with the seed user signed in before each
 * test. Each test builds its own activity through Robolectric, drives it by clicks and checks
 * toasts, dialogs, started intents, backend rows or the per-user message settings cached in the
 * APP_MESSAGE_SETTING_INFO preferences. Several tests first change the Robolectric environment
 * (the package's version name, granted permissions, the notification switch) before the action
 * whose outcome depends on it, and asynchronous results are always waited for rather than read at
 * once.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.AboutUsActivity;
import com.ralnevio.luzhaitongcheng.activity.FeedBackActivity;
import com.ralnevio.luzhaitongcheng.activity.MessageSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.UpgradeVersionsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: version check, message switches, feedback; the about page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        // Every test needs a signed-in user; cached message settings and feedback rows are keyed
        // by this user's id 4.
        Account.signedIn();
    }

    @Test
    public void versionCheckOffersANewerVersionOnly() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TestSupport.screenshot(more, "settings");
        // the app runs 1.0, the platform's latest is 1.0.0
        more.findViewById(R.id.update_version_layout).performClick();
        // While the installed version matches the latest one, the check shows only this toast and
        // no dialog.
        TestSupport.waitToast("已是最新版本");

        Application app = RuntimeEnvironment.getApplication();
        // Lowering the package's versionName below the latest makes the same click open the
        // upgrade dialog, found by text in its notes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        more.findViewById(R.id.update_version_layout).performClick();
        Dialog upgrade = TestSupport.waitDialog("首个版本");
        assertTrue(upgrade instanceof UpgradeVersionsDialog);
        // installs from this app are not allowed yet (the permission it declares is granted at install): update
        // sends the user to allow them
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        upgrade.findViewById(R.id.update_btn).performClick();
        // The update button then starts the system screen for allowing unknown sources, not a
        // download.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, TestSupport.nextStarted(more).getAction());
    }

    @Test
    public void messageSwitchIsSavedOnLeaving() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_message_setting).performClick();
        MessageSettingActivity settings = TestSupport.next(more, MessageSettingActivity.class);
        // the switches show the server's settings (city life off), kept per user
        PreferenceUtils cache = new PreferenceUtils(settings, "APP_MESSAGE_SETTING_INFO");
        // The cache is filled from the server's answer after the screen opens, so the entry for
        // user 4 is waited for; li 0 is city life off.
        TestSupport.waitFor(() -> cache.getMessageSetting("4") != null);
        assertEquals(0, cache.getMessageSetting("4").li);
        // each switch has its label beside it
        View cityLife = (View) TestSupport.text(settings.getWindow().getDecorView(), "同城生活").getParent();
        cityLife.findViewById(R.id.citylife_toggle).performClick();
        // Leaving the screen is what sends the changed switches, so the backend row's li becomes 1
        // only after this.
        settings.onBackPressed();
        TestSupport.waitFor(() -> "1".equals(String.valueOf(TestSupport.row("user", "mobile", Account.MOBILE).get("li"))));
        // the answer keeps the new setting for the user (and restarts the push tags)
        TestSupport.waitFor(() -> cache.getMessageSetting("4").li == 1);
    }

    @Test
    public void cacheClearingEndsAlsoWhenTheScreenIsLeftAtOnce() throws Exception {
        // The controller is kept so the test can drive the screen through pause, stop and destroy.
        ActivityController<MoreActivity> screen = Robolectric.buildActivity(MoreActivity.class).setup();
        screen.get().findViewById(R.id.my_cache_setting).performClick();
        // btn_o in the newest dialog confirms the clearing.
        TestSupport.latestDialog().findViewById(R.id.btn_o).performClick();
        // the user leaves before the clearing (a second later) is done
        screen.pause().stop().destroy();
        // the clearing still runs, without the screen's views
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void switchesStayOffWhileTheSystemBlocksTheAppsNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are reported off before the screen is built, so the screen sees them
        // blocked from the start.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // also once the server's settings came
        PreferenceUtils cache = new PreferenceUtils(settings, "APP_MESSAGE_SETTING_INFO");
        TestSupport.waitFor(() -> cache.getMessageSetting("4") != null);
        // The weather toggle must still be disabled after the server's settings were applied.
        assertFalse(settings.findViewById(R.id.weather_toggle).isEnabled());
    }

    @Test
    public void feedbackIsSubmitted() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_ideas_setting).performClick();
        FeedBackActivity feedback = TestSupport.next(more, FeedBackActivity.class);
        // Submitting with the field focused but empty gives the toast and stores no row.
        TestSupport.focus(feedback, R.id.feed_back_et);
        feedback.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitToast("请输入反馈内容");

        TestSupport.type(feedback, R.id.feed_back_et, "首页加载有点慢");
        feedback.findViewById(R.id.title_right_main_view).performClick();
        // The row appears only after the request is answered, so it is waited for before the first
        // row is read.
        TestSupport.waitFor(() -> !Backend.rows("feedback").isEmpty());
        List<Map<String, Object>> rows = Backend.rows("feedback");
        assertEquals("首页加载有点慢", rows.get(0).get("content"));
        // String.valueOf lets the check pass whether userid is stored as a number or a string.
        assertEquals("4", String.valueOf(rows.get(0).get("userid")));
    }

    @Test
    public void aboutShowsThePlatformsInfo() throws Exception {
        // The about page shows the platform's info, which loadHome loads first.
        TestSupport.loadHome();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TestSupport.waitText(about, "同城服务平台");
        TestSupport.waitText(about, "service@example.com");
        about.findViewById(R.id.aboutPhoneTv).performClick();
        // the call is asked for first, then dialled
        TestSupport.waitDialog("400-000-0000");
        TestSupport.clickInWindows("确定");
        // After 确定, the next started activity carries a tel: URI holding the shown number.
        assertEquals("tel:400-000-0000", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
