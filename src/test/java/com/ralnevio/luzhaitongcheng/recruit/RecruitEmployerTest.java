/*
 * These tests cover the employer side of the job board. They open screens through
 * TestSupport.followAd with a home mapping in JSON. They fill job and certification forms and then
 * check the work_job, work_company and work_down rows. User 3 signs in where the screen must read
 * 已认证, and user 4 where it must read 未认证. pick selects from list dialogs, whether their rows
 * handle clicks themselves or through the ListView.
 */
package com.ralnevio.luzhaitongcheng.recruit;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitCertificationInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitIssueFullTimeJobActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitIssuePartTimeJobActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitRecruitDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitJobInfoDatabaseActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitPersonHuntingInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitResumeReceivedActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitPostedJobActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitWantPeopleActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employer's side of the job board. */
public class RecruitEmployerTest extends WithBackend {

    /** The employer's screen of the recruitment module, as its mapping "43" with parent id 3 opens it. */
    static RecruitWantPeopleActivity openEmployerScreen() throws Exception {
        // The mapping JSON names type "43" and parent id 3; the resulting screen is then taken as
        // the next activity started from the application.
        TestSupport.followAd("招聘", "{\"type\":\"43\",\"parent_id\":[3]}");
        return TestSupport.showNext(RuntimeEnvironment.getApplication(), RecruitWantPeopleActivity.class);
    }

    /** Picks an entry of the list dialog shown last. */
    private static void pick(int listId, int position) {
        // pick must run after the dialog is shown, because it always reads the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = (ListView) d.findViewById(listId);
        // A fresh row view is built from the adapter, so picking works even if the list has not
        // laid out its children.
        View row = list.getAdapter().getView(position, null, list);
        // Some adapters give each row its own click listener; the others are picked through the
        // ListView's item click, with the position also used as the id.
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
    }

