package com.ralnevio.luzhaitongcheng.takeaway;

import android.Manifest;

import com.ralnevio.luzhaitongcheng.TestSupport;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Puts the device (the AMap stand-in's position and places) in the seed's city. */
public final class Places {

    private Places() {
    }

    /** The seed user 13900000004's address, as a position. */
    public static final double LAT = 39.9087, LNG = 116.3975;

    public static void inSeedCity() throws Exception {
        TestSupport.placesAround(LAT + "," + LNG + ",北京市", "城东商业街8号|城东商业街8号|39.9087|116.3975|商务住宅|北京市\n"
                + "鲜果坊|城东商业街12号|39.9107|116.3985|购物服务|北京市\n"
                + "好味小厨|城西美食街3号|39.9057|116.3995|餐饮服务|北京市\n"
                + "城南花园|城南花园小区|39.8987|116.3965|商务住宅|北京市\n");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE);
    }

    /** Scrolls LIST as a finger does until a row shows TEXT; the view that shows it. */
    public static android.widget.TextView scrollTo(android.support.v7.widget.RecyclerView list, String text) throws Exception {
        TestSupport.waitFor(() -> {
            if (!TestSupport.shows(list, text)) {
                list.scrollBy(0, 120);
            }
            return TestSupport.shows(list, text);
        });
        return TestSupport.text(list, text);
    }

    /** Money as the screens show it: no trailing zeros. */
    public static String money(double v) {
        return new java.math.BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    /** The seed user 13900000004 in the seed's city, signed in, with the platform's configuration loaded. */
    public static void seedUserInSeedCity() throws Exception {
        inSeedCity();
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
    }
}
