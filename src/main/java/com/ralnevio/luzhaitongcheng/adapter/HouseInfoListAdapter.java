/*
 * Binds house listings into a RecyclerView, using the same row layout and room-text rules as the
 * neighbouring list adapters. onCreateViewHolder inflates a row and builds a HouseHolder, whose
 * constructor wires the container to the internal detail listener and, if one is set, to the
 * long-click listener. onBindViewHolder fills the views and stores the row position on the
 * container. A tap on the container reads that position back and starts HouseDetailActivity with
 * the listing's id.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.house.HouseDetailActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class HouseInfoListAdapter extends RecyclerView.Adapter {

	private BitmapManager bitmapManager = BitmapManager.getInstance();
	
	private Context context;
	
	private String[] roomTypes;
	
	private List<HouseListItemBean> beans;
	
	private View.OnClickListener itemClickListener;
	private View.OnLongClickListener longClickListener;
	
	/**
	 * Relies on bindHolder having tagged the container with its Integer position. That position
	 * indexes beans when the tap happens, so the list must still hold that entry.
	 */
	private View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			Intent intent = new Intent(context, HouseDetailActivity.class);
			// The id is passed under "intent.detailId" exactly as getId returns it.
			intent.putExtra("intent.detailId", beans.get(position).getId());
			context.startActivity(intent);
		}
	};
	
	private boolean showSelect;
	
	public HouseInfoListAdapter(Context context,List<HouseListItemBean> beans) {
		this.context = context;
		this.beans = beans;
		this.roomTypes = this.context.getResources().getStringArray(R.array.house_room_type_array);
	}

	public HouseHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_index_list_item, parent, false);
		return new HouseHolder(view);
	}
	
	/**
	 * Holders read this listener in their constructor, so it must be set before the first rows are
	 * created; holders built earlier keep no long-click listener.
	 */
	public void setOnItemLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
	
	public void bindHolder(HouseHolder holder, int position) {
		HouseListItemBean bean = beans.get(position);
		
		if(showSelect){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		
		holder.title.setText(bean.getTitle());
		holder.address.setText(bean.getAddress());
		
		// For these apps the room count becomes a label: "1" maps to roomTypes[0]. A count of 0, a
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
			// Other apps show count and area, so room "2" with area "75" gives 2室-75平米.
			holder.room.setText(bean.getRoom()+"室"+"-"+bean.getHousing_area()+"平米");
		}
		
		holder.rent.setText(MoneysymbolUtils.prefixCurrencySymbol(bean.getRent()));
		
		bitmapManager.displayImage(holder.image, bean.getImage());
		
		// The bean tag on the check view lets its click listener identify the listing.
		holder.checkView.setTag(bean);
		holder.checkView.setOnClickListener(itemClickListener);
		// The position is rewritten on every bind because a recycled holder may have shown another
		// row, and detailClickListener reads this tag.
		holder.container.setTag(position);
	}

	@Override
	public int getItemCount() {
		return beans == null ? 0 : beans.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns HouseHolder instances.
		HouseHolder mHolder = (HouseHolder)holder;
		bindHolder(mHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Declared non-static so its constructor can reach the adapter's listeners.
	 */
	public class HouseHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView title;
		TextView address;
		TextView room;
		TextView rent;
		TextView checkView;
		LinearLayout container;
		
		public HouseHolder(View view) {
			super(view);

			image = (ImageView) view.findViewById(R.id.house_index_item_img);
			title = (TextView) view.findViewById(R.id.house_index_item_title);
			address = (TextView) view.findViewById(R.id.house_index_item_address);
			room = (TextView) view.findViewById(R.id.house_index_item_room);
			rent = (TextView) view.findViewById(R.id.house_index_item_rent);
			checkView = (TextView) view.findViewById(R.id.favorite_check_view);
			container = (LinearLayout) view.findViewById(R.id.report_item_container);
			
			// Every holder shares one detail listener; the row it acts on comes from the
			// container's tag.
			container.setOnClickListener(detailClickListener);
			if (longClickListener != null) {
				container.setOnLongClickListener(longClickListener);
			}
		}
	}

}
