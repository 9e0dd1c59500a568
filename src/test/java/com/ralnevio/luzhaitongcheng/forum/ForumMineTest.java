package com.ralnevio.luzhaitongcheng.forum;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MyForumActivity;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumJoinUserRecordActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMySportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyVoteActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMyReplyListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMySportTakePatyAdapter;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.FourmMyReplyInfoBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My posts and replies, and collecting a post into "my collections", from the forum menu (the post menu). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumMineTest extends WithBackend {

    @Test
    public void myPostsRepliesAndCollections() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("美食分享");

        ForumMyPostActivity mine = Forum.openFromMenu(main, "我的帖子", ForumMyPostActivity.class);
        TestSupport.waitText(mine, "城西新开的面馆味道不错");
        ((TabLayout) mine.findViewById(R.id.topic_tabs)).getTabAt(1).select();
        // 查看原帖 reads on the theme colour painted behind it
        TextView original = TestSupport.waitText(mine, "查看原帖");
        int behind = ((GradientDrawable) original.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(original.getCurrentTextColor(), behind) > 2);
        // tapping one of my replies answers it from the bar below the list
        ((View) TestSupport.waitText(mine, "支持一下!").getParent()).performClick();
        ((EditText) mine.findViewById(R.id.reply_et)).setText("谢谢捧场");
        TestSupport.click(mine.findViewById(R.id.btn_post));
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_subreply", "content", "谢谢捧场", "userid", "4"));
        // a third reply under the post brings its "more replies" link, which opens the post (once the list shows the second)
        TestSupport.waitText(mine, "我: 谢谢捧场");
        ((View) TestSupport.waitText(mine, "支持一下!").getParent()).performClick();
        ((EditText) mine.findViewById(R.id.reply_et)).setText("改天再去");
        TestSupport.click(mine.findViewById(R.id.btn_post));
        TestSupport.tap(TestSupport.waitText(mine, "查看更多回复"));
        TestSupport.next(mine, ForumDetailActivity.class);
        // the replies to my reply come with the list when it loads again
        ForumMyPostActivity again = Forum.openFromMenu(main, "我的帖子", ForumMyPostActivity.class);
        ((TabLayout) again.findViewById(R.id.topic_tabs)).getTabAt(1).select();
        TestSupport.waitText(again, "我: 改天再去");
        TestSupport.tap(TestSupport.waitText(again, "查看更多回复"));
        TestSupport.next(again, ForumDetailActivity.class);

        // collect a post from its menu; it is then listed under "my collections"
        RecyclerView feed = Forum.feed(main);
        Forum.waitListText(feed, "周六公园徒步活动").performClick();
        ForumDetailActivity detail = TestSupport.next(main, ForumDetailActivity.class);
        TestSupport.waitText(detail, "城北公园");
        detail.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.clickInWindows("收藏");
        TestSupport.waitFor(() -> TestSupport.hasRow("collect", "itemid", "4", "userid", "4"));
        // the same menu reports the post
        detail.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.clickInWindows("举报");
        TestSupport.next(detail, ReportActivity.class);
        main.findViewById(R.id.rlayout_my_collect).performClick();
        MyForumActivity collected = TestSupport.next(main, MyForumActivity.class);
        // its row opens the post
        TestSupport.tap(TestSupport.waitText(collected, "周六公园徒步活动"));
        TestSupport.next(collected, ForumDetailActivity.class);
    }

    /** A post I replied to whose author has no level colour (lc) is listed all the same. */
    @Test
    public void rowsWhoseAuthorHasNoLevelColourAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        FourmMyReplyInfoBean reply = new Gson().fromJson("{\"forumid\":\"1\",\"title\":\"城西新开的面馆味道不错\","
                + "\"nickname\":\"老张\",\"level\":\"1\",\"creation_time\":\"2024-05-01 10:00:00\"}", FourmMyReplyInfoBean.class);
        ForumMyReplyListAdapter replies = new ForumMyReplyListAdapter(host, Collections.singletonList(reply), new BitmapParam(100, 100));
        RecyclerView.ViewHolder replyRow = replies.onCreateViewHolder(list, 0);
        replies.onBindViewHolder(replyRow, 0);
        assertFalse(TestSupport.texts(replyRow.itemView, "城西新开的面馆味道不错").isEmpty());
        // and so is an event I took part in
        ForumBBsListBean event = new Gson().fromJson("{\"id\":4,\"bbs_type\":3,\"title\":\"周六公园徒步活动\",\"content\":\"城北公园\","
                + "\"nickname\":\"老张\",\"level\":\"1\",\"creation_time\":\"2024-05-01 10:00:00\",\"end_time\":\"2024-05-04 10:00:00\"}", ForumBBsListBean.class);
        ForumMySportTakePatyAdapter events = new ForumMySportTakePatyAdapter(host, Collections.singletonList(event), 100);
        RecyclerView.ViewHolder eventRow = events.onCreateViewHolder(list, 0);
        events.onBindViewHolder(eventRow, 0);
        assertFalse(TestSupport.texts(eventRow.itemView, "周六公园徒步活动").isEmpty());
    }

    @Test
    public void rowsOfMyVotesAndMyEventsOpenTheirPosts() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("美食分享");
        ForumDetailActivity vote = Forum.openPost("3");
        TestSupport.tap(TestSupport.waitText(vote, "湖边野餐"));
        vote.findViewById(R.id.vote_btn).performClick();
        TestSupport.waitText(vote, "今日已投");

        // my votes, the ones I took part in
        ForumMyVoteActivity votes = Forum.openFromMenu(main, "我的投票", ForumMyVoteActivity.class);
        ((TabLayout) votes.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.tap(TestSupport.waitText(votes, "周末活动投票"));
        TestSupport.next(votes, ForumDetailActivity.class);

        // my events, the ones I signed up for: the row opens the event, its sign-up button the sign-ups
        TestSupport.call("bbshdsignup", "userid", "4", "id", "4", "name", "老张", "mobile", "13900000004", "count", "1");
        ForumMySportActivity events = Forum.openFromMenu(main, "我的活动", ForumMySportActivity.class);
        ((TabLayout) events.findViewById(R.id.activity_topic_tab_layout)).getTabAt(1).select();
        TestSupport.tap(TestSupport.waitText(events, "周六公园徒步活动"));
        TestSupport.next(events, ForumDetailActivity.class);
        TestSupport.clickText(events.getWindow().getDecorView(), "报名信息");
        TestSupport.next(events, ForumJoinUserRecordActivity.class);
    }
}
