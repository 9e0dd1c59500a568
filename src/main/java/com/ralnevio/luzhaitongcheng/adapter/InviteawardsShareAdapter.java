/*
 * Feeds a grid of share menu entries (OMenuItem) in which each cell is exactly columnWidth wide
 * and shows an icon and a title. The icon is a square of columnWidth minus 5dp of padding on each
 * side, sized once when a cell is created. The title colour, white or a fixed hex colour, is also
 * set only then, since showWhiteText is final. Cells are reused through a private holder kept in
 * the view's tag, so a reused cell only gets its title, icon and check mark rebound.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;

import java.util.List;

public class InviteawardsShareAdapter extends BaseAdapter{
	
	private Context context;
	private List<OMenuItem> items;
	private int itemWidth = 0;//子项的大小，单位像素
	private int selectedPosition = -1;
	private int columnWidth;
	private final boolean showWhiteText;
	
	public InviteawardsShareAdapter(Context context, List<OMenuItem> items, int columnWidth, boolean showWhiteText) {
		this.context = context;
		this.items = items;
		this.showWhiteText = showWhiteText;
		// dip2px turns 5dp into pixels. For example, at a density of 2 the padding is 10px, so a
		// 200px column gives a 180px icon.
		int padding = DensityUtils.dip2px(context, 5.0F);
		this.columnWidth = columnWidth;
		this.itemWidth = columnWidth - padding * 2;
	}


	public OMenuItem getMenuItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share_menu_grid, null);
			holder.icon =  (ImageView) convertView.findViewById(R.id.item_menu_icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_menu_title);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.check_mark);
			holder.icon.getLayoutParams().width = itemWidth;
			holder.icon.getLayoutParams().height = itemWidth;
			// AbsListView.LayoutParams is the params type a grid child takes. Here it pins the
			// cell width to columnWidth and lets the cell fill the row height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			convertView.setTag(holder);
			// Done only for new cells. The colour cannot change for this adapter, so a reused cell
			// already carries it.
			if(showWhiteText == true){
				holder.title.setTextColor(Color.WHITE);
			}else{
				holder.title.setTextColor(Color.parseColor("#232323"));
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OMenuItem menu = items.get(position);
		holder.title.setText(menu.getName());
		// Only positive resource ids are applied. Otherwise the image of a reused cell is
		// cleared.
		if(menu.getResId() > 0){
			holder.icon.setImageResource(menu.getResId());
		} else {
			holder.icon.setImageDrawable(null);
		}
		if(selectedPosition == position){
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	private class ViewHolder {
		ImageView checkMark;
		ImageView icon;
		TextView title;
	}
	
}
