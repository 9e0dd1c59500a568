/*
 * Feeds a list or grid of second-hand listings, where each row shows an image, title, district and
 * price using one of two item layouts chosen at construction. getView inflates a row only when no
 * recycled view is offered, and keeps the row's child views in a ViewHolder stored as its tag, so
 * later binds skip the lookups. When a click listener has been set, each bound row carries its
 * position under og_view_adapter_item_key, so one shared listener can tell which item was tapped.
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
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.UsedTipStringUtils;

import java.util.List;

public class HomeUsedAdapter extends BaseAdapter {
	
	private BitmapManager bitmapManager=BitmapManager.getInstance();
	
	private List<UsedListItemBean> items;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	private View.OnClickListener	 clickListener;
	
	/**
	 * Optional fixed image size for every row; null leaves the size given by the layout.
	 */
	private BitmapParam bitmapParam;
	
	/**
	 * A value of 2 selects module_used_list_item_layout2; any other value selects
	 * module_used_list_item_layout.
	 */
	private int layoutType;
	
	public HomeUsedAdapter(Context context,List<UsedListItemBean> items,int layoutType,BitmapParam param){
		super();
		this.context=context;
		inflater  = LayoutInflater.from(this.context);
		this.items=items;
		this.layoutType=layoutType;
		this.bitmapParam=param;
	}
	
	public void setOnItemClickListener(View.OnClickListener clickListener){
		this.clickListener=clickListener;
	}

	/**
	 * Only swaps the list reference; visible rows change after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setItems(List<UsedListItemBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int postion) {
		return items.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup viewGroup) {
		View itemView=convertView;
		ViewHolder viewHolder=null;
		UsedListItemBean itemInfo=items.get(postion);
		// Inflation and view lookup happen only for new rows; a recycled view brings its
		// ViewHolder back through getTag.
		if(itemView==null){
			viewHolder=new ViewHolder();
			if(layoutType==2){
				itemView=inflater.inflate(R.layout.module_used_list_item_layout2, null);
			}else{
				itemView=inflater.inflate(R.layout.module_used_list_item_layout, null);
			}
			viewHolder.image=(ImageView) itemView.findViewById(R.id.used_list_item_image);
			viewHolder.title=(TextView) itemView.findViewById(R.id.used_list_item_title);
			viewHolder.district=(TextView) itemView.findViewById(R.id.used_list_item_district);
			viewHolder.price=(TextView) itemView.findViewById(R.id.used_list_item_price);
			// The size is applied only when a row is first inflated, so recycled rows keep the
			// size they were given then.
			if(bitmapParam!=null){
				viewHolder.image.getLayoutParams().height=bitmapParam.getHeight();
				viewHolder.image.getLayoutParams().width=bitmapParam.getWidth();
			}
			itemView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) itemView.getTag();
		}
		
		bitmapManager.displayImage(viewHolder.image, itemInfo.getImage());
		
		viewHolder.title.setText(itemInfo.getTitle());
		viewHolder.district.setText(itemInfo.getDistrict());
		
		// A price equal to tip text 6 is shown as that text alone. Any other price gets the
		// currency symbol in front and passes through trimTrailingZero first.
		if(itemInfo.getPrice().equals(UsedTipStringUtils.getUsedTipText6())){
			viewHolder.price.setText(UsedTipStringUtils.getUsedTipText6());
		}else{
			viewHolder.price.setText(MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero(itemInfo.getPrice()));
		}
		
		// The position tag is rewritten on every bind because a recycled view may have held
		// another position.
		if(clickListener!=null){
			itemView.setTag(R.id.og_view_adapter_item_key, postion);
			itemView.setOnClickListener(clickListener);
		}
		
		return itemView;
	}
	
	/**
	 * Holds the four child views of one inflated row and is stored as that row's tag.
	 */
	private static class ViewHolder{
		ImageView image;
		TextView title;
		TextView district;
		TextView price;
		
	}

}
