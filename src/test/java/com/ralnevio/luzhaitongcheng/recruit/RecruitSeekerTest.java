package com.ralnevio.luzhaitongcheng.recruit;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitForJobAllActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitForJobDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitForJobMainActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitJobHuntingInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitMainActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitPerfectJobInfoActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The job board and a job seeker: rows open a job, a seeker applies from its detail screen and finds it under
 * my applications, and edits the resume.
 */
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
        // each of the job's labels has its own background colour
        View labels = detail.findViewById(R.id.jobLabel_flowLayout);
        assertEquals(0xFFFFF3E0, ((GradientDrawable) TestSupport.waitText(labels, "五险一金").getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFE3F2FD, ((GradientDrawable) TestSupport.waitText(labels, "包吃住").getBackground()).getColor().getDefaultColor());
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
        TestSupport.clickText(rows, "水果店店员");
        TestSupport.next(mine, RecruitForJobDetailsActivity.class);
    }

    /**
     * The board (its home entry, mapping "43"): a row shows when it was refreshed, applies for its job and opens it;
     * the detail lists the company's other jobs.
     */
    @Test
    public void boardRowOpensJobAndItsCompanysOtherJobs() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.followAd("招聘", "{\"type\":\"43\"}");
        RecruitMainActivity board = TestSupport.showNext(RuntimeEnvironment.getApplication(), RecruitMainActivity.class);
        TestSupport.waitText(board, "已发布职位" + Backend.rows("work_job").size());
        View row = TestSupport.listRow(TestSupport.waitText(board, "超市导购"));
        TestSupport.waitText(row, "20小时前");
        // applying from the row marks it applied
        TestSupport.clickText(row, "申请职位");
        TestSupport.waitText(row, "已申请");
        TestSupport.clickText(row, "超市导购");
        RecruitForJobDetailsActivity detail = TestSupport.next(board, RecruitForJobDetailsActivity.class);
        TestSupport.waitText(detail, "该公司其他职位");
        TestSupport.waitText(detail, "20小时前");
        TestSupport.clickText(detail.getWindow().getDecorView(), "周末理货员");
        RecruitForJobDetailsActivity other = TestSupport.next(detail, RecruitForJobDetailsActivity.class);
        TestSupport.waitFor(() -> "周末理货员".equals(((TextView) other.findViewById(R.id.job_title_tv)).getText().toString()));
        // a full first page of jobs ends with the link to all jobs; there the position 导购 lists the seed's 超市导购
        RecruitForJobAllActivity all = openAllJobs(board, R.id.recruit_auto_layout);
        TestSupport.tap(TestSupport.waitText(all, "全部类别"));
        TestSupport.clickInWindows("销售");
        TestSupport.clickInWindows("导购");
        TestSupport.settle();
        TestSupport.waitText(all, "超市导购");
        // the whole 销售 (its first sub) lists its 店员 jobs too
        TestSupport.click(all.findViewById(R.id.recruit_job_tv));
        TestSupport.clickText(TestSupport.latestPopup().findViewById(R.id.lv_category_subclass), "销售");
        TestSupport.waitText(all, "水果店店员");
        // 兼职, then the part-time position 配送员, lists 外卖配送员 alone
        TestSupport.click(all.findViewById(R.id.recruit_type_tv));
        TestSupport.clickInWindows("兼职");
        TestSupport.waitText(all, "周末理货员");
        TestSupport.click(all.findViewById(R.id.recruit_job_tv));
        TestSupport.clickInWindows("配送员");
        TestSupport.waitFor(() -> TestSupport.shows(all, "外卖配送员") && !TestSupport.shows(all, "周末理货员"));
    }

    /** A seeker whose resume fits twenty jobs finds the link to all jobs under the jobs of interest. */
    @Test
    public void fullInterestListEndsWithAllJobsLink() throws Exception {
        RecruitForJobMainActivity mine = seekerScreen("13900000002", "runner123");
        openAllJobs(mine, R.id.recruitForJobAutoLayout);
    }

    /** From the board a seeker opens the resume, edits it and saves the sex picked; the wage stays as it reads. */
    @Test
    public void seekerEditsResumeFromTheBoard() throws Exception {
        RecruitForJobMainActivity mine = seekerScreen("13900000004", "test123");
        TestSupport.tap(TestSupport.waitText(mine, "编辑简历"));
        RecruitJobHuntingInfoActivity resume = TestSupport.next(mine, RecruitJobHuntingInfoActivity.class);
        TestSupport.waitText(resume, "3000-5000");
        // the intention tag keeps its light background after the seeker's screen coloured its own button
        View tag = TestSupport.ancestor(TestSupport.waitText(resume, "配送员"), R.id.item_layout);
        assertEquals(0xFFFFF3E0, ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
        TestSupport.click(resume.findViewById(R.id.title_right_main_view));
        RecruitPerfectJobInfoActivity form = TestSupport.next(resume, RecruitPerfectJobInfoActivity.class);
        TestSupport.waitFor(() -> "张先生".equals(((TextView) form.findViewById(R.id.real_name_edit)).getText().toString()));
        TestSupport.clickText(form.getWindow().getDecorView(), "女");
        TestSupport.clickText(form.getWindow().getDecorView(), "保存简历");
        TestSupport.waitFor(form::isFinishing);
        Map<String, Object> saved = TestSupport.row("work_resume", "userid", "4");
        assertEquals("2", saved.get("sex"));
        assertEquals("3000-5000", saved.get("salary"));
        assertEquals("201", saved.get("position_sid"));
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

    /** The user logs in and opens 我要求职 from the recruitment board. */
    private static RecruitForJobMainActivity seekerScreen(String phone, String password) throws Exception {
        TestSupport.login(phone, password);
        TestSupport.followAd("招聘", "{\"type\":\"43\"}");
        RecruitMainActivity board = TestSupport.showNext(RuntimeEnvironment.getApplication(), RecruitMainActivity.class);
        TestSupport.tap(TestSupport.waitText(board, "我要求职"));
        return TestSupport.showNext(board, RecruitForJobMainActivity.class);
    }

    /** The list LIST of SCREEN, once it holds a full page of 20 jobs, ends with the link that opens all jobs. */
    private static RecruitForJobAllActivity openAllJobs(android.app.Activity screen, int list) throws Exception {
        RecyclerView rows = ((AutoRefreshLayout) screen.findViewById(list)).getRecyclerView();
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() >= 20);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestSupport.clickText(rows, "查看全部职位 >");
        return TestSupport.next(screen, RecruitForJobAllActivity.class);
    }
}
