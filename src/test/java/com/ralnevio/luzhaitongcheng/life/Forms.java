package com.ralnevio.luzhaitongcheng.life;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the publish forms: sub-screens that answer with a result, the camera, the upload service. */
final class Forms {

    private Forms() {
    }

    /** Hands the result the finished screen SUB set back to PARENT, which started it for a result. */
    static void answer(Activity parent, Activity sub) throws Exception {
        assertTrue(sub.isFinishing());
        ShadowActivity s = shadowOf(sub);
        shadowOf(parent).receiveResult(sub.getIntent(), s.getResultCode(), s.getResultIntent());
        TestSupport.waitFor(() -> true);
    }

    /** Sets the text of the edit field with this id. */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses the title bar's right button (publish / confirm). */
    static void titleRight(Activity a) throws Exception {
        TestSupport.click(a.findViewById(R.id.title_right_main_view));
    }

    /** Takes a photo through the form's picture menu: the camera writes the file the form asked for. */
    static void takePhoto(Activity form, int addView) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it read first for the process; each test has new storage folders
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(form).clearNextStartedActivities();
        TestSupport.click(form.findViewById(addView));
        TestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        TestSupport.waitFor(() -> true);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        java.lang.reflect.Field f = form.getClass().getDeclaredField("cameraFile");
        f.setAccessible(true);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(90, 140, 200));
        FileOutputStream out = new FileOutputStream((String) f.get(form));
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> true);
    }

    /** Runs the upload service the form started, which sends the pictures and then publishes the item. */
    static void runUpload() throws Exception {
        final Intent[] upload = new Intent[1];
        // services the splash started come first
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && UploadImgService.class.getName().equals(next.getComponent().getClassName())) {
                upload[0] = next;
            }
            return upload[0] != null;
        });
        Robolectric.buildService(UploadImgService.class, upload[0]).create().startCommand(0, 1);
    }
}
