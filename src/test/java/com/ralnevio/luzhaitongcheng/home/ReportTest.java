/*
 * Drives the report screen for forum post "7" while signed in, and checks what reaches the
 * backend's report table. open() builds ReportActivity with the FORUM report type and that post
 * id. One test fills in the reason text, keeps the phone number pre-filled from the session and
 * ticks the first reason, then submits and waits for the screen to finish. The other shows that
 * submitting without a reason, or with a blank phone, only raises a toast.
 */
package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.enums.ReportFromType;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Report a post from the report screen its callers open. */
public class ReportTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        // Each test runs signed in; the phone field is pre-filled from this account.
        TestSupport.login("13900000004", "test123");
    }

    private ReportActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra(ReportActivity.KEY_TYPE, ReportFromType.FORUM.getValue());
        intent.putExtra(ReportActivity.KEY_REPORT_ID, "7");
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void reportIsStored() throws Exception {
        final ReportActivity activity = open();
        TestSupport.type(activity, R.id.report_et, "广告刷屏");
        assertEquals("13900000004", ((EditText) activity.findViewById(R.id.report_phone_et)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.igrid);
        // Laid out first, because the grid has no child views to click until then.
        HomeTests.layout(activity);
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.cb_preport_item));
        TestSupport.click(activity.findViewById(R.id.title_right_main_view));
        // Waits until submitting finishes the screen, and only then reads the report table.
        TestSupport.waitFor(() -> activity.isFinishing());
        List<Map<String, Object>> rows = Backend.rows("report");
        assertEquals(1, rows.size());
        assertEquals("7", String.valueOf(rows.get(0).get("itemid")));
        assertEquals("广告刷屏", rows.get(0).get("content"));
        // The stored type is compared as text, "1", whatever numeric type the row holds.
        assertEquals("1", String.valueOf(rows.get(0).get("type")));
    }

    @Test
    public void reportNeedsReasonAndPhone() throws Exception {
        ReportActivity activity = open();
        TestSupport.type(activity, R.id.report_phone_et, "");
        TestSupport.click(activity.findViewById(R.id.title_right_main_view));
        // The reason is checked before the phone, so an empty phone still yields the reason tip
        // here.
        assertEquals("请选择举报类型", TestSupport.toast());
        HomeTests.layout(activity);
        GridView grid = (GridView) activity.findViewById(R.id.igrid);
        TestSupport.click(grid.getChildAt(1).findViewById(R.id.cb_preport_item));
        // A single space counts as no phone and gives the getMineTipD tip.
        TestSupport.type(activity, R.id.report_phone_et, " ");
        TestSupport.click(activity.findViewById(R.id.title_right_main_view));
        assertEquals(MineTipStringUtils.getMineTipD(), TestSupport.toast());
        TestSupport.waitFor(() -> true);
        // Neither refused submit stored a report.
        assertTrue(Backend.rows("report").isEmpty());
    }
}
