package com.ralnevio.luzhaitongcheng.life;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.DescriptionActivity;
import com.ralnevio.luzhaitongcheng.activity.MyHouseActivity;
import com.ralnevio.luzhaitongcheng.activity.PhoneSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseChooseActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HousePublishActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseVillageActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.im.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J48: post a house listing (the form refuses missing fields), then manage it in my listings. */
@RunWith(RobolectricTestRunner.class)
public class HousePublishTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void publishListingThenDeleteItFromMyListings() throws Exception {
        TestSupport.login("13900000004", "test123");
        Screens.shortcut("房产", "{\"type\":\"7\"}");
        HouseListActivity list = Screens.startedFromApp(HouseListActivity.class);
        Forms.titleRight(list);
        HousePublishActivity form = TestSupport.next(list, HousePublishActivity.class);

        Forms.titleRight(form);
        assertEquals("请至少上传一张图片", TestSupport.toast());
        Forms.takePhoto(form, R.id.upload_img);
        TestSupport.click(form.findViewById(R.id.house_publish_village_ll));
        HouseVillageActivity village = TestSupport.next(form, HouseVillageActivity.class);
        Screens.clickRow(TestSupport.waitText(village, "幸福家园"));
        Forms.answer(form, village);
        Forms.titleRight(form);
        assertEquals("请输入租金", TestSupport.toast());

        Forms.type(form, R.id.rent_et, "1500");
        Forms.type(form, R.id.room_et, "3");
        Forms.type(form, R.id.hall_et, "2");
        Forms.type(form, R.id.bathroom_et, "1");
        Forms.type(form, R.id.bet_et, "1");
        Forms.type(form, R.id.pay_et, "3");
        Forms.type(form, R.id.area_et, "96");
        Forms.type(form, R.id.floor_et, "6");
        Forms.type(form, R.id.floor_sum_et, "18");
        choose(form, R.id.house_publish_renovation_type_ll, "精装修");
        choose(form, R.id.house_publish_orientation_ll, "南北通透");
        TestSupport.click(form.findViewById(R.id.house_publish_title_ll));
        PhoneSettingActivity title = TestSupport.next(form, PhoneSettingActivity.class);
        Forms.type(title, R.id.clear_et, "幸福家园三室两厅");
        Forms.titleRight(title);
        Forms.answer(form, title);
        TestSupport.click(form.findViewById(R.id.house_publish_description_ll));
        DescriptionActivity description = TestSupport.next(form, DescriptionActivity.class);
        Forms.type(description, R.id.description_content_et, "南北通透,带车位");
        Forms.titleRight(description);
        Forms.answer(form, description);
        Forms.type(form, R.id.link_man_et, "老张");
        Forms.type(form, R.id.mobile_et, "");
        Forms.titleRight(form);
        assertEquals("手机号码不能为空!", TestSupport.toast());
        Forms.type(form, R.id.mobile_et, "13900000004");
        Forms.titleRight(form);

        Forms.runUpload();
        TestSupport.waitFor(form::isFinishing);
        Map<String, Object> house = last(Backend.rows("house"));
        assertEquals("幸福家园三室两厅", house.get("title"));
        assertEquals("1500", house.get("rent"));
        assertEquals("4", String.valueOf(house.get("userid")));
        assertEquals("幸福家园", house.get("village"));
        assertEquals(1, ((List<?>) house.get("images")).size());

        // my listings show it; a long press deletes it
        MyHouseActivity mine = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        View row = Screens.ancestor(TestSupport.waitText(mine, "幸福家园三室两厅"), R.id.report_item_container);
        row.performLongClick();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_o));
        TestSupport.waitFor(() -> TestSupport.texts(mine.getWindow().getDecorView(), "幸福家园三室两厅").isEmpty());
        assertEquals(2, Backend.rows("house").size());
    }

    /** Picks NAME on the choice screen the form row ROW opens. */
    private static void choose(HousePublishActivity form, int row, String name) throws Exception {
        TestSupport.click(form.findViewById(row));
        HouseChooseActivity choose = TestSupport.next(form, HouseChooseActivity.class);
        Screens.clickRow(TestSupport.waitText(choose, name));
        Forms.answer(form, choose);
        TestSupport.waitText(form, name);
    }

    static Map<String, Object> last(List<Map<String, Object>> rows) {
        return rows.get(rows.size() - 1);
    }
}
