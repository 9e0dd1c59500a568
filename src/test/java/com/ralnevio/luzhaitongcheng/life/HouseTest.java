package com.ralnevio.luzhaitongcheng.life;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.house.HouseDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Houses to rent — browse, filter, view, collect, chat with the owner. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseTest extends WithBackend {

    @Test
    public void browseFilterViewCollectAndChat() throws Exception {
        TestSupport.login("13900000001", "admin123");
        HouseListActivity list = Forms.openShortcut("房产", "{\"type\":\"7\"}", HouseListActivity.class);
        TestSupport.waitText(list, "翠湖苑一室一厅");
        TestSupport.screenshot(list, "life_house_list");

        // room filter: one room leaves the one-room flats
        list.findViewById(R.id.house_sort_room_type_rl).performClick();
        TestSupport.clickInWindows("一室");
        // the answer of the filter has come: the three-room flat shown above is gone (the list keeps its rows while
        // it loads; the two-room flat, fourth of the first list, was never on screen)
        TestSupport.waitFor(() -> !TestSupport.shows(list, "锦绣花园三室两厅带车位") && TestSupport.shows(list, "幸福家园单间合租"));
        assertEquals("一室", ((TextView) list.findViewById(R.id.house_sort_room_tv)).getText().toString());

        list.findViewById(R.id.house_sort_room_type_rl).performClick();
        TestSupport.clickInWindows("二室");
        TestSupport.ancestor(TestSupport.waitText(list, "阳光小区两室一厅精装修"), R.id.report_item_container).performClick();
        HouseDetailActivity detail = TestSupport.next(list, HouseDetailActivity.class);
        TestSupport.waitText(detail, "阳光小区两室一厅精装修");
        TestSupport.waitText(detail, "1800");
        TestSupport.waitText(detail, "2室1厅1卫");
        TestSupport.screenshot(detail, "life_house_detail");

        detail.findViewById(R.id.title_bar_right_ib).performClick();
        TestSupport.clickInWindows("收藏");
        TestSupport.waitFor(() -> TestSupport.hasRow("collect", "userid", "1", "type", "6", "itemid", "1"));

        detail.findViewById(R.id.tv_house_detail_online_server).performClick();
        ChatActivity chat = TestSupport.next(detail, ChatActivity.class);
        assertEquals("老张", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
    }
}
