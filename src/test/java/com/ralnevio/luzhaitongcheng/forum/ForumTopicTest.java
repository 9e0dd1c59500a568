package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicDetailsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J36: a topic reached from a post's "#topic#" link — its posts, following it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTopicTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void topicLinkOpensTheTopicWhichCanBeFollowed() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "美食分享");
        RecyclerView feed = Forum.list(main.getSupportFragmentManager().findFragmentByTag("index_forum").getView());
        TextView content = Forum.waitListText(feed, "#周末去哪儿#");
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        ForumTopicDetailsActivity topic = Forum.next(main, ForumTopicDetailsActivity.class);
        Forum.waitText(topic, "分享周末好去处");
        Forum.waitText(topic, "城西新开的面馆味道不错");
        TestSupport.screenshot(topic, "forum_topic");

        topic.findViewById(R.id.more_iv).performClick();
        Forum.clickInWindows("关注");
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs_focus", "itemid", "1", "userid", "4")
                && "1".equals(String.valueOf(Backend.rows("bbs_focus").get(0).get("type"))));
    }
}
