/*
 * Posts a rental listing as user 4 through the house form and follows it through the backend, the
 * list, its detail page and the user's own listings. Forms does the shared steps: opening the
 * module from its home shortcut, the form with its first photo, the choice and text sub-screens
 * that answer with a result, the publish with its missing-mobile refusal, and the long-press
 * delete. The house table's size is taken before publishing, so the delete can be checked as
 * bringing it back to that count.
 */
package com.ralnevio.luzhaitongcheng.life;

import android.app.Activity;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.DescriptionActivity;
import com.ralnevio.luzhaitongcheng.activity.MyHouseActivity;
import com.ralnevio.luzhaitongcheng.activity.PhoneSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseChooseActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HousePublishActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseVillageActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Post a house listing (the form refuses missing fields), see it in the list, then manage it in my listings. */
public class HousePublishTest extends WithBackend {

    @Test
    public void publishListingThenDeleteItFromMyListings() throws Exception {
        TestSupport.login("13900000004", "test123");
        HouseListActivity list = Forms.openShortcut("房产", "{\"type\":\"7\"}", HouseListActivity.class);
        TestSupport.waitText(list, "翠湖苑一室一厅");
        int houses = Backend.rows("house").size();
        HousePublishActivity form = Forms.openFormWithPhoto(list, HousePublishActivity.class);
        Forms.choose(form, R.id.house_publish_village_ll, HouseVillageActivity.class, "幸福家园");
        // With the village chosen but no rent typed, the refusal shown is the rent one.
        Forms.titleRight(form);
        assertEquals("请输入租金", TestSupport.toast());

        // Numeric fields are typed as text; the rent of 1500 is read back as the string "1500"
        // from the stored row.
        TestSupport.type(form, R.id.rent_et, "1500");
        TestSupport.type(form, R.id.room_et, "3");
        TestSupport.type(form, R.id.hall_et, "2");
        TestSupport.type(form, R.id.bathroom_et, "1");
        TestSupport.type(form, R.id.bet_et, "1");
        TestSupport.type(form, R.id.pay_et, "3");
        TestSupport.type(form, R.id.area_et, "96");
        TestSupport.type(form, R.id.floor_et, "6");
        TestSupport.type(form, R.id.floor_sum_et, "18");
        Forms.choose(form, R.id.house_publish_renovation_type_ll, HouseChooseActivity.class, "精装修");
        // One choice screen serves several rows, so its title tells which list it was opened for.
        Activity facing = Forms.choose(form, R.id.house_publish_orientation_ll, HouseChooseActivity.class, "南北通透");
        assertEquals("朝向", ((TextView) facing.findViewById(R.id.title_text)).getText().toString());
        // The title is typed on a generic text screen through its clear_et field and confirmed
        // with its right title button.
        Forms.fill(form, R.id.house_publish_title_ll, PhoneSettingActivity.class, R.id.clear_et, "幸福家园三室两厅");
        Forms.fill(form, R.id.house_publish_description_ll, DescriptionActivity.class, R.id.description_content_et, "南北通透,带车位");
        Forms.publish(form, "手机号码不能为空!");
        Map<String, Object> house = TestSupport.row("house", "title", "幸福家园三室两厅");
        assertEquals("幸福家园三室两厅", house.get("title"));
        assertEquals("1500", house.get("rent"));
        // userid is compared through String.valueOf, so a numeric column still matches "4".
        assertEquals("4", String.valueOf(house.get("userid")));
        assertEquals("幸福家园", house.get("village"));
        // One image: the single photo added when the form was opened.
        assertEquals(1, ((List<?>) house.get("images")).size());

        // back on the list, which reloads: the new listing opens with its choices as they read
        Forms.answer(list, form);
        TestSupport.tap(TestSupport.waitText(list, "幸福家园三室两厅"));
        // The detail must show the renovation and facing choices as they read on their choice
        // screens.
        HouseDetailActivity detail = TestSupport.next(list, HouseDetailActivity.class);
        TestSupport.waitText(detail, "南北通透");
        TestSupport.waitText(detail, "精装修");

        // my listings show it; a long press deletes it
        MyHouseActivity mine = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        Forms.deleteListing(mine, "幸福家园三室两厅");
        // Back to the count before publishing: the delete removed the row, not only its entry on
        // screen.
        assertEquals(houses, Backend.rows("house").size());
    }
}
