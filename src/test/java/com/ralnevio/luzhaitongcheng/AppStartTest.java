package com.ralnevio.luzhaitongcheng;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.UserGuideActivity;
import com.ralnevio.luzhaitongcheng.activity.fragment.IndexMineFragment;
import com.ralnevio.luzhaitongcheng.activity.fragment.IndexNewHomeFragment;
import com.ralnevio.luzhaitongcheng.activity.im.ChatMsgMainFragment;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app from its launcher: the splash loads the platform configuration and signs the saved user in, then, on a
 * first launch after the first-run guide, the main screen opens on its home tab; each of the five tabs then shows
 * what the backend gave it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends WithBackend {

    @Test
    public void launcherOpensMainScreenAndEveryTab() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.guideSeen(false);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TestSupport.screenshot(splash, "start_splash");

        // a first launch: the guide's four pages, the last of which leads to the main screen
        UserGuideActivity guide = TestSupport.next(TestSupport.next(splash, MainActivity.class), UserGuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.pager);
        assertEquals(4, pages.getAdapter().getCount());
        // the current page's dot shows on the white page, in a row centred under the pager
        View dots = guide.findViewById(R.id.indicator);
        assertEquals(pages.getLeft() + pages.getWidth() / 2f, dots.getLeft() + dots.getWidth() / 2f, 1);
        Bitmap drawn = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        dots.draw(new Canvas(drawn));
        assertNotEquals(Color.WHITE, drawn.getPixel(dots.getHeight() / 2, dots.getHeight() / 2));
        assertFalse(TestSupport.shows(guide, "立即体验"));
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
        }
        TestSupport.click(TestSupport.waitText(guide, "立即体验"));
        MainActivity main = TestSupport.next(guide, MainActivity.class);

        // home: the seed's ads and shortcuts
        assertTrue(((RadioButton) main.findViewById(R.id.home)).isChecked());
        assertTrue(tab(main, "index_home") instanceof IndexNewHomeFragment);
        TestSupport.waitText(main, "外卖");
        TestSupport.screenshot(main, "start_tab_home");

        // find: the shops of the seed
        open(main, R.id.find, "index_find");
        TestSupport.waitText(main, "好味小厨");
        TestSupport.screenshot(main, "start_tab_find");

        // bbs: the boards and posts of the forum
        open(main, R.id.bbs, "index_forum");
        TestSupport.waitText(main, "美食分享");
        TestSupport.waitText(main, "欢迎来到同城论坛");
        TestSupport.screenshot(main, "start_tab_bbs");

        // chat: the notification list of the platform
        open(main, R.id.chat, "index_chat");
        assertTrue(tab(main, "index_chat") instanceof ChatMsgMainFragment);
        // the platform's notice, at the list's end once the chats are listed above it: scrolled to, as a user does
        final ListView notices = ((PullToRefreshListView) main.findViewById(R.id.notification_list)).getRefreshableView();
        TestSupport.waitFor(() -> {
            notices.setSelection(notices.getCount() - 1);
            return TestSupport.shows(main, "同城服务上线啦");
        });
        TestSupport.screenshot(main, "start_tab_chat");

        // mine: the signed-in user
        open(main, R.id.mine, "index_mine");
        assertTrue(tab(main, "index_mine") instanceof IndexMineFragment);
        TestSupport.waitText(main, "老张");
        TestSupport.screenshot(main, "start_tab_mine");
        assertEquals(Backend.unknownOperates().toString(), 0, Backend.unknownOperates().size());
    }

    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void open(final MainActivity main, int button, final String tag) throws Exception {
        main.findViewById(button).performClick();
        TestSupport.waitFor(() -> tab(main, tag) != null && tab(main, tag).isVisible());
        assertTrue(((RadioButton) main.findViewById(button)).isChecked());
        View shown = tab(main, tag).getView();
        assertTrue(shown != null && shown.isShown());
    }
}
