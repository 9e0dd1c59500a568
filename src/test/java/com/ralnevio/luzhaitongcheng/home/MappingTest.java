/*
 * Checks that navigating from a home-page mapping opens the right screen for each mapping type and
 * records an ad click in the test backend. Each TABLE row is sent through
 * MappingUtils.navigateByAdvMapping with id "5" and the ad id "ad" plus its type. opened() then
 * takes the next started intent from the host's Robolectric shadow. Mismatches are collected and
 * asserted together, and only after that does the test wait for the ad_click rows and compare
 * their ad ids with the expected set. The second test runs signed out and covers the login
 * redirect, the list screens opened when there is no id, and type "0".
 */
package com.ralnevio.luzhaitongcheng.home;

import android.app.Activity;
import android.content.Intent;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every mapping type of the home page opens its screen and reports the ad click. */
public class MappingTest extends WithBackend {

    /** type, the screen it opens for id 5 without parent ids ("" = none), whether the click is reported. */
    private static final Object[][] TABLE = {
            {"1", "find.ProductDetailsActivity", true}, {"2", "find.FindMerchantMainActivity", true},
            {"3", "yellowpage.YellowPageDetailActivity", true}, {"4", "NewsdetailsActivity", true},
            {"5", "ForumDetailActivity", false}, {"6", "find.ProductDetailsActivity", false},
            {"7", "house.HouseDetailActivity", false}, {"8", "usedinfo.UsedDetailActivity", false},
            {"9", "RedPacketMainActivity", true}, {"10", "oneshopping.OneShoppingDetailActivity", true},
            {"11", "oneshopping.OneShoppingMyWinnerRecordActivity", true}, {"12", "takeaway.TakeAwayMode1Activity", true},
            {"13", "ForumDetailActivity", true}, {"14", "order.OrderListDetailsActivity", true},
            {"15", "takeaway.TakeAwayNewOrderDetailsActivity", true}, {"16", "forum.ForumMyPostActivity", true},
            {"17", "forum.ForumMyVoteActivity", true}, {"18", "forum.ForumMySportActivity", true},
            {"19", "groupbuying.GroupBuyingActivity", true}, {"20", "find.ProductDetailsActivity", true},
            {"21", "coupon.CouponGetActivity", true}, {"22", "recruit.RecruitdetailActivity", false},
            {"23", "", true}, {"24", "find.MerchantsDynamicActivity", true}, {"25", "WebViewActivity", true},
            {"26", "PanicbuyingProListActivity", true}, {"27", "find.NewUserProductActivity", true},
            {"28", "optimization.OptimizationIndexActivity", true}, {"29", "delivery.RunErrandsMainMapActivity", true},
            {"30", "delivery.RunErrandsNewOrderDetailsActivity", true}, {"31", "WebViewActivity", true},
            {"32", "secretgarden.GardenMySecretDetailsActivity", true}, {"33", "forum.ForumMyHomePageActivity", true},
            {"34", "forum.ForumTopicDetailsActivity", true}, {"35", "forum.ForumMasterActivity", true},
            {"36", "WebViewActivity", true}, {"37", "StoreEnterActivity", true},
            {"38", "inviteawards.InviteAwardsActivity", true}, {"39", "order.OrderListDetailsActivity", true},
            {"40", "order.OrderListDetailsActivity", true}, {"41", "laddergroup.LadderGroupProdDetailsActivity", true},
            {"42", "sharecar.ShareCarTripDetailActivity", true}, {"43", "", true},
            {"44", "laddergroup.LadderGroupOrderDetailsActivity", true}, {"45", "sharecar.ShareCarDriverInfoActivity", true},
            {"46", "MainActivity", true}, {"47", "MineSelfSettingActivity", true},
            {"49", "takeaway.TakeAwayWebViewActivity", true}, {"50", "sharefree.ShareFreeMainActivity", true},
            {"51", "sharefree.ShareFreeMyActivity", true}, {"52", "sharecar.ShareCarDriverInfoActivity", true},
            {"53", "forum.ForumMyFriendActivity", true}, {"54", "recruit.RecruitPersonHuntingInfoActivity", true},
            {"55", "inviteawards.InviteAwardsActivity", true}, {"56", "forum.ForumMyPostActivity", true},
            {"57", "forum.ForumMyPostActivity", true}, {"58", "WebViewActivity", true},
            {"59", "recruit.RecruitRecruitDetailsActivity", true}, {"1000", "WebViewActivity", true},
            {"-1", "MainActivity", true},
    };

