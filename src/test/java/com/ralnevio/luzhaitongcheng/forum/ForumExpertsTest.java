package com.ralnevio.luzhaitongcheng.forum;

import android.app.Activity;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterJumpActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** J38: the experts ranking reached from an ad (mapping 35) — the full list, following an expert. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumExpertsTest extends WithBackend {

    @Test
    public void rankingListsTheTopPosterWhoCanBeFollowed() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.openMain();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MappingUtils.navigateByAdvMapping(host, "达人榜", GsonUtil.fromJson3(
                "{\"type\":\"35\",\"id\":\"\",\"ad_id\":\"1\",\"ad_type\":\"1\"}", PublicMappingEntity.class));
        ForumMasterJumpActivity index = TestSupport.next(host, ForumMasterJumpActivity.class);
        TestSupport.waitText(index, "城市小编");
        TestSupport.screenshot(index, "forum_experts");

        TestSupport.clickText(index.getWindow().getDecorView(), "完整榜单");
        ForumMasterActivity ranking = TestSupport.next(index, ForumMasterActivity.class);
        TestSupport.waitText(ranking, "城市小编");
        TestSupport.tap(TestSupport.waitText(ranking, "关注"));
        TestSupport.waitFor(() -> TestSupport.hasRow("user_focus", "userid", "4", "touserid", "1"));
        TestSupport.waitToast("关注成功");
    }
}
