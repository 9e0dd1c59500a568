/*
 * Walks the profile screen opened from the Mine tab's head picture through the sex menu, the
 * birthday picker and the nickname editor, checking where the dialogs place their parts and that
 * the edited nickname reaches both the backend's user row and the application's signed-in user.
 * The mineTab helper, which the other account tests also call, opens MainActivity with a go_home
 * extra and returns only once the seed user's nickname is shown, so callers sign in first.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.PerfectPersonInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.PhoneSettingActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing the profile (here the birthday and the nickname) from the Mine tab's head picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends WithBackend {

    /**
     * Builds MainActivity with setup(), then waits for 老张 so that the tab's user data has arrived
     * before the caller clicks on it; the wait depends on Account.signedIn() having run before.
     */
    static MainActivity mineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("go_home", 1012)).setup().get();
        TestSupport.waitText(main, "老张");
        return main;
    }

    @Test
    public void editNickname() throws Exception {
        Account.signedIn();
        MainActivity main = mineTab();
        // The head picture opens the profile editor; TestSupport.next takes the activity
        // MainActivity started, so a different target would fail here.
        main.findViewById(R.id.my_head_icon).performClick();
        PerfectPersonInfoActivity info = TestSupport.next(main, PerfectPersonInfoActivity.class);
        TestSupport.waitText(info, "老张");
        TestSupport.waitText(info, "完善资料可得");

        // The sex menu lists 男 above 女 (not one over the other) and closes on 取消.
        info.findViewById(R.id.sex_item_layout).performClick();
        // Both options are then looked up inside this one dialog's window, so their positions are
        // measured in the same frame.
        Dialog menu = TestSupport.waitDialog("女");
        View man = TestSupport.text(menu.getWindow().getDecorView(), "男");
        View lady = TestSupport.text(menu.getWindow().getDecorView(), "女");
        // The check holds only when 女's top is at or below 男's bottom, so the two rows may not
        // overlap.
        assertTrue(lady.getTop() >= man.getBottom());
        TestSupport.clickInWindows("取消");
        TestSupport.waitFor(() -> !menu.isShowing());

        // The birthday picker shows its year, month and day wheels side by side and 确定 within its window; 确定 sets the date.
        info.findViewById(R.id.age_item_layout).performClick();
        Dialog picker = TestSupport.waitDialog("确定");
        WheelView year = picker.findViewById(R.id.birthday_sel_year_wheel);
        View month = picker.findViewById(R.id.birthday_sel_month_wheel);
        View day = picker.findViewById(R.id.birthday_sel_day_wheel);
        // All wheels share a top edge, and each starts at or right of the previous one's right
        // edge, so year, month and day run left to right without overlapping.
        assertTrue(month.getTop() == year.getTop() && month.getLeft() >= year.getRight() && day.getTop() == year.getTop() && day.getLeft() >= month.getRight());
        View sure = TestSupport.text(picker.getWindow().getDecorView(), "确定");
        // The confirm button must lie wholly in view; a clipped button could swallow the tap
        // below.
        assertTrue(TestSupport.wholeOnScreen(sure));
        // The year wheel starts on the current year, so one item back with 确定 must show today's
        // date a year earlier in LocalDate's ISO form.
        year.setCurrentItem(year.getCurrentItem() - 1);
        TestSupport.tap(sure);
        TestSupport.waitText(info, LocalDate.now().minusYears(1).toString());

        info.findViewById(R.id.nickname_item_layout).performClick();
        // forResult runs the lambda on the PhoneSettingActivity that the profile screen started
        // for a result and then returns its result to that screen.
        TestSupport.forResult(info, PhoneSettingActivity.class, edit -> {
            TestSupport.type(edit, R.id.clear_et, "张三");
            // the user puts the cursor after 张 and types 老 there: the cursor stays after what was typed
            EditText name = (EditText) edit.findViewById(R.id.clear_et);
            // With 张三 typed, offset 1 lies between 张 and 三; replacing the empty selection 1..1
            // with 老 gives 张老三 and must move the cursor to 2.
            name.setSelection(1);
            name.getText().replace(name.getSelectionStart(), name.getSelectionEnd(), "老");
            assertEquals(2, name.getSelectionStart());
            edit.findViewById(R.id.title_right_main_view).performClick();
        });
        TestSupport.waitText(info, "张老三");
        TestSupport.screenshot(info, "profile_edit");

        // The profile screen's own title button submits the profile; waiting until it finishes
        // makes sure the save was answered before the row is read.
        info.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(info::isFinishing);
        // The row is found by the seed account's mobile; both it and the in-memory login user must
        // carry the new name.
        assertEquals("张老三", TestSupport.row("user", "mobile", Account.MOBILE).get("nickname"));
        assertEquals("张老三", BaseApplication.getInstance().getLoginUser().nickname);
    }
}
