/*
 * Three tests drive the yellow-pages module as user 1, each starting through openMain, which logs
 * in, grants location and call permissions and opens the module from its home shortcut. The first
 * checks a distance from a set device position, a category filter, the detail page and collecting.
 * The second checks a call that is counted and listed as recent, and the search with its match
 * count. The third checks the refusals and stored rows of a comment and a correction. Checks on
 * stored data read the backend's tables directly.
 */
package com.ralnevio.luzhaitongcheng.life;

import android.Manifest;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageDiscussActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageFeedBackActvity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageMainActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageRecentlyActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageSpecificActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Yellow pages — browse, category, detail, collect, call, recent, search, comment, correct. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YellowPageTest extends WithBackend {

    @Test
    public void browseCategoryDetailAndCollect() throws Exception {
        // the device stands at the first shop; the second is 0.002° of latitude (223 m) south
        TestSupport.placesAround("39.9087,116.3975,北京市", "");
        YellowPageMainActivity main = openMain();
        TestSupport.waitText(main, "安心家政");
        // The distance is matched within that shop's own list row, not anywhere on screen.
        TestSupport.waitText(TestSupport.listRow(TestSupport.text(main.getWindow().getDecorView(), "快修家电")), "223m");
        TestSupport.screenshot(main, "life_yellow_main");

        TestSupport.clickText(main.getWindow().getDecorView(), "家政服务");
        YellowPageSpecificActivity home = TestSupport.next(main, YellowPageSpecificActivity.class);
        TestSupport.waitText(home, "安心家政");
        // Only the housekeeping shop is in this category; the appliance repair shop must be
        // absent.
        assertTrue(TestSupport.texts(home.getWindow().getDecorView(), "快修家电").isEmpty());

        TestSupport.clickText(home.getWindow().getDecorView(), "安心家政");
        YellowPageDetailActivity detail = TestSupport.next(home, YellowPageDetailActivity.class);
        // Phone and address of the opened shop must show on its detail page.
        TestSupport.waitText(detail, "0000-1234567");
        TestSupport.waitText(detail, "城东路5号");
        TestSupport.screenshot(detail, "life_yellow_detail");
        // The title's right button opens a menu whose 收藏 entry stores a collect row of type 2 for
        // shop 1.
        TestSupport.click(detail.findViewById(R.id.title_right_main_view));
        TestSupport.clickInWindows("收藏");
        TestSupport.waitFor(() -> TestSupport.hasRow("collect", "userid", "1", "type", "2", "itemid", "1"));
    }

    /** A call made from the detail is listed under recent calls; the search finds a shop by its service. */
    @Test
    public void callShowsInRecentAndSearchFindsShop() throws Exception {
        YellowPageMainActivity main = openMain();
        TestSupport.clickText(main.getWindow().getDecorView(), "安心家政");
        YellowPageDetailActivity detail = TestSupport.next(main, YellowPageDetailActivity.class);
        TestSupport.waitText(detail, "0000-1234567");
        TestSupport.click(detail.findViewById(R.id.iv_call_phone));
        // The call asks for confirmation in a dialog; confirm_delete_tv is its confirm button
        // here.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete_tv));
        // Waits until the first yellow row's call count reads 1, compared as text so the column's
        // type does not matter.
        TestSupport.waitFor(() -> "1".equals(String.valueOf(Backend.rows("yellow").get(0).get("calls"))));

        // The main screen's right title button opens recent calls.
        Forms.titleRight(main);
        YellowPageRecentlyActivity recent = TestSupport.next(main, YellowPageRecentlyActivity.class);
        TestSupport.waitText(recent, "安心家政");
        // Only the shop that was called is listed.
        assertTrue(TestSupport.texts(recent.getWindow().getDecorView(), "快修家电").isEmpty());

        // The search is opened from the main screen, not from the recent screen.
        TestSupport.click(main.findViewById(R.id.public_search_layout));
        YellowPageSearchActivity search = TestSupport.next(main, YellowPageSearchActivity.class);
        SearchBoxView box = search.findViewById(R.id.mSearchBoxView);
        box.editText.setText("空调");
        // Search runs on the keyboard's search action, not on typing.
        box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitText(search, "快修家电");
        assertTrue(TestSupport.texts(search.getWindow().getDecorView(), "安心家政").isEmpty());
        // The count line gives the number of matches for 空调: one.
        TestSupport.waitText(search, "搜索结果：1");
        // two shops offer cleaning: the count is the number of matches
        box.editText.setText("保洁");
        box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitText(search, "阳光保洁");
        // The count follows the matches, now two.
        TestSupport.waitText(search, "搜索结果：2");
    }

    /** An empty comment and a correction without a reason are refused; filled ones are stored. */
    @Test
    public void commentAndCorrectAShop() throws Exception {
        // openMain has already waited for 快修家电, so the shop can be tapped at once.
        YellowPageMainActivity main = openMain();
        TestSupport.clickText(main.getWindow().getDecorView(), "快修家电");
        YellowPageDetailActivity detail = TestSupport.next(main, YellowPageDetailActivity.class);
        TestSupport.waitText(detail, "0000-7654321");

        TestSupport.click(detail.findViewById(R.id.tv_discuss));
        YellowPageDiscussActivity discuss = TestSupport.next(detail, YellowPageDiscussActivity.class);
        // The comment list starts empty, so the first comment row can only be the one sent below.
        TestSupport.waitText(discuss, "暂无数据");
        TestSupport.click(discuss.findViewById(R.id.btn_commit));
        // An empty comment is refused with a toast before anything is stored.
        assertEquals("请输入评价内容", TestSupport.toast());
        TestSupport.type(discuss, R.id.et_input, "师傅准时,修得好");
        TestSupport.click(discuss.findViewById(R.id.btn_commit));
        // The comment table is polled because storing completes after the click returns.
        TestSupport.waitFor(() -> !Backend.rows("comment").isEmpty());
        assertEquals("师傅准时,修得好", Backend.rows("comment").get(0).get("content"));
        // The input is cleared once the comment is stored, and the list then shows it.
        TestSupport.waitFor(() -> ((TextView) discuss.findViewById(R.id.et_input)).getText().length() == 0);
        TestSupport.waitText(discuss, "师傅准时,修得好");

        TestSupport.click(detail.findViewById(R.id.tv_recovery));
        YellowPageFeedBackActvity correct = TestSupport.next(detail, YellowPageFeedBackActvity.class);
        // Sending with no option selected is refused.
        Forms.titleRight(correct);
        assertEquals("请选择要纠错的选项", TestSupport.toast());
        // Selecting 联系电话有误 is what sets falsephone, checked below as 1.
        TestSupport.clickText(correct.getWindow().getDecorView(), "联系电话有误");
        TestSupport.type(correct, R.id.yellow_page_feedback_content_et, "电话已换号");
        Forms.titleRight(correct);
        TestSupport.waitFor(() -> !Backend.rows("yellow_correct").isEmpty());
        Map<String, Object> row = Backend.rows("yellow_correct").get(0);
        // yellowid 2 is the shop opened above, 快修家电.
        assertEquals("2", row.get("yellowid"));
        assertEquals("电话已换号", row.get("content"));
        // falsephone is read through Number, so any numeric type compares as 1.
        assertEquals(1, ((Number) row.get("falsephone")).intValue());
        // the answer clears the form (its toast would otherwise land in the next test)
        TestSupport.waitFor(() -> ((TextView) correct.findViewById(R.id.yellow_page_feedback_content_et)).length() == 0);
    }

    private static YellowPageMainActivity openMain() throws Exception {
        TestSupport.login("13900000001", "admin123");
        // Permissions are granted before the module opens, so location and calling go ahead
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // Shortcut type 3 leads to the yellow-pages main screen.
        YellowPageMainActivity main = Forms.openShortcut("黄页", "{\"type\":\"3\"}", YellowPageMainActivity.class);
        // Returns only once the list has loaded the appliance repair shop.
        TestSupport.waitText(main, "快修家电");
        return main;
    }
}
