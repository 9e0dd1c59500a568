/*
 * Lists map search points of interest from the AMap services library, one row per PoiItem showing
 * its title and snippet. The list is held by reference and rows are recycled through convertView.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class RunerrandsLocationPOIAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PoiItem> poiItems;

    public RunerrandsLocationPOIAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems=poiItems;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the PoiItem itself, so a caller can read coordinates or other fields beyond what
        // the row shows.
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Taken before any view work, so a position outside the list fails before a row is
        // inflated.
        PoiItem poiItem = poiItems.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(2130903981, parent, false);
        }

        TextView nameTV = (TextView) ViewHolder.findViewCached(convertView, 2131690732);
        TextView addressTV = (TextView) ViewHolder.findViewCached(convertView, 2131690733);
        nameTV.setText(poiItem.getTitle());
        addressTV.setText(poiItem.getSnippet());

        return convertView;
    }
}
