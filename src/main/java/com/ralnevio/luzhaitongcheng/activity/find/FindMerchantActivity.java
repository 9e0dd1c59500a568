/*
 * Shows a FindMerchantFragment under a title bar, with a popup menu behind the right icon. The
 * fragment is swapped into find_merchant_content through the base class's changeFragment. The
 * message count from onMessageNumberLisener is cached in msgNumber and read when the menu is next
 * built.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.fragment.FindMerchantFragment;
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

public class FindMerchantActivity extends BaseTitleBarActivity {
	private FindMerchantFragment merchantFragment;
	private int msgNumber = 0;
	/**
	 * Starts the screen with no title extra, so initWidget uses the default title unless APP_ID is
	 * 377.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, FindMerchantActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launcher(Context context,String title) {
		Intent intent = new Intent(context, FindMerchantActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title",title);
		context.startActivity(intent);
	}

	@Override
	public void LoadingFarlureClickCallBack() {

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_find_merchant_activity);
	}

	@Override
	public void initWidget() {
		// APP_ID 377 overrides any title extra. Otherwise a null or empty extra, such as the
		// one-argument launcher produces, yields the default text.
		String title = getIntent().getStringExtra("title");
		if (Constant.APP_ID == 377){
			setTitle("批发采购");
		}else{
			if(!StringUtils.isNullOrEmpty(title)){
				setTitle(title);
			}else {
				setTitle("商家");
			}
		}
		setRightIcon(SkinUtils.getInstance().getTi6Icon());
		setmOnRightClickListener(new OnTitleBarRightClickListener() {

			@Override
			public void onRightClick(View v) {
				showMoreItem(v);
			}
		});
		// A new fragment is created on every initWidget call and replaces whatever occupies
		// find_merchant_content.
		merchantFragment = new FindMerchantFragment();
		exchangeFragment(merchantFragment);

	}

	@Override
	public void widgetClick(View v) {
	}

	public void exchangeFragment(BaseFragment baseFragment) {
		super.changeFragment(R.id.find_merchant_content, baseFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	/**
	 * The popup is rebuilt on each tap so that the message item reflects the current msgNumber.
	 * The item callback returns false without acting.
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
		// Counts above zero show the badge, and zero or below hide it, with no check on the title
		// bar.
		if (number > 0) {
			showRightMsgNum(true);
		} else {
			showRightMsgNum(false);
		}
	}
}
