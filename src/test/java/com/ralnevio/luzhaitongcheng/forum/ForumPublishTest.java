package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J35: publishing a post from the forum tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumPublishTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void publishedPostIsStoredAndListedOnItsBoard() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "同城杂谈");
        main.findViewById(R.id.id_publish_post_iv).performClick();
        Forum.clickInWindows("主题帖");
        ForumPublishPostActivity publish = Forum.next(main, ForumPublishPostActivity.class);
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_title_et)).setText("河边新开了步道");
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_content_et)).setText("晚上散步很舒服");
        publish.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs", "title", "河边新开了步道", "type_id", "1"));
        TestSupport.waitFor(publish::isFinishing);

        // the board the post went to lists it
        View cell = (View) Forum.text(main.getWindow().getDecorView(), "同城杂谈").getParent().getParent();
        cell.findViewById(R.id.forum_gz_category_glist_item_divider).performClick();
        ForumPostMainActivity board = Forum.next(main, ForumPostMainActivity.class);
        Forum.waitListText(Forum.list(board.getWindow().getDecorView()), "河边新开了步道");
    }

    @Test
    public void postWithoutTitleOrTextIsRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        Forum.openMain();
        ForumPublishPostActivity publish = Robolectric.buildActivity(ForumPublishPostActivity.class).setup().get();
        EditText title = publish.findViewById(R.id.forumPublish_post_activity_title_et);
        EditText content = publish.findViewById(R.id.forumPublish_post_activity_content_et);
        View send = publish.findViewById(R.id.title_right_main_view);
        int posts = Backend.rows("bbs").size();

        content.setText("只有内容");
        send.performClick();
        assertEquals(ForumTipStringUtils.getForumTipH(), ShadowToast.getTextOfLatestToast());

        title.setText("只有标题");
        content.setText("");
        send.performClick();
        assertEquals(ForumTipStringUtils.getForumTipC(), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertEquals(posts, Backend.rows("bbs").size());
        assertFalse(publish.isFinishing());
    }
}
