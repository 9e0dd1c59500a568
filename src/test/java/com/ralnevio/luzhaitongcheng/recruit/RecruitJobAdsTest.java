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

import static org.junit.Assert.assertNotNull;

/** J52: the classic job ads, from the home mapping "22" to the list and an ad's detail. */
public class RecruitJobAdsTest extends WithBackend {

    @Test
    public void mappingOpensListAndRowOpensDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.followAd("招聘", "{\"type\":\"22\"}");
        final RecruitListActivity list = TestSupport.next(app, RecruitListActivity.class);
        final RecyclerView rows = ((AutoRefreshLayout) list.findViewById(R.id.mAutoRefreshLayout)).getRecyclerView();
        TestSupport.waitFor(() -> rows.getChildCount() >= 2);
        TextView title = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = (TextView) rows.getChildAt(i).findViewById(R.id.adapter_recruit_title);
            if (t != null && "招聘店员2名".equals(t.getText().toString())) {
                title = t;
            }
        }
        assertNotNull(title);

        ((View) title.getParent().getParent()).performClick();
        final RecruitdetailActivity detail = TestSupport.next(list, RecruitdetailActivity.class);
        final TextView phone = (TextView) detail.findViewById(R.id.phone_tv);
        TestSupport.waitFor(() -> "13900000003".equals(phone.getText().toString()));
    }
}
