/*
 * Binds house listings into a RecyclerView. Each row shows an image, title, address, room text and
 * rent, plus a favorite check view when select mode is on. This adapter starts no activity itself.
 * Row taps go to an external layoutClickListener, which can read the row position from the
 * container's tag. Check-view taps go to itemClickListener, with the bean as the tag.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class HouseListAdapter extends RecyclerView.Adapter {

	private BitmapManager bitmapManager = BitmapManager.getInstance();
	
	private Context context;
	
	private String[] roomTypes;
	
	private List<HouseListItemBean> beans;
	
	/**
	 * Captured by each holder when it is constructed, so it must be set before rows are created.
	 */
	private View.OnClickListener layoutClickListener;
	
	private View.OnClickListener itemClickListener;

	private boolean showSelect;
	
	public HouseListAdapter(Context context,List<HouseListItemBean> beans) {
		this.beans = beans;
		this.context = context;
		this.roomTypes = this.context.getResources().getStringArray(R.array.house_room_type_array);
	}

	public HouserHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.house_index_list_item, parent, false);
		return new HouserHolder(view);
	}
	
	public void setLayoutClickListener(View.OnClickListener layoutClickListener) {
		this.layoutClickListener = layoutClickListener;
	}
	
	public void bindHolder(HouserHolder holder, int position) {
		HouseListItemBean bean = beans.get(position);

		if(showSelect){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		holder.title.setText(bean.getTitle());
		holder.address.setText(bean.getAddress());
		
		// For these apps the room count becomes a label: "3" maps to roomTypes[2]. A count of 0, a
		// negative count or a count past the array end gives empty text, and a null or empty value
		// is set unchanged. A non-numeric value throws NumberFormatException.
		if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
			String roomNum = bean.getRoom();
			if(!StringUtils.isNullOrEmpty(roomNum)){
				int roomNumInt = Integer.parseInt(roomNum);
				if (roomTypes != null && roomNumInt > 0 && roomTypes.length > roomNumInt - 1) {
					roomNum = roomTypes[roomNumInt - 1];
				}else{
					roomNum = null;
				}
			}
			holder.room.setText(roomNum);
		}else {
			// Other apps show count and area, so room "1" with area "40" gives 1室-40平米.
			holder.room.setText(bean.getRoom()+"室"+"-"+bean.getHousing_area()+"平米");
		}
		holder.rent.setText(MoneysymbolUtils.prefixCurrencySymbol(bean.getRent()));
		
		bitmapManager.displayImage(holder.image, bean.getImage());
		holder.checkView.setTag(bean);
		holder.checkView.setOnClickListener(itemClickListener);
		// The position is rewritten on every bind because a recycled holder may have shown another
		// row.
		holder.container.setTag(position);
	}

	/**
	 * Takes effect as rows are bound again; rows already visible change after the caller notifies
	 * the adapter.
	 */
	public void setShowSelect(boolean showSelect) {
		this.showSelect = showSelect;
	}
	
	/**
	 * Read at every bind, so a change reaches each row when it is next bound.
	 */
	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public int getItemCount() {
		return beans == null ? 0 : beans.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns HouserHolder instances.
		HouserHolder mHolder = (HouserHolder)holder;
		bindHolder(mHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public class HouserHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView title;
		TextView address;
		TextView room;
		TextView rent;
		TextView checkView;
		LinearLayout container;

		public HouserHolder(View view) {
			super(view);

			image = (ImageView) view.findViewById(R.id.house_index_item_img);
			title = (TextView) view.findViewById(R.id.house_index_item_title);
			address = (TextView) view.findViewById(R.id.house_index_item_address);
			room = (TextView) view.findViewById(R.id.house_index_item_room);
			rent = (TextView) view.findViewById(R.id.house_index_item_rent);
			checkView = (TextView) view.findViewById(R.id.favorite_check_view);
			container = (LinearLayout) view.findViewById(R.id.report_item_container);
			
			// If no listener is set when the holder is created, the container stays without a
			// click handler for the holder's whole life.
			if (layoutClickListener != null) {
				container.setOnClickListener(layoutClickListener);
			}
		}
	}

}