    /**
     * Plain Robolectric activity used as the navigation context; its shadow records every started
     * intent, which opened() consumes one at a time. setUp rebuilds it for each test.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Home data is loaded before the host exists, so every navigation in both tests sees it.
        TestSupport.loadHome();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the entity from JSON text with GsonUtil rather than setters. The values are
     * concatenated without escaping, so they must not contain quotes or backslashes. For example,
     * mapping("9", "", "red") parses {"type":"9","id":"","ad_id":"red","ad_type":"1"}.
     */
    private static PublicMappingEntity mapping(String type, String id, String adId) {
        return GsonUtil.fromJson3("{\"type\":\"" + type + "\",\"id\":\"" + id + "\",\"ad_id\":\"" + adId
                + "\",\"ad_type\":\"1\"}", PublicMappingEntity.class);
    }

    /**
     * Pops the next started intent, so each call sees a different launch. It returns "" when
     * nothing was started, which matches the "" rows for types 23 and 43.
     */
    private String opened() {
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next == null) {
            return "";
        }
        // Strips the package prefix, so ".activity.find.ProductDetailsActivity" compares as
        // "find.ProductDetailsActivity". A class outside that package keeps its full name and
        // fails the comparison.
        return next.getComponent().getClassName().replace("com.ralnevio.luzhaitongcheng.activity.", "");
    }

    @Test
    public void everyTypeOpensItsScreenAndReportsTheClick() throws Exception {
        // Signed in first, because listsAndLoginRules shows types such as 9 and 25 open
        // LoginActivity when signed out.
        TestSupport.login("13900000004", "test123");
        // Every mismatch is collected, so one run reports all wrong types instead of stopping at
        // the first.
        List<String> wrong = new ArrayList<String>();
        // Sorted set of ad ids expected in ad_click; each "ad" plus type is unique, so the set's
        // size is the exact row count awaited later.
        java.util.Set<String> reported = new java.util.TreeSet<String>();
        for (Object[] row : TABLE) {
            MappingUtils.navigateByAdvMapping(host, "入口", mapping((String) row[0], "5", "ad" + row[0]));
            String screen = opened();
            if (!screen.equals(row[1])) {
                wrong.add(row[0] + " opened '" + screen + "' instead of '" + row[1] + "'");
            }
            // Empties the shadow's queue; a second launch left behind would otherwise be read by
            // the next row's opened().
            while (shadowOf(host).getNextStartedActivity() != null) {
                // a screen may start a second one; only the first counts
            }
            // Rows marked false, for example types 5, 6, 7, 8 and 22, open their screen but are
            // not expected in ad_click.
            if ((Boolean) row[2]) {
                reported.add("ad" + row[0]);
            }
        }
        // Screen mismatches fail first, before any waiting on the backend.
        assertTrue(wrong.toString(), wrong.isEmpty());
        // Copied to a final local so the waitFor lambda can capture it.
        final int expected = reported.size();
        // Polls until the count matches exactly; the set comparison below then checks which ids
        // they are.
        TestSupport.waitFor(() -> Backend.rows("ad_click").size() == expected);
        java.util.Set<String> clicks = new java.util.TreeSet<String>();
        for (java.util.Map<String, Object> click : Backend.rows("ad_click")) {
            // String.valueOf makes the id comparable whatever type the backend row map holds it
            // as.
            clicks.add(String.valueOf(click.get("ad_id")));
        }
        assertEquals(reported, clicks);
    }

    @Test
    public void listsAndLoginRules() throws Exception {
        // signed out, a type that needs an account goes to the login screen; the click is still reported
        MappingUtils.navigateByAdvMapping(host, "红包", mapping("9", "", "red"));
        // Type 9 without a session is sent to LoginActivity instead of its own screen.
        assertEquals("LoginActivity", opened());
        MappingUtils.navigateByAdvMapping(host, "签到", mapping("25", "", "sign"));
        assertEquals("LoginActivity", opened());
        // without an id, the module's list or main screen opens
        MappingUtils.navigateByAdvMapping(host, "资讯", mapping("4", "", "news"));
        // Type 4 with an empty id opens the news list rather than NewsdetailsActivity, unlike the
        // TABLE row for id 5.
        assertEquals("NewsLocalActivity", opened());
        MappingUtils.navigateByAdvMapping(host, "黄页", mapping("3", "", "yellow"));
        assertEquals("yellowpage.YellowPageMainActivity", opened());
        // a mapping without a type opens nothing and reports nothing
        MappingUtils.navigateByAdvMapping(host, "空", mapping("0", "5", "none"));
        // Reads the shadow directly: type "0" must start nothing at all.
        assertNull(shadowOf(host).getNextStartedActivity());
        // Four clicks are expected: red, sign, news and yellow. The "none" mapping adds no row.
        TestSupport.waitFor(() -> Backend.rows("ad_click").size() == 4);
    }
}
