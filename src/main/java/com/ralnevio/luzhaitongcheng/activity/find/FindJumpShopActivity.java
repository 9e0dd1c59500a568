/*
 * Hosts a commodity fragment under a title bar. launcher starts the screen with an optional title.
 * initWidget sets the title and right icon and swaps the fragment into layout_content. The right
 * icon opens a popup menu. The unread message count arrives through onMessageNumberLisener and is
 * stored in msgNumber, so the next popup built by showMoreItem shows it.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.fragment.FragmentState;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class FindJumpShopActivity extends BaseTitleBarActivity {
    private RelativeLayout titleBar;
    private int msgNumber = 0;

    /**
     * CLEAR_TOP reuses an existing instance in the task by clearing the activities above it.
     * NEW_TASK lets callers start the screen from a non-activity Context.
     */
    public static void launcher(Context context, String title) {
		Intent intent = new Intent(context, FindJumpShopActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title",title);
		context.startActivity(intent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_find_jump_shop);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        String title = getIntent().getStringExtra("title");
        titleBar = (RelativeLayout) findViewById(R.id.title_layout);
        // Title choice: APP_ID 93 always gets the first fixed text. Otherwise a non-empty title
        // extra wins, and failing that the default text is used. For example, any other APP_ID
        // with an empty extra falls through to the default.
        setTitle(Constant.APP_ID == 93 ? "商城首页" : !StringUtils.isNullOrEmpty(title) ? title :  "商品首页");
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View v) {
                showMoreItem(v);
            }
        });
        BaseFragment baseFragment = FragmentState.createFragment(FragmentState.findCommodityState.getStateId());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_content, baseFragment);
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved, at the cost of the change being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Builds a new menu on every tap so that the message item carries the latest msgNumber. The
     * item click callback returns false for every item.
     */
    private void showMoreItem(View v) {
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        OMenuItem publishItem = MenuUtils.createMenuItem(1002);
        menuItems.add(publishItem);
        OMenuItem messageItem = MenuUtils.createMenuItem(1003);
        messageItem.setMsgNumber(msgNumber);
        menuItems.add(messageItem);
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                return false;
            }
        });
        topNavMenuWindow.toggle(v);
    }

    @Override
    public void onMessageNumberLisener(int number){
        this.msgNumber = number;
        // A positive count shows the badge. Zero or below hides it, but only once titleBar has
        // been found in initWidget.
        if (number > 0) {
            showRightMsgNum(true);
        } else {
            if(titleBar != null){
                showRightMsgNum(false);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
