/*
 * Posts a used-goods listing as user 4 and deletes it again, checking the form's refusals in
 * order: region first, then category, then mobile. The category comes from a two-level pick: the
 * second screen answers the first, which in turn answers the form. The form then shows both levels
 * joined by a slash. The stored row is checked field by field, and the used table's size before
 * publishing is the count expected after the delete.
 */
package com.ralnevio.luzhaitongcheng.life;

import android.app.Activity;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MyUsedActivity;
import com.ralnevio.luzhaitongcheng.activity.PhoneSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseChooseActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedFirstSortListActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedMainActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedPublishActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedSecondSortListActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedpublishChooseActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Post a used-goods listing (missing choices refused), then delete it from my listings. */
public class UsedPublishTest extends WithBackend {

    @Test
    public void publishListingThenDeleteItFromMyListings() throws Exception {
        TestSupport.login("13900000004", "test123");
        UsedMainActivity main = Forms.openShortcut("二手", "{\"type\":\"8\"}", UsedMainActivity.class);
        TestSupport.waitText(main, "数码");
        int items = Backend.rows("used").size();
        UsedPublishActivity form = Forms.openFormWithPhoto(main, UsedPublishActivity.class);
        // a second photo taken off again by its ✕
        TestSupport.takePhotoFrom(form, form.findViewById(R.id.upload_img));
        // The grid is polled until it has two children once the first thumbnail's close button is
        // pressed; one photo remains, so the picture check passes on publish.
        android.widget.GridView grid = form.findViewById(R.id.imgGridView);
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.closeThumbImg));
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        Forms.titleRight(form);
        // With a photo present, region is the next thing the form asks for.
        assertEquals("请选择地区", TestSupport.toast());

        Forms.choose(form, R.id.used_publish_address_ll, UsedpublishChooseActivity.class, "城东");
        // HouseChooseActivity is reused for the condition; its title tells which list it shows.
        Activity newness = Forms.choose(form, R.id.used_publish_new_or_old_ll, HouseChooseActivity.class, "8成新");
        assertEquals("新旧程度", ((TextView) newness.findViewById(R.id.title_text)).getText().toString());
        Forms.titleRight(form);
        // With region and condition set, the category is refused next.
        assertEquals("请选择分类", TestSupport.toast());

        TestSupport.click(form.findViewById(R.id.used_publish_type_ll));
        UsedFirstSortListActivity first = TestSupport.next(form, UsedFirstSortListActivity.class);
        TestSupport.tap(TestSupport.waitText(first, "家居"));
        UsedSecondSortListActivity second = TestSupport.next(first, UsedSecondSortListActivity.class);
        TestSupport.tap(TestSupport.waitText(second, "家具"));
        // Results are handed back in the order the screens finished: the second level to the
        // first, then the first to the form.
        Forms.answer(first, second);
        Forms.answer(form, first);
        // The form shows parent and child category joined by a slash.
        TestSupport.waitText(form, "家居/家具");

        Forms.fill(form, R.id.used_publish_title_ll, PhoneSettingActivity.class, R.id.clear_et, "布艺沙发");
        // Asking price and original price are both typed; only the asking price is checked in the
        // stored row.
        TestSupport.type(form, R.id.price_et, "450");
        TestSupport.type(form, R.id.pre_price_et, "1200");
        Forms.publish(form, "请填写联系电话");
        Map<String, Object> sofa = TestSupport.row("used", "title", "布艺沙发");
        assertEquals("布艺沙发", sofa.get("title"));
        assertEquals("450", sofa.get("price"));
        // The choice 8成新 is stored as "8".
        assertEquals("8", sofa.get("old"));
        // The pick 家居/家具 is stored as parent 2 and type 21, both compared as text.
        assertEquals("2", String.valueOf(sofa.get("parentid")));
        assertEquals("21", String.valueOf(sofa.get("typeid")));
        assertEquals("4", String.valueOf(sofa.get("userid")));
        // no description typed: the form's default line, not its prompt
        assertTrue(String.valueOf(sofa.get("description")).startsWith("联系我时"));

        // My listings is built fresh for the same logged-in user.
        MyUsedActivity mine = Robolectric.buildActivity(MyUsedActivity.class).setup().get();
        Forms.deleteListing(mine, "布艺沙发");
        // Back to the count before publishing, so the row itself was removed.
        assertEquals(items, Backend.rows("used").size());
    }
}
