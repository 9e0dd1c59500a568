/*
 * Seeds two collections of different kinds for user id 4 through the backend's "collect" call,
 * then opens My collections from the mine tab and checks that each kind shows on its own tab. Edit
 * mode shows an option view on each item; the test presses the visible one on the news tab,
 * confirms the dialog, and counts backend rows by type to see that only the news item was removed.
 */
package com.ralnevio.luzhaitongcheng.account;

import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MineCollectActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** My collections, one tab per kind, and removing one in edit mode. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectTest extends WithBackend {

    /**
     * Ids and type are passed as strings, as the backend call takes them.
     */
    private static void collect(String type, String id) throws Exception {
        TestSupport.call("collect", "userid", "4", "type", type, "id", id);
    }

    /**
     * Counts the backend's collect rows of one type; String.valueOf lets a number or a string
     * stored in "type" match.
     */
    private static int collected(String type) {
        int n = 0;
        for (Map<String, Object> c : Backend.rows("collect")) {
            n += type.equals(String.valueOf(c.get("type"))) ? 1 : 0;
        }
        return n;
    }

    /** The first shown view under ROOT with this id, or null. */
    private static View shown(View root, int id) {
        // A hidden view ends the search of its whole subtree, so items on a tab that is not
        // showing are never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first visible match is the one returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void collectionsPerKindAndRemovingOne() throws Exception {
        Account.signedIn();
        // Type 1 shows on the goods tab and type 3 on the news tab, as the final counts confirm.
        collect("1", "1");
        collect("3", "1");
        MainActivity main = ProfileTest.mineTab();
        TestSupport.clickText(main.getWindow().getDecorView(), "我的收藏");
        MineCollectActivity mine = TestSupport.next(main, MineCollectActivity.class);
        // goods first, then the news tab
        TestSupport.waitText(mine, "精品红富士苹果");
        TestSupport.screenshot(mine, "collect_goods");
        TestSupport.click(mine.findViewById(R.id.r_favorite_yellow));
        TestSupport.waitText(mine, "城区新建两座口袋公园");

        mine.findViewById(R.id.title_right_main_view).performClick();
        // The option views appear only in edit mode, so the test waits until a visible one exists.
        TestSupport.waitFor(() -> shown(mine.getWindow().getDecorView(), R.id.item_option_view) != null);
        // With the news tab showing, the visible option belongs to the news item.
        shown(mine.getWindow().getDecorView(), R.id.item_option_view).performClick();
        TestSupport.waitDialog("确定删除这条内容吗？");
        TestSupport.clickInWindows("确定");
        TestSupport.waitFor(() -> collected("3") == 0);
        // The goods collection is untouched.
        assertEquals(1, collected("1"));
    }
}
