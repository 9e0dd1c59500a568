package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTypeIntroduceActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertTrue;

/** J33: a board from the forum tab — its posts, following it, its notice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumBoardTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void boardListsItsPostsIsFollowedAndShowsItsNotice() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "美食分享");
        // a board cell is covered by its click view
        ((View) Forum.text(main.getWindow().getDecorView(), "美食分享").getParent().getParent())
                .findViewById(R.id.forum_gz_category_glist_item_divider).performClick();
        ForumPostMainActivity board = Forum.next(main, ForumPostMainActivity.class);
        RecyclerView posts = Forum.list(board.getWindow().getDecorView());
        Forum.waitListText(posts, "城西新开的面馆味道不错");
        assertTrue(Forum.texts(posts, "欢迎来到同城论坛").isEmpty());
        TestSupport.screenshot(board, "forum_board");

        // follow the board
        board.findViewById(R.id.tv_picture_addr).performClick();
        TestSupport.waitFor(() -> {
            for (Map<String, Object> f : Backend.rows("bbs_focus")) {
                if ("2".equals(String.valueOf(f.get("itemid"))) && "4".equals(String.valueOf(f.get("userid")))) {
                    return true;
                }
            }
            return false;
        });

        // the board's introduction shows its notice
        board.findViewById(R.id.btn_detail).performClick();
        ForumTypeIntroduceActivity intro = Forum.next(board, ForumTypeIntroduceActivity.class);
        Forum.waitText(intro, "分享美食请写明店名和地址");
    }
}
