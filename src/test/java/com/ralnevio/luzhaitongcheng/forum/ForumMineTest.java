package com.ralnevio.luzhaitongcheng.forum;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MyForumActivity;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J41: my posts and replies, and collecting a post into "my collections", from the forum menu (J34: the post menu). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumMineTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void myPostsRepliesAndCollections() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "美食分享");

        main.findViewById(R.id.id_head_layout).performClick();
        Forum.waitText(main, "我的帖子");
        main.findViewById(R.id.rlayout_my_posts).performClick();
        ForumMyPostActivity mine = Forum.next(main, ForumMyPostActivity.class);
        Forum.waitText(mine, "城西新开的面馆味道不错");
        ((TabLayout) mine.findViewById(R.id.topic_tabs)).getTabAt(1).select();
        // tapping one of my replies answers it from the bar below the list
        ((View) Forum.waitText(mine, "支持一下!").getParent()).performClick();
        ((EditText) mine.findViewById(R.id.reply_et)).setText("谢谢捧场");
        TestSupport.click(mine.findViewById(R.id.btn_post));
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs_subreply", "content", "谢谢捧场", "userid", "4"));

        // collect a post from its menu; it is then listed under "my collections"
        RecyclerView feed = Forum.list(main.getSupportFragmentManager().findFragmentByTag("index_forum").getView());
        Forum.waitListText(feed, "周六公园徒步活动").performClick();
        ForumDetailActivity detail = Forum.next(main, ForumDetailActivity.class);
        Forum.waitText(detail, "城北公园");
        detail.findViewById(R.id.title_right_main_view).performClick();
        Forum.clickInWindows("收藏");
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("collect", "itemid", "4", "userid", "4"));
        // the same menu reports the post
        detail.findViewById(R.id.title_right_main_view).performClick();
        Forum.clickInWindows("举报");
        Forum.next(detail, ReportActivity.class);
        main.findViewById(R.id.rlayout_my_collect).performClick();
        MyForumActivity collected = Forum.next(main, MyForumActivity.class);
        Forum.waitText(collected, "周六公园徒步活动");
    }
}
