package com.ralnevio.luzhaitongcheng.forum;

import android.app.Activity;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterJumpActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J38: the experts ranking reached from an ad (mapping 35) — the full list, following an expert. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumExpertsTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void rankingListsTheTopPosterWhoCanBeFollowed() throws Exception {
        TestSupport.login("13900000004", "test123");
        Forum.openMain();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MappingUtils.navigateByAdvMapping(host, "达人榜", GsonUtil.fromJson3(
                "{\"type\":\"35\",\"id\":\"\",\"ad_id\":\"1\",\"ad_type\":\"1\"}", PublicMappingEntity.class));
        ForumMasterJumpActivity index = Forum.next(host, ForumMasterJumpActivity.class);
        Forum.waitText(index, "城市小编");
        TestSupport.screenshot(index, "forum_experts");

        Forum.click(Forum.texts(index.getWindow().getDecorView(), "完整榜单").get(0));
        ForumMasterActivity ranking = Forum.next(index, ForumMasterActivity.class);
        Forum.waitText(ranking, "城市小编");
        Forum.click(Forum.waitText(ranking, "关注"));
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("user_focus", "userid", "4", "touserid", "1"));
    }
}
