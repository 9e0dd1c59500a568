/*
 * Binds yellow-page shop entries into a RecyclerView, each row showing a logo, name, phone number
 * and, when the user's location is known, the distance to the shop. The phone container and the
 * tag view carry the shop entry for itemClickListener and secondaryClickListener, and the row
 * container carries its position for holderClickListener. The location, showDistance and listener
 * setters only change fields, so they take effect at the next bind. The exception is
 * holderClickListener, which is attached only when a holder is created.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class YellowPageAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<YellowPageBean> items;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener secondaryClickListener;

    private BitmapManager bitmapManager = BitmapManager.getInstance();

    private View.OnClickListener holderClickListener;

    /**
     * Both stay 0.0 until setUserLocation is called, and 0.0 for both is read as no known
     * location.
     */
    private double latitude;
    private double longitude;
    private boolean showDistance;

    public YellowPageAdapter(Context context, List<YellowPageBean> beans) {
        this.context = context;
        this.items = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public YellowHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.touch_yellowpage_item, parent, false);
        return new YellowHolder(view);
    }

    public void setUserLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setHolderClickListener(View.OnClickListener listener) {
        this.holderClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((YellowHolder) holder, position);
    }

    public void bindHolder(YellowHolder holder, int position) {
        YellowPageBean item = items.get(position);
        // The tag view's visibility follows showDistance, not whether a location has been set; the
        // distance text is controlled separately below.
        if (showDistance) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        // With a known location, the shop's coordinates are parsed from its string fields and
        // passed after the user's, longitude before latitude in each pair, in the order
        // formatDistance takes them.
        if (latitude == 0.0 && longitude == 0.0) {
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(Util.formatDistance(longitude, latitude, Double.parseDouble(item.getLongitude()), Double.parseDouble(item.getLatitude())));
        }
        bitmapManager.displayImage(holder.logo, item.getLogo_pic());
        holder.name.setText(item.getShop_name());
        holder.phone.setText(item.getTelephone());
        holder.phoneContainer.setTag(item);
        holder.phoneContainer.setOnClickListener(itemClickListener);
        holder.tagView.setTag(item);
        holder.tagView.setOnClickListener(secondaryClickListener);
        // The container keeps the adapter position as its tag, which is how holderClickListener
        // learns which row was clicked.
        holder.container.setTag(position);
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        this.secondaryClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class YellowHolder extends RecyclerView.ViewHolder {

        CircleImageView logo;
        TextView distance;
        TextView name;
        TextView phone;
        LinearLayout phoneContainer;
        TextView tagView;
        LinearLayout container;

        public YellowHolder(View itemView) {
            super(itemView);
            logo = (CircleImageView) itemView.findViewById(R.id.logo_pic);
            distance = (TextView) itemView.findViewById(R.id.distance);
            name =(TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            phoneContainer = (LinearLayout) itemView.findViewById(R.id.phone_container);
            tagView = (TextView) itemView.findViewById(R.id.table_tag);
            container = (LinearLayout) itemView.findViewById(R.id.table_container);
            // The listener is read once at construction, so setHolderClickListener must come
            // before the RecyclerView starts creating holders.
            if (holderClickListener != null) {
                container.setOnClickListener(holderClickListener);
            }
        }
    }
}
