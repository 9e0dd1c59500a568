/*
 * Robolectric tests for forum topics. They reach a topic from a post's "#topic#" link, follow it
 * and post a photo into it, then create a topic while publishing a post and find and edit it. The
 * last tests drive the topic search results: a fragment fed one request, a page that runs out, and
 * a drag that loads the next page. Most steps wait on both a backend row and the text a screen
 * shows, so each depends on the previous click's screen.
 */
package com.ralnevio.luzhaitongcheng.forum;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumActorActiveActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumAddNewTopicActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumNewTopicMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSearchTopicActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSearchTopicResultFragment;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSendTopicActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicEditActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicThemePhotosActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicJumpActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.data.helper.Param;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * Topics — reached from a post's "#topic#" link, followed and posted into; created from a post, found by
 * search from the forum tab's topics module, edited.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTopicTest extends WithBackend {

    @Test
    public void topicLinkOpensTheTopicWhichCanBeFollowedAndPostedInto() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("美食分享");
        RecyclerView feed = Forum.feed(main);
        TextView content = Forum.waitListText(feed, "#周末去哪儿#");
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the text is the topic link, and calling onClick directly
        // starts the topic screen without a touch.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        ForumTopicDetailsActivity topic = TestSupport.next(main, ForumTopicDetailsActivity.class);
        TestSupport.waitText(topic, "分享周末好去处");
        TestSupport.waitText(topic, "城西新开的面馆味道不错");
        TestSupport.screenshot(topic, "forum_topic");

        topic.findViewById(R.id.more_iv).performClick();
        TestSupport.clickInWindows("关注");
        // The follow is stored for topic 1 and user 4, and the first "bbs_focus" row must carry
        // type "1".
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_focus", "itemid", "1", "userid", "4")
                && "1".equals(String.valueOf(Backend.rows("bbs_focus").get(0).get("type"))));

        // a post into the topic: a photo and a line, in no board; its points are told once the photo is up
        TestSupport.takePhotoFrom(topic, topic.findViewById(R.id.some_iv));
        ForumSendTopicActivity send = TestSupport.next(topic, ForumSendTopicActivity.class);
        ((EditText) send.findViewById(R.id.input_topic_et)).setText("湖边的落日");
        ((CheckBox) send.findViewById(R.id.mServiceCheckBox)).setChecked(true);
        TestSupport.click(send.findViewById(R.id.title_right_main_view));
        // A topic post is stored with topicid 1 and type_id 0.
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs", "topicid", "1", "type_id", "0", "userid", "4"));
        // The points toast shows only after the pending upload is run here.
        TestSupport.runUpload();
        TestSupport.waitFor(() -> String.valueOf(TestSupport.toast()).contains("获得了2"));
        TestSupport.waitFor(send::isFinishing);
    }

    @Test
    public void topicStartedFromAPostIsFoundAndEditedByItsAuthor() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("同城杂谈");
        ForumPublishPostActivity publish = Forum.openPublish(main, "主题帖", ForumPublishPostActivity.class);
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_title_et)).setText("夜市开张");
        EditText content = publish.findViewById(R.id.forumPublish_post_activity_content_et);
        content.requestFocus();
        content.setText("今晚去逛");

        // the topic picker: a title nobody used yet offers to create it
        TestSupport.click(publish.findViewById(R.id.forumPublish_post_activity_topic_tv));
        TestSupport.forResult(publish, ForumAddNewTopicActivity.class, picker -> {
            // the user types once the hot topics show (their answer, come later, would replace the search's)
            Forum.waitListText(Forum.list(picker.getWindow().getDecorView()), "周末去哪儿");
            ((EditText) picker.findViewById(R.id.et_forum_add_new_topic)).setText("城南夜市");
            // A title no topic has yet shows a "点击创建话题" row, and tapping it makes that title the
            // post's topic.
            TestSupport.tap(Forum.waitListText(Forum.list(picker.getWindow().getDecorView()), "点击创建话题"));
        });
        publish.findViewById(R.id.title_right_main_view).performClick();
        // The topic row is written with the post when it is sent, under user 4.
        TestSupport.waitFor(() -> TestSupport.hasRow("topic", "title", "城南夜市", "userid", "4"));

        // the topic search finds it; its author edits its introduction
        Forum.openModule(main, 1);
        ForumTopicJumpActivity topics = TestSupport.next(main, ForumTopicJumpActivity.class);
        // each topic tells how many took part and the pictures posted in it
        TestSupport.waitText(topics, "1人参与 · 2张图片");
        TestSupport.tap(TestSupport.waitText(topics, "城南夜市"));
        TestSupport.waitText(TestSupport.next(topics, ForumTopicDetailsActivity.class), "夜市开张");

        // the full list of new topics; a topic's most-liked tab opens its posts, its active users their list
        TestSupport.clickText(topics.getWindow().getDecorView(), "查看更多新话题");
        ForumNewTopicMoreActivity fresh = TestSupport.next(topics, ForumNewTopicMoreActivity.class);
        TestSupport.tap(TestSupport.waitText(fresh, "城市美食地图"));
        ForumTopicDetailsActivity food = TestSupport.next(fresh, ForumTopicDetailsActivity.class);
        TestSupport.waitText(food, "一起标出城里的好味道");
        // its header counts agree with the topic list and its one poster shown among the active users
        TestSupport.waitText(food, "1人参与 · 2张图片");
        TestSupport.waitText(food, "1位活跃用户");
        ((TabLayout) food.findViewById(R.id.tabs)).getTabAt(1).select();
        TestSupport.waitFor(() -> food.findViewById(R.id.topic_zan_item_layout) != null);
        TestSupport.click(food.findViewById(R.id.topic_zan_item_layout));
        TestSupport.waitText(TestSupport.next(food, ForumDetailActivity.class), "老街的糖葫芦");
        // The active-users row appears only after loading, so it is waited for before the click.
        TestSupport.waitFor(() -> food.findViewById(R.id.layout_send_user_container) != null);
        TestSupport.click(food.findViewById(R.id.layout_send_user_container));
        TestSupport.next(food, ForumActorActiveActivity.class);
        // The topic list's title icon opens the topic search.
        TestSupport.click(topics.findViewById(R.id.title_other_iv));
        ForumSearchTopicActivity search = TestSupport.next(topics, ForumSearchTopicActivity.class);
        ((SearchBoxView) search.findViewById(R.id.search_box_view)).editText.setText("夜市");
        // The search runs on the title tap, and the results layout shows once the answer comes.
        search.findViewById(R.id.top_title).performClick();
        View results = search.findViewById(R.id.autorefresh_layout);
        TestSupport.waitFor(results::isShown);
        TestSupport.tap(Forum.waitListText(Forum.list(results), "城南夜市"));
        ForumTopicDetailsActivity topic = TestSupport.next(search, ForumTopicDetailsActivity.class);
        TestSupport.waitText(topic, "夜市开张");
        topic.findViewById(R.id.more_iv).performClick();
        TestSupport.clickInWindows("编辑");
        // The edit runs in a screen whose result returns to the topic screen, and its own photo
        // picker is nested inside it.
        TestSupport.forResult(topic, ForumTopicEditActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.bbsu_topicbgly_content_et)).setText("城南夜市的美食和小店");
            // backgrounds to choose: the platform's and the pictures posted into the author's topics
            TestSupport.click(edit.findViewById(R.id.bbsu_topicbg_icon_ly));
            TestSupport.clickInWindows("摄影师作品");
            TestSupport.forResult(edit, ForumTopicThemePhotosActivity.class, photos -> {
                ListView list = photos.findViewById(R.id.mListView);
                // The photo list must hold four choices before item 3, the last, is clicked.
                TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
                list.performItemClick(null, 3, 3);
            });
            edit.findViewById(R.id.title_right_main_view).performClick();
            TestSupport.waitFor(() -> TestSupport.hasRow("topic", "title", "城南夜市", "desc", "城南夜市的美食和小店"));
            // Only the file ending of the stored picture is checked, so the address before it may
            // vary.
            assertTrue(String.valueOf(TestSupport.row("topic", "title", "城南夜市").get("picture")).endsWith("img/bbs_snack2.png"));
            TestSupport.waitFor(edit::isFinishing);
        });
        // The topic screen shows the new introduction after the edit screen closes.
        TestSupport.waitText(topic, "城南夜市的美食和小店");
    }
    /** The topic results list shows the topics a search answers with. */
    @Test
    public void topicResultsListTheTopicsASearchFinds() throws Exception {
        // The results fragment is hosted in a bare search screen so its request can be sent
        // directly.
        ForumSearchTopicActivity host = Robolectric.buildActivity(ForumSearchTopicActivity.class).setup().get();
        ForumSearchTopicResultFragment results = new ForumSearchTopicResultFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commitNow();
        // The request asks "talksearch" for "美食", page 0.
        Param search = new Param("talksearch");
        search.add("keyword", "美食");
        search.add("page", 0);
        // The answer is parsed as ForumTopicBaseBean, and "城市美食地图" must appear in the fragment's
        // list.
        results.sendRemoteProto(16707, false, search.getParams(), ForumTopicBaseBean.class, true);
        Forum.waitListText(Forum.list(results.getView()), "城市美食地图");
    }

    @Test
    public void topicSearchKeepsAFullPageWhenNoMoreCome() throws Exception {
        // ten topics with the word: one full page of results, and nothing after it
        for (int i = 1; i <= 10; i++) {
            // Each call creates a post under a new topic name "夜市1" to "夜市10", each matching the
            // search word.
            TestSupport.call("bbsforumcreate", "userid", "4", "pid", "0", "topicid", "夜市" + i,
                    "content", "[{\"content\":\"今晚去逛\",\"color\":\"\"}]");
        }
        TestSupport.login("13900000004", "test123");
        ForumSearchTopicActivity search = Robolectric.buildActivity(ForumSearchTopicActivity.class).setup().get();
        ((SearchBoxView) search.findViewById(R.id.search_box_view)).editText.setText("夜市");
        search.findViewById(R.id.top_title).performClick();
        View results = search.findViewById(R.id.autorefresh_layout);
        TestSupport.waitFor(results::isShown);
        RecyclerView list = Forum.list(results);
        Forum.waitListText(list, "夜市1");
        // "load more" at its end asks for the next page, which comes empty: the results stay
        TestSupport.tap(Forum.waitListText(list, "点击加载更多"));
        TestSupport.settle();
        // The results layout must stay shown after an empty page, with its ten topics kept.
        assertTrue(results.isShown());
        Forum.waitListText(list, "没有更多内容了");
        // "夜市10" still showing proves the first page was not cleared by the empty answer.
        Forum.waitListText(list, "夜市10");
    }

    @Test
    public void scrollingToTheEndOfTopicResultsLoadsTheNextPage() throws Exception {
        // a page of results holds twenty: two more come on the next
        for (int i = 1; i <= 22; i++) {
            // Twenty-two topics give one full page of twenty plus two on the next.
            TestSupport.call("bbsforumcreate", "userid", "4", "pid", "0", "topicid", "夜市" + i,
                    "content", "[{\"content\":\"今晚去逛\",\"color\":\"\"}]");
        }
        TestSupport.login("13900000004", "test123");
        ForumSearchTopicActivity search = Robolectric.buildActivity(ForumSearchTopicActivity.class).setup().get();
        ((SearchBoxView) search.findViewById(R.id.search_box_view)).editText.setText("夜市");
        search.findViewById(R.id.top_title).performClick();
        View results = search.findViewById(R.id.autorefresh_layout);
        TestSupport.waitFor(results::isShown);
        RecyclerView list = Forum.list(results);
        // The load-more row shows only after the first page, and settle lets layout finish before
        // the count is read.
        Forum.waitListText(list, "点击加载更多");
        TestSupport.settle();
        // shown is the adapter count before the drag, including any extra rows such as load-more.
        final int shown = list.getAdapter().getItemCount();
        // a finger drags the list on at its end, where the load-more row shows below the last topics
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 100, 0));
        // The count rising by exactly 2 shows the second page held the two remaining topics.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == shown + 2);
        Forum.waitListText(list, "没有更多内容了");
    }
}
