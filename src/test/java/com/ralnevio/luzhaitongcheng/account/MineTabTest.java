package com.ralnevio.luzhaitongcheng.account;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MineSelfSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.activity.MyOneShoppingActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMoreInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** The Mine tab shows the user with the server's counts, and opens the personal page and the settings; its
 * 一元夺宝 shows the user's wins beside 中奖记录. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest extends WithBackend {

    @Test
    public void mineTabShowsUserAndOpensPersonalPageAndSettings() throws Exception {
        Account.signedIn();
        // the platform's configuration (kept at start-up) turns the lottery on
        TestSupport.loadHome();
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

        // the seed user has shares in three lottery terms and won one of them
        TestSupport.clickText(main.getWindow().getDecorView(), "一元夺宝");
        MyOneShoppingActivity one = TestSupport.next(main, MyOneShoppingActivity.class);
        assertEquals("1", ((TextView) one.findViewById(R.id.win_count_tv)).getText().toString());

        // the user's forum page counts the shares bought beside 夺宝参与 (7 + 2 + 2)
        TestSupport.clickText(self.getWindow().getDecorView(), "我的主页");
        ForumMyHomePageActivity home = TestSupport.next(self, ForumMyHomePageActivity.class);
        TestSupport.click(home.findViewById(R.id.more_tv));
        ForumMoreInfoActivity more = TestSupport.next(home, ForumMoreInfoActivity.class);
        TestSupport.waitFor(() -> "11".equals(((TextView) more.findViewById(R.id.duobao_head_tv)).getText().toString()));
    }
}
