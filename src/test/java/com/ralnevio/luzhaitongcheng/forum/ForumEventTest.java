package com.ralnevio.luzhaitongcheng.forum;

import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumHDSignUpActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMySportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSportActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J37: the events list from the forum tab, signing up for an event, and "my events". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumEventTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void signUpForAnEventAndFindItInMyEvents() throws Exception {
        TestSupport.login("13900000004", "test123");
        MainActivity main = Forum.openMain();
        main.findViewById(R.id.bbs).performClick();
        Forum.waitText(main, "同城活动");
        main.findViewById(R.id.forum_city_sport_layout).performClick();
        ForumSportActivity events = Forum.next(main, ForumSportActivity.class);
        Forum.waitListText(Forum.list(events.getWindow().getDecorView()), "周六公园徒步活动").performClick();
        ForumDetailActivity detail = Forum.next(events, ForumDetailActivity.class);
        Forum.waitText(detail, "城北公园");

        detail.findViewById(R.id.join_now_btn).performClick();
        ForumHDSignUpActivity signUp = Forum.next(detail, ForumHDSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.forum_h_signup_name)).setText("老张");
        ((EditText) signUp.findViewById(R.id.forum_h_signup_count)).setText("2");
        signUp.findViewById(R.id.forum_h_submit).performClick();
        TestSupport.waitFor(() -> ForumReadPostTest.hasRow("bbs_signup", "bbsid", "4", "count", "2"));
        TestSupport.waitFor(signUp::isFinishing);

        // "my events", joined tab, lists it
        main.findViewById(R.id.id_head_layout).performClick();
        Forum.waitText(main, "我的活动");
        main.findViewById(R.id.rlayout_my_sport).performClick();
        ForumMySportActivity mine = Forum.next(main, ForumMySportActivity.class);
        TabLayout tabs = mine.findViewById(R.id.activity_topic_tab_layout);
        tabs.getTabAt(1).select();
        Forum.waitText(mine, "周六公园徒步活动");
    }
}
