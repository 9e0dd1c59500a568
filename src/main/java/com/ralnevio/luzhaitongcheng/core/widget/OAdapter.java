/*
 * Base adapter for a ListView or GridView. It inflates one row layout, reuses rows through the
 * AdapterHolder stored in each row's tag, and passes each row's item to the subclass's convert. It
 * also registers itself as the list's scroll listener so convert is told whether the list is
 * moving, and it stores the position being bound just before each convert call.
 */
package com.ralnevio.luzhaitongcheng.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView/GridView用的通用适配器，每行使用同一个布局。
 */
public abstract class OAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    protected Context context;

    /**
     * 数据；构造时传入的是List则就是那个List，调用者改动后notifyDataSetChanged即可
     */
    protected List<T> dataList;

    protected final int itemLayoutId;

    /**
     * 列表是否在滑动中
     */
    protected boolean isScrolling;

    /**
     * convert时为正在填充的行的位置
     */
    protected int currentPosition;

    /**
     * 适配器成为列表的滚动监听，以便convert时知道列表是否在滑动
     */
    public OAdapter(AbsListView view, Collection<T> dataList, int itemLayoutId) {
        this.context = view.getContext();
        // A collection that is not a List is copied into a new ArrayList, and null becomes an
        // empty list, so later changes to the caller's collection are not seen.
        if (dataList instanceof List) {
            this.dataList = (List<T>) dataList;
        } else {
            this.dataList = dataList == null ? new ArrayList<T>() : new ArrayList<T>(dataList);
        }
        this.itemLayoutId = itemLayoutId;
        // Replaces any scroll listener already set on the list.
        view.setOnScrollListener(this);
    }

    /**
     * 填充一行
     *
     * @param holder      该行的view缓存
     * @param item        该行的数据
     * @param isScrolling 列表是否在滑动中
     */
    public abstract void convert(AdapterHolder holder, T item, boolean isScrolling);

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * convert时为正在填充的行的位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder;
        // A recycled view without an AdapterHolder tag is not reused; a fresh row is inflated for
        // it instead.
        if (convertView == null || !(convertView.getTag() instanceof AdapterHolder)) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new AdapterHolder(convertView);
        } else {
            holder = (AdapterHolder) convertView.getTag();
        }
        // Set before convert so a subclass can read getCurrentPosition during the call; afterwards
        // it still holds the last position that was bound.
        currentPosition = position;
        convert(holder, getItem(position), isScrolling);
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and fling both count as scrolling; only the idle state clears the flag.
        isScrolling = scrollState != SCROLL_STATE_IDLE;
    }

    /**
     * Left empty; only scroll state changes are tracked.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
