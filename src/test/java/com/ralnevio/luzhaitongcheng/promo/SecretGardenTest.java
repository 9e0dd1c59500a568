package com.ralnevio.luzhaitongcheng.promo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenLookSecretActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenMySecretActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenMySecretDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenPutDiscussActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenPutSecretActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.forum.Forum;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The secret garden, reached from the forum tab's module picture — post an anonymous secret and see it under
 * mine; another user is dealt it once, with no name on it, and answers a secret, whose poster reads the answer; a
 * secret whose time runs out leaves its poster's list.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecretGardenTest extends WithBackend {

    /**
     * The garden's countdowns redraw every 10 ms, one on each row of mine and one on a secret's detail, and each tick
     * asks for a frame. Robolectric moves its clock a frame's length (15 ms by default) for every frame asked for, so
     * with a few countdowns running each frame made another tick due and one run of the looper went on through the
     * 24 hours they count (minutes of real time); here a frame takes 1 ms.
     */
    @Before
    public void framesShorterThanTheCountdownsTick() {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    /** The garden as USER reaches it: the forum tab's third module picture. */
    private static GardenIndexActivity openGarden(String mobile, String password) throws Exception {
        TestSupport.login(mobile, password);
        TestSupport.loginSession(mobile, password);
        MainActivity main = Forum.openTab("美食分享");
        Forum.openModule(main, 3);
        return TestSupport.next(main, GardenIndexActivity.class);
    }

    /** The secrets USER posted, as they reach them: the garden's 我的秘密, shown before the server's answer. */
    private static GardenMySecretActivity mine(String mobile, String password) throws Exception {
        GardenIndexActivity index = openGarden(mobile, password);
        TestSupport.click(index.findViewById(R.id.my_secret_layout));
        return TestSupport.showNext(index, GardenMySecretActivity.class);
    }

    /** Taps 查看秘密: the flash plays, then the secrets dealt to the user open. */
    private static GardenLookSecretActivity look(GardenIndexActivity index) throws Exception {
        TestSupport.click(index.findViewById(R.id.look_secret_iv));
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(index).peekNextStartedActivity() != null;
        });
        GardenLookSecretActivity look = TestSupport.next(index, GardenLookSecretActivity.class);
        TestSupport.waitFor(() -> look.findViewById(R.id.load_data_view).getVisibility() != View.VISIBLE);
        return look;
    }

    @Test
    public void postASecretAnotherUserIsDealtItNamelessAndAnswersOne() throws Exception {
        GardenIndexActivity index = openGarden("13900000004", "test123");
        TestSupport.screenshot(index, "garden_index");
        TestSupport.click(index.findViewById(R.id.put_secret_layout));
        TestSupport.forResult(index, GardenPutSecretActivity.class, put -> {
            TestSupport.waitText(put, "吐槽");
            AdapterView<?> tags = (AdapterView<?>) put.findViewById(R.id.garden_putsecret_tag_ngv);
            tags.performItemClick(tags.getChildAt(4), 4, 4);
            ((EditText) put.findViewById(R.id.garden_putsecret_edit_et)).setText("楼下的装修声从早响到晚");
            TestSupport.click(put.findViewById(R.id.title_right_main_view));
            TestSupport.waitFor(put::isFinishing);
        });
        TestSupport.waitToast("发布成功");
        assertTrue(TestSupport.hasRow("secret", "msg", "楼下的装修声从早响到晚", "userid", "4", "typeid", "5"));

        // another user is dealt it with no name on it, and answers the secret on top
        GardenLookSecretActivity look = look(openGarden("13900000001", "admin123"));
        TestSupport.waitText(look, "楼下的装修声从早响到晚");
        assertTrue(TestSupport.shows(look, "匿名用户"));
        assertFalse(TestSupport.shows(look, "老张"));
        TestSupport.screenshot(look, "garden_look");
        View panel = look.findViewById(R.id.card_slide_panel);
        View top = ((android.view.ViewGroup) panel).getChildAt(0);
        float x = top.getLeft() + top.getWidth() / 2f, y = top.getTop() + top.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        GardenPutDiscussActivity answer = TestSupport.next(look, GardenPutDiscussActivity.class);
        ((EditText) answer.findViewById(R.id.garden_put_secrent_edit)).setText("抱抱你");
        TestSupport.click(answer.findViewById(R.id.title_right_main_view));
        TestSupport.waitFor(answer::isFinishing);
        TestSupport.waitToast("发布成功");

        // the poster finds both under mine, and reads the answer from a replier with no name on them
        GardenMySecretActivity mine = mine("13900000004", "test123");
        TestSupport.waitText(mine, "楼下的装修声从早响到晚");
        TestSupport.tap(TestSupport.waitText(mine, "今天心情特别好"));
        GardenMySecretDetailsActivity detail = TestSupport.showNext(mine, GardenMySecretDetailsActivity.class);
        TestSupport.waitText(detail, "抱抱你");
        assertTrue(TestSupport.shows(detail, "匿名用户1"));
        assertFalse(TestSupport.shows(detail, "城市小编"));
    }

    @Test
    public void anAnswerSentWithNoUserSignedInLeavesTheScreenFree() throws Exception {
        GardenPutDiscussActivity answer = Robolectric.buildActivity(GardenPutDiscussActivity.class,
                new Intent().putExtra("discuss_id", "1")).setup().get();
        ((EditText) answer.findViewById(R.id.garden_put_secrent_edit)).setText("抱抱你");
        TestSupport.click(answer.findViewById(R.id.title_right_main_view));
        TestSupport.settle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress != null && progress.isShowing());
    }

    @Test
    public void aSecretWhoseTimeRunsOutLeavesItsPostersList() throws Exception {
        GardenMySecretActivity mine = mine("13900000001", "admin123");
        TestSupport.waitText(mine, "明天就搬走了");
        // it had three minutes left: once they have run, the list drops it and keeps the other
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(TestSupport.shows(mine, "明天就搬走了"));
        assertTrue(TestSupport.shows(mine, "加班到深夜"));
    }

    @Test
    public void leavingMineStopsItsCountdowns() throws Exception {
        GardenIndexActivity index = openGarden("13900000001", "admin123");
        TestSupport.click(index.findViewById(R.id.my_secret_layout));
        ActivityController<GardenMySecretActivity> mine = Robolectric.buildActivity(GardenMySecretActivity.class,
                TestSupport.started(index, GardenMySecretActivity.class)).setup();
        TestSupport.waitText(mine.get(), "明天就搬走了");
        RecyclerView list = ((AutoRefreshLayout) mine.get().findViewById(R.id.autoRefreshLayout)).getRecyclerView();
        int rows = list.getAdapter().getItemCount();
        // the user leaves mine before the secret's three minutes have run: its countdown ends with the screen
        mine.get().finish();
        mine.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void moreSecretsThatFailToLoadCanBeAskedForAgain() throws Exception {
        // ten more secrets make a full first page of mine
        for (int i = 1; i <= 10; i++) {
            TestSupport.call("secretadd", "userid", "1", "typeid", "5", "msg", "第" + i + "个说不出口的秘密");
        }
        GardenMySecretActivity mine = mine("13900000001", "admin123");
        RecyclerView list = ((AutoRefreshLayout) mine.findViewById(R.id.autoRefreshLayout)).getRecyclerView();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TextView more = TestSupport.waitText(list, "点击加载更多");
        // the backend is down when the next page is asked for: the end of the list offers to load it again
        String url = Backend.url();
        Backend.stop();
        System.setProperty(Backend.SERVER_PROPERTY, url);
        TestSupport.tap(more);
        TestSupport.waitText(list, "加载失败，点击重新加载");
        System.clearProperty(Backend.SERVER_PROPERTY);
    }

    @Test
    public void aShortSecretIsRefusedAndEachSecretIsDealtOnce() throws Exception {
        GardenIndexActivity index = openGarden("13900000004", "test123");
        TestSupport.click(index.findViewById(R.id.put_secret_layout));
        GardenPutSecretActivity put = TestSupport.next(index, GardenPutSecretActivity.class);
        TestSupport.waitText(put, "吐槽");
        ((EditText) put.findViewById(R.id.garden_putsecret_edit_et)).setText("好吵啊");
        TestSupport.click(put.findViewById(R.id.title_right_main_view));
        assertEquals("您想要发布的秘密不能少于5个字哦!", TestSupport.toast());
        assertFalse(TestSupport.hasRow("secret", "msg", "好吵啊"));

        // the user's own secret is not dealt to them; another user is dealt it once
        GardenLookSecretActivity own = look(index);
        TestSupport.waitText(own, "加班到深夜");
        assertFalse(TestSupport.shows(own, "今天心情特别好"));
        GardenLookSecretActivity first = look(openGarden("13900000001", "admin123"));
        TestSupport.waitText(first, "今天心情特别好");
        GardenLookSecretActivity again = look(openGarden("13900000001", "admin123"));
        assertFalse(TestSupport.shows(again, "今天心情特别好"));
    }
}
