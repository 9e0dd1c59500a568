package com.ralnevio.luzhaitongcheng.forum;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterJumpActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J38: the experts ranking reached from the forum tab's module picture (mapping 35) — the full list, following an expert. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumExpertsTest extends WithBackend {

    @Test
    public void rankingListsTheTopPosterWhoCanBeFollowed() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("美食分享");
        Forum.openModule(main, 2);
        ForumMasterJumpActivity index = TestSupport.next(main, ForumMasterJumpActivity.class);
        TestSupport.waitText(index, "城市小编");
        TestSupport.screenshot(index, "forum_experts");

        TestSupport.clickText(index.getWindow().getDecorView(), "完整榜单");
        ForumMasterActivity ranking = TestSupport.next(index, ForumMasterActivity.class);
        TestSupport.waitText(ranking, "城市小编");
        TestSupport.screenshot(ranking, "forum_experts_ranking");
        TestSupport.tap(TestSupport.waitText(ranking, "关注"));
        TestSupport.waitFor(() -> TestSupport.hasRow("user_focus", "userid", "4", "touserid", "1"));
        TestSupport.waitToast("关注成功");
    }
}
