package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.IndexForumNewFragment;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingCommentActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum tab — boards, the posts feed and the left menu. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTabTest extends WithBackend {

    @Test
    public void forumTabShowsBoardsPostsAndMenu() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = TestSupport.openMain();
        main.findViewById(R.id.bbs).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("index_forum") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("index_forum") instanceof IndexForumNewFragment);
        // the feed lists the seed posts, newest first, and the boards of the header pager
        TestSupport.waitText(main, "美食分享");
        RecyclerView feed = Forum.feed(main);
        Forum.waitListText(feed, "周六公园徒步活动");
        Forum.waitListText(feed, "城西新开的面馆味道不错");
        TestSupport.screenshot(main, "forum_tab");
        // the forum's notice shows once: "我知道了" closes it for good
        TestSupport.clickInWindows("我知道了");
        TestSupport.waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the head button opens the left menu with the user's name; "my posts" opens that screen
        main.findViewById(R.id.id_head_layout).performClick();
        TestSupport.waitText(main, "老张");
        View myPosts = main.findViewById(R.id.rlayout_my_posts);
        myPosts.performClick();
        TestSupport.next(main, ForumMyPostActivity.class);
    }

    @Test
    public void eventsAndLotteryEntriesShowWhileTheirModulesHaveItems() throws Exception {
        // the lottery has goods: its sharing entry shows and opens the winners' shares
        MainActivity main = Forum.openTab("晒单分享");
        TestSupport.clickText(main.getWindow().getDecorView(), "晒单分享");
        TestSupport.next(main, OneShoppingCommentActivity.class);
        assertTrue(TestSupport.shows(main, "同城活动"));

        // with no events left, the events entry is gone
        Backend.rows("bbs").removeIf(p -> "3".equals(String.valueOf(p.get("bbs_type"))));
        MainActivity again = Forum.openTab("美食分享");
        Forum.waitListText(Forum.feed(again), "城西新开的面馆味道不错");
        assertFalse(TestSupport.shows(again, "同城活动"));
    }
}
