/*
 * Feeds a single row of home shortcuts (AppShortcutEntity). Each cell is a square container a
 * quarter of totalWidth wide, holding an icon, an optional title and a new badge. Cells are reused
 * through the Viewhodler kept in the view tag, and sizes are set only when a cell is first
 * inflated. The badge follows the same rule as MenuItemAdapter: it shows while new_flag is 1 and
 * the APP_PLATEFORM_INFO_SHORT_CLICK_ preference for the shortcut id is 0. This adapter only reads
 * that key and sets no click handling of its own.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import java.util.List;

/**
 * 首页横排
 *
 */
public class MenuListAdapter extends BaseAdapter {

	private Context context;
	private BitmapManager bitmapManager;
	private List<AppShortcutEntity> items;
	private int rowWidth, totalWidth;
	private PreferenceUtils preferences;

	public MenuListAdapter(Context context, List<AppShortcutEntity> items,
			int totalWidth, int rowWidth) {
		this.bitmapManager = BitmapManager.getInstance();
		this.context = context;
		this.items = items;
		this.rowWidth = rowWidth;
		this.totalWidth = totalWidth;
		preferences = BaseApplication.getInstance().getPlatformPreference(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppShortcutEntity entity = items.get(position);
		Viewhodler viewhodler;
		if (convertView == null) {
			viewhodler = new Viewhodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_menu_item, null);
			viewhodler.icon = (ImageView) convertView
					.findViewById(R.id.item_menu_icon);
			viewhodler.badge = (ImageView) convertView
					.findViewById(R.id.item_menu_badge);
			viewhodler.title = (TextView) convertView
					.findViewById(R.id.item_menu_title);
			viewhodler.container = (RelativeLayout) convertView
					.findViewById(R.id.menu_container);
			

			// Integer division. For example, totalWidth 1000 gives w 250, a badge 62px wide (62.5
			// truncated) and 30px tall (62*28/57), and an 83px title with about 34.9px text.
			int w = totalWidth / 4;
			viewhodler.container.getLayoutParams().width = w;
			viewhodler.container.getLayoutParams().height = w;

			int badgeWidth = (int) (totalWidth / 4f / 4f);
			int badgeHeight = badgeWidth * 28 / 57;
			viewhodler.badge.getLayoutParams().width = badgeWidth;
			viewhodler.badge.getLayoutParams().height = badgeHeight;

			int titleHeight = (int) (w / 3f);
			viewhodler.title.getLayoutParams().height = titleHeight;
			viewhodler.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight * .42f);

			convertView.setTag(viewhodler);
		} else {
			viewhodler = (Viewhodler) convertView.getTag();
		}

		// Clears the recycled icon so the old image does not show while the new one loads.
		viewhodler.icon.setImageBitmap(null);
		bitmapManager.displayImage(context, viewhodler.icon,
				entity.getImageUrl());

		if (entity.getShow_name() == 1) {// 是否显示小标题
			viewhodler.title.setVisibility(View.VISIBLE);
			viewhodler.title.setText(entity.getTitle());
		} else {
			viewhodler.title.setVisibility(View.GONE);
		}

		// color holds hex digits without the #; when it is null or empty, the center_bar_text
		// resource colour is used.
		if (!(StringUtils.isNullOrEmpty(entity.getColor()))) {
			viewhodler.title.setTextColor(Color.parseColor("#" + entity
					.getColor()));
		} else {
			viewhodler.title.setTextColor(context.getResources().getColor(
					R.color.center_bar_text));
		}

		// Read on every bind, so once the click flag is stored elsewhere the badge disappears at
		// this adapter's next redraw.
		int clicked = preferences.getInt(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", entity.getId()), 0);
		if (entity.getNew_flag() == 1 && clicked == 0) {// 是否显示新标识
			viewhodler.badge.setVisibility(View.VISIBLE);
		} else {
			viewhodler.badge.setVisibility(View.GONE);
		}

		return convertView;
	}

	class Viewhodler {
		ImageView icon;
		ImageView badge;
		TextView title;
		RelativeLayout container;
	}
}
