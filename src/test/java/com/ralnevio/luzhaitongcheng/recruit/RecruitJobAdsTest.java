/*
 * Two tests open RecruitListActivity through the home mapping type "22". They read its rows from
 * the RecyclerView inside its AutoRefreshLayout, checking the order of ads placed on top, the time
 * filter, and the detail screen that opens from a row.
 */
package com.ralnevio.luzhaitongcheng.recruit;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitListActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitdetailActivity;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The classic job ads, from the home mapping "22" to the list (top ads first, a time filter) and an ad's detail. */
public class RecruitJobAdsTest extends WithBackend {

    @Test
    public void mappingOpensListAndRowOpensDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.followAd("招聘", "{\"type\":\"22\"}");
        // The list is started from the application, since followAd opens it directly.
        final RecruitListActivity list = TestSupport.next(app, RecruitListActivity.class);
        final RecyclerView rows = ((AutoRefreshLayout) list.findViewById(R.id.mAutoRefreshLayout)).getRecyclerView();
        // texts returns every TextView showing the text; the list is polled until at least one
        // exists.
        TestSupport.waitFor(() -> !TestSupport.texts(rows, "招聘店员2名").isEmpty());
        TextView title = TestSupport.texts(rows, "招聘店员2名").get(0);
        // The match is the row's title view, so tapping it below opens the detail screen.
        assertEquals(R.id.adapter_recruit_title, title.getId());

        // ads placed on top come before newer ones
        View top = TestSupport.listRow(TestSupport.waitText(rows, "急招厨师1名"));
        View newer = TestSupport.listRow(TestSupport.waitText(rows, "招聘收银员"));
        // Both rows must be laid out as children, because their indexes within the RecyclerView
        // are compared.
        assertTrue(rows.indexOfChild(top) < rows.indexOfChild(newer));

        TestSupport.tap(title);
        final RecruitdetailActivity detail = TestSupport.next(list, RecruitdetailActivity.class);
        final TextView phone = (TextView) detail.findViewById(R.id.phone_tv);
        // The phone is filled once the detail loads, so it is polled.
        TestSupport.waitFor(() -> "13900000003".equals(phone.getText().toString()));
    }

    /** The time filter leaves the ads of the period picked. */
    @Test
    public void timeFilterLeavesRecentAds() throws Exception {
        TestSupport.followAd("招聘", "{\"type\":\"22\"}");
        final RecruitListActivity list = TestSupport.next(RuntimeEnvironment.getApplication(), RecruitListActivity.class);
        TestSupport.waitText(list, "急招厨师1名");
        TestSupport.tap(TestSupport.text(list.getWindow().getDecorView(), "发布时间"));
        TestSupport.clickInWindows("三天内");
        // After 三天内 is picked, the list reloads until 急招厨师1名 is gone while 招聘收银员 is still shown.
        TestSupport.waitFor(() -> !TestSupport.shows(list, "急招厨师1名"));
        TestSupport.waitText(list, "招聘收银员");
    }
}
