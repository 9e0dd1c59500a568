/*
 * Lists delivery user areas with one row each, showing the area name and its time ranges joined
 * into one string. onCreateViewHolder inflates the row, and UserHolder binds its views through
 * ButterKnife. onBindViewHolder hands off to bindHolder, which reads the entity at that position
 * from the list given to the constructor.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryUserAreaEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryUserAreaTimeEntity;

import java.util.List;

public class DeliveryUserInfoRecyclerAdapter extends RecyclerView.Adapter<DeliveryUserInfoRecyclerAdapter.UserHolder>{


    private Context context;
    private List<DeliveryUserAreaEntity> areaEntities;

    public DeliveryUserInfoRecyclerAdapter(List<DeliveryUserAreaEntity> areaEntities) {
        this.areaEntities = areaEntities;
    }

    /**
     * Appends each range as from-to followed by a tab. For example, ranges 08:00 to 12:00 and
     * 14:00 to 18:00 give "08:00-12:00\t14:00-18:00\t", trailing tab included. A null or empty
     * list gives an empty string.
     */
    private String formatTimeRanges(List<DeliveryUserAreaTimeEntity> times) {
        StringBuffer sb = new StringBuffer();
        if (times != null && !times.isEmpty()) {
            for (DeliveryUserAreaTimeEntity areaTimeEntity : times) {
                sb.append(areaTimeEntity.getFrom() + "-" + areaTimeEntity.getTo() + "\t");
            }
        }
        return sb.toString();
    }


    public class UserHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.area_name)
        TextView areaname;
        @BindView(R.id.area_time)
        TextView time;

         public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public DeliveryUserAreaEntity getItem(int position) {
        return areaEntities.get(position);
    }
    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is set only here, from the parent, so it stays null until the first row is
        // created.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_delivery_mine, parent, false);
        return new UserHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        bindHolder(holder,position);
    }

    public void bindHolder(UserHolder uholder, int position) {
        DeliveryUserAreaEntity type = getItem(position);
         uholder.areaname.setText(type.getName());
         uholder.time.setText(formatTimeRanges(type.getTime()));
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows, so getItem and bindHolder are only reached with positions
        // below the list size.
        return areaEntities == null ? 0 : areaEntities.size();
    }
}
