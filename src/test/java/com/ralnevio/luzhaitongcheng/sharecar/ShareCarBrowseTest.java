package com.ralnevio.luzhaitongcheng.sharecar;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarCollectDriversActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarDriversActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarMainActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** J57: browse trips and driver cards, collect a driver. */
public class ShareCarBrowseTest extends WithBackend {

    @Test
    public void browseTripsAndCollectDriver() throws Exception {
        TestSupport.login("13900000004", "test123");
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.followAd("拼车", "{\"type\":\"42\"}");
        final ShareCarMainActivity main = TestSupport.showNext(app, ShareCarMainActivity.class);
        final RecyclerView mainRows = ((AutoRefreshLayout) main.findViewById(R.id.auto_refresh_layout)).getRecyclerView();
        TestSupport.waitFor(() -> TestSupport.shows(mainRows, "李师傅"));

        // the driver strip's "more" entry opens all driver cards
        ShareCarDriversActivity.launcher(main);
        final ShareCarDriversActivity drivers = TestSupport.showNext(main, ShareCarDriversActivity.class);
        final RecyclerView cards = ((AutoRefreshLayout) drivers.findViewById(R.id.mAutoRefreshLayout)).getRecyclerView();
        TestSupport.waitFor(() -> cards.findViewById(R.id.view_collect_card_btn) != null);
        assertEquals("李师傅", ((android.widget.TextView) cards.findViewById(R.id.view_name_tv)).getText().toString());
        TestSupport.click(cards.findViewById(R.id.view_collect_card_btn));
        TestSupport.waitFor(() -> Backend.rows("car_driver_col").size() == 1);
        assertEquals("4", String.valueOf(Backend.rows("car_driver_col").get(0).get("userid")));

        ShareCarCollectDriversActivity.launcher(app, "4");
        final ShareCarCollectDriversActivity collected = TestSupport.showNext(app, ShareCarCollectDriversActivity.class);
        final RecyclerView kept = ((AutoRefreshLayout) collected.findViewById(R.id.sharecarcollectdrivers_autorefresh)).getRecyclerView();
        TestSupport.waitFor(() -> TestSupport.shows(kept, "李师傅"));
    }
}
