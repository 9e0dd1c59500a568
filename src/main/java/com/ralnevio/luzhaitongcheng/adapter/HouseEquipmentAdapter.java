/*
 * Binds house facility entries into cells that each show a title and an icon, with the icon image
 * and text color chosen by the entry's flag. The adapter is its own click listener. getView stores
 * the entity and its position as tags on the cell, and onClick reads both back and forwards them
 * to the ItemClickCallBack when one is set.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.home.AppHouseEquipmentEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 房屋设施 列表适配器
 * 
 */
public class HouseEquipmentAdapter extends BaseAdapter implements View.OnClickListener {
	
	private ItemClickCallBack itemClickCallBack;
	
	private Context context;
	private List<AppHouseEquipmentEntity> entities;
	
	private BitmapManager bitmapManager=BitmapManager.getInstance();
	
	public HouseEquipmentAdapter(Context context, List<AppHouseEquipmentEntity> entities) {
		this.context = context;
		this.entities = entities;
	}
	/**
	 * Returns null when no list was given; otherwise it indexes the list directly.
	 */
	public AppHouseEquipmentEntity getEntity(int position) {
		return entities == null ? null : entities.get(position);
	}
	
	public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
		this.itemClickCallBack = itemClickCallBack;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppHouseEquipmentEntity entity = entities.get(position);
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.app_house_detail_equipment_item, null);
		TextView title = (TextView) ViewHolder.findViewCached(convertView, R.id.app_house_detail_equipment_item_name);
		ImageView asset = (ImageView) ViewHolder.findViewCached(convertView, R.id.app_house_detail_equipment_item_asset);
		
		String titleString=entity.getTitle();
		
		// For the four listed APP_ID values, a title of "地铁" (ignoring surrounding spaces) is
		// shown as "火车". Other apps and other titles pass through unchanged.
		if((Constant.APP_ID==61||Constant.APP_ID==337||Constant.APP_ID==338||Constant.APP_ID==343)&&titleString!=null&&"地铁".equals(titleString.trim())){
			titleString="火车";
		}
		title.setText(titleString);
		// Flag "1" picks the selected color and picture1. Any other flag, including null, picks
		// the default color and picture0. Both branches set the color and the image, so a recycled
		// cell never keeps its earlier state.
		if(entity.getFlag()!=null&&entity.getFlag().equals("1")){
			title.setTextColor(context.getResources().getColor(R.color.equipment_select_color));
			bitmapManager.displayImage(asset, entity.getPicture1());
		}else{
			title.setTextColor(context.getResources().getColor(R.color.app_house_detail_equipment_item_color));
			bitmapManager.displayImage(asset, entity.getPicture0());
		}
			
		// Tags are rewritten on every bind because convertView may be a recycled cell that showed
		// another entry.
		convertView.setTag(R.id.base_bg_ico_tag_key, entity);
		// The position is stored under a literal id key and read back with the same literal in
		// onClick, so the two literals must stay equal.
		convertView.setTag(2131689514, position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if(itemClickCallBack!=null){
			// The position tag is turned back into an int through toString and Integer.parseInt.
			itemClickCallBack.onItemClick(v,v.getTag(R.id.base_bg_ico_tag_key),Integer.parseInt(v.getTag(2131689514).toString()));
		}
	}

}
