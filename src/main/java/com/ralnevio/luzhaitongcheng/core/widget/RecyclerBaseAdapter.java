/*
 * Base RecyclerView adapter. It inflates one item layout, wraps it in a RecyclerBaseHolder and
 * lets the subclass bind each item through convert. Item clicks go to an optional listener
 * together with the holder's adapter position at the moment of the click.
 */
package com.ralnevio.luzhaitongcheng.core.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView用的通用适配器，每项使用同一个布局。
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerBaseHolder> {

    /**
     * 项点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;

    /**
     * 数据，与构造时传入的是同一个列表
     */
    protected List<T> dataList;

    protected final int itemLayoutId;

    private OnItemClickListener onItemClickListener;

    public RecyclerBaseAdapter(Context context, List<T> dataList, int itemLayoutId) {
        this.context = context;
        // Null becomes a new empty list, so getItemCount and getDataList never see null.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * 填充一项
     */
    protected abstract void convert(RecyclerBaseHolder holder, T item);

    public List<T> getDataList() {
        return dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        final RecyclerBaseHolder holder = new RecyclerBaseHolder(view);
        // One click listener is attached per created holder and reads the position only when
        // clicked, so it stays correct after items move or are inserted.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The listener field is read at click time, so a listener set after the views
                // exist still takes effect. NO_POSITION, for example while an item is being
                // removed, is ignored.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerBaseHolder holder, int position) {
        convert(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
