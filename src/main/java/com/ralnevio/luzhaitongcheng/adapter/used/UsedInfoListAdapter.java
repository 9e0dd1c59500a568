/*
 * Binds second-hand listings into a RecyclerView. onCreateViewHolder inflates a row, UsedHolder
 * caches its five views, and onBindViewHolder fills them from the UsedListItemBean at that
 * position. Images load through the shared BitmapManager, and the subtitle and price text are
 * assembled on each bind. The long-click listener and a new click listener are attached to the row
 * on each bind.
 */
package com.ralnevio.luzhaitongcheng.adapter.used;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.UsedTipStringUtils;

import java.util.List;

/**
 * 二手信息列表: 图片, 标题, 地区|身份|新旧, 发布时间, 价格. A tap opens the detail; a long press
 * goes to the long-click listener with the row's Integer position as the view's tag.
 */
public class UsedInfoListAdapter extends RecyclerView.Adapter<UsedInfoListAdapter.UsedHolder> {

    private Context context;
    private List<UsedListItemBean> items;
    private View.OnLongClickListener itemLongClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public UsedInfoListAdapter(Context context, List<UsedListItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which indexes the list directly,
        // is never reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public UsedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_used_info_list, parent, false);
        return new UsedHolder(view);
    }

    @Override
    public void onBindViewHolder(UsedHolder holder, int position) {
        // It is final so the click listener created below can capture this row's bean.
        final UsedListItemBean item = items.get(position);
        bitmapManager.displayImage(holder.image, item.getImage());
        holder.title.setText(item.getTitle());
        StringBuilder subtitle = new StringBuilder();
        // For district 朝阳, identity 0 and old 9, the subtitle reads 朝阳 | 个人 | 9成新. An empty
        // district or old drops that part and its separator, leaving at least 个人 or 公司.
        if (!StringUtils.isNullOrEmpty(item.getDistrict())) {
            subtitle.append(item.getDistrict()).append(" | ");
        }
        // Only identity 0 reads 个人; every other value, such as 1 or 2, reads 公司.
        subtitle.append(item.getIdentity() == 0 ? "个人" : "公司");
        if (!StringUtils.isNullOrEmpty(item.getOld())) {
            subtitle.append(" | ").append(item.getOld()).append("成新");
        }
        holder.subtitle.setText(subtitle.toString());
        holder.time.setText(DateUtils.describeRelativeTime(item.getCreated()));
        // A price equal to this tip text (面议) is shown as is.
        if (item.getPrice() == null || item.getPrice().equals(UsedTipStringUtils.getUsedTipText6())) {
            holder.price.setText(item.getPrice());
        } else {
            holder.price.setText(MoneysymbolUtils.prefixCurrencySymbol(item.getPrice()));
        }
        // The tag holds the position at the last bind, which the long-click listener reads back
        // through v.getTag().
        holder.itemView.setTag(position);
        // One listener instance is shared by every row; setItemLongClickListener must run before
        // rows are bound for it to reach them.
        holder.itemView.setOnLongClickListener(itemLongClickListener);
        // A new listener per bind captures this row's bean, so the detail page opens for its id
        // under the extra key intent.detailId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UsedDetailActivity.class);
                intent.putExtra("intent.detailId", item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Views are found once per holder, so onBindViewHolder does no findViewById lookups.
     */
    public class UsedHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView time;
        TextView price;

        public UsedHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.used_info_item_image);
            title = (TextView) itemView.findViewById(R.id.used_info_item_title_tv);
            subtitle = (TextView) itemView.findViewById(R.id.used_info_item_subtitle_tv);
            time = (TextView) itemView.findViewById(R.id.used_info_item_time_tv);
            price = (TextView) itemView.findViewById(R.id.used_info_item_price_tv);
        }
    }
}
