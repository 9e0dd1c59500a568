package com.ralnevio.luzhaitongcheng.shop;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopListActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopMenuTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopStairTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductAllTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationAllTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product category from the Find tab's goods page, with its goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest extends WithBackend {

    @Test
    public void categoryFromFindTabListsItsGoods() throws Exception {
        MainActivity main = TestSupport.openMain();
        TestSupport.click(main.findViewById(R.id.find));
        ((RadioButton) main.findViewById(R.id.findrb3)).setChecked(true);
        // the first category of the list is shown too (the list's "all" entry is the one left out)
        View fresh = TestSupport.waitText(main, "生鲜");
        TestSupport.click((View) fresh.getParent());
        FindShopStairTypeActivity type = TestSupport.next(main, FindShopStairTypeActivity.class);
        // its goods, newest first
        TestSupport.waitText(type, "红心火龙果");
        assertFalse(TestSupport.shows(type, "原味坚果礼盒"));
        TestSupport.screenshot(type, "shop_category");
        // a good of the category opens its detail
        TestSupport.clickText(type.getWindow().getDecorView(), "红心火龙果");
        TestSupport.waitText(TestSupport.next(type, ProductDetailsActivity.class), "红心火龙果");

        // more categories than the strip holds: its last entry, 全部, lists them all with their sub-categories
        TestSupport.click((View) TestSupport.waitText(main, "全部").getParent());
        FindShopMenuTypeActivity all = TestSupport.next(main, FindShopMenuTypeActivity.class);
        TestSupport.clickText(TestSupport.waitText(all, "水果").getRootView(), "水果");
        FindShopListActivity list = TestSupport.next(all, FindShopListActivity.class);
        TestSupport.waitText(list, "精品红富士苹果 5斤装");
        // its filter drawer, drawn once it has slid in: the order picked stands out from the others, which read on
        // their fill as well as it reads on its own
        TestSupport.click(list.findViewById(R.id.screen_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.screenshot(list, "shop_filter");
        TestSupport.tap(TestSupport.waitText(list, "销量排序"));
        TextView picked = TestSupport.waitText(list, "销量排序"), other = TestSupport.waitText(list, "人气最高");
        int on = ((GradientDrawable) picked.getBackground()).getColor().getDefaultColor();
        int off = ((GradientDrawable) other.getBackground()).getColor().getDefaultColor();
        assertNotEquals(on, off);
        assertTrue(ColorUtils.calculateContrast(other.getCurrentTextColor(), off) >= ColorUtils.calculateContrast(picked.getCurrentTextColor(), on));
        // 全部 picked and unpicked (a class picked instead) are set apart as well
        TextView allTypes = TestSupport.waitText(list, "全部");
        TestSupport.tap(allTypes);
        int allOn = ((GradientDrawable) allTypes.getBackground()).getColor().getDefaultColor();
        TestSupport.tap(TestSupport.waitText(list, "蔬菜"));
        assertTrue(ColorUtils.calculateContrast(allOn, ((GradientDrawable) allTypes.getBackground()).getColor().getDefaultColor()) > 2);

        // the all-categories pages with the operator's ad, the Find tab's of template 2 and the featured mall's: the
        // first category's sub-categories under the ad, which opens the good it shows
        for (Class<? extends Activity> page : Arrays.asList(ProductAllTypeActivity.class, OptimizationAllTypeActivity.class)) {
            Activity types = Robolectric.buildActivity(page).setup().get();
            TestSupport.waitText(types, "蔬菜");
            // another category tapped, and the first one again before that one's answer came: the first one's stay
            ListView categories = (ListView) TestSupport.listRow(TestSupport.text(types.getWindow().getDecorView(), "零食")).getParent();
            categories.performItemClick(categories.getChildAt(1), 1, 1);
            categories.performItemClick(categories.getChildAt(0), 0, 0);
            TestSupport.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(TestSupport.shows(types, "蔬菜"));
            assertFalse(TestSupport.shows(types, "坚果"));
            TestSupport.click(((ViewGroup) types.findViewById(R.id.scroll_ad)).getChildAt(0));
            TestSupport.waitText(TestSupport.next(types, ProductDetailsActivity.class), "红心火龙果");
        }
    }

    @Test
    public void categoryOpenedBeforeTheHomeResultShowsItsSubCategories() throws Exception {
        // opened from a link before the home page was ever loaded: the answer brings the category and its sub-categories
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FindShopStairTypeActivity.launchFindShopStairTypeActivity(host, 1);
        FindShopStairTypeActivity type = TestSupport.next(host, FindShopStairTypeActivity.class);
        TestSupport.waitText(type, "红心火龙果");
        assertTrue(TestSupport.shows(type, "水果"));
        assertEquals("生鲜", ((TextView) type.findViewById(R.id.title_text)).getText().toString());
    }
}
