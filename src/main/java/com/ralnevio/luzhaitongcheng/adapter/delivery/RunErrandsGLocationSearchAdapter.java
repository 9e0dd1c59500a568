/*
 * Shows AMap POI search results, with each row giving the point's title and its snippet as the
 * address. Each PoiHolder attaches a click listener to its root once, at creation. bindItem stores
 * the current PoiItem as the root's tag, so a click reports the item last bound to that row. The
 * listener field is read at click time, so setItemClickListener works whether it is called before
 * or after rows exist.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.luzhaitongcheng.R;

import java.util.List;

public class RunErrandsGLocationSearchAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<PoiItem> poiItems;
    /**
     * The field stays null until setItemClickListener is called, and clicks are dropped while it
     * is null.
     */
    private ItemClickListen itemClickListener;
    private LayoutInflater inflater;


    public RunErrandsGLocationSearchAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
        // The inflater is built once from the constructor's context and is used for every row
        // created.
        inflater = LayoutInflater.from(context);
    }

    public PoiItem getItem(int position) {
        return poiItems.get(position);
    }

    public class PoiHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView snippetView;
        View rootView;
        /**
         * Constructor.
         *
         * @param view The root of the items view {@code View}.
         */
        public PoiHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_poi_name);
            snippetView = (TextView) view.findViewById(R.id.tv_poi_address);
            rootView = view;
            // The listener is attached once per holder and survives recycling. It finds the
            // current item through the root's tag rather than capturing one.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiItem poiItem = (PoiItem) rootView.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(poiItem);
                    }
                }
            });
        }

        public void bindItem(PoiItem poiItem) {
            titleView.setText(poiItem.getTitle());
            snippetView.setText(poiItem.getSnippet());
            // The tag must be set on every bind because the click listener reads it. Before the
            // first bind it is null, and a click then would pass null.
            rootView.setTag(poiItem);
        }
    }

    public PoiHolder createPoiHolder(ViewGroup parent,int viewType) {
        View itemView = inflater.inflate(R.layout.item_delivery_errands_g_search_location, parent, false);
        return new PoiHolder(itemView);

    }

    public void setItemClickListener(ItemClickListen itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindPoiHolder(PoiHolder holder,int position) {
        holder.bindItem(getItem(position));
    }


    @Override
    public int getItemCount() {
        return poiItems == null ? 0:poiItems.size();
    }


    @Override
    public long getItemId(int position) {
        // Each ID equals its position, so IDs change whenever items shift in the list.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPoiHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         bindPoiHolder((PoiHolder)holder,position);
    }

    /**
     * Receives the PoiItem bound to the clicked row.
     */
    public interface ItemClickListen{

        void onItemClick(PoiItem poiItem);
    }

}
