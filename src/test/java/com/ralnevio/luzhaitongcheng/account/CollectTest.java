package com.ralnevio.luzhaitongcheng.account;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MineCollectActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J10: my collections, one tab per kind, and removing one in edit mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static void collect(String type, String id) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", "collect");
        p.put("userid", "4");
        p.put("type", type);
        p.put("id", id);
        Backend.call(p);
    }

    private static int collected(String type) {
        int n = 0;
        for (Map<String, Object> c : Backend.rows("collect")) {
            n += type.equals(String.valueOf(c.get("type"))) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void collectionsPerKindAndRemovingOne() throws Exception {
        Account.signedIn();
        collect("1", "1");
        collect("3", "1");
        MainActivity main = ProfileTest.mineTab();
        TestSupport.clickText(main.getWindow().getDecorView(), "我的收藏");
        MineCollectActivity mine = TestSupport.next(main, MineCollectActivity.class);
        // goods first, then the news tab
        TestSupport.waitText(mine, "精品红富士苹果");
        TestSupport.screenshot(mine, "collect_goods");
        Account.click(mine.findViewById(R.id.r_favorite_yellow));
        TestSupport.waitText(mine, "城区新建两座口袋公园");

        mine.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> Account.shown(mine.getWindow().getDecorView(), R.id.item_option_view) != null);
        Account.shown(mine.getWindow().getDecorView(), R.id.item_option_view).performClick();
        Account.clickInDialog("确定");
        TestSupport.waitFor(() -> collected("3") == 0);
        assertEquals(1, collected("1"));
    }
}
