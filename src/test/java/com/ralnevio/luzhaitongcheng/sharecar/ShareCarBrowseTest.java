/*
 * Walks a logged-in passenger through car sharing as a user would, checking the screens against
 * the test backend. An ad mapped to type "42" opens the main screen. Its row list leads in turn to
 * a trip's detail, the passenger-only trip list and, through the recommended-driver strip, the
 * full driver card list, where a driver is collected. The collection is then checked in the
 * car_driver_col table and on the collected-drivers screen for user "4". Every later step goes
 * back to the same main row list, so the order of the steps matters.
 */
package com.ralnevio.luzhaitongcheng.sharecar;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarCollectDriversActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarDriversActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarMainActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarTripDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarTripListActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.enums.ShareCarMainModeType;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse trips (both kinds, their detail, the shortcut lists) and driver cards, collect a driver. */
public class ShareCarBrowseTest extends WithBackend {

    @Test
    public void browseTripsAndCollectDriver() throws Exception {
        // User 4 logs in; the collection row's userid "4" and the id passed to the
        // collected-drivers launcher both refer to this user.
        TestSupport.login("13900000004", "test123");
        Application app = RuntimeEnvironment.getApplication();
        // The ad's JSON type "42" is the route into car sharing, the same mapping openForm in
        // ShareCarTripTest uses.
        TestSupport.followAd("拼车", "{\"type\":\"42\"}");
        final ShareCarMainActivity main = TestSupport.showNext(app, ShareCarMainActivity.class);
        // AutoRefreshLayout wraps the list, so rows are queried through its getRecyclerView.
        final RecyclerView mainRows = ((AutoRefreshLayout) main.findViewById(R.id.auto_refresh_layout)).getRecyclerView();
        // a passenger looking for a car (refreshed last) heads the trips; a trip row opens its detail
        TestSupport.waitFor(() -> TestSupport.shows(mainRows, "鲜果坊"));
        TestSupport.clickText(mainRows, "鲜果坊");
        ShareCarTripDetailActivity detail = TestSupport.showNext(main, ShareCarTripDetailActivity.class);
        TestSupport.waitText(detail, "两人,行李少");
        // its refresh time reads as a while ago (the app parses it with seconds)
        assertTrue(((TextView) detail.findViewById(R.id.tv_ptime)).getText().toString().matches("刚刚|\\d+(分钟|小时)前"));

        // the shortcut lists the passengers' trips alone
        TestSupport.clickText(mainRows, "人找车");
        final ShareCarTripListActivity passengers = TestSupport.showNext(main, ShareCarTripListActivity.class);
        final RecyclerView listed = ((AutoRefreshLayout) passengers.findViewById(R.id.andioo_AutoRefreshLayout)).getRecyclerView();
        TestSupport.waitFor(() -> TestSupport.shows(listed, "城北"));
        // The passenger's trip is present and the driver's offer is absent, which shows the list
        // is filtered by kind.
        assertTrue(TestSupport.shows(listed, "鲜果坊") && !TestSupport.shows(listed, "李师傅"));
        assertEquals("人找车", ((TextView) passengers.findViewById(R.id.itv1_sharecartrip)).getText().toString());

        // the drivers' strip follows the second trip, a driver's offer; its last card opens all driver cards
        for (int i = 0; i < mainRows.getAdapter().getItemCount(); i++) {
            // Each row's view type is compared with RecommendDriver's code; scrolling to every
            // match leaves the last match on screen, so the strip row gets bound.
            if (mainRows.getAdapter().getItemViewType(i) == ShareCarMainModeType.RecommendDriver.getCode()) {
                mainRows.scrollToPosition(i);
            }
        }
        TestSupport.waitFor(() -> TestSupport.shows(mainRows, "顺路带人"));
        // findViewById on the outer list only finds the nested strip while its row is attached,
        // which is why the scroll and wait come first.
        RecyclerView strip = (RecyclerView) mainRows.findViewById(R.id.rv_sharecar_driver);
        // The last index is getItemCount() - 1, where the "查看全部车主" card sits.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        TestSupport.tap(TestSupport.waitText(strip, "查看全部车主"));
        final ShareCarDriversActivity drivers = TestSupport.showNext(main, ShareCarDriversActivity.class);
        final RecyclerView cards = ((AutoRefreshLayout) drivers.findViewById(R.id.mAutoRefreshLayout)).getRecyclerView();
        // Waits for a bound card with a collect button; findViewById then returns the first such
        // card in the hierarchy.
        TestSupport.waitFor(() -> cards.findViewById(R.id.view_collect_card_btn) != null);
        assertEquals("李师傅", ((TextView) cards.findViewById(R.id.view_name_tv)).getText().toString());
        TestSupport.click(cards.findViewById(R.id.view_collect_card_btn));
        // Collecting writes one row to car_driver_col, asynchronously, so the test waits for it.
        TestSupport.waitFor(() -> Backend.rows("car_driver_col").size() == 1);
        assertEquals("4", String.valueOf(Backend.rows("car_driver_col").get(0).get("userid")));

        // The collected-drivers screen is opened for user "4", the logged-in user.
        ShareCarCollectDriversActivity.launcher(app, "4");
        final ShareCarCollectDriversActivity collected = TestSupport.showNext(app, ShareCarCollectDriversActivity.class);
        final RecyclerView kept = ((AutoRefreshLayout) collected.findViewById(R.id.sharecarcollectdrivers_autorefresh)).getRecyclerView();
        TestSupport.waitFor(() -> TestSupport.shows(kept, "李师傅"));
    }
}
