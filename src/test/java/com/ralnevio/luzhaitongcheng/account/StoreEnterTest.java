/*
 * Opens 商家入驻 from the Mine tab and submits the shop application twice: without a shop type it must
 * be refused with a toast and no shop_apply row, and with the dyz_radio_button checked and the
 * dialog confirmed it is stored. The stored row takes its name and mobile from the signed-in user
 * and its address from the form, and the checked button gives type 0.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.view.View;
import android.widget.RadioButton;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.StoreEnterActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying to open a shop from the Mine tab; the form asks for the shop type first. */
public class StoreEnterTest extends WithBackend {

    @Test
    public void applyForAShop() throws Exception {
        Account.signedIn();
        MainActivity main = ProfileTest.mineTab();
        TestSupport.clickText(main.getWindow().getDecorView(), "商家入驻");
        StoreEnterActivity form = TestSupport.next(main, StoreEnterActivity.class);
        View root = form.getWindow().getDecorView();
        TestSupport.type(root, R.id.address_et, "城东商业街10号");
        TestSupport.type(root, R.id.introduce_et, "水果零售");
        form.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitToast("请选择商家类型!");
        // The refusal happens before any request, so no application row exists.
        assertTrue(Backend.rows("shop_apply").isEmpty());

        ((RadioButton) form.findViewById(R.id.dyz_radio_button)).setChecked(true);
        form.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.clickInWindows("确定");
        TestSupport.waitFor(form::isFinishing);
        // Only one application was sent, so the first row is the one just made.
        Map<String, Object> apply = Backend.rows("shop_apply").get(0);
        assertEquals("老张", apply.get("name"));
        assertEquals(Account.MOBILE, apply.get("mobile"));
        assertEquals("城东商业街10号", apply.get("address"));
        // String.valueOf compares the type whether it is stored as a number or a string.
        assertEquals("0", String.valueOf(apply.get("type")));
    }
}
