/*
 * Drives two forum moderation flows against the test backend, through the shared Forum steps and
 * TestSupport helpers. The first signs in as an ordinary user, opens the moderator application
 * from the forum tab's left menu and submits it one field at a time, reading the validation toast
 * after each press, then checks the stored application row. The second signs in as a moderator,
 * clears a post's essence mark from its board and waits for both the bbs row and the button label
 * to change, then lifts a ban from the board's banned list. Each step waits on backend rows or
 * shown text, so the steps must run in the order written.
 */
package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumApplyHostActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumBannedListActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Applying to moderate a board, and a moderator taking a post's essence mark off. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumModerationTest extends WithBackend {

    @Test
    public void applyToModerateFromTheMenu() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("同城杂谈");
        ForumApplyHostActivity apply = Forum.openFromMenu(main, "申请版主", ForumApplyHostActivity.class);
        // The title bar's right view acts as the submit button; each press below is followed by a
        // check of the latest toast.
        View done = apply.findViewById(R.id.title_right_main_view);
        // each missing field is named, in the form's order
        done.performClick();
        assertEquals("请输入真实姓名", TestSupport.toast());
        ((EditText) apply.findViewById(R.id.nameEdt)).setText("张三");
        done.performClick();
        assertEquals("请选择申请版块", TestSupport.toast());
        apply.findViewById(R.id.chooseTypeTv).performClick();
        TestSupport.clickInWindows("美食分享");
        done.performClick();
        assertEquals("请输入申请理由", TestSupport.toast());
        ((EditText) apply.findViewById(R.id.msgEdt)).setText("常逛美食版");
        done.performClick();
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_admin_apply", "userid", "4", "telephone", "13900000004"));
        // The board picked by name in the popup is stored as type_id 2; get(0) relies on this
        // application being the table's first row.
        assertEquals("2", String.valueOf(Backend.rows("bbs_admin_apply").get(0).get("type_id")));
    }

    @Test
    public void moderatorRemovesTheEssenceMark() throws Exception {
        TestSupport.login("13900000001", "admin123");
        MainActivity main = Forum.openTab("同城杂谈");
        ForumPostMainActivity board = Forum.openBoard(main, "同城杂谈");
        RecyclerView posts = Forum.list(board.getWindow().getDecorView());
        // The essence button is looked up inside the row that holds the post title, not on the
        // board screen.
        TextView essence = TestSupport.listRow(Forum.waitListText(posts, "欢迎来到同城论坛")).findViewById(R.id.essence_button);
        assertEquals("取消加精", essence.getText().toString());
        essence.performClick();
        TestSupport.clickInWindows("确定");
        // Row 1's isTop dropping to 0 is how the backend records that the mark was removed.
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs", "id", "1", "isTop", "0"));
        // The row is looked up again on every poll, because the view found before the click may be
        // rebound to another post once the list reloads.
        TestSupport.waitFor(() -> "加精".equals(((TextView) TestSupport.listRow(Forum.waitListText(posts, "欢迎来到同城论坛"))
                .findViewById(R.id.essence_button)).getText().toString()));

        // the board's banned users: one, whom the moderator lets speak again
        TestSupport.waitFor(() -> board.findViewById(R.id.banned_layout).isShown());
        TestSupport.click(board.findViewById(R.id.banned_layout));
        ForumBannedListActivity banned = TestSupport.next(board, ForumBannedListActivity.class);
        TestSupport.waitText(banned, "跑腿小王");
        TestSupport.clickText(banned.getWindow().getDecorView(), "解除禁言");
        // The ban for user 2 on board 1 is gone once its bbs_forbid row no longer exists.
        TestSupport.waitFor(() -> !TestSupport.hasRow("bbs_forbid", "userid", "2", "typeid", "1"));
    }
}
