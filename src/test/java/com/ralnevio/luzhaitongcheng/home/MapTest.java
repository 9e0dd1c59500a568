/*
 * Drives three map screens against seeded location data: picking a nearby place on the native map,
 * taking a place picked on the web map, and the points screen reached from an errand's details.
 * Before each test, setUp fixes the located position and four surrounding places, so the native
 * map's list, its office tab and the picked result are all checked against those seeds. The picker
 * and web map are built from the intent their launchers started on a bare caller activity, and
 * their results are read off that activity's shadow. errandDetails places an errand order through
 * the backend and opens its details, which the points test uses for a pickup with a position and
 * one at 0, 0.
 */
package com.ralnevio.luzhaitongcheng.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.GLocationBBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.MapPointActivity;
import com.ralnevio.luzhaitongcheng.activity.SimpleGPSNaviActivity;
import com.ralnevio.luzhaitongcheng.activity.SimpleNaviActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.data.MapPoint;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick a place on the map screen, see the places of an errand on it; the position comes from amap.location, the places from amap.pois. */
public class MapTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.loadHome();
        // The first string is the position as latitude, longitude and city; the second holds one
        // place per line, its fields split by | as name, address, latitude, longitude, type path
        // and city. Only the third place's type path names an office building, which is why the
        // office tab expects one row.
        TestSupport.placesAround("30.2501,120.1501,杭州市", "市民中心|中心大道1号|30.2500|120.1500|政府机构及社会团体;政府机关|杭州市\n"
                + "阳光小区|中心大道8号|30.2510|120.1510|商务住宅;住宅区;住宅小区|杭州市\n"
                + "金融写字楼|中心大道20号|30.2520|120.1490|商务住宅;楼宇;商务写字楼|杭州市\n"
                + "远郊农庄|郊区|30.5000|120.5000|餐饮服务|杭州市\n");
    }

    @Test
    public void picksANearbyPlaceAndReturnsIt() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller only records the start, so the map activity is built by hand from that intent
        // to receive the same extras.
        GLocationMapActivity.launcherForResult(caller, null, 7, MapSelAddressType.TAKEAWAYHOME);
        ShadowActivity.IntentForResult launch = shadowOf(caller).getNextStartedActivityForResult();
        final GLocationMapActivity map = Robolectric.buildActivity(GLocationMapActivity.class, launch.intent).setup().get();
        final ListView places = (ListView) map.findViewById(R.id.selcity_list);
        // the nearby places around the located position, nearest first, the far one left out
        TestSupport.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3);
        // Laying out the window makes the ListView create its child rows; without it the name
        // label and getChildAt below would have nothing to read.
        HomeTests.layout(map);
        assertEquals("市民中心", ((TextView) map.findViewById(R.id.mSelPoiNameTv)).getText().toString());
        assertTrue(TestSupport.shows(places, "阳光小区"));
        TestSupport.screenshot(map, "map_pick");

        // the office tab keeps the office buildings only
        TabLayout tabs = (TabLayout) map.findViewById(R.id.mTabLayout);
        tabs.getTabAt(1).select();
        TestSupport.waitFor(() -> places.getAdapter().getCount() == 1);

        tabs.getTabAt(0).select();
        TestSupport.waitFor(() -> places.getAdapter().getCount() == 3);
        HomeTests.layout(map);
        // The row is found by title rather than by a fixed index, so the tap does not rely on the
        // order of the nearest-first list; the same index serves as child, position and id.
        int sunshine = -1;
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            if ("阳光小区".equals(((com.amap.api.services.core.PoiItem) places.getAdapter().getItem(i)).getTitle())) {
                sunshine = i;
            }
        }
        places.performItemClick(places.getChildAt(sunshine), sunshine, sunshine);
        assertEquals("阳光小区", ((TextView) map.findViewById(R.id.mSelPoiNameTv)).getText().toString());
        // The detail address typed here comes back in the result alongside the chosen place.
        TestSupport.type(map, R.id.mSelPoiDetailAddressEt, "3号楼501");
        TestSupport.click(map.findViewById(R.id.mCommitTv));
        assertTrue(map.isFinishing());
        assertEquals(GLocationMapActivity.LOACTION_CODE, shadowOf(map).getResultCode());
        MapPoiEntity picked = (MapPoiEntity) shadowOf(map).getResultIntent().getSerializableExtra(GLocationMapActivity.RESULT_DATA_ARGS);
        assertEquals("阳光小区", picked.getPoiname());
        assertEquals("3号楼501", picked.getDetailAddress());
        // Coordinates are compared within 1e-6, since they come back as doubles.
        assertEquals(30.2510, picked.getLat(), 1e-6);
    }

    @Test
    public void webMapReturnsThePickedPlaceWithItsPosition() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GLocationBBGMapActivity.launcher(caller, "30.2501", "120.1501", GLocationBBGMapActivity.LOACTION_CODE);
        GLocationBBGMapActivity map = Robolectric.buildActivity(GLocationBBGMapActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // the map page reports the place picked through the app's bridge, as the page does
        ((GLocationBBGMapActivity) shadowOf((WebView) map.findViewById(R.id.webView)).getJavascriptInterface("chanceapp"))
                .setAddress("阳光小区", "30.2510", "120.1510");
        assertTrue(map.isFinishing());
        MapPoiEntity picked = (MapPoiEntity) shadowOf(map).getResultIntent().getSerializableExtra(GLocationMapActivity.RESULT_DATA_ARGS);
        assertEquals("阳光小区", picked.getAddress());
        assertEquals(30.2510, picked.getLat(), 1e-6);
        assertEquals(120.1510, picked.getLng(), 1e-6);
    }

    /** The older errand details (opened as its launcher does) of an order of the signed-in seed user picked up at LAT, LNG. */
    private Activity errandDetails(String lat, String lng) throws Exception {
        // The backend answers with JSON whose msg object holds the new order_id. User 4 is the
        // account the calling test signs in as.
        String id = TestSupport.call("runaddorder", "userid", "4", "goods_name", "文件", "faddress", "中心大道8号", "flatitude", lat,
                "flongitude", lng, "taddress", "市民中心", "tlatitude", "30.25", "tlongitude", "120.15", "distance", "1")
                .getJSONObject("msg").getString("order_id");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunErrandsOrderDetailsActivity.launcher(host, "4", id);
        Activity details = TestSupport.next(host, RunErrandsOrderDetailsActivity.class);
        // Waiting for the delivery address text makes sure the details have loaded before the
        // pickup row is tapped.
        TestSupport.waitText(details, "市民中心");
        return details;
    }

    @Test
    public void pointsScreenNavigatesToThePlaceOrTellsThereIsNone() throws Exception {
        TestSupport.login("13900000004", "test123");
        // the pickup address of an errand shows it and the user on the map, and navigates to it
        Activity details = errandDetails("30.2510", "120.1510");
        TestSupport.click(details.findViewById(R.id.ll_run_errands_order_details_startaddress));
        MapPointActivity map = TestSupport.next(details, MapPointActivity.class);
        // the map fills the screen under its title bar
        HomeTests.layout(map);
        View mapView = map.findViewById(R.id.map);
        assertEquals(((View) mapView.getParent()).getHeight(), mapView.getHeight());
        TestSupport.click(map.findViewById(R.id.title_right_main_view));
        Intent navi = TestSupport.started(map, SimpleGPSNaviActivity.class);
        // The pickup was sent as "30.2510" but arrives as "30.251", so the coordinate has been
        // turned into a number and back into text on its way to the navigation screen.
        assertEquals("30.251", navi.getStringExtra("csl.map.lat"));
        assertEquals("120.151", navi.getStringExtra("csl.map.lng"));
        // the route screen: once located it plans by car; on foot, then its navigation starts
        SimpleGPSNaviActivity route = Robolectric.buildActivity(SimpleGPSNaviActivity.class, navi).setup().get();
        // The drive button becomes checked once locating has finished and a route by car has been
        // planned; tapping before that would race it.
        TestSupport.waitFor(() -> ((RadioButton) route.findViewById(R.id.drive_button)).isChecked());
        TestSupport.clickText(route.getWindow().getDecorView(), "步行");
        TestSupport.clickText(route.getWindow().getDecorView(), "导航");
        // A missing type extra would read as 0, so the assertion needs the walking type to have
        // been passed explicitly.
        assertEquals(SimpleGPSNaviActivity.TYPE_FOOT, TestSupport.started(route, SimpleNaviActivity.class).getIntExtra("type", 0));

        // a pickup without a place: only the user's own position, nothing to navigate to
        Activity nowhere = errandDetails("0", "0");
        TestSupport.click(nowhere.findViewById(R.id.ll_run_errands_order_details_startaddress));
        MapPointActivity empty = TestSupport.next(nowhere, MapPointActivity.class);
        TestSupport.click(empty.findViewById(R.id.title_right_main_view));
        assertEquals(TipStringUtils.getNoLocationTip(), TestSupport.toast());
        // Besides the no-location toast, nothing may be started.
        assertEquals(null, shadowOf(empty).getNextStartedActivity());
    }
}
