/*
 * Binds house listings into list rows that show an image, a title, the rent with a currency prefix
 * and a room line, and opens the listing's detail screen when a row is tapped. getView inflates a
 * row once, caches its child views in a ViewHolder stored as the row's tag, and rebinds those
 * cached views for every position. It also stores the position on the row container, so the
 * adapter's own onClick can find the tapped bean in the same list.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.house.HouseDetailActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class HomeHouseAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context; 
	private LayoutInflater inflater;
	private List<HouseListItemBean> houseList;
	
	/**
	 * Room-type labels from the list_house_room array, loaded once in the constructor and indexed
	 * by room number minus one.
	 */
	private String[] roomTypes;
	
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	/**
	 * Optional image size; when null the image keeps the size its layout gives it.
	 */
	private BitmapParam bitmapParam;

	public HomeHouseAdapter(Context context, List<HouseListItemBean> houseList, BitmapParam bp) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.houseList = houseList;
		this.bitmapParam = bp;
		this.roomTypes = this.context.getResources().getStringArray(R.array.list_house_room);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getItem or getView for a
		// position.
		return houseList == null ? 0 : houseList.size();
	}

	@Override
	public Object getItem(int position) {
		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		HouseListItemBean item = houseList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.house_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.house_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.house_item_title);
			holder.room = (TextView) convertView.findViewById(R.id.txt_house);	
			holder.price = (TextView) convertView.findViewById(R.id.txt_price);	
			holder.container = (LinearLayout) convertView.findViewById(R.id.house_item_layout);
			// The size is applied only on first inflation; recycled rows already carry it.
			if (bitmapParam != null) {
				holder.image.getLayoutParams().height = bitmapParam.getHeight();
				holder.image.getLayoutParams().width = bitmapParam.getWidth();
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bitmapManager.displayImage(holder.image, item.getImage());
		holder.title.setText(item.getTitle());
		holder.price.setText(MoneysymbolUtils.prefixCurrencySymbol(item.getRent()));
		
		// For these app ids the room field is a 1-based index into roomTypes; for any other id it
		// is shown as raw text next to the area.
		if(Constant.APP_ID == 61||Constant.APP_ID == 337||Constant.APP_ID == 338||Constant.APP_ID == 343){
			String room = item.getRoom();
			if(!StringUtils.isNullOrEmpty(room)){
				// A room string that is not a whole number makes parseInt throw
				// NumberFormatException.
				int pos = Integer.parseInt(room);
				// An index outside the labels clears the text: with 4 labels, "2" shows
				// roomTypes[1], while "0" or "5" shows nothing.
				if(roomTypes==null||pos<=0||roomTypes.length<=pos-1){
					room = null;
				}else{
					room = roomTypes[pos - 1];
				}
			}
			holder.room.setText(room);
		}else{
			holder.room.setText(item.getRoom() + "室-" + item.getHousing_area()+"平米");
		}
			
		// onClick reads this position back; the adapter itself is the listener shared by every
		// row.
		holder.container.setTag(R.id.selected_key, position);
		holder.container.setOnClickListener(this);
		
		return convertView;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getTag(R.id.selected_key) != null) {
			int pos = (Integer) view.getTag(R.id.selected_key);
			HouseListItemBean bean = houseList.get(pos);
			Intent intent = new Intent();
			intent.setClass(context, HouseDetailActivity.class);
			// The detail screen receives the listing id as a string under the intent.detailId key.
			intent.putExtra("intent.detailId", String.valueOf(bean.getId()));
			context.startActivity(intent);
		}
	}
	
	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView price;
		TextView room;
		LinearLayout container;
	}
}
