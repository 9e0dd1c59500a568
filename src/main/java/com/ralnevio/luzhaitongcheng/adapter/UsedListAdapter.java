/*
 * Feeds second-hand listings into a RecyclerView. Each row shows a title, a subtitle joined from
 * district, seller kind and condition, a relative creation time, a price and an image.
 * holderClickListener goes on each row container when its holder is built, while itemClickListener
 * goes on the badge at every bind. The listing sits on the badge's tag and the position on the
 * container's tag, so listeners can find the data. setHolderClickListener must therefore be called
 * before the RecyclerView creates holders.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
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
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.UsedTipStringUtils;

import java.util.List;

public class UsedListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UsedListItemBean> beans;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * When true, each bound row shows its badge. setEditable only changes the flag, so rows
     * already on screen change only when they are bound again.
     */
    private boolean editable;

    private View.OnClickListener holderClickListener;

    private View.OnClickListener itemClickListener;

    /**
     * One builder is reused across binds instead of allocating one per row; bindHolder clears it
     * before each use.
     */
    private StringBuilder builder;

    public UsedListAdapter(Context context, List<UsedListItemBean> beans) {
        this.context = context;
        this.beans = beans;
        this.builder = new StringBuilder();
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((UsedHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UsedHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.used_recycler_item, parent, false);
        return new UsedHolder(view);
    }

    public void setHolderClickListener(View.OnClickListener clickListener) {
        this.holderClickListener = clickListener;
    }

    public void bindHolder(UsedHolder holder, int position) {
        UsedListItemBean item = beans.get(position);
        if (editable) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTitle());
        // 地区 + 身份 + 新旧程度
        builder.setLength(0);
        // An empty district leaves the subtitle starting with the separator. E.g. district "X",
        // identity 0 and old "9.0", if trimTrailingZero gives "9", produce "X | 个人 | 9成新".
        if (!StringUtils.isNullOrEmpty(item.getDistrict())) {
            builder.append(item.getDistrict());
        }
        // Identity 0 marks a personal seller; every other value is shown as a company.
        if (item.getIdentity() == 0) {
            builder.append(" | ").append("个人");
        } else {
            builder.append(" | ").append("公司");
        }
        if (!StringUtils.isNullOrEmpty(item.getOld())) {
            builder.append(" | ").append(MathExtendUtil.trimTrailingZero(item.getOld()) + "成新");
        }
        holder.subtitle.setText(builder.toString());
        holder.time.setText(DateUtils.describeRelativeTime(item.getCreated()));


        // A price equal to the tip text is shown as it is, with no currency symbol. Any other
        // price is trimmed as a number and gets the symbol in front.
        if (item.getPrice().equals(UsedTipStringUtils.getUsedTipText6())) {
            holder.price.setText(UsedTipStringUtils.getUsedTipText6());
        } else {
            holder.price.setText(MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero(item.getPrice()));
        }
        bitmapManager.displayImage(holder.image, item.getImage());
        holder.badge.setTag(item);
        holder.badge.setOnClickListener(itemClickListener);
        holder.container.setTag(position);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public class UsedHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView price;
        TextView badge;
        TextView time;
        LinearLayout container;

        public UsedHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.used_item_image);
            title = (TextView) itemView.findViewById(R.id.used_item_title);
            subtitle = (TextView) itemView.findViewById(R.id.used_item_subtitle);
            price = (TextView) itemView.findViewById(R.id.used_item_price);
            badge = (TextView) itemView.findViewById(R.id.table_tag);
            time = (TextView) itemView.findViewById(R.id.used_item_time);
            container = (LinearLayout) itemView.findViewById(R.id.table_container);
            // The holder is an inner class, so it reads the adapter's listener at construction;
            // holders built before a listener is set never get one.
            if (holderClickListener != null) {
                container.setOnClickListener(holderClickListener);
            }
        }
    }
}
