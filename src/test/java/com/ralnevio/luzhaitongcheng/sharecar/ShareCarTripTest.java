package com.ralnevio.luzhaitongcheng.sharecar;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarAddTripActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarMainActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.SharecarMyTripActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J58: publish a trip and manage my trips. */
@RunWith(RobolectricTestRunner.class)
public class ShareCarTripTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The add-trip form, reached as a user does: car sharing from its mapping "42", publish, then the kind of trip. */
    private static ShareCarAddTripActivity openForm(int kindId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MappingUtils.navigateByAdvMapping(app, "拼车", new Gson().fromJson("{\"type\":\"42\"}", PublicMappingEntity.class));
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareCarMainActivity.class.getName(), toMain.getComponent().getClassName());
        ShareCarMainActivity main = Screens.show(ShareCarMainActivity.class, toMain);
        Screens.click(main.findViewById(R.id.sharecar_search_iv));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(kindId));
        Intent toForm = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareCarAddTripActivity.class.getName(), toForm.getComponent().getClassName());
        return Screens.show(ShareCarAddTripActivity.class, toForm);
    }

    @Test
    public void publishTripAndSeeItInMyTrips() throws Exception {
        TestSupport.login("13900000004", "test123");
        ShareCarAddTripActivity form = openForm(R.id.dialog_sharecar_publish_type_findcar);
        ((EditText) form.findViewById(R.id.add_trip_start_address_et)).setText("城南");
        ((EditText) form.findViewById(R.id.add_trip_end_address_et)).setText("汽车站");
        Screens.click(form.findViewById(R.id.add_trip_commit_btn));
        TestSupport.waitFor(() -> Backend.rows("car_trip").size() == 2);
        Map<String, Object> trip = Backend.rows("car_trip").get(1);
        assertEquals("4", String.valueOf(trip.get("userid")));
        assertEquals("2", String.valueOf(trip.get("type")));
        assertEquals("1", String.valueOf(trip.get("seats")));
        assertEquals("13900000004", trip.get("mobile"));

        // the main screen's menu entry "my trips" starts this launcher
        Application app = RuntimeEnvironment.getApplication();
        SharecarMyTripActivity.launcher(app, "4");
        SharecarMyTripActivity mine = Screens.show(SharecarMyTripActivity.class, shadowOf(app).getNextStartedActivity());
        final RecyclerView rows = ((AutoRefreshLayout) mine.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.pull_to_refresh_recyclerView)).getRecyclerView();
        TestSupport.waitFor(() -> rows.findViewById(R.id.trip_from_text) != null);
        assertEquals("从\t\t城南", ((TextView) rows.findViewById(R.id.trip_from_text)).getText().toString());
    }

    @Test
    public void incompleteTripAndNonDriverOfferAreRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        // no start address: the form itself refuses
        ShareCarAddTripActivity form = openForm(R.id.dialog_sharecar_publish_type_findman);
        ((EditText) form.findViewById(R.id.add_trip_end_address_et)).setText("汽车站");
        Screens.click(form.findViewById(R.id.add_trip_commit_btn));
        assertEquals("请填写起点地址", ShadowToast.getTextOfLatestToast());
        // a car offering seats needs a certified driver: the server refuses and the screen shows why
        ((EditText) form.findViewById(R.id.add_trip_start_address_et)).setText("城南");
        Screens.click(form.findViewById(R.id.add_trip_commit_btn));
        TestSupport.waitFor(() -> "请先认证成为车主".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.rows("car_trip").size());
    }
}
