/*
 * Builds the second-hand "all categories" screen as an expandable list. Each group row shows a
 * first-level type's title, and its single child row holds a grid whose cells come from that
 * type's getSub() list. Cell clicks go through the inner grid adapter to an optional
 * OnTypeChildItemListener. The listener receives the parent type plus either the tapped sub type
 * or, for the more cell, a new entry standing for the whole parent type.
 */
package com.ralnevio.luzhaitongcheng.adapter.used;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.TypeGridExpandableAdapter;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.List;

/**
 * 二手全部分类: 每个一级分类一组, 组内一个宫格显示它的二级分类(最多九格).
 * The sub type marked isMore == false is the "更多" cell: it stands for the whole parent type.
 */
public class UsedAllTypeAdapter extends TypeGridExpandableAdapter<AppUsedSortEntity> {

    private OnTypeChildItemListener onTypeChildItemListener;
    /**
     * This shared image loader draws each ordinary cell's picture from its URL.
     */
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public UsedAllTypeAdapter(List<AppUsedSortEntity> types) {
        super(types);
    }

    public void setOnTypeChildItemListener(OnTypeChildItemListener onTypeChildItemListener) {
        this.onTypeChildItemListener = onTypeChildItemListener;
    }

    @Override
    protected List<UsedSecondSortEntity> getSubTypes(AppUsedSortEntity type) {
        // The parent adapter asks for each type's sub types through this method; it is the same
        // list the grid cells index below.
        return type.getSub();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_used_all_type_group, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.used_type_group_name_tv);
        name.setText(types.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_used_all_type_child, parent, false);
        }
        IGridView grid = (IGridView) convertView.findViewById(R.id.used_type_child_grid);
        // A new grid adapter is built on every bind, so a recycled child row never keeps the
        // previous group's cells.
        grid.setAdapter(new SubTypeAdapter(types.get(groupPosition)));
        return convertView;
    }

    private class SubTypeAdapter extends SubTypeGridAdapter implements View.OnClickListener {

        SubTypeAdapter(AppUsedSortEntity parentType) {
            super(parentType);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_used_all_type_sub, parent, false);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.used_type_sub_icon_iv);
            TextView name = (TextView) convertView.findViewById(R.id.used_type_sub_name_tv);
            UsedSecondSortEntity sub = parentType.getSub().get(position);
            // isMore() true marks an ordinary sub type with its own picture and title. False draws
            // the fixed more icon and text and ignores the entry's own data.
            if (sub.isMore()) {
                bitmapManager.displayImage(icon, sub.getPic());
                name.setText(sub.getTitle());
            } else {
                icon.setImageResource(R.drawable.used_type_more);
                name.setText("更多");
            }
            // The entity travels in the tag, so the single listener, this adapter, can tell which
            // cell was tapped without knowing its position.
            convertView.setTag(sub);
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so it may be set after the grid has been built;
            // without one, clicks are ignored.
            if (onTypeChildItemListener == null) {
                return;
            }
            UsedSecondSortEntity sub = (UsedSecondSortEntity) v.getTag();
            if (!sub.isMore()) {
                // An empty id is the "all" entry of the parent type.
                UsedSecondSortEntity all = new UsedSecondSortEntity();
                // The new entry copies the parent's id and title. For example, the more cell under
                // parent 12 titled 手机 sends a sub with parent_id 12 and title 手机.
                all.setId("");
                all.setParent_id(parentType.getId());
                all.setTitle(parentType.getTitle());
                sub = all;
            }
            onTypeChildItemListener.onTypeChildItemClick(parentType, sub);
        }
    }

    public interface OnTypeChildItemListener {
        void onTypeChildItemClick(AppUsedSortEntity appUsedSortEntity, UsedSecondSortEntity usedtwo);
    }
}
