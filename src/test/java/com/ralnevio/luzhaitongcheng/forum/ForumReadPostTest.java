package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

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

    static boolean hasRow(String table, String k1, String v1, String k2, String v2) {
        for (Map<String, Object> r : Backend.rows(table)) {
            if (v1.equals(String.valueOf(r.get(k1))) && v2.equals(String.valueOf(r.get(k2)))) {
                return true;
            }
        }
        return false;
    }
}
