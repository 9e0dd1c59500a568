package com.ralnevio.luzhaitongcheng.forum;

import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rules the forum jobs rest on: a banned user can't post or reply, a vote is cast once, an empty reply is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumRulesTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static ForumDetailActivity openPost(String id) throws Exception {
        Intent i = new Intent().putExtra(ForumDetailActivity.KEY_ID, id);
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, i).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.mBodyLay).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void bannedUserCannotPublishOrReplyOnTheBoard() throws Exception {
        // the moderator of board 1 bans user 4 there
        Map<String, String> ban = new HashMap<String, String>();
        ban.put("operate", "bbsadminforbid");
        ban.put("userid", "1");
        ban.put("touserid", "4");
        ban.put("typeid", "1");
        ban.put("flag", "1");
        Backend.call(ban);
        TestSupport.login("13900000004", "test123");
        Forum.openMain();

        Intent toBoard = new Intent().putExtra(ForumPostMainActivity.FORUM_POST_TYPE_ID, 1);
        ForumPostMainActivity board = Robolectric.buildActivity(ForumPostMainActivity.class, toBoard).setup().get();
        Forum.waitListText(Forum.list(board.getWindow().getDecorView()), "欢迎来到同城论坛");
        board.findViewById(R.id.title_right_main_view).performClick();
        assertEquals(TipStringUtils.getTipTextJ(), ShadowToast.getTextOfLatestToast());

        ForumDetailActivity detail = openPost("1");
        detail.findViewById(R.id.replyBtn).performClick();
        assertEquals(TipStringUtils.getTipTextJ(), ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aVoteIsCastOnceAndNeedsAChoice() throws Exception {
        TestSupport.login("13900000004", "test123");
        Forum.openMain();
        ForumDetailActivity detail = openPost("3");
        detail.findViewById(R.id.vote_btn).performClick();
        assertEquals(ForumTipStringUtils.getForumTipLower10(), ShadowToast.getTextOfLatestToast());

        Forum.click(Forum.waitText(detail, "湖边野餐"));
        detail.findViewById(R.id.vote_btn).performClick();
        TestSupport.waitFor(() -> Backend.rows("bbs_vote").size() == 1);
        Forum.waitText(detail, "今日已投");

        // opened again, the post shows the vote as cast and a tap sends nothing
        ForumDetailActivity again = openPost("3");
        Forum.waitText(again, "今日已投");
        Forum.click(Forum.waitText(again, "湖边野餐"));
        again.findViewById(R.id.vote_btn).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(1, Backend.rows("bbs_vote").size());
    }

    @Test
    public void emptyReplyIsRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        Intent i = new Intent().putExtra(ForumReplyMainPostActivity.KEY_ID, "1");
        ForumReplyMainPostActivity reply = Robolectric.buildActivity(ForumReplyMainPostActivity.class, i).setup().get();
        reply.findViewById(R.id.title_right_main_view).performClick();
        assertEquals(ForumTipStringUtils.getForumTipC(), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertEquals(1, Backend.rows("bbs_reply").size());
    }
}
