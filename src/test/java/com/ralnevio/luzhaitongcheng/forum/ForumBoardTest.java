package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTypeIntroduceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A board from the forum tab or a home shortcut — its posts, following it, its notice. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumBoardTest extends WithBackend {

    @Test
    public void boardListsItsPostsIsFollowedAndShowsItsNotice() throws Exception {
        TestSupport.login("13900000004", "test123");
        // the home page's shortcut to a board: the header counts the board's posts
        TestSupport.openMain();
        TestSupport.followAd("同城杂谈", "{\"type\":\"5\",\"parent_id\":[1]}");
        ForumPostMainActivity talk = TestSupport.next(RuntimeEnvironment.getApplication(), ForumPostMainActivity.class);
        assertEquals("4", ((TextView) talk.findViewById(R.id.num_browse)).getText().toString());

        MainActivity main = Forum.openTab("美食分享");
        ForumPostMainActivity board = Forum.openBoard(main, "美食分享");
        RecyclerView posts = Forum.list(board.getWindow().getDecorView());
        Forum.waitListText(posts, "城西新开的面馆味道不错");
        assertTrue(TestSupport.texts(posts, "欢迎来到同城论坛").isEmpty());
        TestSupport.screenshot(board, "forum_board");

        // follow the board
        board.findViewById(R.id.tv_picture_addr).performClick();
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_focus", "itemid", "2", "userid", "4"));

        // the board's introduction shows its notice
        board.findViewById(R.id.btn_detail).performClick();
        ForumTypeIntroduceActivity intro = TestSupport.showNext(board, ForumTypeIntroduceActivity.class);
        // the title bar's advice button tapped before the board's info came does nothing
        intro.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitText(intro, "分享美食请写明店名和地址");
    }
}
