/*
 * Tests for the full-screen image viewer, run against a backend: paging, saving a picture and
 * reading a QR code from it. The picture helper draws a 300x300 PNG, with or without a zxing QR
 * code, uploads it with UploadImgTask and returns the address the backend serves it at. The open
 * helper wraps addresses in PhotoItems, launches ShowImageActivity at a position and lays it out.
 * Before scanning or saving, each test polls allLoaded until no page's loading view is visible.
 * Both actions go through the "more" menu; the results are checked from the started view intent,
 * from toasts and from the image folder's file count.
 */
package com.ralnevio.luzhaitongcheng.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ShowImageActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.UploadImgTask;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Images full screen: paging, saving, and reading a QR code shown in the image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.loadHome();
        // Storage permissions are granted on the application before any viewer opens, because the
        // save test writes into FileDeskAllocator's image folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The address of a picture on the server: a PNG with the QR code of the text (made with zxing core), or a plain
     * picture for null, sent up as the app sends pictures.
     */
    private String picture(String text, String name) throws Exception {
        // A white background leaves every pixel the QR matrix does not set light, so only the
        // code's modules come out black.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is requested at the bitmap's own 300 by 300 size, so the loops copy it
            // one cell per pixel with no scaling.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (code.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // The file is named after the picture, so "qr" is written to qr.png in the cache folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The callbacks are empty because only the value doUpload returns is checked. Its
        // arguments are the local path, the server name under 20240601/ and an empty third entry.
        String sent = new UploadImgTask() {
            @Override
            public void onProgress(Integer progress) {
            }

            @Override
            public void onResult(String result) {
            }
        }.doUpload(new String[]{file.getAbsolutePath(), "20240601/" + name + ".png", ""});
        // "1" is what doUpload returns when the upload succeeds; any other value fails the test
        // here rather than later in the viewer.
        assertEquals("1", sent);
        // The address repeats the uploaded name under the server's share path, e.g. "qr" gives
        // Backend.url() + "upload/681/share/20240601/qr.png".
        return Backend.url() + "upload/681/share/20240601/" + name + ".png";
    }

    private ShowImageActivity open(int position, String... urls) throws Exception {
        ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
        for (String url : urls) {
            PhotoItem item = new PhotoItem();
            item.setUrl(url);
            items.add(item);
        }
        // The activity is started through its own launcher, then fetched with TestSupport.next and
        // laid out so pages and widths exist before any assertion.
        ShowImageActivity.launchShowImageActivity(RuntimeEnvironment.getApplication(), items, position);
        ShowImageActivity activity = TestSupport.next(RuntimeEnvironment.getApplication(), ShowImageActivity.class);
        HomeTests.layout(activity);
        return activity;
    }

    @Test
    public void readsTheQrCodeOfTheShownImage() throws Exception {
        final ShowImageActivity activity = open(0, picture("https://example.org/shop?id=8", "qr"),
                picture("https://example.org/shop?id=9", "qr2"));
        // The position label is one-based, so starting at position 0 shows "1", and the count
        // shows the number of addresses passed, here 2.
        assertEquals("1", ((TextView) activity.findViewById(R.id.picture_add)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.picture_count)).getText().toString());
        // wait until both pages have loaded, then read the shown one, whichever loaded last
        TestSupport.waitFor(() -> allLoaded(activity));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The first page's image view must span the whole pager width.
        assertEquals(pager.getWidth(), pager.getChildAt(0).findViewById(R.id.image).getWidth());
        assertEquals("https://example.org/shop?id=8", scan(activity));
        // swiped to the second image
        pager.setCurrentItem(1);
        // After setCurrentItem the activity is laid out again so the label and the shown page
        // follow the swipe.
        HomeTests.layout(activity);
        assertEquals("2", ((TextView) activity.findViewById(R.id.picture_add)).getText().toString());
        assertEquals("https://example.org/shop?id=9", scan(activity));
    }

    /** Reads the QR code through the more menu; the address it opens. */
    private static String scan(ShowImageActivity activity) throws Exception {
        // The scan opens the more menu, picks the "识别二维码" entry and expects an ACTION_VIEW intent
        // whose data is the decoded text.
        TestSupport.click(activity.findViewById(R.id.show_img_more_layout));
        TestSupport.clickInWindows("识别二维码");
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    @Test
    public void savesTheImage() throws Exception {
        // A null text gives a plain white picture, which the second half of the test relies on to
        // hold no code.
        final ShowImageActivity activity = open(0, picture(null, "photo"));
        TestSupport.waitFor(() -> allLoaded(activity));
        // The folder is counted before saving, so files left by earlier runs do not matter; only
        // the increase by one is checked.
        int before = count(FileDeskAllocator.getImageDir());
        TestSupport.click(activity.findViewById(R.id.show_img_more_layout));
        TestSupport.clickInWindows("保存图片");
        // The save finishes asynchronously, so the count is checked only after the toast equals
        // TipStringUtils.getTipTextAe().
        TestSupport.waitFor(() -> TipStringUtils.getTipTextAe().equals(TestSupport.toast()));
        assertEquals(before + 1, count(FileDeskAllocator.getImageDir()));

        // a plain picture holds no code
        TestSupport.click(activity.findViewById(R.id.show_img_more_layout));
        TestSupport.clickInWindows("识别二维码");
        // With no code in the picture, no view intent is expected; instead the toast must equal
        // TipStringUtils.getTipTextUpperK().
        TestSupport.waitFor(() -> TipStringUtils.getTipTextUpperK().equals(TestSupport.toast()));
    }

    private static int count(File dir) {
        String[] names = dir.list();
        // File.list gives null when the folder does not exist or cannot be read, which counts as
        // zero files.
        return names == null ? 0 : names.length;
    }

    private static boolean allLoaded(ShowImageActivity activity) {
        android.view.ViewGroup pager = (android.view.ViewGroup) activity.findViewById(R.id.pager);
        // With no pages yet the loop below would find nothing visible and report true too early,
        // so an empty pager counts as not loaded.
        if (pager.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // One page still showing its loading view is enough to keep waiting.
            if (pager.getChildAt(i).findViewById(R.id.loading).getVisibility() == android.view.View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
