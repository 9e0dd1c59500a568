/*
 * Robolectric tests of the local news screens against the test backend: the category-filtered
 * list, the loading panel's background, title search, and commenting on and collecting a detail.
 * Each test builds its activity directly from an Intent. List tests poll HomeTests.rows until the
 * backend's rows arrive, then call HomeTests.layout before fetching children through
 * findViewByPosition, which gives null for rows that are not laid out. The detail test signs in,
 * then drives the comment box and the share popup, where tapFavorite finds the collect entry.
 */
package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.NewsLocalActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.utils.tip.NewsTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local news: categories, list, search, detail, comment and collect. */
public class NewsTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        // Home data is loaded before each test builds its news screen.
        TestSupport.loadHome();
    }

    @Test
    public void categoriesFilterTheListAndAnItemOpensItsDetail() throws Exception {
        final NewsLocalActivity activity = Robolectric.buildActivity(NewsLocalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsLocalActivity.class)).setup().get();
        final AutoRefreshLayout layout = (AutoRefreshLayout) activity.findViewById(R.id.news_list_auto_layout);
        final RecyclerView list = layout.getRecyclerView();
        // The default category is expected to hold three pieces in the backend data; the wait
        // covers the list's asynchronous load.
        TestSupport.waitFor(() -> HomeTests.rows(layout) == 3);
        HomeTests.layout(activity);
        TestSupport.screenshot(activity, "news_list");
        // the top piece, shown over its cover, opens its detail
        TestSupport.tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtTitle));
        TestSupport.started(activity, NewsdetailsActivity.class);

        // the second category (生活资讯) holds one piece of news
        final RecyclerView titles = (RecyclerView) activity.findViewById(R.id.title_rcy_lv);
        // Exactly two category tabs are expected, so index 1 below is the last one.
        assertEquals(2, titles.getAdapter().getItemCount());
        titles.getLayoutManager().findViewByPosition(1).findViewById(R.id.title).performClick();
        // Waits for the list to be replaced by the second category's single piece; layout follows
        // so position 0 exists as a view.
        TestSupport.waitFor(() -> HomeTests.rows(layout) == 1);
        HomeTests.layout(activity);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(TestSupport.shows(row, "夏季防暑小贴士"));
        // Clicking the row's title text is expected to open the detail again, as the top piece
        // did.
        TestSupport.clickText(row, "夏季防暑小贴士");
        TestSupport.started(activity, NewsdetailsActivity.class);
    }

    /** The loading panel of a titled screen (here the news list) takes the opaque background colour the screen is given. */
    @Test
    public void loadingPanelTakesAnOpaqueBackgroundColour() throws Exception {
        NewsLocalActivity activity = Robolectric.buildActivity(NewsLocalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsLocalActivity.class)).setup().get();
        // Called after setup, so the colour must reach the loading panel that is already inflated.
        activity.setBackgroundColor(Color.WHITE);
        // The colour is checked on the panel's inner root layout, not on the LoadDataView itself.
        Drawable background = activity.findViewById(R.id.LoadDataView).findViewById(R.id.load_data_root_layout).getBackground();
        // The message prints the drawable, so a failure shows what background was set instead.
        assertTrue(String.valueOf(background), background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.WHITE);
    }

    @Test
    public void searchFindsByTitle() throws Exception {
        final NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class)).setup().get();
        SearchBoxView box = (SearchBoxView) activity.findViewById(R.id.base_title_view_search_searchView);
        // With the box still empty, the search button only raises a toast; its text is not checked
        // here.
        TestSupport.click(box.findViewById(R.id.top_title));
        assertNotNull(TestSupport.toast());
        box.editText.setText("公交");
        TestSupport.click(box.findViewById(R.id.top_title));
        final AutoRefreshLayout layout = (AutoRefreshLayout) activity.findViewById(R.id.news_search_layout);
        final RecyclerView list = layout.getRecyclerView();
        // One piece is expected to match the keyword.
        TestSupport.waitFor(() -> HomeTests.rows(layout) == 1);
        HomeTests.layout(activity);
        assertTrue(TestSupport.shows(list.getLayoutManager().findViewByPosition(0), "公交线路调整通知"));
        // The count line must show that one result was found.
        TestSupport.waitText(activity, "搜索结果共1条");
    }

    @Test
    public void detailTakesCommentsAndCollects() throws Exception {
        TestSupport.login("13900000004", "test123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsdetailsActivity.class);
        // The detail screen reads the piece id from the "intent.detailId" extra; "1" is a piece in
        // the backend data.
        intent.putExtra("intent.detailId", "1");
        final NewsdetailsActivity activity = Robolectric.buildActivity(NewsdetailsActivity.class, intent).setup().get();
        final WebView web = (WebView) activity.findViewById(R.id.mWebView);
        // The page loads asynchronously; the test waits for any URL and then requires an http or
        // https address.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http"));

        // an empty comment is refused before any request
        TestSupport.click(activity.findViewById(R.id.discuss_commitBtn));
        assertEquals(NewsTipStringUtils.getNewsTip1(), TestSupport.toast());
        ((EditText) activity.findViewById(R.id.discuss_inputEt)).setText("公园很好");
        TestSupport.click(activity.findViewById(R.id.discuss_commitBtn));
        // Success is signalled by the getTipTextM toast, and the wait ensures the row is stored
        // before it is read.
        TestSupport.waitFor(() -> TipStringUtils.getTipTextM().equals(TestSupport.toast()));
        List<Map<String, Object>> comments = Backend.rows("comment");
        assertEquals(1, comments.size());
        assertEquals("公园很好", comments.get(0).get("content"));
        // After a stored comment the input box is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.discuss_inputEt)).getText().toString());

        // collect through the share menu, and the same item again takes it back
        tapFavorite(activity);
        TestSupport.waitToast("收藏成功");
        // The first tap adds one collect row; the second, with the same menu item, removes it,
        // leaving zero.
        assertEquals(1, Backend.rows("collect").size());
        tapFavorite(activity);
        TestSupport.waitToast("已取消收藏");
        assertEquals(0, Backend.rows("collect").size());
    }

    /**
     * Reopens the share popup on every call and scans all of its menu items. It keeps the last
     * index whose OMenuItem type is 1009, which is -1 if there is none and fails the assertion.
     * The click passes a null view and the position as the row id.
     */
    private static void tapFavorite(NewsdetailsActivity activity) throws Exception {
        TestSupport.click(activity.findViewById(R.id.share_iv));
        android.widget.AdapterView<?> items = (android.widget.AdapterView<?>) TestSupport.latestPopup().findViewById(R.id.lst_menu_item);
        int favorite = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            Object item = items.getAdapter().getItem(i);
            if (item instanceof OMenuItem && ((OMenuItem) item).getType() == 1009) {
                favorite = i;
            }
        }
        assertTrue(favorite >= 0);
        items.performItemClick(null, favorite, favorite);
    }
}
