/*
 * Renders app services as cells holding an icon, a colored title and a description, inflated from
 * the item4 layout. A tap opens the item's URL in a web view when it has one and otherwise
 * navigates by its mapping. Each cell is inflated once, and its child views are cached in a
 * ViewHolder on the cell tag and rebound per position. The container carries the position as its
 * own tag, which the adapter's onClick uses to find the item in the same list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;

import java.util.List;

public class HomeOSServiceAdapter4 extends BaseAdapter implements View.OnClickListener {
	private Context context; 
	private LayoutInflater inflater;
	private List<AppServiceEntity> serviceList;
	
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private BitmapParam bitmapParam;

	public HomeOSServiceAdapter4(Context context, List<AppServiceEntity> services, BitmapParam bp) {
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
			convertView = inflater.inflate(R.layout.home_os_service_item4, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.description = (TextView) convertView.findViewById(R.id.txt_description);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
			if (bitmapParam != null) {
				// The BitmapParam size is given to a cell only at inflation; the icon keeps its
				// layout size.
				convertView.setLayoutParams(new AbsListView.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight()));
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Clearing the old bitmap stops a reused cell from flashing the previous item's icon while
		// the new one loads.
		holder.image.setImageBitmap(null);
		if (!StringUtils.isNullOrEmpty(item.getImageUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			// The icon's layout width and height are passed so the loader can scale the bitmap to
			// fit.
			bitmapManager.displayImage(this.context, holder.image, null, item.getImageUrl(), null, null, holder.image.getLayoutParams().width, holder.image.getLayoutParams().height, null);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		holder.title.setText(item.getTitle());
		holder.description.setText(item.getDescription());
		if(!StringUtils.isNullOrEmpty(item.getColor())){
			// The stored color lacks the #, and an unreadable value makes parseColor throw
			// IllegalArgumentException. Items without a color get the default, so a reused cell
			// drops any earlier color.
			holder.title.setTextColor(Color.parseColor("#"+item.getColor()));
		}else{
			holder.title.setTextColor(this.context.getResources().getColor(R.color.zixin_color));
		}
		
		// The position goes into the container's plain tag for onClick to read back.
		holder.container.setTag(position);
		holder.container.setOnClickListener(this);
		
		return convertView;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getTag() != null) {
			int position = (Integer) view.getTag();
			AppServiceEntity item = serviceList.get(position);
			if(item != null){
				// When the item has a URL it wins over the mapping, and the item's title is handed
				// on either way.
				if(!StringUtils.isNullOrEmpty(item.getUrl())){
					MappingUtils.openWebView(context, item.getUrl(), item.getTitle());
				}else{
					MappingUtils.navigateByAdvMapping(context, item.getTitle(), item.getMapping());
				}
			}
		}
	}
	
	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView description;
		RelativeLayout container;
	}
}
