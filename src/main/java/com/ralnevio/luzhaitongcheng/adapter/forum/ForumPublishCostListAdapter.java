/*
 * Lists the price tiers being edited on a publishing screen, one row per ForumCostItem. Each row
 * has a cost field, a count field, a numbered tier label and a delete control. Text typed into a
 * field is written back to its item only when the field loses focus. Each field and the delete
 * view carry their current item in the view tag, so a recycled row always updates the item it now
 * shows.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.data.forum.ForumCostItem;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class ForumPublishCostListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private BitmapParam bitmapParam;
	/**
	 * The same list the caller passed in, so edits write straight into its items.
	 */
	private List<ForumCostItem> costItems;
	private View.OnClickListener clickListener;

	public ForumPublishCostListAdapter(Context context, List<ForumCostItem> items, BitmapParam bitmapParam){
		this.context=context;
		this.inflater=LayoutInflater.from(this.context);
		this.bitmapParam=bitmapParam;
		this.costItems=items;
	}

	public void setClickListener(View.OnClickListener clickListener){
		this.clickListener=clickListener;
	}
	
	@Override
	public int getCount() {
		return null==costItems ? 0 : costItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null==costItems ? null : costItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Positions come from getCount, which is zero for a null list, so this lookup only runs
		// when a list is set.
		ForumCostItem costItem=costItems.get(position);
		if(null==view){
			view=inflater.inflate(R.layout.rc_item_lvit_forum_publish_ad_where,null);
		}
		
		EditText costEditText=(EditText) ViewHolder.findViewCached(view, R.id.costEditText);
		EditText countEditText=(EditText) ViewHolder.findViewCached(view, R.id.countEditText);
		View seperatView=ViewHolder.findViewCached(view, R.id.seperatLine);
		View recordDeleteImgView=ViewHolder.findViewCached(view, R.id.recordDeleteImgView);
		TextView recordNumText=(TextView) ViewHolder.findViewCached(view, R.id.recordNumText);

		// The tier number is one-based: position 2 gives a label with 3.
		recordNumText.setText("第" + (position+1) + "档次");

		// The first row has no separator above it, and the else branch brings the separator back
		// on recycled rows.
		if(position==0){
			seperatView.setVisibility(View.GONE);
		}else{
			seperatView.setVisibility(View.VISIBLE);
		}
		costEditText.setTag(costItem);
		// Reads the item from the tag at focus loss instead of capturing costItem, so the value
		// goes to whichever item the row is bound to at that moment.
		costEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFoucus) {
				if(!hasFoucus){
					String cost=((EditText)view).getText().toString();
					((ForumCostItem)view.getTag()).setCost(cost);
				}
			}
		});
		countEditText.setTag(costItem);
		countEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFoucus) {
				if(!hasFoucus){
					String count=((EditText)view).getText().toString();
					((ForumCostItem)view.getTag()).setCount(count);
				}
			}
		});
		
		// Text is set after the tag and listener so the fields show the bound item's current
		// values. setText does not change focus, so it does not trigger the write-back.
		costEditText.setText(costItem.getCost());
		countEditText.setText(costItem.getCount());
		
		recordDeleteImgView.setTag(costItem);
		// The shared listener finds the tier to delete through the item in this view's tag.
		recordDeleteImgView.setOnClickListener(this.clickListener);
		
		return view;
	}
}
