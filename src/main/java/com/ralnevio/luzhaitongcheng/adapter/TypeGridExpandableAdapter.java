package com.ralnevio.luzhaitongcheng.adapter;

import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 全部分类的可展开列表: 每个一级分类一组, 组内一个宫格显示它的二级分类(最多九格).
 * A group has one child, the grid, when it has sub types. Subclasses say what a type's sub types
 * are and draw the group and the grid's cells.
 */
public abstract class TypeGridExpandableAdapter<T> extends BaseExpandableListAdapter {

    /**
     * At most nine cells: the ninth is the "更多" cell.
     */
    protected static final int MAX_CELLS = 9;

    protected List<T> types;

    protected TypeGridExpandableAdapter(List<T> types) {
        this.types = types;
    }

    protected abstract List<?> getSubTypes(T type);

    @Override
    public int getGroupCount() {
        return types == null ? 0 : types.size();
    }

    /**
     * One child per group: the grid of its sub types, when it has any.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> subs = getSubTypes(types.get(groupPosition));
        return subs == null || subs.isEmpty() ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return types.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSubTypes(types.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The grid of one type's sub types, at most MAX_CELLS cells.
     */
    protected abstract class SubTypeGridAdapter extends BaseAdapter {
        protected final T parentType;

        protected SubTypeGridAdapter(T parentType) {
            this.parentType = parentType;
        }

        @Override
        public int getCount() {
            return Math.min(getSubTypes(parentType).size(), MAX_CELLS);
        }

        @Override
        public Object getItem(int position) {
            return getSubTypes(parentType).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
