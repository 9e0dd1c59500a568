/*
 * Shows app services as grid cells with an icon and a colored title, and leaves taps to a listener
 * supplied from outside. When a BitmapParam is given, each new cell takes its size, the icon gets
 * half of each side and the title's text size follows the cell width. getView caches child views
 * in a ViewHolder and tags each container with its position under selected_key, so the outside
 * listener can look up the item.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;

import java.util.List;

public class HomeOSServiceAdapter1 extends BaseAdapter {
	private Context context; 
	private LayoutInflater inflater;
	private List<AppServiceEntity> serviceList;
	
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private BitmapParam bitmapParam;
	
	/**
	 * This listener is attached to containers only while it is non-null. Set it before the grid
	 * binds its cells, because cells bound earlier get no listener until they are bound again.
	 */
	private View.OnClickListener itemClickListener;

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public HomeOSServiceAdapter1(Context context, List<AppServiceEntity> services, BitmapParam bp) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.serviceList = services;
		this.bitmapParam = bp;
	}

	@Override
	public int getCount() {
		return serviceList == null ? 0 : serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		AppServiceEntity item = serviceList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_os_service_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.container = (LinearLayout) convertView.findViewById(R.id.item_container);
			if (bitmapParam != null) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight()));
				holder.image.getLayoutParams().height = bitmapParam.getHeight()/2;
				holder.image.getLayoutParams().width = bitmapParam.getWidth()/2;
				
				// text size in pixels follows a third of the item width
				int childWidth = (int)(bitmapParam.getWidth()/3f);
				// Example: a 300-pixel cell gives childWidth 100 and a text size of 42 pixels.
				float circleWidth = childWidth*0.42f;
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,circleWidth);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Clearing the bitmap stops a recycled cell from showing the previous item's icon while
		// the new one loads.
		holder.image.setImageBitmap(null);
		if (!StringUtils.isNullOrEmpty(item.getImageUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			bitmapManager.displayImage(this.context, holder.image, null, item.getImageUrl(), null, null, holder.image.getLayoutParams().width, holder.image.getLayoutParams().height, null);
		} else {
			// Items without an image URL hide the icon entirely instead of leaving an empty slot.
			holder.image.setVisibility(View.GONE);
		}
		holder.title.setText(item.getTitle());
		if(!StringUtils.isNullOrEmpty(item.getColor())){
			// The color is stored without the leading #; a value parseColor cannot read throws
			// IllegalArgumentException.
			holder.title.setTextColor(Color.parseColor("#"+item.getColor()));
		}else{
			// The default color is set again so a recycled cell does not keep another item's
			// color.
			holder.title.setTextColor(this.context.getResources().getColor(R.color.zixin_color));
		}
		
		if (itemClickListener != null) {
			holder.container.setTag(R.id.selected_key, position);
			holder.container.setOnClickListener(itemClickListener);
		}
		
		return convertView;
	}
	
	private static class ViewHolder {
		ImageView image;
		TextView title;
		LinearLayout container;
	}
}
