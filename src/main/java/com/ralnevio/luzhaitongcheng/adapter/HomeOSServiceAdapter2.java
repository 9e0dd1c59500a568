/*
 * Shows app services as cells with an icon, a colored title and a description. On a tap it either
 * opens the item's URL in a web view or navigates by the item's mapping. getView inflates each
 * cell once, caches its child views in a ViewHolder on the cell tag and rebinds them for every
 * position. The container's own tag holds the position, which the adapter's onClick uses to look
 * up the item in the same list.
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

public class HomeOSServiceAdapter2 extends BaseAdapter implements View.OnClickListener {
	private Context context; 
	private LayoutInflater inflater;
	private List<AppServiceEntity> serviceList;
	
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private BitmapParam bitmapParam;

	
	public HomeOSServiceAdapter2(Context context, List<AppServiceEntity> services, BitmapParam bp) {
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
			convertView = inflater.inflate(R.layout.home_os_service_item2, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.description = (TextView) convertView.findViewById(R.id.txt_description);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
			if (bitmapParam != null) {
				// Cells take the BitmapParam size only when first inflated, and the icon keeps the
				// size from its layout.
				convertView.setLayoutParams(new AbsListView.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight()));
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Clearing first keeps a recycled cell from showing the previous item's icon while
		// loading.
		holder.image.setImageBitmap(null);
		if (!StringUtils.isNullOrEmpty(item.getImageUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			// The loader gets the icon's layout width and height so it can scale the bitmap to
			// them.
			bitmapManager.displayImage(this.context, holder.image, null, item.getImageUrl(), null, null, holder.image.getLayoutParams().width, holder.image.getLayoutParams().height, null);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		holder.title.setText(item.getTitle());
		holder.description.setText(item.getDescription());
		if(!StringUtils.isNullOrEmpty(item.getColor())){
			// The color comes without the #, and a value parseColor rejects throws
			// IllegalArgumentException. Empty values get the default color so recycled cells do
			// not keep an old one.
			holder.title.setTextColor(Color.parseColor("#"+item.getColor()));
		}else{
			holder.title.setTextColor(this.context.getResources().getColor(R.color.zixin_color));
		}
		
		// The position is stored as the container's plain tag, which onClick reads back.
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
				// A non-empty URL takes priority over the mapping, and the title is passed along
				// in both cases.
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
