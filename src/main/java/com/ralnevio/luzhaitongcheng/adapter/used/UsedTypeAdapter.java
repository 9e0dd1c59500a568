/*
 * Lists first-level second-hand types in a ListView and highlights the one whose id equals
 * selectId. The highlight is worked out again on every getView, so calling setSelectId is enough
 * to move it. Rows are reused, and their text view is cached through ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter.used;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 二手分类筛选的一级分类: 选中的分类(按id)高亮
 */
public class UsedTypeAdapter extends BaseAdapter {

    private Context context;
    private List<AppUsedSortEntity> types;
    /**
     * This is the id of the highlighted type; it is compared with equals, not by position, so
     * reordering the list keeps the highlight on the same type.
     */
    private String selectId;

    public UsedTypeAdapter(Context context, List<AppUsedSortEntity> types, String selectId) {
        this.context = context;
        this.types = types;
        this.selectId = selectId;
    }

    /**
     * Redraws every row, so the old highlight clears and the new one appears.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the direct list indexing in getItem and getView is
        // not reached.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_used_type, parent, false);
        }
        TextView name = ViewHolder.findViewCached(convertView, R.id.used_type_name_tv);
        AppUsedSortEntity type = types.get(position);
        name.setText(type.getTitle());
        // A type with a null id is never selected, and a null selectId selects nothing. For
        // example, selectId "3" highlights only the type whose id is "3".
        boolean selected = type.getId() != null && type.getId().equals(selectId);
        // The selected type reads as part of the white sub list next to it.
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.white_f2f2f2));
        // Both colours are set on every bind, so a recycled row never keeps the previous row's
        // highlight.
        name.setTextColor(context.getResources().getColor(selected ? R.color.theme_color_all : R.color.gray_tv));
        return convertView;
    }
}
