package com.ralnevio.luzhaitongcheng.account;

import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MineSelfSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J8: the Mine tab shows the user with the server's counts, and opens the personal page and the settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest extends WithBackend {

    @Test
    public void mineTabShowsUserAndOpensPersonalPageAndSettings() throws Exception {
        Account.signedIn();
        MainActivity main = ProfileTest.mineTab();
        // experience against the end of the user's level (level 2 of the platform's levels) comes from the count request
        TestSupport.waitText(main, "120/500");
        TestSupport.screenshot(main, "mine_tab");

        TestSupport.clickText(main.getWindow().getDecorView(), "个人设置");
        MineSelfSettingActivity self = TestSupport.next(main, MineSelfSettingActivity.class);
        TestSupport.waitText(self, "老张");
        // its rows carry their names; 设置 opens the settings
        TestSupport.clickText(self.getWindow().getDecorView(), "设置");
        TestSupport.next(self, MoreActivity.class);
    }
}
