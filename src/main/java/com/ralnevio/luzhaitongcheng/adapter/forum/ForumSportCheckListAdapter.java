/*
 * Base class for single-choice filter lists. A subclass supplies each item's title through
 * getItemTitle, and getView shows that title with a check mark only on the row at
 * selectedPosition. Changing the choice with setSelectedPosition redraws the list right away.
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

import java.util.List;

/**
 * 活动筛选的选择列表, 选中的一行打勾; subclasses say which title each item shows.
 */
public abstract class ForumSportCheckListAdapter<T> extends BaseAdapter {

    private List<T> items;
    /**
     * -1 checks no row.
     */
    private int selectedPosition = -1;

    protected ForumSportCheckListAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract String getItemTitle(T item);

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The notify call makes the visible rows rebind so the check mark moves. An index past the
        // end checks no row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.rc_item_listview_forum_post_type_screen, parent, false);
        }
        TextView nameText = (TextView) ViewHolder.findViewCached(view, R.id.tv_name);
        ImageView checkImg = (ImageView) ViewHolder.findViewCached(view, R.id.iv_screen_check);
        nameText.setText(getItemTitle(items.get(position)));
        // Visibility is set both ways on each bind because a recycled row may still show an old
        // check mark.
        checkImg.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        return view;
    }
}
