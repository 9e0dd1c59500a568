package com.ralnevio.luzhaitongcheng;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LocalPlaces;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the stand-in backend and its rows, the device, finding and tapping what the
 * screens show, waiting for answers, screenshots.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts a fresh stand-in backend and points the app's HttpManager at it. Also takes back the app's
     * CrashHandler, which would end the test JVM with System.exit on any uncaught exception.
     */
    public static String startBackend() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // the device is in the server's city: the app reads the server's wall times (GMT+8) in its own zone
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        resetClickDebounce();
        resetFileProviderRoots();
        forgetSubscribers();
        // the IM stand-in outlives a test: no login of an earlier test stays
        imLogout();
        // so does the takeaway cart's database: no cart of an earlier test stays
        com.ralnevio.luzhaitongcheng.data.database.TakeawayShopcartDB.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
        // the user starts the app as a returning one, who has seen the first-run guide
        guideSeen(true);
        return Backend.start();
    }

    /** Records whether the first-run guide was seen, as UserGuideActivity does from its last page. */
    public static void guideSeen(boolean seen) {
        BaseApplication app = BaseApplication.getInstance();
        app.getSplashPreference(app).setBoolean(app.getSystemInfo() + "_first_open", !seen);
    }

    /**
     * The default EventBus and the local broadcast manager outlive a test: screens of an earlier test would still
     * get this test's events and broadcasts.
     */
    private static void forgetSubscribers() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field local = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            local.setAccessible(true);
            local.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** FileProvider keeps the roots it read first for the whole JVM, but each test has its own files dir. */
    private static void resetFileProviderRoots() {
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife refuses bound clicks until a message it posts has run; a test that failed mid-click
     * leaves that static flag off for every later test of the same sandbox.
     */
    private static void resetClickDebounce() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the IM login the app made. */
    public static void imLogout() {
        EMClient.getInstance().logout(true, null);
    }

    /** Signs in through the backend's login operate and stores the user as LoginActivity does on success. */
    public static LoginBean login(String mobile, String password) throws Exception {
        JSONObject reply = call("login", "username", mobile, "password", Util.md5(password));
        if (!"500".equals(reply.getString("info"))) {
            throw new AssertionError("login refused: " + reply);
        }
        LoginBean user = new Gson().fromJson(reply.getString("msg"), LoginBean.class);
        user.logintime = System.currentTimeMillis();
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).saveObject(user, "APP_USER_KEY");
        app.setLoginUser(user);
        return user;
    }

    /**
     * Signs in through the app's own HTTP client as well, so that its cookie session is the user's (for the
     * operates whose requests name no user).
     */
    public static void loginSession(String mobile, String password) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("operate", "login");
        params.put("username", mobile);
        params.put("password", Util.md5(password));
        com.ralnevio.luzhaitongcheng.core.http.HttpParams request = new com.ralnevio.luzhaitongcheng.core.http.HttpParams();
        request.addParams(params, com.ralnevio.luzhaitongcheng.core.http.HttpConfig.RequestMode.SOAP);
        final boolean[] done = new boolean[1];
        new com.ralnevio.luzhaitongcheng.core.manager.HttpManager().request(Backend.url(), request, true,
                new com.ralnevio.luzhaitongcheng.core.http.HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }

    /** Loads the platform configuration (the backend's sysinfo) and keeps it as SplashActivity does. */
    public static com.ralnevio.luzhaitongcheng.data.HomeResultBean loadHome() throws Exception {
        JSONObject reply = call("sysinfo");
        com.ralnevio.luzhaitongcheng.data.HomeResultBean home = (com.ralnevio.luzhaitongcheng.data.HomeResultBean)
                new com.ralnevio.luzhaitongcheng.data.HomeResultBean().parser(reply.get("msg"));
        BaseApplication.getInstance().setHomeResult(home);
        return home;
    }

    /** Sends OPERATE with the parameters NAMES_AND_VALUES (name, value, ...) to the backend; its reply. */
    public static JSONObject call(String operate, String... namesAndValues) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("operate", operate);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return new JSONObject(Backend.call(params));
    }

    /** The backend's first row of TABLE whose fields, as text, have the values NAMES_AND_VALUES gives (name, value, ...). */
    public static Map<String, Object> row(String table, String... namesAndValues) {
        Map<String, Object> row = findRow(table, namesAndValues);
        if (row == null) {
            throw new AssertionError("no " + table + " row with " + Arrays.toString(namesAndValues));
        }
        return row;
    }

    /** Whether the backend has a row of TABLE whose fields, as text, have these values (name, value, ...). */
    public static boolean hasRow(String table, String... namesAndValues) {
        return findRow(table, namesAndValues) != null;
    }

    private static Map<String, Object> findRow(String table, String... namesAndValues) {
        for (Map<String, Object> row : Backend.rows(table)) {
            boolean matches = true;
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                matches &= namesAndValues[i + 1].equals(String.valueOf(row.get(namesAndValues[i])));
            }
            if (matches) {
                return row;
            }
        }
        return null;
    }

    /** The money in the wallet of the user with this id, as the backend keeps it. */
    public static double money(String userId) {
        return Double.parseDouble(String.valueOf(row("user", "id", userId).get("money")));
    }

    /** The points of the user with this id, as the backend keeps them. */
    public static long score(String userId) {
        return Long.parseLong(String.valueOf(row("user", "id", userId).get("score")));
    }

    /** The points paying AMOUNT earns: the amount at the platform's rate (its config's register_money), rounded down. */
    public static long pointsFor(double amount) {
        return (long) Math.floor(amount * ((Number) Backend.rows("config").get(0).get("register_money")).doubleValue());
    }

    /**
     * Puts the device at LOCATION ("lat,lng,city") among PLACES (one a line: name|address|lat|lng|type|city), as the
     * AMap stand-in reads them, and lets the app locate it. WithBackend forgets both after the test.
     */
    public static void placesAround(String location, String places) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = File.createTempFile("pois", ".txt", app.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(places.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        System.setProperty(LocalPlaces.PLACES_PROPERTY, file.getAbsolutePath());
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, location);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Follows the ad mapping MAPPING_JSON from the application, as MappingUtils dispatches a tap on an ad named NAME. */
    public static void followAd(String name, String mappingJson) {
        com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils.navigateByAdvMapping(RuntimeEnvironment.getApplication(), name,
                new Gson().fromJson(mappingJson, com.ralnevio.luzhaitongcheng.data.PublicMappingEntity.class));
    }

    /** Runs the main looper until the condition holds (answers come from real HTTP threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting; last toast: " + toast());
    }

    /** Runs what was posted to the main looper. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's intent, as the splash the launcher starts gives it once it loaded the home result. */
    public static Intent throughSplash() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return started(splash, MainActivity.class);
    }

    /** The main screen as the launcher reaches it (the splash loads the home result first). */
    public static MainActivity openMain() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, throughSplash()).setup().get();
    }

    /**
     * Waits for the screen FROM (an activity, or the application for the launchers that start with NEW_TASK)
     * starts next, of the app or of another (a browser, the camera), and gives its intent.
     */
    public static Intent nextStarted(ContextWrapper from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the screen FROM starts next (see nextStarted), checks its class and gives its intent. */
    public static Intent started(ContextWrapper from, Class<? extends Activity> cls) throws Exception {
        Intent next = nextStarted(from);
        if (!cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + cls.getName());
        }
        return next;
    }

    /** Waits for the screen FROM starts next, checks its class and opens it with the intent it was given. */
    public static <T extends Activity> T next(ContextWrapper from, Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /**
     * Starts a screen as a device does: its first frame (which lays out pagers and creates their
     * fragments) comes before the server's answers to what onCreate asked. Here the loopback server
     * answers at once, so its answers wait on the backend's lock until the screen is visible.
     */
    public static <T extends Activity> T show(Class<T> cls, Intent intent) throws Exception {
        java.lang.reflect.Field current = Backend.class.getDeclaredField("current");
        current.setAccessible(true);
        synchronized (current.get(null)) {
            return Robolectric.buildActivity(cls, intent).setup().get();
        }
    }

    /** The screen FROM starts next (see started), shown before the server's answers as show does. */
    public static <T extends Activity> T showNext(ContextWrapper from, Class<T> cls) throws Exception {
        return show(cls, started(from, cls));
    }

    /** What a test does on a screen. */
    public interface Steps<T extends Activity> {
        void on(T screen) throws Exception;
    }

    /**
     * Opens the screen of class CLS that FROM asked a result of, lets STEPS work on it, checks that it finished and
     * hands its result back to FROM; the screen.
     */
    public static <T extends Activity> T forResult(Activity from, Class<T> cls, Steps<T> steps) throws Exception {
        final org.robolectric.shadows.ShadowActivity.IntentForResult[] asked = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        waitFor(() -> (asked[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        if (!cls.getName().equals(asked[0].intent.getComponent().getClassName())) {
            throw new AssertionError("asked a result of " + asked[0].intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        T screen = Robolectric.buildActivity(cls, asked[0].intent).setup().get();
        steps.on(screen);
        if (!screen.isFinishing()) {
            throw new AssertionError(cls.getSimpleName() + " did not finish");
        }
        shadowOf(from).clearNextStartedActivities();
        shadowOf(from).receiveResult(asked[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return screen;
    }

    /** The shown text views under ROOT whose text contains TEXT. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<TextView>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    /** Whether VIEW stands whole within its window: none of it cut off or scrolled away. */
    public static boolean wholeOnScreen(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** Whether a shown text view under ROOT holds TEXT. */
    public static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    /** Whether a shown text view of the activity's window holds TEXT. */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The first shown text view under ROOT that holds TEXT (fails when there is none). */
    public static TextView text(View root, String text) {
        List<TextView> all = texts(root, text);
        if (all.isEmpty()) {
            throw new AssertionError("no view shows '" + text + "'; shown: " + describe(root));
        }
        return all.get(0);
    }

    /** The texts shown under ROOT, each in brackets (for failure messages). */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView t : texts(root, "")) {
            out.append('[').append(t.getText()).append(']');
        }
        return out.toString();
    }

    /** Waits until a shown view of the activity's window holds TEXT, and returns the first such view. */
    public static TextView waitText(Activity a, String text) throws Exception {
        return waitText(a.getWindow().getDecorView(), text);
    }

    /** Waits until a shown view under ROOT holds TEXT, and returns the first such view. */
    public static TextView waitText(final View root, final String text) throws Exception {
        try {
            waitFor(() -> shows(root, text));
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not shown; shown: " + describe(root), e);
        }
        return text(root, text);
    }

    /** The nearest view around VIEW (or VIEW itself) with this id. */
    public static View ancestor(View view, int id) {
        View v = view;
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The list row (a child of a RecyclerView or of an AdapterView) that holds VIEW. */
    public static View listRow(View view) {
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof AdapterView)) {
            if (!(v.getParent() instanceof View)) {
                throw new AssertionError("not in a list: " + view);
            }
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Clicks a view between runs of the main looper (ButterKnife's click debouncer lets the next click through
     * only once the looper has run).
     */
    public static void click(View view) throws Exception {
        settle();
        view.performClick();
        idle();
    }

    /**
     * Waits, as a user does before a tap, until the answers of the requests under way are shown: two requests of
     * one list in flight at once may otherwise be answered in either order. HttpHelper reads each answer on a
     * thread of its own, so a request is done only when no thread is in it. A test ends with it too, so that no
     * answer reaches the start of the next.
     */
    public static void settle() throws Exception {
        java.lang.reflect.Field field = com.ralnevio.luzhaitongcheng.core.manager.HttpManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        final java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
        final String helper = com.ralnevio.luzhaitongcheng.data.helper.HttpHelper.class.getName();
        waitFor(() -> {
            if (requests.getActiveCount() > 0) {
                return false;
            }
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith(helper)) {
                        return false;
                    }
                }
            }
            return true;
        });
        idle();
    }

    /** Taps VIEW as a finger does: the nearest view at or above it that takes clicks, or else the list row holding it. */
    public static void tap(View view) throws Exception {
        View v = view;
        while (v != null && !v.isClickable()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                settle();
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing takes a tap on " + view);
        }
        click(v);
    }

    /** Taps the first shown view under ROOT that holds TEXT, once the answers under way have drawn their rows. */
    public static void clickText(View root, String text) throws Exception {
        settle();
        tap(text(root, text));
    }

    /** Waits until a dialog or popup window shows exactly TEXT, and taps it in the newest window that does. */
    public static void clickInWindows(final String text) throws Exception {
        final TextView[] found = new TextView[1];
        try {
            waitFor(() -> (found[0] = inWindows(text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no dialog or popup shows '" + text + "'", e);
        }
        tap(found[0]);
    }

    private static TextView inWindows(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            ViewGroup.LayoutParams params = windows.get(i).getLayoutParams();
            if (params instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                continue;
            }
            for (TextView t : texts(windows.get(i), text)) {
                if (t.getText().toString().trim().equals(text)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The dialog shown last, once it shows. */
    public static Dialog latestDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shown last, once it shows TEXT. */
    public static Dialog waitDialog(final String text) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /** The content of the popup window shown last, once there is one. */
    public static View latestPopup() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Focuses a field as a tap does (Robolectric's activity reports only the focus it was told). */
    public static void focus(Activity activity, int id) {
        View field = activity.findViewById(id);
        if (!field.requestFocus()) {
            throw new AssertionError("field takes no focus");
        }
        shadowOf(activity).setCurrentFocus(field);
    }

    /** Types TEXT into the edit field with this id under ROOT (a screen's or a dialog's window). */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Focuses the edit field with this id of the activity, as a tap does, and types TEXT into it. */
    public static void type(Activity activity, int id, String text) {
        focus(activity, id);
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The text of the toast shown last (the app shows either a system toast or its own EToast2), or null. */
    public static String toast() throws Exception {
        java.lang.reflect.Field current = com.ralnevio.luzhaitongcheng.utils.ToastUtils.class.getDeclaredField("currentToast");
        current.setAccessible(true);
        Object shown = current.get(null);
        if (shown instanceof com.ralnevio.luzhaitongcheng.view.EToast2) {
            java.lang.reflect.Field message = shown.getClass().getDeclaredField("message");
            message.setAccessible(true);
            return String.valueOf(message.get(shown));
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the last toast reads TEXT. */
    public static void waitToast(final String text) throws Exception {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast '" + text + "' not shown; last: " + toast());
        }
    }

    /**
     * Answers the camera that SCREEN asked for last, as a camera app does: writes a picture into the
     * EXTRA_OUTPUT it was given and returns RESULT_OK (the device grants camera and storage first).
     */
    public static void takePhoto(final Activity screen) throws Exception {
        final org.robolectric.shadows.ShadowActivity.IntentForResult[] asked = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        waitFor(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked[0].intent.getAction())) {
            throw new AssertionError("asked for " + asked[0].intent + ", not the camera");
        }
        // the camera's intent is also among the started ones, where a later step would take it for its screen
        shadowOf(screen).clearNextStartedActivities();
        android.net.Uri out = asked[0].intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(android.graphics.Color.rgb(90, 140, 200));
        FileOutputStream file = new FileOutputStream(providedFile(screen, out));
        try {
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        } finally {
            file.close();
        }
        shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> true);
    }

    /**
     * Runs the upload service the app started (services started before it, as the splash's, are passed over): it
     * sends the pictures, then publishes what they belong to.
     */
    public static void runUpload() throws Exception {
        final Intent[] upload = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && com.ralnevio.luzhaitongcheng.service.UploadImgService.class.getName().equals(next.getComponent().getClassName())) {
                upload[0] = next;
            }
            return upload[0] != null;
        });
        Robolectric.buildService(com.ralnevio.luzhaitongcheng.service.UploadImgService.class, upload[0]).create().startCommand(0, 1);
    }

    /** Taps ADD of SCREEN, picks "拍照" in the menu it opens and answers the camera (see takePhoto). */
    public static void takePhotoFrom(Activity screen, View add) throws Exception {
        allowCameraAndStorage();
        shadowOf(screen).clearNextStartedActivities();
        tap(add);
        clickInWindows("拍照");
        takePhoto(screen);
    }

    /**
     * The file a URI of the app's FileProvider stands for, by the mapping the app used to make it
     * (the provider object keeps the roots it read when the test's application started, before
     * startBackend cleared them; writing through it would also need java.io opened to Robolectric).
     */
    private static File providedFile(android.content.Context context, android.net.Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        java.lang.reflect.Method strategyOf = android.support.v4.content.FileProvider.class
                .getDeclaredMethod("getPathStrategy", android.content.Context.class, String.class);
        strategyOf.setAccessible(true);
        Object strategy = strategyOf.invoke(null, context, uri.getAuthority());
        java.lang.reflect.Method fileFor = strategy.getClass().getDeclaredMethod("getFileForUri", android.net.Uri.class);
        fileFor.setAccessible(true);
        return (File) fileFor.invoke(strategy, uri);
    }

    /** Lets the app use the camera and the (mounted) external storage, as a user who allowed them. */
    public static void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
