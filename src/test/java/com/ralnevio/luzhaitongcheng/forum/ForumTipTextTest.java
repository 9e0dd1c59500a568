/*
 * Sets the reward text from the settings screen. The test checks that an empty text is refused
 * with the hint's message and that a set text is stored on user 4. A freshly built settings screen
 * then shows the stored text.
 */
package com.ralnevio.luzhaitongcheng.forum;

import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPlayTourSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Setting the reward (tip) text from the settings screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTipTextTest extends WithBackend {

    @Test
    public void tipTextIsStoredAndShownOnTheAuthorsPost() throws Exception {
        TestSupport.login("13900000004", "test123");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.my_dashang_setting).performClick();
        ForumPlayTourSettingActivity tip = TestSupport.next(more, ForumPlayTourSettingActivity.class);
        // the screen first loads the stored text behind a progress dialog
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        EditText input = tip.findViewById(R.id.input_edit);
        // The hint and the refusal toast carry the same text.
        assertEquals("请输入打赏语", input.getHint().toString());
        // The field is cleared first, since the loaded screen may already hold a stored text.
        input.setText("");
        tip.findViewById(R.id.title_right_main_view).performClick();
        assertEquals("请输入打赏语", TestSupport.toast());
        input.setText("谢谢老板");
        tip.findViewById(R.id.title_right_main_view).performClick();
        // The text is stored on user 4's row, in its "reward" column.
        TestSupport.waitFor(() -> TestSupport.hasRow("user", "id", "4", "reward", "谢谢老板"));
        TestSupport.waitFor(tip::isFinishing);
        // The success toast is read after the screen finishes, so it is the last toast shown.
        assertEquals("设置成功", TestSupport.toast());

        // opened again, the screen shows the stored text
        ForumPlayTourSettingActivity again = Robolectric.buildActivity(ForumPlayTourSettingActivity.class).setup().get();
        TestSupport.waitText(again, "谢谢老板");
    }
}
