/*
 * Builds the full category menu as an expandable list. Each group row shows a top-level category's
 * name, and its child row holds one IGridView whose cells are that category's sub-categories.
 * Groups come from the base class's types list and cells from getSub. Tapping a cell opens
 * FindShopListActivity with the parent and sub ids, or, for the "更多" cell,
 * FindShopStairTypeActivity with only the parent id. Ids are parsed from strings at tap time.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopListActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopStairTypeActivity;
import com.ralnevio.luzhaitongcheng.adapter.TypeGridExpandableAdapter;
import com.ralnevio.luzhaitongcheng.data.home.AppFindProductCategotyEntity;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.List;

/**
 * 商家全部分类: 每个一级分类一组, 组内一个三列宫格显示它的二级分类.
 * The grid shows up to nine cells. A sub type opens the shop list of that type; the one marked isMore == false is the "更多" cell
 * and opens the parent type's own screen.
 */
public class FindShopMenuExpAdapter extends TypeGridExpandableAdapter<AppFindProductCategotyEntity> {

    private int itemWidth;

    /**
     * @param itemWidth 宫格每项的宽度(像素)
     */
    public FindShopMenuExpAdapter(List<AppFindProductCategotyEntity> categories, int itemWidth) {
        super(categories);
        this.itemWidth = itemWidth;
    }

    @Override
    protected List<AppFindProductCategotyEntity> getSubTypes(AppFindProductCategotyEntity type) {
        // Sub-categories are the category's own getSub list, the same list SubTypeAdapter reads by
        // position.
        return type.getSub();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_shop_menu_group, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.shop_menu_group_name_tv);
        name.setText(types.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_shop_menu_child, parent, false);
        }
        IGridView grid = (IGridView) convertView.findViewById(R.id.shop_menu_child_grid);
        AppFindProductCategotyEntity category = types.get(groupPosition);
        // A new SubTypeAdapter is set on every call, so a recycled child row's grid shows the
        // current group's sub-categories and not the previous group's.
        grid.setAdapter(new SubTypeAdapter(category));
        return convertView;
    }

    /**
     * This is an inner class so its cells can use the outer itemWidth. parentType is the category
     * this grid was built for.
     */
    private class SubTypeAdapter extends SubTypeGridAdapter implements View.OnClickListener {

        SubTypeAdapter(AppFindProductCategotyEntity parentType) {
            super(parentType);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_shop_menu_sub, parent, false);
                // The width is fixed at first inflation and the height wraps the text. Recycled
                // cells keep that width.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            TextView name = (TextView) convertView.findViewById(R.id.shop_menu_sub_name_tv);
            AppFindProductCategotyEntity sub = parentType.getSub().get(position);
            name.setText(sub.isMore ? sub.getName() : "更多");
            // Each cell is tagged with its entity so onClick acts on whichever cell was tapped,
            // including after recycling.
            convertView.setTag(sub);
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            AppFindProductCategotyEntity sub = (AppFindProductCategotyEntity) v.getTag();
            Context context = v.getContext();
            // The parent id is parsed before the branch, so both paths need an id that
            // Integer.parseInt accepts; a non-numeric or null id throws NumberFormatException
            // here. The sub id is parsed only on the isMore path.
            int parentId = Integer.parseInt(parentType.getId());
            if (sub.isMore) {
                FindShopListActivity.launchActivity(context, parentId, Integer.parseInt(sub.getId()));
            } else {
                FindShopStairTypeActivity.launchFindShopStairTypeActivity(context, parentId);
            }
        }
    }
}
