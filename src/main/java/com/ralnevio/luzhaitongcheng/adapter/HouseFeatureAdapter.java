/*
 * Binds house feature beans into cells that show a name, an icon and a check thumb; this adapter
 * has no click handling. Cells are recycled, and child views are found through
 * ViewHolder.findViewCached.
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
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.house.HouseEquipmentBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 房屋设施列表适配器
 * 
 */
public class HouseFeatureAdapter extends BaseAdapter {
	private Context context;
	private List<HouseEquipmentBean> beans;
	private BitmapManager bitmapManager=BitmapManager.getInstance();
	
	public HouseFeatureAdapter(Context context, List<HouseEquipmentBean> beans) {
		this.context = context;
		this.beans = beans;
	}
	public HouseEquipmentBean getBean(int position) {
		// Returns null when no list was given; otherwise it indexes the list directly.
		return beans == null ? null : beans.get(position);
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseEquipmentBean equipmentEntity = beans.get(position);
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.app_house_detail_equipment_item, null);
		TextView name = (TextView) ViewHolder.findViewCached(convertView, R.id.app_house_detail_equipment_item_name);
		ImageView img = (ImageView) ViewHolder.findViewCached(convertView, R.id.app_house_detail_equipment_item_asset);
		View checkThumb = ViewHolder.findViewCached(convertView, R.id.circle_pic);
		
		String nameString=equipmentEntity.getName();
		
		// For the four listed APP_ID values, a trimmed name of "地铁" is shown as "火车"; other names
		// pass through unchanged.
		if((Constant.APP_ID==61||Constant.APP_ID==337||Constant.APP_ID==338||Constant.APP_ID==343)&&nameString!=null&&"地铁".equals(nameString.trim())){
			nameString="火车";
		}
		name.setText(nameString);
		// The icon always uses the bean's single picture, whatever its flag.
		bitmapManager.displayImage(img, equipmentEntity.getPicture());
		// Flag "0" shows the check thumb with the default text color. Any other flag hides the
		// thumb and uses the color with the literal resource id. getFlag is dereferenced directly,
		// so each bean needs a non-null flag.
		if (equipmentEntity.getFlag().equals("0")) {
			name.setTextColor(context.getResources().getColor(R.color.app_house_detail_equipment_item_color));
			checkThumb.setVisibility(View.VISIBLE);
		} else {
			name.setTextColor(context.getResources().getColor(2131558535));
			checkThumb.setVisibility(View.GONE);
		}
		return convertView;
	}
}
