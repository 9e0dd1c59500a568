/*
 * Shows the list of red packets as RecyclerView rows, one per RedReadEntity. Each row shows a
 * title, a claimed amount, a remaining value, a description and an action label. Constant.APP_ID
 * picks between money and count display, and it also picks the status text and which dividers
 * show. Rows are tagged with their position, and a click listener set through
 * setOnItemClickListener is attached when each holder is created. That listener must therefore be
 * set before the RecyclerView creates its first holders.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.data.red.RedReadEntity;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class RedPacketMainItemAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list reference is kept as given, so later changes to that list appear after the
     * adapter is notified.
     */
    private List<RedReadEntity> entities;
    private Context context;
    private View.OnClickListener itemClickListener;
    public RedPacketMainItemAdapter(Context context, List<RedReadEntity> redReadEntities) {
        this.context = context;
        this.entities = redReadEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row view itself; the
     * parent is passed only so the layout params resolve.
     */
    public RedPacketHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_packet_main_item, parent, false);
        return new RedPacketHolder(view);
    }
    /**
     * Only holders created after this call get the listener, since RedPacketHolder reads the field
     * in its constructor.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHolder((RedPacketHolder) viewholder, position);
    }
    /**
     * Rows are recycled, so every view whose look depends on the entity is set on each bind.
     * Otherwise the text or state of an earlier row would carry over.
     */
    public void bindHolder(RedPacketHolder holder, int position) {
        RedReadEntity entity = entities.get(position);
        holder.titleText.setText(entity.title);

        // For APP_ID 145 both numbers are money. amountText shows actual_money, and countText
        // shows total_money minus actual_money as computed by subtract2, each followed by the yuan
        // unit.
        if (Constant.APP_ID == 145) {
            holder.amountText.setText(MathExtendUtil.trimTrailingZero(entity.actual_money + "") + MoneysymbolUtils.getYuanUnit());
            double dmobject = MathExtendUtil.subtract2(entity.total_money,entity.actual_money);
            holder.countText.setText(MathExtendUtil.trimTrailingZero(dmobject + "") + MoneysymbolUtils.getYuanUnit());
        } else {
            holder.amountText.setText(entity.actual_count + "");
            // Packets still unclaimed, for example total_count 10 and actual_count 4 give 6.
            int countTemp = entity.total_count - entity.actual_count;
            if (Constant.APP_ID == 176) {
                // Zero or a negative remainder both count as fully claimed and hide the count.
                if (countTemp > 0) {
                    holder.statusText.setText("未领取");
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.countText.setText(countTemp + "");
                }else {
                    holder.statusText.setText("已领完");
                    holder.countText.setVisibility(View.GONE);
                }
            } else {
                // Every app other than 145 and 176 shows countTemp as it is, including 0.
                holder.statusText.setText("未领取");
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(countTemp + "");
            }

        }
        holder.descText.setText(entity.description);
        // Resets the state label to blank on the line colour first, so that each branch below only
        // has to override it.
        holder.stateText.setText("");
        holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.primary_line));
        if (entity.get_flag == 0) {
            if (Constant.APP_ID==145) {
                holder.stateText.setBackgroundResource(R.drawable.red_packet_sqbg);
                holder.stateText.setText(context.getResources().getString(R.string.pull_get));
            }else {
                holder.stateText.setBackgroundResource(R.drawable.red_packet_bg);
                holder.stateText.setText(context.getResources().getString(R.string.open_get));
            }
            // An unclaimed packet with nothing left, for example 10 of 10 taken, falls back to the
            // blank label set above.
            if (entity.total_count == entity.actual_count) {
                holder.stateText.setText("");
                holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.primary_line));
            }
        } else {
            holder.stateText.setBackgroundResource(R.drawable.red_packet_opened_bg);
            holder.stateText.setText(context.getResources().getString(R.string.look_detail));
        }


        // The shared click listener finds the tapped row's index from this tag, because it is
        // attached to this same layout.
        holder.layout.setTag(position);
        if (Constant.APP_ID == 176) {
            holder.dividerTop.setVisibility(View.GONE);
        } else {
            holder.dividerTop.setVisibility(View.VISIBLE);
        }
        if (Constant.APP_ID == 651) {
            holder.dividerBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return (null == entities ? 0 : entities.size());
    }

    /**
     * Inner, not static, so the constructor can read the adapter's itemClickListener.
     */
    public class RedPacketHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView amountText;
        TextView countText;
        TextView descText;
        TextView stateText;
        TextView statusText;
        View dividerBottom;
        View dividerTop;
        RelativeLayout layout;
        public RedPacketHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            amountText = (TextView) itemView.findViewById(R.id.money_count_tv);
            countText = (TextView) itemView.findViewById(R.id.red_gif_count_tv);
            statusText = (TextView) itemView.findViewById(R.id.money_count_status_tv);
            descText = (TextView) itemView.findViewById(R.id.extra_tv);
            stateText = (TextView) itemView.findViewById(R.id.state_tv);
            dividerTop = itemView.findViewById(R.id.top_dividing);
            dividerBottom = itemView.findViewById(R.id.divider_view);
            layout = (RelativeLayout) itemView.findViewById(R.id.content_root);
            if (itemClickListener != null) {
                layout.setOnClickListener(itemClickListener);
            }
        }
    }
}
