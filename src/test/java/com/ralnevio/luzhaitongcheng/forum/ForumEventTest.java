package com.ralnevio.luzhaitongcheng.forum;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumHDSignUpActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMySportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The events list from the forum tab, signing up for an event, and "my events". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumEventTest extends WithBackend {

    @Test
    public void signUpForAnEventAndFindItInMyEvents() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openTab("同城活动");
        main.findViewById(R.id.forum_city_sport_layout).performClick();
        ForumSportActivity events = TestSupport.next(main, ForumSportActivity.class);
        RecyclerView list = Forum.list(events.getWindow().getDecorView());
        Forum.waitListText(list, "亲子手工课报名");
        // the time filter keeps the events of the coming week; a tap beside a filter closes it
        TestSupport.click(events.findViewById(R.id.sport_time_tv));
        TestSupport.tap(TestSupport.waitText(TestSupport.latestPopup(), "一个星期内"));
        TestSupport.waitFor(() -> !TestSupport.shows(list, "亲子手工课报名"));
        TestSupport.click(events.findViewById(R.id.sprot_type_tv));
        TestSupport.click(TestSupport.latestPopup().findViewById(R.id.layout_out));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        Forum.waitListText(list, "周六公园徒步活动").performClick();
        ForumDetailActivity detail = TestSupport.next(events, ForumDetailActivity.class);
        TestSupport.waitText(detail, "城北公园");
        // its tag by name and its people limit
        assertEquals("户外", ((TextView) detail.findViewById(R.id.opt_me_type)).getText().toString());
        assertEquals("20", ((TextView) detail.findViewById(R.id.opt_me_count)).getText().toString());

        detail.findViewById(R.id.join_now_btn).performClick();
        ForumHDSignUpActivity signUp = TestSupport.next(detail, ForumHDSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.forum_h_signup_name)).setText("老张");
        ((EditText) signUp.findViewById(R.id.forum_h_signup_count)).setText("2");
        signUp.findViewById(R.id.forum_h_submit).performClick();
        TestSupport.waitFor(() -> TestSupport.hasRow("bbs_signup", "bbsid", "4", "count", "2"));
        TestSupport.waitFor(signUp::isFinishing);

        // "my events": those I started open from their rows; the joined tab lists this one
        ForumMySportActivity mine = Forum.openFromMenu(main, "我的活动", ForumMySportActivity.class);
        TestSupport.tap(TestSupport.waitText(mine, "亲子手工课报名"));
        TestSupport.next(mine, ForumDetailActivity.class);
        TabLayout tabs = mine.findViewById(R.id.activity_topic_tab_layout);
        tabs.getTabAt(1).select();
        TestSupport.waitText(mine, "周六公园徒步活动");

        // opened on the joined tab (a shortcut's mapping), the first tab loads once shown
        TestSupport.followAd("我的活动", "{\"type\":\"18\",\"parent_id\":[3]}");
        ForumMySportActivity joined = TestSupport.next(RuntimeEnvironment.getApplication(), ForumMySportActivity.class);
        TestSupport.waitText(joined, "周六公园徒步活动");
        ((TabLayout) joined.findViewById(R.id.activity_topic_tab_layout)).getTabAt(0).select();
        TestSupport.waitText(joined, "亲子手工课报名");
    }

    @Test
    public void eventsListWithoutAHomeResultLoaded() throws Exception {
        // opened straight away, before any home result is cached: the first page also brings the types and tags
        ForumSportActivity events = Robolectric.buildActivity(ForumSportActivity.class).setup().get();
        Forum.waitListText(Forum.list(events.getWindow().getDecorView()), "亲子手工课报名");
    }
}
