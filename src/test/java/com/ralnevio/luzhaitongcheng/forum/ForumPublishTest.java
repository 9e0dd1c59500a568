package com.ralnevio.luzhaitongcheng.forum;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.DateTimeSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishCostSetActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishHDActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishVoteActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35: publishing a post, a vote and an event from the forum tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumPublishTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // the map picker's stand-in: the device's position and the places around it
        File places = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pois.txt");
        FileOutputStream out = new FileOutputStream(places);
        out.write("市民中心|中心大道1号|30.2500|120.1500|政府机构及社会团体;政府机关|杭州市\n".getBytes(StandardCharsets.UTF_8));
        out.close();
        System.setProperty("amap.pois", places.getAbsolutePath());
        System.setProperty("amap.location", "30.2501,120.1501,杭州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.pois");
        System.clearProperty("amap.location");
        Backend.stop();
    }

    @Test
    public void publishedPostIsStoredAndListedOnItsBoard() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "同城杂谈");
        main.findViewById(R.id.id_publish_post_iv).performClick();
        Forum.clickInWindows("主题帖");
        ForumPublishPostActivity publish = Forum.next(main, ForumPublishPostActivity.class);
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_title_et)).setText("河边新开了步道");
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_content_et)).setText("晚上散步很舒服");
        publish.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs", "title", "河边新开了步道", "type_id", "1"));
        TestSupport.waitFor(publish::isFinishing);

        // the board the post went to lists it
        View cell = (View) Forum.text(main.getWindow().getDecorView(), "同城杂谈").getParent().getParent();
        cell.findViewById(R.id.forum_gz_category_glist_item_divider).performClick();
        ForumPostMainActivity board = Forum.next(main, ForumPostMainActivity.class);
        Forum.waitListText(Forum.list(board.getWindow().getDecorView()), "河边新开了步道");
    }


    @Test
    @SuppressWarnings("unchecked")
    public void voteAndEventAreStoredAndListedOnTheirBoard() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "同城杂谈");

        // a vote: two choices and an end date from the date picker
        main.findViewById(R.id.id_publish_post_iv).performClick();
        Forum.clickInWindows("投票帖");
        ForumPublishVoteActivity vote = Forum.next(main, ForumPublishVoteActivity.class);
        ((EditText) vote.findViewById(R.id.vote_review_page_listview_header_title_et)).setText("周末去哪儿玩");
        ((EditText) vote.findViewById(R.id.vote_review_page_listview_header_content_et)).setText("大家投一票");
        ListView choices = vote.findViewById(R.id.vote_choic_listview);
        String[] names = {"爬山", "看电影"};
        for (int i = 0; i < names.length; i++) {
            EditText desc = choices.getChildAt(i).findViewById(R.id.choice_item_desc_edit);
            desc.requestFocus();
            desc.setText(names[i]);
        }
        String end = pickDate(vote, R.id.vote_valid_time_ly, 7, -1);
        vote.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs", "title", "周末去哪儿玩", "bbs_type", "2"));
        Map<String, Object> stored = Backend.rows("bbs").get(Backend.rows("bbs").size() - 1);
        assertEquals("看电影", ((List<Map<String, Object>>) stored.get("choices")).get(1).get("desc"));
        assertEquals(DateUtils.parseToMillis(end + " 23:59:59") / 1000, ((Number) stored.get("endtime")).longValue());
        TestSupport.waitFor(vote::isFinishing);

        // an event: tag, place from the map, start time, fee levels, sign-up deadline
        main.findViewById(R.id.id_publish_post_iv).performClick();
        Forum.clickInWindows("活动帖");
        ForumPublishHDActivity event = Forum.next(main, ForumPublishHDActivity.class);
        ((EditText) event.findViewById(R.id.forum_publish_hd_et_title)).setText("江边骑行");
        ((EditText) event.findViewById(R.id.forum_publish_hd_et_content)).setText("沿江骑二十公里");
        TestSupport.click(event.findViewById(R.id.forum_publish_hd_sel_tag_ly));
        Forum.clickInWindows("户外");
        TestSupport.click(event.findViewById(R.id.forum_publish_hd_address_ly));
        ShadowActivity.IntentForResult asked = shadowOf(event).getNextStartedActivityForResult();
        GLocationMapActivity map = Robolectric.buildActivity(GLocationMapActivity.class, asked.intent).setup().get();
        ListView places = map.findViewById(R.id.selcity_list);
        TestSupport.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        TestSupport.click(map.findViewById(R.id.mCommitTv));
        shadowOf(event).receiveResult(asked.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        pickDate(event, R.id.forum_publish_hd_time_ly, 14, 9);
        TestSupport.click(event.findViewById(R.id.forum_publish_hd_cost_ly));
        asked = shadowOf(event).getNextStartedActivityForResult();
        ForumPublishCostSetActivity cost = Robolectric.buildActivity(ForumPublishCostSetActivity.class, asked.intent).setup().get();
        EditText price = ((ListView) cost.findViewById(R.id.collect_goods_listview)).getChildAt(0).findViewById(R.id.costEditText);
        price.requestFocus();
        price.setText("30");
        cost.findViewById(R.id.title_right_main_view).performClick();
        shadowOf(event).receiveResult(asked.intent, shadowOf(cost).getResultCode(), shadowOf(cost).getResultIntent());
        pickDate(event, R.id.forum_publish_hd_acct_endtime_ly, 7, -1);
        event.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs", "title", "江边骑行", "bbs_type", "3"));
        stored = Backend.rows("bbs").get(Backend.rows("bbs").size() - 1);
        assertEquals("1", String.valueOf(stored.get("tag")));
        assertTrue(String.valueOf(stored.get("address")).contains("市民中心"));
        assertEquals("30", String.valueOf(((List<Map<String, Object>>) stored.get("costs")).get(0).get("cost")));
        TestSupport.waitFor(event::isFinishing);

        // the board both went to lists them
        View cell = (View) Forum.text(main.getWindow().getDecorView(), "同城杂谈").getParent().getParent();
        cell.findViewById(R.id.forum_gz_category_glist_item_divider).performClick();
        ForumPostMainActivity board = Forum.next(main, ForumPostMainActivity.class);
        RecyclerView posts = Forum.list(board.getWindow().getDecorView());
        Forum.waitListText(posts, "周末去哪儿玩");
        Forum.waitListText(posts, "江边骑行");
    }

    /**
     * Taps ROW of SCREEN, turns the wheels of the date picker it opens to DAYS days from today (and to HOUR
     * o'clock when not -1), confirms, hands the picker's answer back to SCREEN and returns the picked text.
     */
    private static String pickDate(Activity screen, int row, int days, int hour) throws Exception {
        TestSupport.click(screen.findViewById(row));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        DateTimeSettingActivity picker = Robolectric.buildActivity(DateTimeSettingActivity.class, asked.intent).setup().get();
        Calendar day = Calendar.getInstance();
        int thisYear = day.get(Calendar.YEAR);
        day.add(Calendar.DAY_OF_MONTH, days);
        ((WheelView) picker.findViewById(R.id.wv_year)).setCurrentItem(day.get(Calendar.YEAR) - thisYear);
        ((WheelView) picker.findViewById(R.id.wv_month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.wv_day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        if (hour >= 0) {
            ((WheelView) picker.findViewById(R.id.wv_hour)).setCurrentItem(hour);
        }
        picker.findViewById(R.id.title_right_main_view).performClick();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent().getStringExtra(DateTimeSettingActivity.BIRTHDAY_FLAG);
    }

    @Test
    public void postWithoutTitleOrTextIsRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        Forum.openMain();
        ForumPublishPostActivity publish = Robolectric.buildActivity(ForumPublishPostActivity.class).setup().get();
        EditText title = publish.findViewById(R.id.forumPublish_post_activity_title_et);
        EditText content = publish.findViewById(R.id.forumPublish_post_activity_content_et);
        View send = publish.findViewById(R.id.title_right_main_view);
        int posts = Backend.rows("bbs").size();

        content.setText("只有内容");
        send.performClick();
        assertEquals(ForumTipStringUtils.getForumTipH(), ShadowToast.getTextOfLatestToast());

        title.setText("只有标题");
        content.setText("");
        send.performClick();
        assertEquals(ForumTipStringUtils.getForumTipC(), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertEquals(posts, Backend.rows("bbs").size());
        assertFalse(publish.isFinishing());
    }
}
