/*
 * Binds group-buying products to a RecyclerView. The framework callbacks delegate to createHolder
 * and bindHolder. Binding fills the image, name and formatted discount price. It also sets a
 * struck-through original price with a currency prefix and a participation line. The badge and the
 * whole row both carry their position as a tag and share this adapter as click handler. onClick
 * reads that tag and forwards the position to the optional TypeItemCickListener.
 */
package com.ralnevio.luzhaitongcheng.adapter.groupbuying;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.listener.TypeItemCickListener;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;

import java.util.List;

public class GroupBuyingAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<FindProdListBean> items;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public GroupBuyingAdapter(Context context, List<FindProdListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The second argument receives the view type from onCreateViewHolder, not a position, and it
     * is not used, so every row uses the same layout.
     */
    public GroupHolder createHolder(ViewGroup parent, int position) {
        // Passing the parent with attach set to false gives the row RecyclerView layout params
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_groupbuying_list_item, parent, false);
        GroupHolder holder = new GroupHolder(view);
        return holder;
    }

    public void bindHolder(GroupHolder holder, int position) {
        // Requires a non-null list; with a null list getItemCount is 0 and no binding happens.
        FindProdListBean bean = items.get(position);

        bitmapManager.displayImage(holder.image, bean.image);
        holder.name.setText(bean.name);
        holder.discountPrice.setText(PriceUtil.formatPrice(context, bean.discount_price));
        String price = PriceUtil.toPriceString(bean.price);
        String money = MoneysymbolUtils.prefixCurrencySymbol(price);
        holder.originalPrice.setText(money);
        // setFlags replaces all paint flags with strike-through alone, clearing anti-aliasing,
        // which the next line turns back on.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPrice.getPaint().setAntiAlias(true);

        // A positive gbuy_count adds the per-person limit, passed to Util.buildColoredText with a
        // colour and rendered as HTML. For example, sale_count 12 and gbuy_count 2 produce the
        // pieces "12人已参与团购;每人最多购买", "2" and "人次". Otherwise only the participant count is shown.
        if(bean.gbuy_count > 0){
            String saleInfo = Util.buildColoredText(bean.sale_count+"人已参与团购;每人最多购买",String.valueOf(bean.gbuy_count),"人次",context.getResources().getColor(R.color.color_333333));
            holder.saleInfo.setText(Html.fromHtml(saleInfo));
        }else{
            holder.saleInfo.setText(bean.sale_count+"人已参与团购");
        }

        // Tags are reset on every bind so a recycled view reports its current position; onClick
        // depends on this.
        holder.badge.setTag(position);
        holder.badge.setOnClickListener(this);
        holder.container.setTag(position);
        holder.container.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GroupHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Optional; clicks are ignored while it is null.
     */
    private TypeItemCickListener listener;

    public void setListener(TypeItemCickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The Integer cast relies on bindHolder having tagged the view. The badge and the row
        // report the same position, so the listener cannot tell which one was tapped.
        int tag = (Integer) view.getTag();
        if (listener != null) {
            listener.onTypeItemClick(tag);
        }
    }

    /**
     * Non-static so the constructor can use the adapter's context to convert dp to pixels.
     */
    public class GroupHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image;
        TextView name;
        //'xx'人已参与团购;每人最多购买'xx'人次
        TextView saleInfo;
        TextView discountPrice;
        TextView originalPrice;
        TextView badge;

        public GroupHolder(View view) {
            super(view);
            container = view.findViewById(R.id.group_buying_list_item_container);
            image = (ImageView) view.findViewById(R.id.cell_comm_item_l_image);
            name = (TextView) view.findViewById(R.id.cell_comm_item_l_name);
            saleInfo = (TextView) view.findViewById(R.id.cell_group_buying_sale_info_text);
            discountPrice = (TextView) view.findViewById(R.id.cell_group_buying_discount_price_text);
            originalPrice = (TextView) view.findViewById(R.id.cell_group_buying_original_price_text);
            badge = (TextView) view.findViewById(R.id.cell_comm_item_l_action);
            //调颜色
            int padding = DensityUtils.dip2px(context,6f);
            int padding15 = DensityUtils.dip2px(context,15f);
            ThemeColorUtils.applyThemeCardWithPadding(badge,padding15,padding,padding15,padding);
        }
    }
}
