package com.ralnevio.luzhaitongcheng.life;

import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MyUsedActivity;
import com.ralnevio.luzhaitongcheng.activity.PhoneSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseChooseActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedFirstSortListActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedMainActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedPublishActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedSecondSortListActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedpublishChooseActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.im.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J50: post a used-goods listing (missing choices refused), then delete it from my listings. */
@RunWith(RobolectricTestRunner.class)
public class UsedPublishTest {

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
        Screens.shortcut("二手", "{\"type\":\"8\"}");
        UsedMainActivity main = Screens.startedFromApp(UsedMainActivity.class);
        TestSupport.waitText(main, "数码");
        Forms.titleRight(main);
        UsedPublishActivity form = TestSupport.next(main, UsedPublishActivity.class);

        Forms.titleRight(form);
        assertEquals("请至少上传一张图片", TestSupport.toast());
        Forms.takePhoto(form, R.id.upload_img);
        Forms.titleRight(form);
        assertEquals("请选择地区", TestSupport.toast());

        TestSupport.click(form.findViewById(R.id.used_publish_address_ll));
        UsedpublishChooseActivity district = TestSupport.next(form, UsedpublishChooseActivity.class);
        Screens.clickRow(TestSupport.waitText(district, "城东"));
        Forms.answer(form, district);
        TestSupport.click(form.findViewById(R.id.used_publish_new_or_old_ll));
        HouseChooseActivity old = TestSupport.next(form, HouseChooseActivity.class);
        Screens.clickRow(TestSupport.waitText(old, "8成新"));
        Forms.answer(form, old);
        Forms.titleRight(form);
        assertEquals("请选择分类", TestSupport.toast());

        TestSupport.click(form.findViewById(R.id.used_publish_type_ll));
        UsedFirstSortListActivity first = TestSupport.next(form, UsedFirstSortListActivity.class);
        Screens.clickRow(TestSupport.waitText(first, "家居"));
        UsedSecondSortListActivity second = TestSupport.next(first, UsedSecondSortListActivity.class);
        Screens.clickRow(TestSupport.waitText(second, "家具"));
        Forms.answer(first, second);
        Forms.answer(form, first);
        TestSupport.waitText(form, "家居/家具");

        TestSupport.click(form.findViewById(R.id.used_publish_title_ll));
        PhoneSettingActivity title = TestSupport.next(form, PhoneSettingActivity.class);
        Forms.type(title, R.id.clear_et, "布艺沙发");
        Forms.titleRight(title);
        Forms.answer(form, title);
        Forms.type(form, R.id.price_et, "450");
        Forms.type(form, R.id.pre_price_et, "1200");
        Forms.type(form, R.id.link_man_et, "老张");
        Forms.type(form, R.id.mobile_et, "");
        Forms.titleRight(form);
        assertEquals("请填写联系电话", TestSupport.toast());
        Forms.type(form, R.id.mobile_et, "13900000004");
        Forms.titleRight(form);

        Forms.runUpload();
        TestSupport.waitFor(form::isFinishing);
        List<Map<String, Object>> used = Backend.rows("used");
        Map<String, Object> sofa = used.get(used.size() - 1);
        assertEquals("布艺沙发", sofa.get("title"));
        assertEquals("450", sofa.get("price"));
        assertEquals("8", sofa.get("old"));
        assertEquals("2", String.valueOf(sofa.get("parentid")));
        assertEquals("21", String.valueOf(sofa.get("typeid")));
        assertEquals("4", String.valueOf(sofa.get("userid")));

        MyUsedActivity mine = Robolectric.buildActivity(MyUsedActivity.class).setup().get();
        View row = (View) TestSupport.waitText(mine, "布艺沙发").getParent().getParent();
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_o));
        TestSupport.waitFor(() -> TestSupport.texts(mine.getWindow().getDecorView(), "布艺沙发").isEmpty());
        assertEquals(2, Backend.rows("used").size());
    }
}
