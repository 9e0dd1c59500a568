package com.ralnevio.luzhaitongcheng.recruit;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitForJobDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitForJobMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J53: a job seeker applies for a job from its detail screen and finds it under my applications. */
public class RecruitSeekerTest extends WithBackend {

    /** The job detail screen of the seed job, opened as the mapping "43" with parent id 0 opens it. */
    private RecruitForJobDetailsActivity openSeedJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.followAd("招聘", "{\"type\":\"43\",\"id\":\"1\",\"parent_id\":[0]}");
        RecruitForJobDetailsActivity detail = TestSupport.next(app, RecruitForJobDetailsActivity.class);
        final TextView title = (TextView) detail.findViewById(R.id.job_title_tv);
        TestSupport.waitFor(() -> "水果店店员".equals(title.getText().toString()));
        return detail;
    }

    private static List<Map<String, Object>> applications() {
        return Backend.rows("work_delivery");
    }

    @Test
    public void applyFromDetailShowsUnderMyApplications() throws Exception {
        TestSupport.login("13900000004", "test123");
        RecruitForJobDetailsActivity detail = openSeedJob();
        detail.findViewById(R.id.for_job_details_apply_tv).performClick();
        TestSupport.waitFor(() -> applications().size() == 1);
        assertEquals("4", String.valueOf(applications().get(0).get("userid")));
        assertEquals("1", String.valueOf(applications().get(0).get("jobid")));

        RecruitForJobMainActivity mine = TestSupport.show(RecruitForJobMainActivity.class, null);
        ((ViewPager) mine.findViewById(R.id.recruit_forjob_vp)).setCurrentItem(1);
        final RecyclerView rows = ((AutoRefreshLayout) mine.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.main_autoRefreshLayout)).getRecyclerView();
        TestSupport.waitFor(() -> rows.findViewById(R.id.at_title) != null);
        assertEquals("水果店店员", ((TextView) rows.findViewById(R.id.at_title)).getText().toString());
    }

    @Test
    public void secondApplyIsRefusedAndShown() throws Exception {
        TestSupport.login("13900000004", "test123");
        RecruitForJobDetailsActivity detail = openSeedJob();
        final TextView apply = (TextView) detail.findViewById(R.id.for_job_details_apply_tv);
        assertEquals("申请职位", apply.getText().toString());
        apply.performClick();
        TestSupport.waitFor(() -> "已申请".equals(apply.getText().toString()));
        assertFalse(apply.isEnabled());

        // a second screen of the same job knows it is applied for; pressing anyway is refused by the server
        final TextView again = (TextView) openSeedJob().findViewById(R.id.for_job_details_apply_tv);
        assertEquals("已申请", again.getText().toString());
        assertFalse(again.isEnabled());
        again.performClick();
        TestSupport.waitFor(() -> "您已申请过该职位".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, applications().size());
    }
}
