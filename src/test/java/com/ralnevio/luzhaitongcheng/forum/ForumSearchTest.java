package com.ralnevio.luzhaitongcheng.forum;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSearchPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** J39: searching posts from the forum tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumSearchTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void searchFindsPostsByTitleWord() throws Exception {
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "美食分享");
        main.findViewById(R.id.serach_forum_iv).performClick();
        ForumSearchPostActivity search = Forum.next(main, ForumSearchPostActivity.class);
        SearchBoxView box = search.findViewById(R.id.layout_search_view);
        box.editText.setText("面馆");
        search.findViewById(R.id.top_title).performClick();
        Forum.waitListText(Forum.list(search.getWindow().getDecorView()), "城西新开的面馆味道不错");
        assertTrue(Forum.texts(search.getWindow().getDecorView(), "周六公园徒步活动").isEmpty());
    }
}
