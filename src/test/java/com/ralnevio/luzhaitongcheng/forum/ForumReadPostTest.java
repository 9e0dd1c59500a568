/*
 * Robolectric tests that read seeded forum posts and act on them. Each test opens a post's detail
 * screen, drives a like, a reply, a reply within a floor's thread, a video play or a reward
 * through its views, and follows each click to the screen it starts. Every action is then checked
 * twice: as rows in the backend tables it writes, and as text on the screens afterwards. The
 * reward test also calls Backend.markPaid, to tell an unpaid order apart from a paid one.
 */
package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumCommentDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostGoodListActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumVideoPayActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a post from the feed — liking it and replying to it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumReadPostTest extends WithBackend {

    @Test
    public void likeAndReplyToASeedPost() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("美食分享");
        RecyclerView feed = Forum.feed(main);
        // This title belongs to the seed post stored as bbsid 2, which the like and reply rows
        // below are matched on.
        Forum.waitListText(feed, "城西新开的面馆味道不错").performClick();
        ForumDetailActivity detail = TestSupport.next(main, ForumDetailActivity.class);
        TestSupport.waitText(detail, "牛肉面很地道");

        // like: the backend stores it and the screen names the liker
        detail.findViewById(R.id.zanImage).performClick();
        // The like row names post 2 and userid 4, the logged-in account, and the liker's name "老张"
        // must then show on the detail screen.
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_good", "bbsid", "2", "userid", "4"));
        TestSupport.waitText(detail, "老张");
        // the likers' list tells when each liked it
        TestSupport.click(detail.findViewById(R.id.forum_zan_ly));
        // The likers' list lists another liker, "城市小编", with a relative time, so the time text is
        // derived from when that like was stored.
        ForumPostGoodListActivity likers = TestSupport.next(detail, ForumPostGoodListActivity.class);
        TestSupport.waitText(likers, "城市小编");
        TestSupport.waitText(likers, "3小时前");

        // reply: written on the reply screen, stored, and shown in the post's thread
        detail.findViewById(R.id.replyBtn).performClick();
        // The reply screen is started from the detail screen, which stays open underneath and must
        // show the new reply once it is stored.
        ForumReplyMainPostActivity reply = TestSupport.next(detail, ForumReplyMainPostActivity.class);
        ((EditText) reply.findViewById(R.id.et_content)).setText("周末去尝尝");
        reply.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_reply", "bbsid", "2", "content", "周末去尝尝"));
        Forum.waitListText(Forum.list(detail.getWindow().getDecorView()), "周末去尝尝");
        // The screenshot is taken only after the reply shows, so it holds the full thread.
        TestSupport.screenshot(detail, "forum_detail");
    }

    @Test
    public void replyToAReplyInItsThread() throws Exception {
        TestSupport.login("13900000004", "test123");
        // Post 1 is opened directly, and its floor "支持一下!" is the thread the replies below go
        // into.
        ForumDetailActivity detail = Forum.openPost("1");
        TestSupport.waitText(detail, "这里是本地人的交流社区");
        TestSupport.tap(Forum.waitListText(Forum.list(detail.getWindow().getDecorView()), "支持一下!"));
        ForumCommentDetailActivity thread = TestSupport.next(detail, ForumCommentDetailActivity.class);
        TestSupport.waitText(thread, "支持一下!");
        // the floor's replies have come (their loading view hides with the answer)
        TestSupport.waitFor(() -> thread.findViewById(R.id.LoadDataView).getVisibility() != View.VISIBLE);
        ((EditText) thread.findViewById(R.id.comment_detail_post_content_et)).setText("谢谢支持");
        // The send button for a reply in a thread is a text view, not the title bar button used on
        // the other screens.
        thread.findViewById(R.id.comment_detail_reback_tv).performClick();
        // The reply is stored as a sub-reply of post 1, in the "bbs_subreply" table rather than
        // "bbs_reply".
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_subreply", "bbsid", "1", "content", "谢谢支持"));
        RecyclerView replies = Forum.list(thread.getWindow().getDecorView());
        // a delete of that reply, cancelled, leaves the next reply to the floor
        TestSupport.click(TestSupport.listRow(Forum.waitListText(replies, "谢谢支持")).findViewById(R.id.deleteTv));
        TestSupport.clickInWindows("取消");
        ((EditText) thread.findViewById(R.id.comment_detail_post_content_et)).setText("改天再聊");
        TestSupport.click(thread.findViewById(R.id.comment_detail_reback_tv));
        // subreplyid "0" is what shows the cancelled delete did not leave the next reply aimed at
        // "谢谢支持".
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_subreply", "content", "改天再聊", "subreplyid", "0"));
        Forum.waitListText(replies, "改天再聊");
    }

    @Test
    public void videoOfAPostPlaysAndIsCounted() throws Exception {
        TestSupport.login("13900000004", "test123");
        ForumDetailActivity detail = Forum.openPost("5");
        // The video's length "00:15" shows on the detail screen before it is played.
        TestSupport.waitText(detail, "00:15");
        detail.findViewById(R.id.fcdty_img_container).performClick();
        ForumVideoPayActivity video = TestSupport.next(detail, ForumVideoPayActivity.class);
        // not on wifi: the screen asks before downloading
        TestSupport.clickInWindows("是");
        // Confirming the download prompt plays the video, and that play raises post 5's play count
        // to 1.
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs", "id", "5", "play_count", "1"));
        TestSupport.screenshot(video, "forum_video");
        // a video address with a version query downloads and plays as well
        ForumVideoPayActivity.launcher(detail, Backend.url() + "img/city_15_2.5_640_360.mp4?v=2", null, "5");
        TestSupport.next(detail, ForumVideoPayActivity.class);
        TestSupport.clickInWindows("是");
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs", "id", "5", "play_count", "2"));
    }

    @Test
    public void rewardIsAnUnpaidOrderUntilItIsPaid() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.openMain();
        ForumDetailActivity detail = Forum.openPost("1");
        // The reward count starts at "0人打赏" and the test asserts it reads "1人打赏" once the order is
        // paid.
        TestSupport.waitText(detail, "0人打赏");
        detail.findViewById(R.id.forum_reward_tv).performClick();
        // a free amount that is no number is no amount: the reward asks for one
        GridView amounts = TestSupport.latestPopup().findViewById(R.id.reward_money_grid_view);
        // The amount grid is filled after the popup opens, so the test waits for its six cells;
        // the sixth, index 5, holds the free-amount field.
        TestSupport.waitFor(() -> amounts.getChildCount() == 6);
        EditText free = amounts.getChildAt(5).findViewById(R.id.reward_item_edit);
        // The assertion makes sure the typed text goes into the free-amount field.
        assertTrue(free.requestFocus());
        free.setText(".");
        TestSupport.clickInWindows("打赏");
        TestSupport.waitToast("请选择打赏金额!");
        // No reward order may exist after the refused tap.
        assertFalse(TestSupport.hasRow("order", "kind", "reward"));
        // The reward's words are typed into the popup, then the fixed amount "5" is chosen.
        TestSupport.type(TestSupport.latestPopup(), R.id.form_reward_ed, "写得真好");
        TestSupport.clickInWindows("5");
        TestSupport.clickInWindows("打赏");
        TestSupport.waitFor(() -> TestSupport.hasRow("order", "kind", "reward", "userid", "4"));
        Map<String, Object> order = TestSupport.row("order", "kind", "reward");
        // A new reward order carries the fee of 5 and is not marked paid.
        assertEquals(5.0, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertFalse(Boolean.TRUE.equals(order.get("paid")));
        // The balance of user 1, the post's author, is read before payment so the change can be
        // measured.
        double before = TestSupport.money("1");

        // only a payment makes it count: the author is paid and the post lists the reward
        Backend.markPaid(String.valueOf(order.get("order_no")));
        // Only markPaid moves money: the author's balance rises by exactly the 5 of the order.
        assertEquals(before + 5, TestSupport.money("1"), 0.001);
        ForumDetailActivity again = Forum.openPost("1");
        TestSupport.waitText(again, "1人打赏");
        // the rewarders' list, opened from their pictures, shows each reward with its words; a tap beside it closes it
        TestSupport.waitFor(() -> again.findViewById(R.id.image_view) != null);
        TestSupport.click(again.findViewById(R.id.image_view));
        View list = TestSupport.latestPopup();
        TestSupport.waitText(list, "写得真好");
        // The list row shows the rewarder's level as "2".
        assertEquals("2", ((TextView) list.findViewById(R.id.userlevel_value)).getText().toString());
        TestSupport.click(list.findViewById(R.id.bg_view));
        // Tapping the background closes the popup, which the latest popup window's shown state
        // confirms.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
