/*
 * Searches forum posts by a word from the forum tab, then checks the matching post, the result
 * count and that a non-matching seed post is absent.
 */
package com.ralnevio.luzhaitongcheng.forum;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSearchPostActivity;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** Searching posts from the forum tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumSearchTest extends WithBackend {

    @Test
    public void searchFindsPostsByTitleWord() throws Exception {
        MainActivity main = Forum.openTab("美食分享");
        main.findViewById(R.id.serach_forum_iv).performClick();
        ForumSearchPostActivity search = TestSupport.next(main, ForumSearchPostActivity.class);
        SearchBoxView box = search.findViewById(R.id.layout_search_view);
        // The search runs on the button tap, after the word is set, and "面馆" matches one seed post
        // title.
        box.editText.setText("面馆");
        search.findViewById(R.id.top_title).performClick();
        Forum.waitListText(Forum.list(search.getWindow().getDecorView()), "城西新开的面馆味道不错");
        TestSupport.waitText(search, "搜索结果共1条");
        // The hike post must not appear, which shows results are filtered by the word and not the
        // whole feed.
        assertTrue(TestSupport.texts(search.getWindow().getDecorView(), "周六公园徒步活动").isEmpty());
    }
}
