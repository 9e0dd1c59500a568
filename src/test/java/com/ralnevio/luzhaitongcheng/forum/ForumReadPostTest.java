package com.ralnevio.luzhaitongcheng.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumCommentDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumVideoPayActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J34: reading a post from the feed — liking it and replying to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumReadPostTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void likeAndReplyToASeedPost() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "美食分享");
        RecyclerView feed = Forum.list(main.getSupportFragmentManager().findFragmentByTag("index_forum").getView());
        Forum.waitListText(feed, "城西新开的面馆味道不错").performClick();
        ForumDetailActivity detail = Forum.next(main, ForumDetailActivity.class);
        Forum.waitText(detail, "牛肉面很地道");

        // like: the backend stores it and the screen names the liker
        detail.findViewById(R.id.zanImage).performClick();
        TestSupport.waitFor(() -> hasRow("bbs_good", "bbsid", "2", "userid", "4"));
        Forum.waitText(detail, "老张");

        // reply: written on the reply screen, stored, and shown in the post's thread
        detail.findViewById(R.id.replyBtn).performClick();
        ForumReplyMainPostActivity reply = Forum.next(detail, ForumReplyMainPostActivity.class);
        ((EditText) reply.findViewById(R.id.et_content)).setText("周末去尝尝");
        reply.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> hasRow("bbs_reply", "bbsid", "2", "content", "周末去尝尝"));
        Forum.waitListText(Forum.list(detail.getWindow().getDecorView()), "周末去尝尝");
        TestSupport.screenshot(detail, "forum_detail");
    }

    @Test
    public void replyToAReplyInItsThread() throws Exception {
        TestSupport.login("13900000004", "test123");
        Intent i = new Intent().putExtra(ForumDetailActivity.KEY_ID, "1");
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, i).setup().get();
        Forum.waitText(detail, "这里是本地人的交流社区");
        Forum.click(Forum.waitListText(Forum.list(detail.getWindow().getDecorView()), "支持一下!"));
        ForumCommentDetailActivity thread = Forum.next(detail, ForumCommentDetailActivity.class);
        Forum.waitText(thread, "支持一下!");
        ((EditText) thread.findViewById(R.id.comment_detail_post_content_et)).setText("谢谢支持");
        thread.findViewById(R.id.comment_detail_reback_tv).performClick();
        TestSupport.waitFor(() -> hasRow("bbs_subreply", "bbsid", "1", "content", "谢谢支持"));
        Forum.waitListText(Forum.list(thread.getWindow().getDecorView()), "谢谢支持");
    }

    @Test
    public void videoOfAPostPlaysAndIsCounted() throws Exception {
        TestSupport.login("13900000004", "test123");
        Intent i = new Intent().putExtra(ForumDetailActivity.KEY_ID, "5");
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, i).setup().get();
        Forum.waitText(detail, "00:15");
        detail.findViewById(R.id.fcdty_img_container).performClick();
        ForumVideoPayActivity video = Forum.next(detail, ForumVideoPayActivity.class);
        // not on wifi: the screen asks before downloading
        Forum.clickInWindows("是");
        TestSupport.waitFor(() -> hasRow("bbs", "id", "5", "play_count", "1"));
        TestSupport.screenshot(video, "forum_video");
    }

    @Test
    public void rewardIsAnUnpaidOrderUntilItIsPaid() throws Exception {
        TestSupport.login("13900000004", "test123");
        Forum.openMain();
        Intent i = new Intent().putExtra(ForumDetailActivity.KEY_ID, "1");
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, i).setup().get();
        Forum.waitText(detail, "0人打赏");
        detail.findViewById(R.id.forum_reward_tv).performClick();
        Forum.clickInWindows("5");
        Forum.clickInWindows("打赏");
        TestSupport.waitFor(() -> hasRow("order", "kind", "reward", "userid", "4"));
        Map<String, Object> order = null;
        for (Map<String, Object> o : Backend.rows("order")) {
            if ("reward".equals(o.get("kind"))) {
                order = o;
            }
        }
        assertEquals(5.0, ((Number) order.get("actual_fee")).doubleValue(), 0.001);
        assertFalse(Boolean.TRUE.equals(order.get("paid")));
        double before = money("1");

        // only a payment makes it count: the author is paid and the post lists the reward
        Backend.markPaid(String.valueOf(order.get("order_no")));
        assertEquals(before + 5, money("1"), 0.001);
        ForumDetailActivity again = Robolectric.buildActivity(ForumDetailActivity.class, i).setup().get();
        Forum.waitText(again, "1人打赏");
    }

    private static double money(String userId) {
        for (Map<String, Object> u : Backend.rows("user")) {
            if (userId.equals(String.valueOf(u.get("id")))) {
                return ((Number) u.get("money")).doubleValue();
            }
        }
        throw new AssertionError("no user " + userId);
    }

    static boolean hasRow(String table, String k1, String v1, String k2, String v2) {
        for (Map<String, Object> r : Backend.rows(table)) {
            if (v1.equals(String.valueOf(r.get(k1))) && v2.equals(String.valueOf(r.get(k2)))) {
                return true;
            }
        }
        return false;
    }
}
