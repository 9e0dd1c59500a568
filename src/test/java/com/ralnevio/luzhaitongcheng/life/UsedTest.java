/*
 * Walks the used-goods module: the home list with relative post times, the all-categories screen,
 * a category page, an item's detail with collecting, and the chat with the seller. The second test
 * opens the category popup, taps one category and dismisses the popup without a choice, then picks
 * another. It checks that the page lists only the last pick's items and keeps its title. Both
 * tests open the module from its home shortcut with type 8.
 */
package com.ralnevio.luzhaitongcheng.life;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedAllTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedElectrcalActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedMainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Used goods — browse by category, view, collect, chat with the seller. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsedTest extends WithBackend {

    @Test
    public void browseCategoryViewCollectAndChat() throws Exception {
        TestSupport.login("13900000001", "admin123");
        UsedMainActivity main = Forms.openShortcut("二手", "{\"type\":\"8\"}", UsedMainActivity.class);
        TestSupport.waitText(main, "双门冰箱");
        TestSupport.waitText(main, "实木书桌");
        // posted five hours ago
        TestSupport.waitText(TestSupport.listRow(TestSupport.text(main.getWindow().getDecorView(), "实木书桌")), "5小时前");
        TestSupport.screenshot(main, "life_used_main");

        // all categories, and a sub-category of it
        TestSupport.clickText(main.getWindow().getDecorView(), "全部分类");
        UsedAllTypeActivity all = TestSupport.next(main, UsedAllTypeActivity.class);
        TestSupport.waitText(all, "全部分类");
        // Tapping 手机 on the all-categories screen opens a category page that lists the phone
        // listing.
        TestSupport.clickText(all.getWindow().getDecorView(), "手机");
        TestSupport.waitText(TestSupport.next(all, UsedElectrcalActivity.class), "九成新手机转让");

        TestSupport.clickText(main.getWindow().getDecorView(), "数码");
        UsedElectrcalActivity digital = TestSupport.next(main, UsedElectrcalActivity.class);
        TestSupport.waitText(digital, "九成新手机转让");
        // The category page must not list the desk shown on the home list.
        assertTrue(TestSupport.texts(digital.getWindow().getDecorView(), "实木书桌").isEmpty());
        TestSupport.screenshot(digital, "life_used_category");

        // The item is opened from the category page, so the detail is started from it.
        TestSupport.clickText(digital.getWindow().getDecorView(), "九成新手机转让");
        UsedDetailActivity detail = TestSupport.next(digital, UsedDetailActivity.class);
        TestSupport.waitText(detail, "九成新手机转让");
        // The detail shows the item's price of 999.
        TestSupport.waitText(detail, "999");
        TestSupport.screenshot(detail, "life_used_detail");
        TestSupport.click(detail.findViewById(R.id.used_detail_collection_ll));
        // Collecting writes a collect row of type 7 for item 1, where the house module's collect
        // uses type 6.
        TestSupport.waitFor(() -> TestSupport.hasRow("collect", "userid", "1", "type", "7", "itemid", "1"));

        // online_service opens the chat titled with the seller's name.
        TestSupport.click(detail.findViewById(R.id.online_service));
        ChatActivity chat = TestSupport.next(detail, ChatActivity.class);
        assertEquals("老张", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
    }

    /** A category tapped in the category popup and left without a choice does not change what the next pick lists. */
    @Test
    public void categoryLeftInThePopupKeepsTheShownOne() throws Exception {
        // This test does no login of its own.
        UsedMainActivity main = Forms.openShortcut("二手", "{\"type\":\"8\"}", UsedMainActivity.class);
        TestSupport.clickText(main.getWindow().getDecorView(), "数码");
        UsedElectrcalActivity digital = TestSupport.next(main, UsedElectrcalActivity.class);
        TestSupport.waitText(digital, "九成新手机转让");

        TestSupport.click(digital.findViewById(R.id.hose_type));
        // 家居 is tapped in the popup, then the popup is closed through its parent layout without a
        // sub-category choice.
        TestSupport.tap(TestSupport.waitText(TestSupport.latestPopup(), "家居"));
        TestSupport.click(TestSupport.latestPopup().findViewById(R.id.ll_popwindowparent));
        TestSupport.click(digital.findViewById(R.id.hose_type));
        // The second pick is 电脑; the page must then load the computer item and drop the phone
        // listing.
        TestSupport.tap(TestSupport.waitText(TestSupport.latestPopup(), "电脑"));
        TestSupport.waitText(digital, "笔记本电脑 i5 8G");
        assertTrue(TestSupport.texts(digital.getWindow().getDecorView(), "九成新手机转让").isEmpty());
        // The title still reads 数码 after the dismissed 家居 tap and the 电脑 pick.
        assertEquals("数码", ((TextView) digital.findViewById(R.id.title_text)).getText().toString());
    }
}
