package com.ralnevio.luzhaitongcheng.forum;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;

import org.robolectric.Robolectric;

/** Steps the forum tests share: the forum tab and its menus, boards and posts, and its lists. */
public final class Forum {

    private Forum() {
    }

    /** The main screen on its forum tab, once the tab shows TEXT. */
    public static MainActivity openTab(String text) throws Exception {
        MainActivity main = TestSupport.openMain();
        main.findViewById(R.id.bbs).performClick();
        TestSupport.waitText(main, text);
        return main;
    }

    /** Taps the module picture N (1 to 3) of the forum tab, once the platform's modules show. */
    public static void openModule(MainActivity main, int n) throws Exception {
        View picture = main.findViewById(n == 1 ? R.id.module_picture_1 : n == 2 ? R.id.module_picture_2 : R.id.module_picture_3);
        TestSupport.waitFor(() -> picture.isShown() && picture.hasOnClickListeners());
        TestSupport.click(picture);
    }

    /** The post feed of the forum tab. */
    static RecyclerView feed(MainActivity main) {
        return list(main.getSupportFragmentManager().findFragmentByTag("index_forum").getView());
    }

    /** Opens the screen of the publish menu's entry KIND (a post, a vote, an event) from the forum tab. */
    static <T extends Activity> T openPublish(MainActivity main, String kind, Class<T> cls) throws Exception {
        main.findViewById(R.id.id_publish_post_iv).performClick();
        TestSupport.clickInWindows(kind);
        return TestSupport.next(main, cls);
    }

    /** Opens the board NAME from the boards of the forum tab (a board cell is covered by its click view). */
    static ForumPostMainActivity openBoard(MainActivity main, String name) throws Exception {
        ((View) TestSupport.text(main.getWindow().getDecorView(), name).getParent().getParent())
                .findViewById(R.id.forum_gz_category_glist_item_divider).performClick();
        return TestSupport.next(main, ForumPostMainActivity.class);
    }

    /** Opens the entry LABEL of the forum tab's left menu (the head button opens it). */
    static <T extends Activity> T openFromMenu(MainActivity main, String label, Class<T> cls) throws Exception {
        main.findViewById(R.id.id_head_layout).performClick();
        TestSupport.tap(TestSupport.waitText(main, label));
        return TestSupport.next(main, cls);
    }

    /** The detail screen of the post with this id, once its body shows. */
    static ForumDetailActivity openPost(String id) throws Exception {
        Intent i = new Intent().putExtra(ForumDetailActivity.KEY_ID, id);
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, i).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.mBodyLay).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The first shown list (RecyclerView) under ROOT, or null. */
    static RecyclerView list(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) root).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Waits until a row of LIST shows TEXT, scrolling through the rows (only rows on screen are drawn). */
    static TextView waitListText(final RecyclerView list, final String text) throws Exception {
        final int[] pos = {0};
        try {
            TestSupport.waitFor(() -> {
                if (TestSupport.shows(list, text)) {
                    return true;
                }
                int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                if (n > 0) {
                    pos[0] = (pos[0] + 1) % n;
                    list.scrollToPosition(pos[0]);
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not in the list; shown: " + TestSupport.describe(list), e);
        }
        return TestSupport.text(list, text);
    }
}
