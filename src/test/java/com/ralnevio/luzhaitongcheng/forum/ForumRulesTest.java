/*
 * Robolectric tests for refusals on the forum screens. Each test sets up the refusal, triggers the
 * action through the screen's views, and checks the toast shown together with what the backend
 * kept. The tests cover a board ban through the "bbsadminforbid" call, a vote made twice, and an
 * empty reply. Row counts in "bbs_vote" and "bbs_reply" show whether anything reached the backend.
 */
package com.ralnevio.luzhaitongcheng.forum;

import android.content.Intent;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rules the forum jobs rest on: a banned user can't post or reply, a vote is cast once, an empty reply is refused. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumRulesTest extends WithBackend {

    /**
     * The ban is written through the backend call before login, so every screen opened afterwards
     * sees it.
     */
    @Test
    public void bannedUserCannotPublishOrReplyOnTheBoard() throws Exception {
        // the moderator of board 1 bans user 4 there
        TestSupport.call("bbsadminforbid", "userid", "1", "touserid", "4", "typeid", "1", "flag", "1");
        TestSupport.login("13900000004", "test123");
        TestSupport.openMain();

        // Board 1 is opened through its type-id extra, the board the ban names.
        Intent toBoard = new Intent().putExtra(ForumPostMainActivity.FORUM_POST_TYPE_ID, 1);
        ForumPostMainActivity board = Robolectric.buildActivity(ForumPostMainActivity.class, toBoard).setup().get();
        Forum.waitListText(Forum.list(board.getWindow().getDecorView()), "欢迎来到同城论坛");
        // The board's publish button is refused with the ban toast.
        board.findViewById(R.id.title_right_main_view).performClick();
        assertEquals(TipStringUtils.getTipTextJ(), ShadowToast.getTextOfLatestToast());

        ForumDetailActivity detail = Forum.openPost("1");
        // A reply on a post is refused with the same toast.
        detail.findViewById(R.id.replyBtn).performClick();
        assertEquals(TipStringUtils.getTipTextJ(), ShadowToast.getTextOfLatestToast());
        // No reply screen is started, so the refusal happens before any navigation.
        assertNull(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aVoteIsCastOnceAndNeedsAChoice() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.openMain();
        ForumDetailActivity detail = Forum.openPost("3");
        // Post 3 is a vote; voting before any choice is picked gives the choice toast.
        detail.findViewById(R.id.vote_btn).performClick();
        assertEquals(ForumTipStringUtils.getForumTipLower10(), ShadowToast.getTextOfLatestToast());

        TestSupport.tap(TestSupport.waitText(detail, "湖边野餐"));
        detail.findViewById(R.id.vote_btn).performClick();
        // Picking "湖边野餐" and voting writes exactly one vote row, and the screen then reads "今日已投".
        TestSupport.waitFor(() -> Backend.rows("bbs_vote").size() == 1);
        TestSupport.waitText(detail, "今日已投");

        // opened again, the post shows the vote as cast and a tap sends nothing
        ForumDetailActivity again = Forum.openPost("3");
        TestSupport.waitText(again, "今日已投");
        TestSupport.tap(TestSupport.waitText(again, "湖边野餐"));
        // A second vote on a freshly opened screen is not sent.
        again.findViewById(R.id.vote_btn).performClick();
        // An always-true wait lets any pending request run before the count is checked, so a
        // second row would be caught.
        TestSupport.waitFor(() -> true);
        assertEquals(1, Backend.rows("bbs_vote").size());
    }

    @Test
    public void emptyReplyIsRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        int replies = Backend.rows("bbs_reply").size();
        // The reply screen is built directly for post 1 with nothing typed, so sending checks
        // empty content at once.
        Intent i = new Intent().putExtra(ForumReplyMainPostActivity.KEY_ID, "1");
        ForumReplyMainPostActivity reply = Robolectric.buildActivity(ForumReplyMainPostActivity.class, i).setup().get();
        reply.findViewById(R.id.title_right_main_view).performClick();
        assertEquals(ForumTipStringUtils.getForumTipC(), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        // The refused send leaves the reply count as it was before the screen opened.
        assertEquals(replies, Backend.rows("bbs_reply").size());
    }
}
