package com.ralnevio.luzhaitongcheng.forum;

import android.view.View;
import android.widget.GridView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterJumpActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The experts ranking reached from the forum tab's module picture (mapping 35) — the full list, following an expert;
 * each list counts what its rows name, within the period of its tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumExpertsTest extends WithBackend {

    @Test
    public void rankingListsTheTopPosterWhoCanBeFollowed() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("美食分享");
        Forum.openModule(main, 2);
        ForumMasterJumpActivity index = TestSupport.next(main, ForumMasterJumpActivity.class);
        TestSupport.waitText(index, "城市小编");
        // the fans list ranks the one user with a fan
        View fans = TestSupport.listRow(Forum.waitListText(Forum.list(index.getWindow().getDecorView()), "话题主播"));
        assertTrue(TestSupport.shows(fans, "鲜果坊"));
        Forum.list(index.getWindow().getDecorView()).scrollToPosition(0);
        TestSupport.screenshot(index, "forum_experts");

        TestSupport.clickText(index.getWindow().getDecorView(), "完整榜单");
        ForumMasterActivity ranking = TestSupport.next(index, ForumMasterActivity.class);
        TestSupport.waitText(ranking, "城市小编");
        // under the list, the signed-in user outside it finds his own place
        TestSupport.waitText(ranking, "第2名，共4人");
        TestSupport.screenshot(ranking, "forum_experts_ranking");
        TestSupport.tap(TestSupport.waitText(ranking, "关注"));
        TestSupport.waitFor(() -> TestSupport.hasRow("user_focus", "userid", "4", "touserid", "1"));
        TestSupport.waitToast("关注成功");

        // the page visits of the last 24 hours, with the expert's pictures; 鲜果坊's page was visited four days ago
        View row = TestSupport.listRow(TestSupport.waitText(ranking, "今日浏览1次"));
        assertEquals(3, ((GridView) row.findViewById(R.id.woyaopao_top_list_picture_grid)).getCount());
        assertFalse(TestSupport.shows(ranking, "鲜果坊"));
        TestSupport.clickText(ranking.getWindow().getDecorView(), "月活跃度");
        assertTrue(TestSupport.shows(TestSupport.listRow(TestSupport.waitText(ranking, "鲜果坊")), "本月浏览1次"));
    }
}
