package com.ralnevio.luzhaitongcheng.shop;

import android.app.Dialog;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Steps the shop tests share: orders placed straight on the backend, rows read back, dialogs answered. */
final class Shop {

    private Shop() {
    }

    /** Places an order for one product as user 4 (ships to the seed address); returns the reply's msg. */
    static JSONObject order(String prodId, int count, String payWay, String... extra) throws Exception {
        JSONObject reply = new JSONObject(call("4", prodId, count, payWay, extra));
        if (!"500".equals(reply.getString("info"))) {
            throw new AssertionError("order refused: " + reply);
        }
        return reply.getJSONObject("msg");
    }

    /** Posts addorder for one product as USERID, with extra parameters (k, v, ...); returns the raw reply. */
    static String call(String userId, String prodId, int count, String payWay, String[] extra) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", "addorder");
        p.put("userid", userId);
        p.put("prodid", prodId);
        p.put("count", String.valueOf(count));
        p.put("payway", payWay);
        p.put("consignee", "老张");
        p.put("mobile", "13900000004");
        p.put("province_id", "110000");
        p.put("city_id", "110100");
        p.put("district_id", "110101");
        p.put("address", "城东商业街8号");
        for (int i = 0; extra != null && i + 1 < extra.length; i += 2) {
            p.put(extra[i], extra[i + 1]);
        }
        return Backend.call(p);
    }

    /** The stored row of an order by its id. */
    static Map<String, Object> orderRow(String id) {
        for (Map<String, Object> o : Backend.rows("order")) {
            if (id.equals(String.valueOf(o.get("id")))) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    static Map<String, Object> user(String id) {
        for (Map<String, Object> u : Backend.rows("user")) {
            if (id.equals(String.valueOf(u.get("id")))) {
                return u;
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** Waits for a shown dialog holding TEXT. */
    static Dialog waitDialog(String text) throws Exception {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the button with TEXT in the dialog shown last. */
    static void answerDialog(String text) throws Exception {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        TextView button = TestSupport.texts(d.getWindow().getDecorView(), text).get(0);
        TestSupport.click(button);
    }
}
