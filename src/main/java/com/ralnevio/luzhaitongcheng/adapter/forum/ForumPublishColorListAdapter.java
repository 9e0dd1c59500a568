/*
 * Renders a grid of color swatches for the publishing screen. Each item gets one fixed-size cell
 * painted with its color. The list and the cell size are fixed at construction, and getColorItem
 * and getItem both read the same list by position.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishColorItem;

import java.util.List;

public class ForumPublishColorListAdapter extends BaseAdapter{
	private Context context;
	private BitmapManager bitmapManager=BitmapManager.getInstance();
	private List<ForumPublishColorItem> colors;
	/**
	 * One LayoutParams instance, built from the constructor's width and height and shared by every
	 * cell view.
	 */
	private AbsListView.LayoutParams layoutParams;
	private int itemWidth, itemHeight;

	class Viewhodler{
		View colorView;
	}

	public ForumPublishColorListAdapter(Context context, List<ForumPublishColorItem> colors, int itemWidth, int itemHeight){
		this.context=context;
		this.colors=colors;
		this.itemHeight=itemHeight;
		this.itemWidth=itemWidth;
		this.layoutParams=new AbsListView.LayoutParams(this.itemWidth,this.itemHeight);
	}

	public ForumPublishColorItem getColorItem(int position){
		return colors.get(position);
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero cells.
		return colors==null ? 0 : colors.size();
	}

	@Override
	public Object getItem(int pos) {
		return getColorItem(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ForumPublishColorItem colorItem=getColorItem(pos);
		Viewhodler hodler=null;
		if(view==null){
			hodler=new Viewhodler();
			// Inflated without a parent, so the root view gets no layout params from the XML.
			// Setting the shared params below is what gives each cell its size.
			view=LayoutInflater.from(this.context).inflate(R.layout.rc_item_gvit_forum_publish_color, null);
			hodler.colorView=view.findViewById(R.id.colorView);
			view.setLayoutParams(layoutParams);
			view.setTag(hodler);
		}else{
			hodler=(Viewhodler) view.getTag();
		}
		// Runs on every bind, so a recycled cell always shows the color of the item now at its
		// position.
		hodler.colorView.setBackgroundColor(colorItem.getColor());
		
		return view;
	}
}
