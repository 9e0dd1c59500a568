package com.ralnevio.luzhaitongcheng.shop;

import android.view.View;
import android.widget.RadioButton;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopStairTypeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J18: a product category from the Find tab's goods page, with its goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest extends WithBackend {

    @Test
    public void categoryFromFindTabListsItsGoods() throws Exception {
        MainActivity main = TestSupport.openMain();
        TestSupport.click(main.findViewById(R.id.find));
        ((RadioButton) main.findViewById(R.id.findrb3)).setChecked(true);
        View fresh = TestSupport.waitText(main, "零食");
        TestSupport.click((View) fresh.getParent());
        FindShopStairTypeActivity type = TestSupport.next(main, FindShopStairTypeActivity.class);
        TestSupport.waitText(type, "原味坚果礼盒");
        TestSupport.screenshot(type, "shop_category");
    }
}
