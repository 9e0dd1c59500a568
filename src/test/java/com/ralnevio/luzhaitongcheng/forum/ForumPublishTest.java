/*
 * Robolectric tests that drive the forum's publish screens for a plain post, a vote and an event.
 * Each test fills the screen's fields through their views and sends with the title bar's right
 * button. It then waits for the matching row in the backend's "bbs" table and for the text in a
 * freshly opened board list. setUp gives the map picker a position and one nearby place before
 * each test. pickDate is the shared route through the date picker, and the vote test compares the
 * date text it returns with the stored end time.
 */
package com.ralnevio.luzhaitongcheng.forum;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post, a vote and an event from the forum tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumPublishTest extends WithBackend {

    /**
     * Runs before every test, so the event test's map step has one place to list, named "市民中心" and
     * later checked in the stored address; the first argument is a position line, the second one
     * place row with fields split by "|".
     */
    @Before
    public void setUp() throws Exception {
        // the map picker's stand-in: the device's position and the places around it
        TestSupport.placesAround("30.2501,120.1501,杭州市", "市民中心|中心大道1号|30.2500|120.1500|政府机构及社会团体;政府机关|杭州市\n");
    }

    @Test
    public void publishedPostIsStoredAndListedOnItsBoard() throws Exception {
        // Every send below writes rows tied to this logged-in account, so the login has to come
        // before any screen is opened.
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("同城杂谈");
        ForumPublishPostActivity publish = Forum.openPublish(main, "主题帖", ForumPublishPostActivity.class);
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_title_et)).setText("河边新开了步道");
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_content_et)).setText("晚上散步很舒服");
        // The title bar's right view is the send button on each publish screen in this file.
        publish.findViewById(R.id.title_right_main_view).performClick();
        // The send completes later, so the test polls for the stored row, which must carry type_id
        // 1 for the board this tab publishes into.
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs", "title", "河边新开了步道", "type_id", "1"));
        // The screen finishes itself only once the send is accepted, so waiting for it after the
        // row keeps the two checks in order.
        TestSupport.waitFor(publish::isFinishing);

        // the board the post went to lists it
        ForumPostMainActivity board = Forum.openBoard(main, "同城杂谈");
        // Finding the title in the board's own list shows the post came back from the backend, not
        // only from the publish screen.
        Forum.waitListText(Forum.list(board.getWindow().getDecorView()), "河边新开了步道");
    }


    @Test
    @SuppressWarnings("unchecked")
    public void voteAndEventAreStoredAndListedOnTheirBoard() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("同城杂谈");

        // a vote: two choices and an end date from the date picker
        ForumPublishVoteActivity vote = Forum.openPublish(main, "投票帖", ForumPublishVoteActivity.class);
        ((EditText) vote.findViewById(R.id.vote_review_page_listview_header_title_et)).setText("周末去哪儿玩");
        ((EditText) vote.findViewById(R.id.vote_review_page_listview_header_content_et)).setText("大家投一票");
        // The choice rows are read as the ListView's first two children, so the list must already
        // have laid out at least two rows.
        ListView choices = vote.findViewById(R.id.vote_choic_listview);
        String[] names = {"爬山", "看电影"};
        for (int i = 0; i < names.length; i++) {
            // Focus is taken before each text is set, as typing would do, and each row is filled
            // in list order.
            EditText desc = choices.getChildAt(i).findViewById(R.id.choice_item_desc_edit);
            desc.requestFocus();
            desc.setText(names[i]);
        }
        vote.findViewById(R.id.title_right_main_view).performClick();
        // A send with no end date is refused with this toast before any row is written, which
        // shows the deadline is required.
        assertEquals("请选择投票截止时间", ShadowToast.getTextOfLatestToast());
        // Seven days ahead with hour -1 leaves the hour wheel alone; the returned text is the day
        // the vote ends.
        String end = pickDate(vote, R.id.vote_valid_time_ly, 7, -1);
        vote.findViewById(R.id.title_right_main_view).performClick();
        // bbs_type "2" marks the vote; the event below is matched on "3".
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs", "title", "周末去哪儿玩", "bbs_type", "2"));
        // The newest post is taken as the last entry of the "bbs" rows, which relies on new rows
        // being appended at the end.
        Map<String, Object> stored = Backend.rows("bbs").get(Backend.rows("bbs").size() - 1);
        assertEquals("看电影", ((List<Map<String, Object>>) stored.get("choices")).get(1).get("desc"));
        // The stored endtime is in seconds at the last second of the picked day: the picked text
        // plus " 23:59:59" is parsed to milliseconds and divided by 1000.
        assertEquals(DateUtils.parseToMillis(end + " 23:59:59") / 1000, ((Number) stored.get("endtime")).longValue());
        TestSupport.waitFor(vote::isFinishing);

        // an event: tag, place from the map, start time, fee levels, sign-up deadline
        ForumPublishHDActivity event = Forum.openPublish(main, "活动帖", ForumPublishHDActivity.class);
        ((EditText) event.findViewById(R.id.forum_publish_hd_et_title)).setText("江边骑行");
        // With a title but no content the send is refused with the content toast, before tag,
        // place or times are checked.
        event.findViewById(R.id.title_right_main_view).performClick();
        assertEquals("请输入活动内容", ShadowToast.getTextOfLatestToast());
        ((EditText) event.findViewById(R.id.forum_publish_hd_et_content)).setText("沿江骑二十公里");
        // The tag chooser opens in a window, and tapping "户外" there sets the tag that is stored as
        // 1 below.
        TestSupport.click(event.findViewById(R.id.forum_publish_hd_sel_tag_ly));
        TestSupport.clickInWindows("户外");
        TestSupport.click(event.findViewById(R.id.forum_publish_hd_address_ly));
        // The wait is needed because the map's place list fills only after the lookup answers;
        // confirming hands the place back to the event screen.
        TestSupport.forResult(event, GLocationMapActivity.class, map -> {
            ListView places = map.findViewById(R.id.selcity_list);
            TestSupport.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
            TestSupport.click(map.findViewById(R.id.mCommitTv));
        });
        // Fourteen days ahead at 9 o'clock is the start time; the hour wheel is turned here
        // because the hour is not -1.
        pickDate(event, R.id.forum_publish_hd_time_ly, 14, 9);
        TestSupport.click(event.findViewById(R.id.forum_publish_hd_cost_ly));
        // The cost screen's first row is the first fee level, and its price of 30 comes back as
        // the first entry of "costs".
        TestSupport.forResult(event, ForumPublishCostSetActivity.class, cost -> {
            EditText price = ((ListView) cost.findViewById(R.id.collect_goods_listview)).getChildAt(0).findViewById(R.id.costEditText);
            price.requestFocus();
            price.setText("30");
            cost.findViewById(R.id.title_right_main_view).performClick();
        });
        // The sign-up deadline is seven days ahead, a week before the fourteen-day start picked
        // above.
        pickDate(event, R.id.forum_publish_hd_acct_endtime_ly, 7, -1);
        event.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs", "title", "江边骑行", "bbs_type", "3"));
        stored = Backend.rows("bbs").get(Backend.rows("bbs").size() - 1);
        assertEquals("1", String.valueOf(stored.get("tag")));
        // Only containment is checked, so the stored address may carry more than the place name
        // from setUp.
        assertTrue(String.valueOf(stored.get("address")).contains("市民中心"));
        assertEquals("30", String.valueOf(((List<Map<String, Object>>) stored.get("costs")).get(0).get("cost")));
        TestSupport.waitFor(event::isFinishing);

        // the board both went to lists them
        ForumPostMainActivity board = Forum.openBoard(main, "同城杂谈");
        // Both the vote and the event must show in one board list, which is loaded once and polled
        // for each title.
        RecyclerView posts = Forum.list(board.getWindow().getDecorView());
        Forum.waitListText(posts, "周末去哪儿玩");
        Forum.waitListText(posts, "江边骑行");
    }

    /**
     * The year wheel's item index is the offset from this year, as pickDate also uses, and the
     * month wheel starts at 0 for January.
     */
    @Test
    public void februaryOfAYearAheadHasThatYearsDays() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("同城杂谈");
        ForumPublishHDActivity event = Forum.openPublish(main, "活动帖", ForumPublishHDActivity.class);
        TestSupport.click(event.findViewById(R.id.forum_publish_hd_acct_endtime_ly));
        // the first year on the wheel whose February is not as long as this year's
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The loop finds the first later year whose divisible-by-4 result differs from this
        // year's: from a leap year it stops at 1, and from the year after a leap year it runs to
        // 3.
        int ahead = 1;
        while (((thisYear + ahead) % 4 == 0) == (thisYear % 4 == 0)) {
            ahead++;
        }
        final int yearIndex = ahead;
        // The expected last day follows from whether that later year divides by 4.
        final String lastDay = (thisYear + ahead) % 4 == 0 ? "29" : "28";
        // Item 30 on the day wheel lies past any February, so the answer shows the wheel clamped
        // to that February's last day.
        DateTimeSettingActivity picker = TestSupport.forResult(event, DateTimeSettingActivity.class, wheels -> {
            ((WheelView) wheels.findViewById(R.id.wv_year)).setCurrentItem(yearIndex);
            ((WheelView) wheels.findViewById(R.id.wv_month)).setCurrentItem(1);
            // the wheel stops at its last day
            ((WheelView) wheels.findViewById(R.id.wv_day)).setCurrentItem(30);
            wheels.findViewById(R.id.title_right_main_view).performClick();
        });
        // The picker answers in year-month-day form with a two-digit month, so February is written
        // as "-02-".
        assertEquals((thisYear + ahead) + "-02-" + lastDay,
                shadowOf(picker).getResultIntent().getStringExtra(DateTimeSettingActivity.BIRTHDAY_FLAG));
    }

    /**
     * Taps ROW of SCREEN, turns the wheels of the date picker it opens to DAYS days from today (and to HOUR
     * o'clock when not -1), confirms, hands the picker's answer back to SCREEN and returns the picked text.
     */
    private static String pickDate(Activity screen, int row, int days, int hour) throws Exception {
        // The row opens the date picker, and forResult runs the wheel turns on it before its
        // answer goes back to the screen.
        TestSupport.click(screen.findViewById(row));
        DateTimeSettingActivity picker = TestSupport.forResult(screen, DateTimeSettingActivity.class, wheels -> {
            // thisYear is read before the days are added, so the year item is the offset of the
            // target year, e.g. 0 within the year and 1 once the days cross into January.
            Calendar day = Calendar.getInstance();
            int thisYear = day.get(Calendar.YEAR);
            // Adding the days to DAY_OF_MONTH rolls month and year over, e.g. seven days from the
            // 28th of December lands on the 4th of January.
            day.add(Calendar.DAY_OF_MONTH, days);
            ((WheelView) wheels.findViewById(R.id.wv_year)).setCurrentItem(day.get(Calendar.YEAR) - thisYear);
            ((WheelView) wheels.findViewById(R.id.wv_month)).setCurrentItem(day.get(Calendar.MONTH));
            ((WheelView) wheels.findViewById(R.id.wv_day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
            // -1 means the caller leaves the hour wheel where it is.
            if (hour >= 0) {
                ((WheelView) wheels.findViewById(R.id.wv_hour)).setCurrentItem(hour);
            }
            wheels.findViewById(R.id.title_right_main_view).performClick();
        });
        // The picked text is read from the result intent the picker set when its confirm button
        // closed it.
        return shadowOf(picker).getResultIntent().getStringExtra(DateTimeSettingActivity.BIRTHDAY_FLAG);
    }

    @Test
    public void postWithoutTitleOrTextIsRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.openMain();
        // The publish screen is built directly rather than reached from the forum tab, so no board
        // is opened first.
        ForumPublishPostActivity publish = Robolectric.buildActivity(ForumPublishPostActivity.class).setup().get();
        EditText title = publish.findViewById(R.id.forumPublish_post_activity_title_et);
        EditText content = publish.findViewById(R.id.forumPublish_post_activity_content_et);
        View send = publish.findViewById(R.id.title_right_main_view);
        // The row count is taken before any send, so the final check can prove neither refused
        // send wrote a post.
        int posts = Backend.rows("bbs").size();

        // With content but no title the send is refused with the title toast.
        content.setText("只有内容");
        send.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        // Clearing the content after setting a title shows the empty-content check has its own
        // message.
        title.setText("只有标题");
        content.setText("");
        send.performClick();
        assertEquals(ForumTipStringUtils.getForumTipC(), ShadowToast.getTextOfLatestToast());
        // An always-true wait gives any pending work one turn, so a send that went through late
        // would show in the count below.
        TestSupport.waitFor(() -> true);
        assertEquals(posts, Backend.rows("bbs").size());
        // A refused send leaves the screen open for the user to correct.
        assertFalse(publish.isFinishing());
    }
}
