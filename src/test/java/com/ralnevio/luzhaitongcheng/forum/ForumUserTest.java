package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyFriendActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J40: a user's home page from a post's author, following them, then the friends list and the black list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumUserTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void followAuthorFromTheirHomePageAndBlockThem() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "美食分享");
        RecyclerView feed = Forum.list(main.getSupportFragmentManager().findFragmentByTag("index_forum").getView());
        Forum.row(Forum.waitListText(feed, "周六公园徒步活动")).findViewById(R.id.head_image).performClick();
        ForumMyHomePageActivity home = Forum.next(main, ForumMyHomePageActivity.class);
        Forum.waitText(home, "城市小编");
        Forum.waitText(home, "+关注");
        TestSupport.screenshot(home, "forum_user_home");

        home.findViewById(R.id.bottom_gunzhu_tv).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("user_focus", "userid", "4", "touserid", "1"));
        Forum.waitText(home, "已关注");

        // the friends screen lists whom the user follows
        ForumMyFriendActivity.launcher(home);
        ForumMyFriendActivity friends = Forum.next(home, ForumMyFriendActivity.class);
        Forum.waitText(friends, "城市小编");

        // blocking drops the follow
        home.findViewById(R.id.bottom_back_list_tv).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("user_black", "userid", "4", "touserid", "1")
                && !ForumReadPostTest.hasRow("user_focus", "userid", "4", "touserid", "1"));
    }
}