    @Test
    public void postFullTimeJobAndSeeItPosted() throws Exception {
        TestSupport.login("13900000003", "shop123");
        final RecruitWantPeopleActivity want = openEmployerScreen();
        // The certification state comes from the server, so the test polls for 已认证 before posting.
        TestSupport.waitFor(() -> "已认证".equals(((TextView) want.findViewById(R.id.recruit_certification_tv)).getText().toString()));

        // The count is taken first, so the new job is the row at index jobs, assuming the backend
        // appends rows in order.
        final int jobs = Backend.rows("work_job").size();
        TestSupport.click(want.findViewById(R.id.recruit_post_jobs_btn_tv));
        TestSupport.clickInWindows("发布全职");
        final RecruitIssueFullTimeJobActivity form = TestSupport.showNext(want, RecruitIssueFullTimeJobActivity.class);
        final EditText company = (EditText) form.findViewById(R.id.fulit_job_company_et);
        // The form fills the company name asynchronously; waiting for it shows the form has
        // loaded.
        TestSupport.waitFor(() -> "鲜果坊".equals(company.getText().toString()));
        ((EditText) form.findViewById(R.id.full_job_name_edit)).setText("理货员");
        TestSupport.click(form.findViewById(R.id.fulit_job_type_et));
        pick(R.id.recruit_full_time_job_type_dialog_label_type_one, 0);
        // The second sub of the first category is stored as position_id "102", as asserted below.
        pick(R.id.recruit_full_time_job_type_dialog_label_type_sub, 1);
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.recruit_full_time_job_type_dialog_confirm));
        TestSupport.click(form.findViewById(R.id.fulit_job_wages_et));
        // The fourth wage option is stored as salary "3000-5000".
        pick(R.id.bottom_sin_sel_list_view, 3);
        TestSupport.click(form.findViewById(R.id.fulit_job_workspace_et));
        pick(R.id.bottom_sin_sel_list_view, 0);
        ((EditText) form.findViewById(R.id.full_detail_address_edit)).setText("城东商业街12号");
        TestSupport.click(form.findViewById(R.id.full_time_job_submit_tv));
        TestSupport.waitFor(() -> Backend.rows("work_job").size() == jobs + 1);
        Map<String, Object> job = Backend.rows("work_job").get(jobs);
        assertEquals("理货员", job.get("title"));
        assertEquals("102", String.valueOf(job.get("position_id")));
        assertEquals("3000-5000", job.get("salary"));

        TestSupport.click(want.findViewById(R.id.recruit_post_post_btn_tv));
        RecruitPostedJobActivity posted = TestSupport.showNext(want, RecruitPostedJobActivity.class);
        final RecyclerView rows = ((AutoRefreshLayout) posted.findViewById(R.id.recruit_job_autoView)).getRecyclerView();
        TestSupport.waitFor(() -> rows.findViewById(R.id.job_title) != null);
        // findViewById returns the first job_title in the list, so the new job is expected at the
        // top.
        assertEquals("理货员", ((TextView) rows.findViewById(R.id.job_title)).getText().toString());

        // the seed job refreshed a day ago is placed on top for the platform's hours
        View seedJob = TestSupport.listRow(TestSupport.waitText(rows, "周末理货员"));
        TestSupport.waitText(seedJob, "1天前");
        TestSupport.clickText(seedJob, "置顶");
        TestSupport.waitDialog("前排展示24小时");
        TestSupport.clickInWindows("确认置顶");
        // top_until is polled until it holds a Long, which is set once the top-placement request
        // is saved.
        TestSupport.waitFor(() -> TestSupport.row("work_job", "id", "5").get("top_until") instanceof Long);
        // top_until is compared with the current time in seconds, so it must be a seconds
        // timestamp that lies in the future.
        assertTrue((Long) TestSupport.row("work_job", "id", "5").get("top_until") > System.currentTimeMillis() / 1000);
        TestSupport.waitText(seedJob, "已置顶");
        // a row opens the job's management screen
        TestSupport.clickText(seedJob, "周末理货员");
        // Tapping the title rather than the 置顶 button opens the job's detail screen.
        TestSupport.waitText(TestSupport.next(posted, RecruitRecruitDetailsActivity.class), "周末理货员");
    }

    /** A long-term part-time job is posted from the choice dialog; its detail opens from the success dialog. */
    @Test
    public void postLongTermPartTimeJob() throws Exception {
        TestSupport.login("13900000003", "shop123");
        final RecruitWantPeopleActivity want = openEmployerScreen();
        TestSupport.waitText(want, "已认证");
        final int jobs = Backend.rows("work_job").size();
        TestSupport.click(want.findViewById(R.id.recruit_post_jobs_btn_tv));
        TestSupport.clickInWindows("发布兼职");
        final RecruitIssuePartTimeJobActivity form = TestSupport.showNext(want, RecruitIssuePartTimeJobActivity.class);
        final EditText company = (EditText) form.findViewById(R.id.job_company_name_edit);
        TestSupport.waitFor(() -> "鲜果坊".equals(company.getText().toString()));
        // a name past 30 GB2312 bytes is cut to its whole characters, the emoji and the last digit kept
        TestSupport.type(form, R.id.job_name_edit, "\uD83D\uDE00周末果切打包员日结工资每天120元");
        // Only the trailing 元 is dropped.
        assertEquals("\uD83D\uDE00周末果切打包员日结工资每天120", ((EditText) form.findViewById(R.id.job_name_edit)).getText().toString());
        // Typing again replaces the cut name with a short one before the form goes on.
        TestSupport.type(form, R.id.job_name_edit, "果切打包员");
        // The labels are tapped rather than clicked.
        TestSupport.tap(TestSupport.text(form.getWindow().getDecorView(), "兼职类型"));
        pick(R.id.bottom_sin_sel_list_view, 0);
        TestSupport.clickText(form.getWindow().getDecorView(), "长期兼职");
        TestSupport.type(form, R.id.job_wages_edit, "18元/小时");
        TestSupport.tap(TestSupport.text(form.getWindow().getDecorView(), "结薪方式"));
        pick(R.id.bottom_sin_sel_list_view, 0);
        TestSupport.tap(TestSupport.text(form.getWindow().getDecorView(), "工作区域"));
        pick(R.id.bottom_sin_sel_list_view, 0);
        TestSupport.type(form, R.id.job_detail_address_edit, "城东商业街12号");
        TestSupport.click(form.findViewById(R.id.issue_pt_job_submit_btn_tv));
        TestSupport.waitFor(() -> Backend.rows("work_job").size() == jobs + 1);
        Map<String, Object> job = Backend.rows("work_job").get(jobs);
        assertEquals("果切打包员", job.get("title"));
        // 长期兼职 is stored as partstatus "2".
        assertEquals("2", job.get("partstatus"));
        // The first pay option is stored as 日结.
        assertEquals("日结", job.get("salary_type"));
        // 查看职位 is in the success dialog shown after posting.
        TestSupport.clickInWindows("查看职位");
        RecruitRecruitDetailsActivity detail = TestSupport.next(form, RecruitRecruitDetailsActivity.class);
        TestSupport.waitText(detail, "果切打包员");
    }

    @Test
    public void aJobOpenedFromTheHomeWithNoOneSignedInTakesATapOnTop() throws Exception {
        // the mapping "59" opens a job's management screen; with no user signed in nothing loads on it
        TestSupport.followAd("急招店员", "{\"type\":\"59\",\"id\":\"5\"}");
        // The detail screen is started from the application because followAd opens it, with no
        // screen of the test before it.
        RecruitRecruitDetailsActivity detail = TestSupport.showNext(RuntimeEnvironment.getApplication(), RecruitRecruitDetailsActivity.class);
        // a tap on top offers no job to put on top, and nothing crashes
        TestSupport.click(detail.findViewById(R.id.recruit_top_tv));
        // No dialog of any kind has been shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void certifyCompanyWithLicencePhoto() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.loadHome();
        // The company count is taken before opening the screen; a successful submit must add
        // exactly one row.
        final int companies = Backend.rows("work_company").size();
        final RecruitWantPeopleActivity want = openEmployerScreen();
        final TextView state = (TextView) want.findViewById(R.id.recruit_certification_tv);
        TestSupport.waitFor(() -> "未认证".equals(state.getText().toString()));
        TestSupport.click(want.findViewById(R.id.recruit_certification_btn_tv));
        final RecruitCertificationInfoActivity form = TestSupport.showNext(want, RecruitCertificationInfoActivity.class);
        // the form's area list comes with the server's answer to its read request, which ends its loading view
        TestSupport.waitFor(() -> form.findViewById(R.id.LoadDataView).getVisibility() != View.VISIBLE);
        TestSupport.click(form.findViewById(R.id.layout_to_certification));
        ((EditText) form.findViewById(R.id.recruit_cetfinfo_companyName_edit)).setText("老张便利店");
        ((EditText) form.findViewById(R.id.recruit_business_num_regit_edit)).setText("91110000123456789X");
        TestSupport.click(form.findViewById(R.id.certification_submit_btn_tv));
        // Without a licence photo, the submit stops at this toast, before anything is sent.
        assertEquals("请选择营业执照", ShadowToast.getTextOfLatestToast());

        // takePhotoFrom supplies an image through the licence view's picker.
        TestSupport.takePhotoFrom(form, form.findViewById(R.id.business_licence_picture_iv));
        TestSupport.click(form.findViewById(R.id.recruit_company_address_area_layout));
        pick(R.id.bottom_sin_sel_list_view, 0);
        ((EditText) form.findViewById(R.id.recruit_company_detail_address_edit)).setText("城西路8号");
        ((EditText) form.findViewById(R.id.recruit_cetfinfo_contacts_edit)).setText("张先生");
        ((EditText) form.findViewById(R.id.recruit_cetfinfo_contacts_phone_edit)).setText("13900000004");
        TestSupport.click(form.findViewById(R.id.certification_submit_btn_tv));
        // the licence goes up first, then the papers; the server's review answers at once here
        TestSupport.waitFor(() -> Backend.rows("work_company").size() == companies + 1);
        Map<String, Object> company = Backend.rows("work_company").get(companies);
        assertEquals("老张便利店", company.get("company_name"));
        // The licence was uploaded before the company row was written, so its stored path points
        // into the upload folder.
        assertTrue(String.valueOf(company.get("license_pic")).contains("/upload/681/com_pic/"));
        TestSupport.clickInWindows("我知道了");
        // The state label now reads 审核中.
        assertEquals("审核中", ((TextView) form.findViewById(R.id.recruit_remind_state_tv)).getText().toString());
        // the state label, hidden while the form was unsubmitted, completes the sentence 您的资料正在审核中
        assertEquals(View.VISIBLE, form.findViewById(R.id.recruit_remind_state_tv).getVisibility());
        // The employer screen's label turns to 认证中 without being reopened.
        assertEquals("认证中", state.getText().toString());
    }

    @Test
    public void receivedResumesAndDownloadFromDatabase() throws Exception {
        // the seeker's side applies for the company's job
        TestSupport.call("workforapply", "userid", "4", "jobid", "1", "type", "1");

        // The employer signs in only after the application above, which was sent as user 4.
        TestSupport.login("13900000003", "shop123");
        Application app = RuntimeEnvironment.getApplication();
        // Parent id 1 under mapping "43" opens the received resumes.
        TestSupport.followAd("收到的简历", "{\"type\":\"43\",\"parent_id\":[1]}");
        final RecruitResumeReceivedActivity received = TestSupport.showNext(app, RecruitResumeReceivedActivity.class);
        TestSupport.waitFor(() -> TestSupport.shows(received, "张先生"));
        TestSupport.clickText(received.getWindow().getDecorView(), "张先生");
        // A received resume opens the person's resume screen.
        TestSupport.next(received, RecruitPersonHuntingInfoActivity.class);

        // the resume database: the mobile stays hidden until the resume is downloaded
        final RecruitJobInfoDatabaseActivity database = TestSupport.show(RecruitJobInfoDatabaseActivity.class,
                new Intent(app, RecruitJobInfoDatabaseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The rows come from the RecyclerView inside the AutoRefreshLayout, which holds only the
        // views laid out so far.
        final RecyclerView rows = ((AutoRefreshLayout) database.findViewById(R.id.recruit_job_database_autolayout)).getRecyclerView();
        TestSupport.waitFor(() -> rows.findViewById(R.id.resume_list_root_layout) != null);
        assertEquals("张先生", ((TextView) rows.findViewById(R.id.recruit_name_tv)).getText().toString());
        // filtering by sex keeps every area: 男 lists both men
        TestSupport.click(database.findViewById(R.id.recruit_job_sex_tv));
        TestSupport.clickInWindows("男");
        // settle lets the refresh started by the filter finish before the rows are read.
        TestSupport.settle();
        TestSupport.waitText(rows, "张先生");
        TestSupport.waitText(rows, "王小明");
        TestSupport.clickText(rows, "王小明");
        final RecruitPersonHuntingInfoActivity resume = TestSupport.showNext(database, RecruitPersonHuntingInfoActivity.class);
        final TextView phone = (TextView) resume.findViewById(R.id.recruit_phone_tv);
        // The number is masked with **** before the download.
        TestSupport.waitFor(() -> phone.getText().toString().contains("****"));
        TestSupport.click(resume.findViewById(R.id.bottom_func_layout));
        TestSupport.clickInWindows("确定");
        // After the download is confirmed, the full number replaces the masked one.
        TestSupport.waitFor(() -> "13900000002".equals(phone.getText().toString()));
        assertEquals(1, Backend.rows("work_down").size());
        // One download is recorded, and the company's down_num then reads 4.
        assertEquals("4", String.valueOf(Backend.rows("work_company").get(0).get("down_num")));
        // the database again: the downloaded resume's row reads 已下载
        RecruitJobInfoDatabaseActivity again = TestSupport.show(RecruitJobInfoDatabaseActivity.class, new Intent(app, RecruitJobInfoDatabaseActivity.class));
        TestSupport.waitText(TestSupport.listRow(TestSupport.waitText(again, "王小明")), "已下载");
        // the whole 销售 (its first sub) lists the 导购 resume alone
        TestSupport.click(again.findViewById(R.id.recruit_job_position_tv));
        // The category list is in a popup, reached through latestPopup instead of the activity's
        // windows.
        TestSupport.clickText(TestSupport.latestPopup().findViewById(R.id.lv_category_subclass), "销售");
        // Both conditions are polled together, so the test ends only once the list has been
        // replaced.
        TestSupport.waitFor(() -> TestSupport.shows(again, "李小雨") && !TestSupport.shows(again, "王小明"));
    }
}
