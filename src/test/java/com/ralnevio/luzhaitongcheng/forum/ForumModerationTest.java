package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ForumApplyHostActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J42: applying to moderate a board, and a moderator taking a post's essence mark off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumModerationTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void applyToModerateFromTheMenu() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "同城杂谈");
        main.findViewById(R.id.id_head_layout).performClick();
        Forum.waitText(main, "申请版主");
        main.findViewById(R.id.rlayout_my_admin).performClick();
        ForumApplyHostActivity apply = Forum.next(main, ForumApplyHostActivity.class);
        ((EditText) apply.findViewById(R.id.nameEdt)).setText("张三");
        ((EditText) apply.findViewById(R.id.msgEdt)).setText("常逛美食版");
        apply.findViewById(R.id.chooseTypeTv).performClick();
        Forum.clickInWindows("美食分享");
        apply.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs_admin_apply", "userid", "4", "telephone", "13900000004"));
        assertEquals("2", String.valueOf(Backend.rows("bbs_admin_apply").get(0).get("type_id")));
    }

    @Test
    public void moderatorRemovesTheEssenceMark() throws Exception {
        TestSupport.login("13900000001", "admin123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "同城杂谈");
        ((View) Forum.text(main.getWindow().getDecorView(), "同城杂谈").getParent().getParent())
                .findViewById(R.id.forum_gz_category_glist_item_divider).performClick();
        ForumPostMainActivity board = Forum.next(main, ForumPostMainActivity.class);
        RecyclerView posts = Forum.list(board.getWindow().getDecorView());
        TextView essence = Forum.row(Forum.waitListText(posts, "欢迎来到同城论坛")).findViewById(R.id.essence_button);
        assertEquals("取消加精", essence.getText().toString());
        essence.performClick();
        Forum.clickInWindows("确定");
        TestSupport.waitFor(() -> {
            for (Map<String, Object> p : Backend.rows("bbs")) {
                if ("1".equals(String.valueOf(p.get("id")))) {
                    return "0".equals(String.valueOf(p.get("isTop")));
                }
            }
            return false;
        });
        TestSupport.waitFor(() -> "加精".equals(((TextView) Forum.row(Forum.waitListText(posts, "欢迎来到同城论坛"))
                .findViewById(R.id.essence_button)).getText().toString()));
    }
}
