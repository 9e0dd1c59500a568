package com.ralnevio.luzhaitongcheng.forum;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MyForumActivity;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyPostActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J41: my posts and replies, and collecting a post into "my collections", from the forum menu (J34: the post menu). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumMineTest extends WithBackend {

    @Test
    public void myPostsRepliesAndCollections() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("美食分享");

        ForumMyPostActivity mine = Forum.openFromMenu(main, "我的帖子", ForumMyPostActivity.class);
        TestSupport.waitText(mine, "城西新开的面馆味道不错");
        ((TabLayout) mine.findViewById(R.id.topic_tabs)).getTabAt(1).select();
        // tapping one of my replies answers it from the bar below the list
        ((View) TestSupport.waitText(mine, "支持一下!").getParent()).performClick();
        ((EditText) mine.findViewById(R.id.reply_et)).setText("谢谢捧场");
        TestSupport.click(mine.findViewById(R.id.btn_post));
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_subreply", "content", "谢谢捧场", "userid", "4"));

        // collect a post from its menu; it is then listed under "my collections"
        RecyclerView feed = Forum.feed(main);
        Forum.waitListText(feed, "周六公园徒步活动").performClick();
        ForumDetailActivity detail = TestSupport.next(main, ForumDetailActivity.class);
        TestSupport.waitText(detail, "城北公园");
        detail.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.clickInWindows("收藏");
        TestSupport.waitFor(() -> TestSupport.hasRow("collect", "itemid", "4", "userid", "4"));
        // the same menu reports the post
        detail.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.clickInWindows("举报");
        TestSupport.next(detail, ReportActivity.class);
        main.findViewById(R.id.rlayout_my_collect).performClick();
        MyForumActivity collected = TestSupport.next(main, MyForumActivity.class);
        TestSupport.waitText(collected, "周六公园徒步活动");
    }
}
