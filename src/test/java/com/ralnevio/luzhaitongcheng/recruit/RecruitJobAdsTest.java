package com.ralnevio.luzhaitongcheng.recruit;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitListActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitdetailActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J52: the classic job ads, from the home mapping "22" to the list and an ad's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecruitJobAdsTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void mappingOpensListAndRowOpensDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MappingUtils.navigateByAdvMapping(app, "招聘", new Gson().fromJson("{\"type\":\"22\"}", PublicMappingEntity.class));
        Intent toList = shadowOf(app).getNextStartedActivity();
        assertEquals(RecruitListActivity.class.getName(), toList.getComponent().getClassName());

        final RecruitListActivity list = Robolectric.buildActivity(RecruitListActivity.class, toList).setup().get();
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
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(RecruitdetailActivity.class.getName(), toDetail.getComponent().getClassName());
        final RecruitdetailActivity detail = Robolectric.buildActivity(RecruitdetailActivity.class, toDetail).setup().get();
        final TextView phone = (TextView) detail.findViewById(R.id.phone_tv);
        TestSupport.waitFor(() -> "13900000003".equals(phone.getText().toString()));
    }
}
