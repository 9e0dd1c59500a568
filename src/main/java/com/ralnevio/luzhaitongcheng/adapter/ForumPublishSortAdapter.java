/*
 * Lists forum categories for publishing. Only the item at selectedIndex gets the circled
 * background, and every other item gets the plain one. selectedIndex starts at 0. setSelectedIndex
 * does not redraw anything, so the highlight moves only when getView next runs.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class ForumPublishSortAdapter extends BaseAdapter {

	private Context context;
	private List<AppForumCategoryEntity> categories;
	private int selectedIndex = 0;

	public ForumPublishSortAdapter(Context context, List<AppForumCategoryEntity> categories) {
		this.context = context;
		this.categories = categories;
	}
	
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_category, null);
		}
		
		TextView nameText = (TextView)ViewHolder.findViewCached(convertView, R.id.cate_sub_title);
		// This runs for every item, so a recycled view never keeps a stale highlight.
		if(selectedIndex == position) {
			nameText.setBackgroundResource(R.mipmap.has_circle_bg);
		}else{
			nameText.setBackgroundResource(R.mipmap.no_circle_bg);
		}
		
		// Each item's text is the title of the category at that position.
		nameText.setText(categories.get(position).getTitle());

		return convertView;
	}

	
}
