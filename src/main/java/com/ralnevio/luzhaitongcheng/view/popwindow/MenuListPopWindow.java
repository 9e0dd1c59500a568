/*
 * Shows a dropdown popup menu below an anchor view, built from a list of menu items that the
 * caller supplies. The constructors store the activity, items and callback, then initView builds
 * the window, list and adapter once. The adapter reads the menuItems field each time it binds a
 * row. toggle opens or closes the popup using the current offsets. A row tap passes the item and
 * its position to the callback, then closes the popup.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;

import java.util.List;

/**
 * 列表菜单
 */
public class MenuListPopWindow implements AdapterView.OnItemClickListener{
	/**
	 * Read only inside initView, so it must be set before initView runs, as the second constructor
	 * does; it defaults to showing with the menu animation.
	 */
	private boolean animated = true;
	private Activity activity;
	private PopupWindow popWindow;
	private MenuAdapter menuAdapter;
	private ListView listView;
	private int screenWidth;
	/**
	 * Pixel offsets passed to showAsDropDown; both start at 0 and only affect calls to toggle made
	 * after they are set.
	 */
	private int offsetX;
	private int offsetY;
	private List<OMenuItem> menuItems;
	private MenuItemClickCallBack clickCallBack;
	public MenuListPopWindow(Activity activity,List<OMenuItem> menuItems,final MenuItemClickCallBack clickCallBack) {
		this.activity = activity;
		this.menuItems = menuItems;
		this.clickCallBack = clickCallBack;
		initView();
	}
	public MenuListPopWindow(Activity activity,List<OMenuItem> menuItems,final MenuItemClickCallBack clickCallBack,boolean animated) {
		this.activity = activity;
		this.menuItems = menuItems;
		this.clickCallBack = clickCallBack;
		this.animated = animated;
		initView();
	}
	private void initView() {
		popWindow = new PopupWindow();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		View view = LayoutInflater.from(activity).inflate(R.layout.list_menu_window, null);
		popWindow.setContentView(view);
		popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The width is fixed at 150dp, converted to pixels for this screen's density, whatever the
		// longest item is; the height follows the list's content.
		popWindow.setWidth(DensityUtils.dip2px(activity, 150));
		popWindow.setFocusable(true); // 设置PopUWindow获取焦点

		popWindow.setOutsideTouchable(true);// 设置PopUWindow可点击
		popWindow.update(); // 刷新状态
		// On older platform versions a PopupWindow needs a non-null background before an outside
		// tap or the back key will dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		if(animated){
			popWindow.setAnimationStyle(R.style.topMenu_anim_style);
		}
		listView = (ListView) view.findViewById(R.id.list_menu_listview);
		menuAdapter = new MenuAdapter(activity);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(this);
	}

	public void dismissIfShowing(){
		if(popWindow.isShowing())
			popWindow.dismiss();
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * 显示或隐藏列表菜单
	 */
	public void toggle(View anchorView) {
		if (!popWindow.isShowing()) {
			popWindow.showAsDropDown(anchorView, offsetX, offsetY);
		}else{
			popWindow.dismiss();
		}
	}

	public void setOffsetY(int offsetY)
	{
		this.offsetY = offsetY;
	}


	private class MenuAdapter extends BaseAdapter{
		private Context context;
		public MenuAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list gives an empty menu instead of throwing; getItem and getView still
			// assume the list is non-null.
			return menuItems == null ? 0 : menuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return menuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
			// a row is first inflated.
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_menu_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.menu_item_name);
				holder.iconView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			OMenuItem item = menuItems.get(position);
			holder.nameView.setText(item.getName());
			// A resource id of 0 hides the icon with GONE, which also removes the space it takes.
			// Both branches set visibility because a recycled row may still be in the other state.
			if(item.getResId() != 0){
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(item.getResId());
			}else{
				holder.iconView.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder{
			TextView nameView;
			ImageView iconView;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OMenuItem item = (OMenuItem) menuItems.get(position);
		if(clickCallBack != null){
			// The callback runs while the popup is still showing, and the popup is dismissed only
			// after the callback returns.
			clickCallBack.onMenuItemClick(item,position);
		}
		dismissIfShowing();;
	}
}
