/*
 * Lists the second-level types of the chosen first-level type in a ListView, one title per row.
 * The list is fixed at construction; rows are reused, and their text view is cached through
 * ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter.used;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 二手分类筛选的二级分类
 */
public class UsedTypeItemAdapter extends BaseAdapter {

    private Context context;
    private List<UsedSecondSortEntity> items;

    public UsedTypeItemAdapter(Context context, List<UsedSecondSortEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which index it directly, are
        // not reached.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_used_type_item, parent, false);
        }
        TextView name = ViewHolder.findViewCached(convertView, R.id.used_type_item_name_tv);
        // Only the title is shown, and there is no highlight state, so recycled rows need nothing
        // reset.
        name.setText(items.get(position).getTitle());
        return convertView;
    }
}
