/*
 * Lists filter options as text rows and shows a check mark only on the row whose index equals
 * selectedIndex. The options array is fixed at construction, and setSelectedIndex moves the mark
 * and redraws the list.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

public class ForumPostTypeScreenAdapter extends BaseAdapter {

	private String[] options;
	/**
	 * Position of the checked row. A value outside 0 to length-1 leaves every row unchecked.
	 */
	private int selectedIndex;

	public ForumPostTypeScreenAdapter(String[] options, int selectedIndex){
		this.options=options;
		this.selectedIndex=selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex=selectedIndex;
		// The redraw is needed because each row's check visibility is decided only inside getView.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the option string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (null == view) {
			final LayoutInflater inflater = LayoutInflater.from(parent
					.getContext());
			view = inflater.inflate(
				R.layout.rc_item_listview_forum_post_type_screen, parent,
					false);
		}
		TextView nameText = (TextView) ViewHolder.findViewCached(view, R.id.tv_name);
		ImageView checkImg = (ImageView) ViewHolder.findViewCached(view,
				R.id.iv_screen_check);
		nameText.setText(options[position]);
		// Both branches set visibility, so a recycled row never keeps a stale check mark.
		if (selectedIndex==position) {
			checkImg.setVisibility(View.VISIBLE);
		} else {
			checkImg.setVisibility(View.GONE);
		}
		return view;
	}
}
