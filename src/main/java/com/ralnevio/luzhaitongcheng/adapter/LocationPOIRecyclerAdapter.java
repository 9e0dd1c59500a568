/*
 * RecyclerView form of the PoiItem list, in which each holder shows a title and a snippet and
 * reports taps through the ItemClickListen callback. bind stores the bound PoiItem as the row
 * view's tag. The click handler, attached once in the holder constructor, reads that tag at click
 * time, so a recycled row reports the item it currently shows. The listener field is read on each
 * click, so it can be set or replaced after rows exist. With no listener set, taps do nothing.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.luzhaitongcheng.R;

import java.util.List;

public class LocationPOIRecyclerAdapter extends RecyclerView.Adapter<LocationPOIRecyclerAdapter.PoiHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<PoiItem> items;
    private ItemClickListen itemClickListener;

    /**
     * Receives the PoiItem of the tapped row.
     */
    public interface ItemClickListen {
        void onItemClick(PoiItem poiItem);
    }

    public LocationPOIRecyclerAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public PoiItem getPoiItem(int position) {
        return items.get(position);
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View poiHolderView = LayoutInflater.from(context).inflate(
                R.layout.item_location_poi, parent, false);
        PoiHolder poiHolder = new PoiHolder(poiHolderView);
        return poiHolder;
    }

    public void setItemClickListener(ItemClickListen itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(PoiHolder viewHolder, int position) {
        viewHolder.bind(getPoiItem(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class PoiHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView snippetView;
        View itemView;

        public PoiHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.item_title);
            this.snippetView = (TextView) itemView
                    .findViewById(R.id.item_snippt);
            this.itemView = itemView;
            this.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is set only in bind, which onBindViewHolder runs before the row is
                    // shown, so this cast sees the current item.
                    PoiItem poiItem = (PoiItem) PoiHolder.this.itemView.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(poiItem);
                    }
                }
            });
        }

        public void bind(PoiItem poiItem) {
            this.titleView.setText(poiItem.getTitle());
            this.snippetView.setText(poiItem.getSnippet());
            this.itemView.setTag(poiItem);
        }
    }
}
