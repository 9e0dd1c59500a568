/*
 * Feeds a grid of home shortcuts (AppShortcutEntity) sized from the screen width divided by
 * columnCount. Each cell shows an icon loaded by BitmapManager, an optional title and a new badge.
 * The badge shows while new_flag is 1 and the shortcut's click flag in the platform preferences is
 * still 0. That flag's key is APP_PLATEFORM_INFO_SHORT_CLICK_ followed by the id, the same key
 * MenuListAdapter reads. Tapping a normal shortcut stores 1 under that key and redraws, which
 * hides the badge. It then opens the shortcut's url in a web view, or goes through its mapping
 * when there is no url. The more entry opens MenuItemMoreActivity instead.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.MenuItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<AppShortcutEntity> items;
	private BitmapManager bitmapManager;
	private PreferenceUtils preferences;
	private int columnCount;
	
	public MenuItemAdapter(Context context, List<AppShortcutEntity> items, int columnCount) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.bitmapManager = BitmapManager.getInstance();
		preferences = BaseApplication.getInstance().getPlatformPreference(context);
		this.columnCount = columnCount;
	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppShortcutEntity entity = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_menu_grid, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.item_menu_icon);
			holder.badge = (ImageView) convertView.findViewById(R.id.item_menu_badge);
			holder.title = (TextView) convertView.findViewById(R.id.item_menu_title);

			// Sizes come from the full screen width, not the grid width. For example, 1080px over
			// 4 columns gives w 270, a badge 90px wide and 44px tall (90*28/57 in integer
			// division), and a 90px title with 37.8px text.
			int w = (int) ((float)DensityUtils.getDisplayMetrics(context).widthPixels / columnCount);
			holder.icon.getLayoutParams().width = w;
			holder.icon.getLayoutParams().height = w;

			int badgeWidth = (int) (w / 3f);
			int badgeHeight = badgeWidth * 28 / 57;
			holder.badge.getLayoutParams().width = badgeWidth;
			holder.badge.getLayoutParams().height = badgeHeight;

			int titleHeight = (int) (w / 3f);
			holder.title.getLayoutParams().height = titleHeight;
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight * 0.42f);

			// Sizes are set only for new cells; a reused cell keeps them, along with its holder in
			// the tag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read on every bind, so a click stored by either menu adapter shows here at the next
		// redraw.
		int clicked = preferences.getInt(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", entity.getId()), 0);

		if (entity.getNew_flag() == 1 && clicked == 0) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		// Clearing first stops a recycled cell from showing the previous shortcut's icon while the
		// new one loads. The load is asked for the icon's own width and height.
		holder.icon.setImageBitmap(null);
		bitmapManager.displayImage(context, holder.icon, null, entity.getImageUrl(),
				null, null, holder.icon.getLayoutParams().width, holder.icon.getLayoutParams().height, null);

		// The more entry takes its title and visibility from the index_set_more fields, while
		// others use show_name and title.
		if (entity.isMore()) {
			if (entity.getIndex_set_more_show() == 1) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(entity.getIndex_set_more_name());
			} else {
				holder.title.setVisibility(View.GONE);
			}
		} else {
			if(entity.getShow_name() == 1){
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(entity.getTitle());
			} else {
				holder.title.setVisibility(View.GONE);
			}
		}
		// color holds hex digits without the leading #. Color.parseColor throws
		// IllegalArgumentException if the joined string is not a valid colour.
		if (!(StringUtils.isNullOrEmpty(entity.getColor()))) {
			holder.title.setTextColor(Color.parseColor("#" + entity
					.getColor()));
		} else {
			holder.title.setTextColor(context.getResources().getColor(
					R.color.center_bar_text));
		}
		// A new listener is set on each bind so that it captures the entity for this position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (entity.isMore()) {
					Intent intent = new Intent(context, MenuItemMoreActivity.class);
					context.startActivity(intent);
				} else {
					preferences.putValue(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", entity.getId()), 1);

					// Redrawing before navigating hides the badge of the tapped cell at once.
					notifyDataSetChanged();
					if(entity != null && entity.getUrl() != null && entity.getUrl().length() != 0) {
						MappingUtils.openWebView(context, entity.getUrl(), entity.getTitle());
					}else{
						MappingUtils.navigateByAdvMapping(context, entity.getTitle(), entity.getMapping());
					}
				}
			}
		});

		return convertView;
	}
	
	private static class ViewHolder {
		ImageView icon;
		ImageView badge;
		TextView title;
	}

}
