/*
 * Shows search-history keywords as list rows, each wrapped in hash signs, and reports row taps to
 * one listener. For every bound row, convert makes the adapter itself the click handler of two
 * views, the keyword text and view 2131692383, and tags each with the row position from
 * getCurrentPosition. onClick reads that tag back and passes the view and position to the listener
 * given to setItemClickListener.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.view.View;
import android.widget.AbsListView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.find.SearchHistoryEntity;

import java.util.Collection;

public class ForumTalkSearchHistoryAdapter  extends OAdapter<SearchHistoryEntity> implements View.OnClickListener {
	
	private OnClickListener  itemClickListener;
	
	public ForumTalkSearchHistoryAdapter(AbsListView absListView, Collection<SearchHistoryEntity> colls) {
		super(absListView, colls, R.layout.forum_talk_search_history_items_layout);
		
	}
	
	public void setItemClickListener(OnClickListener clickListener){
		this.itemClickListener = clickListener;
	}

	@Override
	public void convert(AdapterHolder holder, SearchHistoryEntity model, boolean isSelected) {
		
		holder.setText(R.id.forum_talk_search_history_items_item_tv,"#"+model.getKeyword()+"#");
		holder.getView(2131692383).setOnClickListener(this);
		holder.getView(2131692383).setTag(this.getCurrentPosition());
		holder.getView(R.id.forum_talk_search_history_items_item_tv).setOnClickListener(this);
		holder.getView(R.id.forum_talk_search_history_items_item_tv).setTag(this.getCurrentPosition());
	}
	
	public interface OnClickListener{
		void onItemClick(View v,int position);
	}

	@Override
	public void onClick(View v) {
		if(itemClickListener != null){
			// The tag must be the Integer stored in convert. With no listener set, taps are
			// ignored.
			itemClickListener.onItemClick(v, (Integer)v.getTag());
		}
	}
	
	

}
