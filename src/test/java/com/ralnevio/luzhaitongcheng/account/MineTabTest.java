package com.ralnevio.luzhaitongcheng.account;

import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.ForumApplyHostActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MineSelfSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.activity.MyOneShoppingActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMoreInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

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

    @Test
    public void aFailedModeratorApplicationOpensWithItsReason() throws Exception {
        TestSupport.call("bbsapplyadmin", "userid", "4", "typeid", "2", "realname", "张三", "telephone", Account.MOBILE,
                "message", "常逛美食版");
        refuseApplication("4", "请补充常驻地址");
        Account.signedIn();
        TestSupport.loadHome();
        MainActivity main = ProfileTest.mineTab();
        TestSupport.clickText(main.getWindow().getDecorView(), "个人设置");
        MineSelfSettingActivity self = TestSupport.next(main, MineSelfSettingActivity.class);
        TestSupport.waitText(self, "(申请失败...)");
        // the row opens the application again, with the reason it failed
        TestSupport.click(self.findViewById(R.id.myBanzhuItem));
        ForumApplyHostActivity apply = TestSupport.next(self, ForumApplyHostActivity.class);
        TestSupport.waitText(apply, "请补充常驻地址");
    }

    /** The board's side, which the app has no screen for: the user's moderator application is refused with REMARK. */
    @SuppressWarnings("unchecked")
    private static void refuseApplication(String userId, String remark) throws Exception {
        java.lang.reflect.Field current = Backend.class.getDeclaredField("current");
        java.lang.reflect.Field db = Backend.class.getDeclaredField("db");
        current.setAccessible(true);
        db.setAccessible(true);
        Object store = db.get(current.get(null));
        java.lang.reflect.Method table = store.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        for (Map<String, Object> apply : (List<Map<String, Object>>) table.invoke(store, "bbs_admin_apply")) {
            if (userId.equals(String.valueOf(apply.get("userid")))) {
                apply.put("status", 2);
                apply.put("remark", remark);
            }
        }
        for (Map<String, Object> user : (List<Map<String, Object>>) table.invoke(store, "user")) {
            if (userId.equals(String.valueOf(user.get("id")))) {
                user.put("moderator_status", 2);
            }
        }
    }
}
