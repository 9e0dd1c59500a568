/*
 * Publishes car-sharing trips through the add-trip form and checks both the backend car_trip table
 * and the form's refusals. openForm reaches the form through the ad route and the publish dialog,
 * taking the resource id of a trip-kind option, so each test picks a passenger's trip or a car's
 * offer. User 4's passenger trip is stored with type "2", one seat and the login mobile, and then
 * appears in the my-trips list. A car offer from the same uncertified user fails the form's own
 * start-address check and is then refused by the server.
 */
package com.ralnevio.luzhaitongcheng.sharecar;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarAddTripActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarMainActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.SharecarMyTripActivity;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Publish a trip and manage my trips. */
public class ShareCarTripTest extends WithBackend {

    /** The add-trip form, reached as a user does: car sharing from its mapping "42", publish, then the kind of trip. */
    private static ShareCarAddTripActivity openForm(int kindId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.followAd("拼车", "{\"type\":\"42\"}");
        ShareCarMainActivity main = TestSupport.showNext(app, ShareCarMainActivity.class);
        // This control on the main screen opens the publish-kind dialog.
        TestSupport.click(main.findViewById(R.id.sharecar_search_iv));
        // kindId must be a view inside that dialog, or findViewById returns null and the click has
        // no target.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(kindId));
        return TestSupport.showNext(main, ShareCarAddTripActivity.class);
    }

    @Test
    public void publishTripAndSeeItInMyTrips() throws Exception {
        TestSupport.login("13900000004", "test123");
        // The find-car option, a passenger looking for a car.
        ShareCarAddTripActivity form = openForm(R.id.dialog_sharecar_publish_type_findcar);
        assertEquals("请输入出发地", ((EditText) form.findViewById(R.id.add_trip_start_address_et)).getHint().toString());
        ((EditText) form.findViewById(R.id.add_trip_start_address_et)).setText("城南");
        ((EditText) form.findViewById(R.id.add_trip_end_address_et)).setText("汽车站");
        TestSupport.click(form.findViewById(R.id.add_trip_commit_btn));
        TestSupport.waitFor(() -> TestSupport.hasRow("car_trip", "userid", "4"));
        Map<String, Object> trip = TestSupport.row("car_trip", "userid", "4");
        // A passenger's trip is stored as type "2"; the form never sets seats, so "1" is the value
        // it sends unchanged.
        assertEquals("2", String.valueOf(trip.get("type")));
        assertEquals("1", String.valueOf(trip.get("seats")));
        // The mobile is the login number, not typed into the form.
        assertEquals("13900000004", trip.get("mobile"));

        // the main screen's menu entry "my trips" starts this launcher
        Application app = RuntimeEnvironment.getApplication();
        SharecarMyTripActivity.launcher(app, "4");
        SharecarMyTripActivity mine = TestSupport.showNext(app, SharecarMyTripActivity.class);
        // The trip list lives in the activity's first fragment, index 0.
        final RecyclerView rows = ((AutoRefreshLayout) mine.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.pull_to_refresh_recyclerView)).getRecyclerView();
        TestSupport.waitFor(() -> rows.findViewById(R.id.trip_from_text) != null);
        // The label and the address are separated by two tab characters.
        assertEquals("从\t\t城南", ((TextView) rows.findViewById(R.id.trip_from_text)).getText().toString());
    }

    @Test
    public void incompleteTripAndNonDriverOfferAreRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        // no start address: the form itself refuses
        ShareCarAddTripActivity form = openForm(R.id.dialog_sharecar_publish_type_findman);
        ((EditText) form.findViewById(R.id.add_trip_end_address_et)).setText("汽车站");
        TestSupport.click(form.findViewById(R.id.add_trip_commit_btn));
        assertEquals("请填写起点地址", ShadowToast.getTextOfLatestToast());
        // a car offering seats needs a certified driver: the server refuses and the screen shows why
        ((EditText) form.findViewById(R.id.add_trip_start_address_et)).setText("城南");
        TestSupport.click(form.findViewById(R.id.add_trip_commit_btn));
        TestSupport.waitFor(() -> "请先认证成为车主".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal stored a trip for user 4.
        assertFalse(TestSupport.hasRow("car_trip", "userid", "4"));
    }
}
