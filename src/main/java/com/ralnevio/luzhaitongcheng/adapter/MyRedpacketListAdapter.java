/*
 * Binds a list of red packet records into RecyclerView rows that show a logo, a title, a friendly
 * receive time, the amount with a yuan unit and up to two tags for largest and earliest.
 * onCreateViewHolder hands off to createHolder, which inflates the row and has the holder look up
 * its views once. onBindViewHolder hands off to fillHolder, which rewrites every view from the
 * item at that position. Holders are recycled, so each tag branch in fillHolder resets the tag
 * views it does not use. Row clicks go to one shared listener, which can find the row through the
 * position stored in the container's tag.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.red.MyRedpacketListItem;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class MyRedpacketListAdapter extends RecyclerView.Adapter {

    private List<MyRedpacketListItem> redpackets;
    private Context context;
    /**
     * Shared image loader that puts each item's logo into its row.
     */
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Listener attached to every row container. It must be set before holders are created, because
     * the holder constructor attaches it only once at creation and existing holders keep whatever
     * they had then.
     */
    private View.OnClickListener itemClickListener;

    /**
     * viewType is ignored, so every row uses the same layout. Inflating against the parent with
     * attach set to false gives the row RecyclerView layout params without adding it to the parent
     * here.
     */
    public MyRedpacketHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_redpacket_item_2, viewGroup, false);
        return new MyRedpacketHolder(view);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public MyRedpacketListAdapter(Context context, List<MyRedpacketListItem> redpackets) {
        this.context = context;
        this.redpackets = redpackets;
    }

    /**
     * Writes every view of the holder from the item at this position, so nothing from the holder's
     * previous item survives. The position must be within the list passed to the constructor.
     */
    public void fillHolder(MyRedpacketHolder holder, int position) {
        MyRedpacketListItem item = redpackets.get(position);
        holder.title.setText(item.getTitle());
        // A null or empty time clears the text, so a recycled row does not keep the previous
        // item's time.
        if (!StringUtils.isNullOrEmpty(item.getGet_time())) {
            holder.time.setText(StringUtils.friendlyTime(item.getGet_time()));
        } else {
            holder.time.setText("");
        }

        holder.money.setText(item.getMoney() + MoneysymbolUtils.getYuanUnit());
        // Both flags are 1: largestTag shows the largest text, icon and color, and earliestTag
        // shows the earliest ones. earliestTag is made visible again here because the other
        // branches hide it on holders that may be reused.
        if (item.getIs_largest() == 1 && item.getIs_earliest() == 1) {
            holder.earliestTag.setVisibility(View.VISIBLE);
            holder.largestTag.setText(context.getString(R.string.red_packet_largest));
            holder.earliestTag.setText(context.getString(R.string.red_packet_earliest));
            Drawable dr = context.getResources().getDrawable(R.drawable.red_packet_largest_icon);
            // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set
            // to its minimum size first; with empty bounds the icon would not appear.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            holder.largestTag.setCompoundDrawables(dr, null, null, null);
            Drawable earliestDr = context.getResources().getDrawable(R.drawable.red_packet_earliest_icon);
            earliestDr.setBounds(0, 0, earliestDr.getMinimumWidth(), earliestDr.getMinimumHeight());
            holder.earliestTag.setCompoundDrawables(earliestDr, null, null, null);
            holder.largestTag.setTextColor(context.getResources().getColor(R.color.red_packet_item_text_large));
            holder.earliestTag.setTextColor(context.getResources().getColor(R.color.red_packet_item_text_early));
        } else if (item.getIs_largest() == 1 && item.getIs_earliest() != 1) {
            Drawable dr = context.getResources().getDrawable(R.drawable.red_packet_largest_icon);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            holder.largestTag.setText(context.getString(R.string.red_packet_largest));
            holder.largestTag.setCompoundDrawables(dr, null, null, null);
            holder.largestTag.setTextColor(context.getResources().getColor(R.color.red_packet_item_text_large));
            holder.earliestTag.setVisibility(View.GONE);
        } else if (item.getIs_earliest() == 1 && item.getIs_largest() != 1) {
            Drawable dr = context.getResources().getDrawable(R.drawable.red_packet_earliest_icon);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            holder.largestTag.setText(context.getString(R.string.red_packet_earliest));
            holder.largestTag.setTextColor(context.getResources().getColor(R.color.red_packet_item_text_early));
            holder.largestTag.setCompoundDrawables(dr, null, null, null);
            holder.earliestTag.setVisibility(View.GONE);
        } else {
            holder.largestTag.setText("");
            holder.largestTag.setCompoundDrawables(null, null, null, null);
            holder.earliestTag.setVisibility(View.GONE);
        }

        bitmapManager.displayImage(holder.logo, item.getLogo());
        // The listener reads this tag to learn which record was tapped. It is rewritten on every
        // bind because a holder can move to another position.
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return redpackets == null ? 0 : redpackets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillHolder((MyRedpacketHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class MyRedpacketHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView title, time, money;
        TextView largestTag, earliestTag;
        LinearLayout container;

        public MyRedpacketHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.app_logo_iv_my_red_packet);
            title = (TextView) itemView.findViewById(R.id.title_red_packet);
            money = (TextView) itemView.findViewById(R.id.money_red_packet);
            time = (TextView) itemView.findViewById(R.id.time_red_packet);
            largestTag = (TextView) itemView.findViewById(R.id.largest_tag);
            earliestTag = (TextView) itemView.findViewById(R.id.earliest_tag);
            container = (LinearLayout) itemView.findViewById(R.id.item_layout);

            if (itemClickListener != null) {
                container.setOnClickListener(itemClickListener);
            }
        }
    }
}
