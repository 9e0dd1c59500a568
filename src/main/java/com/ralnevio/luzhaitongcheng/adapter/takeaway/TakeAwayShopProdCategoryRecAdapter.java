/*
 * Draws the category sidebar of a shop's product list. Each row shows the category name, a badge
 * with the number of that category's items in the cart, and an optional gift or coupons icon.
 * Selected rows get a white background, bold text and no divider. getItems returns the backing
 * list itself, so callers can change the select flags on its beans and then notify the adapter.
 * Clicks reach the listener attached when the holder is built, and the position is stored as the
 * itemView's tag.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdListBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;

import java.util.List;

import q.rorbin.badgeview.Badge;

public class TakeAwayShopProdCategoryRecAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<TakeawayShopProdListBean> items;
    private View.OnClickListener onItemClickListener;
    /**
     * This drawable is shared across all binds, but each bind loads a fresh one from resources
     * before using it.
     */
    private Drawable drawable;

    public TakeAwayShopProdCategoryRecAdapter(Context context, List<TakeawayShopProdListBean> items){
        this.context = context;
        this.items = items;
    }

    public TakeAwayShopProdCategoryRecAdapter.TakeAwayCategoryHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lc_view_takeaway_shop_prod_category_item,parent,false);
        return new TakeAwayCategoryHolder(view);
    }

    public TakeawayShopProdListBean getItem(int position){
        return items.get(position);
    }

    public List<TakeawayShopProdListBean> getItems(){
        return this.items;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void bindHolder(TakeAwayCategoryHolder holder, int position){
        TakeawayShopProdListBean category = items.get(position);
        holder.nameText.setText(category.getN());
        // The badge shows the category's shopping-cart count, and it is refreshed on every bind.
        holder.badge.setBadgeNumber(category.getShopCartNum());

        if(category.getI()==-1){
            drawable = context.getResources().getDrawable(R.drawable.lz_icon_takeaway_shop_cate_icon_gift);
            // setCompoundDrawables draws nothing unless the drawable has bounds. The icon is set
            // to its minimum size with a 5dp gap to the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameText.setCompoundDrawablePadding(DensityUtils.dip2px(context,5));
            holder.nameText.setCompoundDrawables(drawable,null,null,null);
        }else if(category.isCoupons()){
            drawable = context.getResources().getDrawable(R.drawable.lz_icon_takeaway_shop_cate_icon_coupons);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameText.setCompoundDrawablePadding(DensityUtils.dip2px(context,5));
            holder.nameText.setCompoundDrawables(drawable,null,null,null);
        }else
            holder.nameText.setCompoundDrawables(null,null,null,null);



        // A selected category hides its divider and turns its background white with fake-bold
        // text. An unselected one restores the divider, a gray background and normal weight.
        if(category.isselect()) {
            holder.divider.setVisibility(View.GONE);
            holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.nameText.getPaint().setFakeBoldText(true);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.cl_bg_gray));
            holder.nameText.getPaint().setFakeBoldText(false);
        }

        // The click listener reads this tag to find which category was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((TakeAwayShopProdCategoryRecAdapter.TakeAwayCategoryHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public class TakeAwayCategoryHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        Badge badge;
        View divider;
        RelativeLayout container;

        public TakeAwayCategoryHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.shop_prod_category_tv);
            // One badge is created per holder, using the application context, and it is attached
            // to the row's icon view.
            badge = ViewUtils.createBadgeView(context.getApplicationContext());
            badge.bindTarget(itemView.findViewById(R.id.shop_prod_category_iv));
            divider = itemView.findViewById(R.id.shop_prod_category_splitLine);
            container = (RelativeLayout) itemView.findViewById(R.id.shop_prod_category_layout);

            int lineColor = context.getResources().getColor(R.color.cl_line);
            // setBackground only exists from API 16, which is above ICE_CREAM_SANDWICH_MR1. Older
            // devices fall back to setBackgroundDrawable with the same line drawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                divider.setBackground(GradientDrawableUtils.createLine(lineColor, 1,
                        lineColor, 3, 2));
            } else {
                divider.setBackgroundDrawable(GradientDrawableUtils.createLine(lineColor, 1,
                        lineColor, 3, 2));
            }
            // The listener is read only at holder creation, so it must be set before the
            // RecyclerView builds rows.
            if(onItemClickListener != null){
                itemView.setOnClickListener(onItemClickListener);
            }
        }
    }
}
