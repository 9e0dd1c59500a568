package com.ralnevio.luzhaitongcheng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the stand-in backend, waiting for answers, screenshots. */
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
        return Backend.start();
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

    /** Signs in through the backend's login operate and stores the user as LoginActivity does on success. */
    public static LoginBean login(String mobile, String password) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("operate", "login");
        params.put("username", mobile);
        params.put("password", Util.md5(password));
        JSONObject reply = new JSONObject(Backend.call(params));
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("operate", "sysinfo");
        JSONObject reply = new JSONObject(Backend.call(params));
        com.ralnevio.luzhaitongcheng.data.HomeResultBean home = (com.ralnevio.luzhaitongcheng.data.HomeResultBean)
                new com.ralnevio.luzhaitongcheng.data.HomeResultBean().parser(reply.get("msg"));
        BaseApplication.getInstance().setHomeResult(home);
        return home;
    }

    /** Runs the main looper until the condition holds (answers come from real HTTP threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The main screen as the launcher reaches it (the splash loads the home result first). */
    public static com.ralnevio.luzhaitongcheng.activity.MainActivity openMain() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return next(splash, com.ralnevio.luzhaitongcheng.activity.MainActivity.class);
    }

    /** Waits for the screen FROM starts next, checks its class and opens it with the intent it was given. */
    public static <T extends Activity> T next(final Activity from, Class<T> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!cls.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, next[0]).setup().get();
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

    /** Clicks the nearest clickable view at or above the first shown view under ROOT that holds TEXT. */
    public static void clickText(View root, String text) {
        List<TextView> all = texts(root, text);
        if (all.isEmpty()) {
            throw new AssertionError("no view shows '" + text + "'");
        }
        View v = all.get(0);
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing clickable around '" + text + "'");
        }
        v.performClick();
    }

    /** Waits until a shown view of the activity's window holds TEXT, and returns the first such view. */
    public static TextView waitText(final Activity a, final String text) throws Exception {
        waitFor(() -> !texts(a.getWindow().getDecorView(), text).isEmpty());
        return texts(a.getWindow().getDecorView(), text).get(0);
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

    /** Clicks a view and runs the main looper (ButterKnife's click debouncer lets the next click through only then). */
    public static void click(View view) throws Exception {
        view.performClick();
        waitFor(() -> true);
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
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
