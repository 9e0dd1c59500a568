package com.ralnevio.luzhaitongcheng.forum;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumAddNewTopicActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSearchTopicActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicEditActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicJumpActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** J36: topics — reached from a post's "#topic#" link, followed; created from a post, found by search, edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTopicTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void topicLinkOpensTheTopicWhichCanBeFollowed() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "美食分享");
        RecyclerView feed = Forum.list(main.getSupportFragmentManager().findFragmentByTag("index_forum").getView());
        TextView content = Forum.waitListText(feed, "#周末去哪儿#");
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        ForumTopicDetailsActivity topic = Forum.next(main, ForumTopicDetailsActivity.class);
        Forum.waitText(topic, "分享周末好去处");
        Forum.waitText(topic, "城西新开的面馆味道不错");
        TestSupport.screenshot(topic, "forum_topic");

        topic.findViewById(R.id.more_iv).performClick();
        Forum.clickInWindows("关注");
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs_focus", "itemid", "1", "userid", "4")
                && "1".equals(String.valueOf(Backend.rows("bbs_focus").get(0).get("type"))));
    }

    @Test
    public void topicStartedFromAPostIsFoundAndEditedByItsAuthor() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "同城杂谈");
        main.findViewById(R.id.id_publish_post_iv).performClick();
        Forum.clickInWindows("主题帖");
        ForumPublishPostActivity publish = Forum.next(main, ForumPublishPostActivity.class);
        ((EditText) publish.findViewById(R.id.forumPublish_post_activity_title_et)).setText("夜市开张");
        EditText content = publish.findViewById(R.id.forumPublish_post_activity_content_et);
        content.requestFocus();
        content.setText("今晚去逛");

        // the topic picker: a title nobody used yet offers to create it
        TestSupport.click(publish.findViewById(R.id.forumPublish_post_activity_topic_tv));
        ShadowActivity.IntentForResult asked = shadowOf(publish).getNextStartedActivityForResult();
        ForumAddNewTopicActivity picker = Robolectric.buildActivity(ForumAddNewTopicActivity.class, asked.intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_forum_add_new_topic)).setText("城南夜市");
        Forum.click(Forum.waitListText(Forum.list(picker.getWindow().getDecorView()), "点击创建话题"));
        shadowOf(publish).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        publish.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("topic", "title", "城南夜市", "userid", "4"));

        // the topic search finds it; its author edits its introduction
        ForumTopicJumpActivity.launcher(main, "话题");
        ForumTopicJumpActivity topics = Forum.next(main, ForumTopicJumpActivity.class);
        TestSupport.click(topics.findViewById(R.id.title_other_iv));
        ForumSearchTopicActivity search = Forum.next(topics, ForumSearchTopicActivity.class);
        ((SearchBoxView) search.findViewById(R.id.search_box_view)).editText.setText("夜市");
        search.findViewById(R.id.top_title).performClick();
        View results = search.findViewById(R.id.autorefresh_layout);
        TestSupport.waitFor(results::isShown);
        Forum.click(Forum.waitListText(Forum.list(results), "城南夜市"));
        ForumTopicDetailsActivity topic = Forum.next(search, ForumTopicDetailsActivity.class);
        Forum.waitText(topic, "夜市开张");
        topic.findViewById(R.id.more_iv).performClick();
        Forum.clickInWindows("编辑");
        asked = shadowOf(topic).getNextStartedActivityForResult();
        ForumTopicEditActivity edit = Robolectric.buildActivity(ForumTopicEditActivity.class, asked.intent).setup().get();
        ((EditText) edit.findViewById(R.id.bbsu_topicbgly_content_et)).setText("城南夜市的美食和小店");
        edit.findViewById(R.id.title_right_main_view).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("topic", "title", "城南夜市", "desc", "城南夜市的美食和小店"));
        TestSupport.waitFor(edit::isFinishing);
        shadowOf(topic).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Forum.waitText(topic, "城南夜市的美食和小店");
    }
}
