/*
 * Wraps a caller's RecyclerView adapter and adds up to three extra rows: a header at position 0, a
 * footer right after the wrapped items, and a load-more row at the very end, each present only
 * when its view is non-null. getItemCount adds one per extra view, and getItemViewType maps those
 * positions to the reserved codes 9001, 9002 and 9003. onCreateViewHolder and onBindViewHolder
 * send those codes to small holder classes and shift every other position back by the header count
 * before handing it to the wrapped adapter. Under a staggered grid the extra rows span all
 * columns, and the load-more row reads the owning layout's refresh mode to decide whether to show.
 */
package com.ralnevio.luzhaitongcheng.view.autorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class AutoRefreshAdapter extends RecyclerView.Adapter {

    private Context        context;
    private View           footerView;
    private View           headerView;
    /**
     * Placed after the footer; AutoRefreshLayout passes its clickable footer row here.
     */
    private View           loadMoreView;
    private AutoRefreshLayout refreshLayout;
    private RecyclerView.Adapter adapter;
    private RecyclerView          recyclerView;

    public AutoRefreshAdapter(Context context, AutoRefreshLayout refreshLayout, RecyclerView recyclerView,
                              RecyclerView.Adapter adapter2, View loadMore, View header, View footer) {
        this.context = context;
        this.adapter = adapter2;
        loadMoreView = loadMore;
        footerView = footer;
        headerView = header;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public int getFooterCount(){
        return footerView != null ? 1 : 0;
    }

    public void setFooterView(View footer){
        footerView = footer;
    }

    public int getHeaderCount(){
        return headerView != null ? 1 : 0 ;
    }

    public void setHeaderView(View header){
        headerView = header;
    }

    /**
     * Example: 10 wrapped items with a header and a load-more row but no footer gives 12.
     */
    public int getItemCount() {
        int i = 0;
        if (headerView != null) {
            i = 1;
        }

        if (footerView != null) {
            i++;
        }

        if (loadMoreView != null) {
            i++;
        }

        return i + adapter.getItemCount();
    }

    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 9001;
        }else if (footerView != null && position == adapter.getItemCount() + getHeaderCount()) {
            return 9002;
        }else if (loadMoreView != null && position == adapter.getItemCount() + getHeaderCount() + getFooterCount()) {
            return 9003;
        }

        // Ordinary positions are shifted back by the header count, so the wrapped adapter sees its
        // own indices starting at 0.
        return adapter.getItemViewType(position - getHeaderCount());
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        if(itemViewType == 9001){
            // Under a staggered grid the header must cover every column; the cast relies on the
            // item view carrying StaggeredGridLayoutManager.LayoutParams.
            if(this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }else if(itemViewType == 9002){
            if(this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }else if (itemViewType == 9003) {
            // The load-more row re-checks its visibility on every bind, so a mode change or an
            // emptied list takes effect on the next bind.
            if(this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
            }
            ((LoadMoreViewHolder) viewHolder).updateVisibility();
        }else{
            adapter.onBindViewHolder(viewHolder, position - getHeaderCount());
        }
    }

    /**
     * Each reserved type reuses the single view given to the constructor instead of inflating a
     * new one.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == 9001){
            return new LoadHeaderViewHolder(headerView);
        }else if(viewType == 9002){
            return new LoadFooterViewHolder(footerView);
        }else if (viewType == 9003) {
            return new LoadMoreViewHolder(loadMoreView);
        }else{
            return adapter.onCreateViewHolder(viewGroup, viewType);
        }
    }

    class LoadFooterViewHolder extends RecyclerView.ViewHolder{
        public LoadFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadHeaderViewHolder extends RecyclerView.ViewHolder{
        public LoadHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView){
            super(itemView);
        }

        /**
         * Hides the row when the wrapped adapter is empty or when the mode is PULL_FROM_START or
         * DISABLED. It shows only in PULL_FROM_END and BOTH with at least one item.
         */
        public void updateVisibility(){
            if(adapter.getItemCount() == 0 ||
                    refreshLayout.getRefreshMode() == AutoRefreshLayout.RefreshMode.PULL_FROM_START || refreshLayout.getRefreshMode() == AutoRefreshLayout.RefreshMode.DISABLED){
                itemView.setVisibility(View.GONE);
            }else{
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

}
