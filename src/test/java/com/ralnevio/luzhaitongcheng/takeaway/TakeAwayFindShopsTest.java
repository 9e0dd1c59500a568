package com.ralnevio.luzhaitongcheng.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayLocationManuallyActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode1Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwaySearchActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwaySearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find takeaway shops by location, category or keyword. */
public class TakeAwayFindShopsTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        Places.inSeedCity();
        TestSupport.login("13900000004", "test123");
    }

    @Test
    public void locatesAndListsShopsThenOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayMainActivity.launcher(host);
        final Activity main = TestSupport.next(host, TakeAwayMainActivity.class);
        final View root = main.getWindow().getDecorView();
        TestSupport.waitText(root, "好味小厨");
        assertTrue(TestSupport.shows(root, "起送价¥15"));
        // its offer, and its lowest delivery fee of the day
        assertTrue(TestSupport.shows(root, "满40减5"));
        assertTrue(TestSupport.shows(root, "配送费¥3起"));
        TestSupport.clickText(root, "好味小厨");
        assertEquals("2", TestSupport.started(main, TakeAwayMode1Activity.class).getStringExtra("shop_id"));

        // a place chosen by hand: a saved address
        shadowOf(main).clearNextStartedActivities();
        TestSupport.clickText(root, "城东商业街8号");
        TestSupport.forResult(main, TakeAwayLocationManuallyActivity.class, manual -> TestSupport.tap(TestSupport.waitText(manual, "2单元301")));
        TestSupport.waitText(root, "城东商业街8号2...");
        // the location mark and the drop-down arrow beside the title are no taller than its text
        android.widget.TextView title = main.findViewById(R.id.title_text);
        for (android.graphics.drawable.Drawable mark : new android.graphics.drawable.Drawable[]{title.getCompoundDrawables()[0], title.getCompoundDrawables()[2]}) {
            assertTrue(mark.getBounds().height() <= title.getLineHeight());
        }

        // by category: the type menu opens the shops of that type, and a shop's row opens it
        TestSupport.clickText(root, "快餐便当");
        Activity inType = TestSupport.next(main, TakeAwayInTypeActivity.class);
        TestSupport.tap(TestSupport.waitText(inType, "好味小厨"));
        assertEquals("2", TestSupport.started(inType, TakeAwayMode1Activity.class).getStringExtra("shop_id"));

        // by keyword: a dish name finds its shop
        TestSupport.tap(main.findViewById(R.id.title_right_icon));
        TakeAwaySearchActivity searching = TestSupport.next(main, TakeAwaySearchActivity.class);
        ((EditText) searching.findViewById(R.id.top_search_content)).setText("鸡丁");
        searching.findViewById(R.id.top_title).performClick();
        Activity found = TestSupport.next(searching, TakeAwaySearchResultActivity.class);
        TestSupport.tap(TestSupport.waitText(found, "好味小厨"));
        assertEquals("2", TestSupport.started(found, TakeAwayMode1Activity.class).getStringExtra("shop_id"));
    }

    @Test
    public void aTypeListSortsByEachTabAndKeepsToTheChosenRange() throws Exception {
        // one bowl sold at 老街面馆 (2.4 km north, quicker, better rated, not one the platform recommends)
        TestSupport.call("outaddorder", "userid", "4", "shopid", "4", "consignee", "老张", "mobile", "13900000004", "address", "城东商业街8号",
                "latitude", "39.9087", "longitude", "116.3975", "goods", "[{\"id\":4,\"count\":1}]", "payway", "cash");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeAwayMainActivity.launcher(host);
        Activity main = TestSupport.next(host, TakeAwayMainActivity.class);
        TestSupport.clickText(TestSupport.waitText(main, "快餐便当"), "快餐便当");
        Activity inType = TestSupport.next(main, TakeAwayInTypeActivity.class);
        View root = inType.getWindow().getDecorView();
        // 销量最高 first, each row with its delivery time and distance
        TestSupport.waitFor(() -> "老街面馆".equals(first(root)));
        assertEquals("20分钟 | 2.4km", rowOf(root, "老街面馆").getText().toString());
        assertEquals("30分钟 | 375m", rowOf(root, "好味小厨").getText().toString());
        TestSupport.clickText(root, "推荐");
        TestSupport.waitFor(() -> "好味小厨".equals(first(root)));
        TestSupport.clickText(root, "评价最高");
        TestSupport.waitFor(() -> "老街面馆".equals(first(root)));
        TestSupport.clickText(root, "推荐");
        TestSupport.waitFor(() -> "好味小厨".equals(first(root)));
        TestSupport.clickText(root, "配送最快");
        TestSupport.waitFor(() -> "老街面馆".equals(first(root)));
        // within 1 km only the nearer shop is left
        TestSupport.clickText(root, "定位");
        TestSupport.clickInWindows("1公里");
        TestSupport.clickInWindows("确定");
        TestSupport.waitFor(() -> !TestSupport.shows(root, "老街面馆") && TestSupport.shows(root, "好味小厨"));
    }

    @Test
    public void leavingATypeListBeforeItsPlaceIsKnown() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeAwayInTypeActivity.class).putExtra(TakeAwayInTypeActivity.TAKEAWAY_TYPE_ID, 1);
        ActivityController<TakeAwayInTypeActivity> list = Robolectric.buildActivity(TakeAwayInTypeActivity.class, i);
        // opened and left at once, while the location it asked for on opening is on its way
        list.create().start().resume().pause().stop().destroy();
        // the location comes back to a screen that is gone, and nothing crashes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(list.get().isDestroyed());
    }

    /** The name on the first row of the shop list under V. */
    private static String first(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView name = ((ViewGroup) v).getChildAt(i).findViewById(R.id.tv_store_name);
                if (name != null) {
                    return name.getText().toString();
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String name = first(((ViewGroup) v).getChildAt(i));
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /** The delivery time and distance on the row of shop NAME. */
    private static android.widget.TextView rowOf(View root, String name) {
        return TestSupport.listRow(TestSupport.text(root, name)).findViewById(R.id.tv_transit_time);
    }
}
