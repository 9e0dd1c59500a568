package com.ralnevio.luzhaitongcheng.sharecar;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarCollectDriversActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarDriversActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.recruit.Screens;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J57: browse trips and driver cards, collect a driver. */
@RunWith(RobolectricTestRunner.class)
public class ShareCarBrowseTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void browseTripsAndCollectDriver() throws Exception {
        TestSupport.login("13900000004", "test123");
        Application app = RuntimeEnvironment.getApplication();
        MappingUtils.navigateByAdvMapping(app, "拼车", new Gson().fromJson("{\"type\":\"42\"}", PublicMappingEntity.class));
        final ShareCarMainActivity main = Screens.show(ShareCarMainActivity.class, shadowOf(app).getNextStartedActivity());
        final RecyclerView mainRows = ((AutoRefreshLayout) main.findViewById(R.id.auto_refresh_layout)).getRecyclerView();
        TestSupport.waitFor(() -> Screens.shows(mainRows, "李师傅"));

        // the driver strip's "more" entry opens all driver cards
        ShareCarDriversActivity.launcher(main);
        final ShareCarDriversActivity drivers = Screens.show(ShareCarDriversActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView cards = ((AutoRefreshLayout) drivers.findViewById(R.id.mAutoRefreshLayout)).getRecyclerView();
        TestSupport.waitFor(() -> cards.findViewById(R.id.view_collect_card_btn) != null);
        assertEquals("李师傅", ((android.widget.TextView) cards.findViewById(R.id.view_name_tv)).getText().toString());
        Screens.click(cards.findViewById(R.id.view_collect_card_btn));
        TestSupport.waitFor(() -> Backend.rows("car_driver_col").size() == 1);
        assertEquals("4", String.valueOf(Backend.rows("car_driver_col").get(0).get("userid")));

        ShareCarCollectDriversActivity.launcher(app, "4");
        Intent toCollected = shadowOf(app).getNextStartedActivity();
        final ShareCarCollectDriversActivity collected = Screens.show(ShareCarCollectDriversActivity.class, toCollected);
        final RecyclerView kept = ((AutoRefreshLayout) collected.findViewById(R.id.sharecarcollectdrivers_autorefresh)).getRecyclerView();
        TestSupport.waitFor(() -> Screens.shows(kept, "李师傅"));
    }
}
