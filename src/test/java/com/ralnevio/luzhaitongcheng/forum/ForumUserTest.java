package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyFriendActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** A user's home page from a post's author, following them, then the friends list and the black list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumUserTest extends WithBackend {

    @Test
    public void followAuthorFromTheirHomePageAndBlockThem() throws Exception {
        TestSupport.login("13900000004", "test123");
        // someone liked the author's newest post
        TestSupport.call("bbsgood", "userid", "3", "id", "11");
        MainActivity main = Forum.openTab("美食分享");
        RecyclerView feed = Forum.feed(main);
        TestSupport.listRow(Forum.waitListText(feed, "周六公园徒步活动")).findViewById(R.id.head_image).performClick();
        ForumMyHomePageActivity home = TestSupport.next(main, ForumMyHomePageActivity.class);
        TestSupport.waitText(home, "城市小编");
        TestSupport.waitText(home, "+关注");
        // each post counts its views, likes and replies in that order
        TestSupport.waitText(home, "浏览0 · 点赞1 · 评论0");
        // the author follows one user and had one visitor
        assertEquals("1", ((TextView) home.findViewById(R.id.guanzhu_count_tv)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.fangke_count_tv)).getText().toString());
        TestSupport.screenshot(home, "forum_user_home");

        home.findViewById(R.id.bottom_gunzhu_tv).performClick();
        TestSupport.waitFor(() -> TestSupport.hasRow("user_focus", "userid", "4", "touserid", "1"));
        TestSupport.waitText(home, "已关注");
        TestSupport.waitToast("操作成功");

        // the friends screen lists whom the user follows, with their signature
        ForumMyFriendActivity.launcher(home);
        ForumMyFriendActivity friends = TestSupport.next(home, ForumMyFriendActivity.class);
        TestSupport.waitText(friends, "城市小编");
        TestSupport.waitText(friends, "欢迎来到同城论坛");

        // blocking drops the follow
        home.findViewById(R.id.bottom_back_list_tv).performClick();
        TestSupport.waitFor(() -> TestSupport.hasRow("user_black", "userid", "4", "touserid", "1")
                && !TestSupport.hasRow("user_focus", "userid", "4", "touserid", "1"));
    }
}
