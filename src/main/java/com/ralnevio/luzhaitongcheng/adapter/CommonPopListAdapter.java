/*
 * Feeds CommonPopItem entries to a pop-up list, one row per item. Each row shows the item's title
 * and, when it has an image resource, a checkbox styled with that image and set to the item's
 * check state. Row views are looked up through ViewHolder.findViewCached rather than a holder
 * class.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.CommonPopItem;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class CommonPopListAdapter extends BaseAdapter{
	private Context context;
    private LayoutInflater inflater;
    private List<CommonPopItem> items;
	
    public CommonPopListAdapter(Context context,List<CommonPopItem> items) {
    	this.context=context;
		this.items=items;
    	this.inflater=LayoutInflater.from(this.context);
	}
    
    @Override
    public int getCount() {
	    // A null list counts as empty; getItem and getView still index it directly.
	    return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position) {
	    return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonPopItem item = this.items.get(position);
		if(convertView==null){
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row.
			convertView = inflater.inflate(R.layout.com_poplist_item, parent, false);
			
		}

		TextView titleText=(TextView) ViewHolder.findViewCached(convertView, R.id.item_title);
		CheckBox imgClf=(CheckBox) ViewHolder.findViewCached(convertView, R.id.item_clf_img);
		
		
		// Only a positive resource id counts as an image. Otherwise the checkbox is hidden and its
		// background cleared, so a recycled row does not keep the previous item's image.
		if(item.getImgResourId()>0){
			imgClf.setVisibility(View.VISIBLE);
			imgClf.setBackgroundResource(item.getImgResourId());
			imgClf.setChecked(item.ischeck());
		}else{
			imgClf.setVisibility(View.GONE);
			imgClf.setBackgroundDrawable(null);
		}
		titleText.setText(item.getTitle());
		
		return convertView;
	}

}
