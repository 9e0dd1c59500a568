/*
 * Binds house listings into rows of a list built on OAdapter, which supplies the holder, the
 * house_index_list_item layout and the context field. convert fills the title, address, room text,
 * rent and image, and shows the favorite check view only in selectable mode. It also makes the row
 * container open HouseDetailActivity for that listing through onClick. The format of the room text
 * depends on Constant.APP_ID.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.house.HouseDetailActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.Collection;

public class HouseIndexItemAdapter extends OAdapter<HouseListItemBean> implements View.OnClickListener{

	private BitmapManager bitmapManager=BitmapManager.getInstance();
	private View.OnClickListener clickListener;
	private boolean selectable;
	private String[] roomTypes;
	
	public HouseIndexItemAdapter(AbsListView view,
			Collection<HouseListItemBean> mDatas) {
		super(view, mDatas, R.layout.house_index_list_item);
		// Room type labels, indexed from zero, for room counts that start at one.
		this.roomTypes = context.getResources().getStringArray(R.array.house_room_type_array);
	}

	@Override
	public void convert(AdapterHolder holder, HouseListItemBean itemData, boolean isSelected) {
		ImageView image=(ImageView) holder.getView(R.id.house_index_item_img);
		TextView title=(TextView) holder.getView(R.id.house_index_item_title);
		TextView address=(TextView) holder.getView(R.id.house_index_item_address);
		TextView room=(TextView) holder.getView(R.id.house_index_item_room);
		TextView rent=(TextView) holder.getView(R.id.house_index_item_rent);
		TextView checkView=(TextView) holder.getView(R.id.favorite_check_view);
		LinearLayout container = (LinearLayout)holder.getView(R.id.report_item_container);
		
		if(selectable){
			checkView.setVisibility(View.VISIBLE);
		}else{
			checkView.setVisibility(View.GONE);
		}
		title.setText(itemData.getTitle());
		address.setText(itemData.getAddress());
		// For these apps the room count is shown as a label, so "2" maps to roomTypes[1]. A count
		// of 0, a negative count or a count past the array end gives empty text, and a null or
		// empty value is set unchanged. A non-numeric value makes parseInt throw
		// NumberFormatException.
		if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
			String roomNum = itemData.getRoom();
			if(!StringUtils.isNullOrEmpty(roomNum)){
				int roomNumInt = Integer.parseInt(roomNum);
				if (roomTypes != null && roomNumInt > 0 && roomTypes.length > roomNumInt - 1) {
					roomNum = roomTypes[roomNumInt - 1];
				}else{
					roomNum = null;
				}
			}
			room.setText(roomNum);
		}else {
			// Other apps show count and area, so room "3" with area "90" gives 3室-90平米.
			room.setText(itemData.getRoom()+"室"+"-"+itemData.getHousing_area()+"平米");
		}
		rent.setText(MoneysymbolUtils.prefixCurrencySymbol(itemData.getRent()));
		bitmapManager.displayImage(image, itemData.getImage());
		// The check view carries the bean, so clickListener can tell which listing was tapped.
		checkView.setTag(itemData);
		checkView.setOnClickListener(clickListener);
		// The whole bean is tagged, so onClick reads the listing directly and needs no position
		// lookup.
		container.setTag(R.id.og_view_adapter_item_key, itemData);
		container.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views without the tag are ignored. The id is sent as a String under "intent.detailId".
		if(v.getTag(R.id.og_view_adapter_item_key)!=null){
			HouseListItemBean info=(HouseListItemBean) v.getTag(R.id.og_view_adapter_item_key);
			Intent intent = new Intent();
			intent.setClass(context, HouseDetailActivity.class);
			intent.putExtra("intent.detailId", String.valueOf(info.getId()));
			context.startActivity(intent);
		}
	}
}
