/*
 * Lists a shop's products in a RecyclerView with sticky category headers. Any item carrying a
 * coupons object is drawn as a coupon card (view type 0); every other item is a product row (type
 * 1). The sticky-header decoration groups rows by getHeaderId and builds headers through
 * onCreateHeaderViewHolder and onBindHeaderViewHolder. Product rows put the product bean as the
 * tag of each clickable view, so one shared item listener can tell which product was hit. Stock,
 * the F flag and the cart count decide whether a row shows a sold-out label, a single add button
 * or the minus/count/plus stepper.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.widget.recyleview.StickyHeaderAdapter;

import java.util.List;

public class TakeAwayShopProdContentListAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter{
    private List<TakeawayShopProdBean> items;
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener onItemClickListener;
    private View.OnClickListener onAddClickListener;
    private View.OnClickListener onHeaderClickListener;

    /**
     * A single image loader instance is shared by all rows for the asynchronous thumbnail loads.
     */
    private BitmapManager imageLoader = BitmapManager.getInstance();

    public TakeAwayShopProdContentListAdater(Context context, List<TakeawayShopProdBean> items){
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the category id, so neighbouring items with the same category id fall
        // under one sticky header.
        return items.get(position).getCategoryId();
    }

    public HeaderHolder createHeaderHolder(ViewGroup parent){
        View v = inflater.inflate(R.layout.lc_view_takeaway_shop_prod_list_sticky_header, parent, false);
        return new HeaderHolder(v);
    }

    public List<TakeawayShopProdBean > getItems(){
        return this.items;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHeaderHolder((HeaderHolder)holder,position);
    }

    public void setOnHeaderClickListener(View.OnClickListener onClickListener){
        this.onHeaderClickListener = onClickListener;
    }

    public void bindHeaderHolder(HeaderHolder holder, int position){
        TakeawayShopProdBean category = items.get(position);

        // Only items without coupons set the title. It reads as the category name followed by the
        // count in brackets, for example "Drinks(4)". A coupon item leaves whatever text the
        // header view already had.
        if(category.getCoupons()==null)
            holder.titleText.setText(category.getCategoryName()+"("+category.getCount()+")");
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return this.createHeaderHolder(parent);
    }

    public TakeawayShopProdBean getItem(int positon){
        return items.get(positon);
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener){
        this.onItemClickListener = onClickListener;
    }

    public void setOnAddClickListener(View.OnClickListener onClickListener){
        this.onAddClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the coupon card and 1 is the product row. onCreateViewHolder and
        // onBindViewHolder both branch on these two values.
        return items.get(position).getCoupons()!=null?0:1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position)==0) {
            ContentHeadHolder head = (ContentHeadHolder)holder;
            TakeAwayCouponsEntity coupon = items.get(position).getCoupons();
            if(coupon!=null) {
                // The coupon amount is made into a string, passed through trimTrailingZero and
                // then built into a price spannable. The sizes passed are 15 and 25.
                head.priceText.setText(PriceUtil.buildPriceSpannable(context,
                        MathExtendUtil.trimTrailingZero(""+coupon.money),15,25));
                if(!StringUtils.isNullOrEmpty(coupon.name))
                    head.nameText.setText(coupon.name);
                else
                    head.nameText.setText("");

                // The count is put into a string resource and parsed with Html.fromHtml, so any
                // markup in that resource is rendered.
                head.countText.setText(Html.fromHtml(context.getResources()
                        .getString(R.string.lz_takeaway_shop_coupons_counts,coupon.count+"")));

                // The card is re-enabled on every bind, because a recycled card may have been
                // disabled by an expired coupon.
                head.container.setEnabled(true);
                //0:未领取
                if(coupon.isGet==0){
                    head.actionText.setText(context.getResources().getString(R.string.lz_takeaway_shop_coupons_action_get));
                    head.actionText.setTextColor(context.getResources().getColor(R.color.text_shop_coupon_get));
                }else {                                          //1:领取
                    head.actionText.setText(context.getResources().getString(R.string.lz_takeaway_shop_coupons_action_get_used));
                    head.actionText.setTextColor(context.getResources().getColor(R.color.cl_text_red));
                }

                //优惠券过期 isOver==1 && 没有领取,isGet!=1
                if(coupon.isOver==1 && coupon.isGet!=1) {
                    head.container.setEnabled(false);
                    head.actionText.setText(context.getResources().getString(R.string.lz_takeaway_shop_coupons_action_get_over));
                    head.actionText.setTextColor(context.getResources().getColor(R.color.cl_text_red));
                }
            }
        }else {
            ViewHolder viewHolder =  (ViewHolder) holder;
            TakeawayShopProdBean prod =  items.get(position);


            viewHolder.nameText.setText(prod.getN());

            // An empty description uses INVISIBLE rather than GONE, so the row keeps its height.
            if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(prod.getD())) {
                viewHolder.descText.setText(prod.getD());
                viewHolder.descText.setVisibility(View.VISIBLE);
            }else
                viewHolder.descText.setVisibility(View.INVISIBLE);


            //折扣和折扣价 dc:折扣(>-1 为折扣商品) sc:折扣价 ln:限购
            if(prod.getDc()>-1 && prod.getSc()>-1){
                String discountPrice = MathExtendUtil.trimTrailingZero(String.valueOf(prod.getSc()));

                viewHolder.discountText.setVisibility(View.VISIBLE);
                viewHolder.discountText.setText(prod.getDc()+"折  限"+prod.getLn()+"份");


                viewHolder.priceText.setText(PriceUtil.buildPriceSpannable(context,discountPrice, 10,15));

                String orignalPrice = MoneysymbolUtils.prefixCurrencySymbolWithSpace(
                        MathExtendUtil.trimTrailingZero(String.valueOf(prod.getC())));
                viewHolder.originalPriceText.setVisibility(View.VISIBLE);
                viewHolder.originalPriceText.setText(orignalPrice);
            }else {
                viewHolder.discountText.setVisibility(View.GONE);
                viewHolder.originalPriceText.setVisibility(View.GONE);

                // Without a valid discount, both the label and the struck-through price are hidden
                // and C is shown as the only price.
                String price = MathExtendUtil.trimTrailingZero(String.valueOf(prod.getC()));
                viewHolder.priceText.setText(PriceUtil.buildPriceSpannable(context,price,10,15));
            }


            // The sales figure goes through Integer.valueOf and then formatWan before being
            // prefixed with "销量 ".
            viewHolder.salesText.setText("销量 "+ NumberDisplyFormat.formatWan(Integer.valueOf(prod.getS())));

            // The row, minus, plus and thumbnail views all share onItemClickListener and carry the
            // product as their tag. The listener tells the actions apart by which view was
            // clicked.
            viewHolder.itemLayout.setTag(prod);
            viewHolder.itemLayout.setOnClickListener(onItemClickListener);

            viewHolder.minusButton.setTag(prod);
            viewHolder.minusButton.setOnClickListener(onItemClickListener);
            viewHolder.plusButton.setTag(prod);
            viewHolder.plusButton.setOnClickListener(onItemClickListener);

            viewHolder.thumbContainer.setOnClickListener(onItemClickListener);
            viewHolder.thumbContainer.setTag(prod);

            // The placeholder is set before the asynchronous load, so a recycled row does not
            // briefly show the previous product's image.
            viewHolder.thumbImage.setImageResource(R.drawable.icon_default_squire);

            // The thumbnail address is the product's P value with ".thumb.jpg" appended.
            imageLoader.displayImage(viewHolder.thumbImage, prod.getP()+".thumb.jpg");

            // Both the add button and the cart stepper start hidden on every bind. The stock
            // branch below then reveals at most one of them.
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.cartLayout.setVisibility(View.GONE);

            // The add button gets its listener and product tag only when an add listener has been
            // set.
            if(onAddClickListener != null) {
                viewHolder.addButton.setOnClickListener(onAddClickListener);
                viewHolder.addButton.setTag(prod);
            }

            //stock		0:无库存	1：有库存
            if(prod.getO()==0){
                viewHolder.soldOutText.setVisibility(View.VISIBLE);
                viewHolder.addButton.setVisibility(View.GONE);

                viewHolder.minusButton.setVisibility(View.GONE);
                viewHolder.countEdit.setVisibility(View.GONE);
            }else {
                viewHolder.soldOutText.setVisibility(View.GONE);

                // An F value of 1 shows the single add button. Any other value shows the stepper,
                // and minus and the count appear only when the product already has a cart count
                // above 0.
                if(prod.getF()==1)
                    viewHolder.addButton.setVisibility(View.VISIBLE);
                else {
                    viewHolder.cartLayout.setVisibility(View.VISIBLE);
                    if(prod.getShopcartCount()>0) {
                        viewHolder.minusButton.setVisibility(View.VISIBLE);
                        viewHolder.countEdit.setVisibility(View.VISIBLE);
                        viewHolder.countEdit.setText(String.valueOf(prod.getShopcartCount()));
                    }else {
                        viewHolder.minusButton.setVisibility(View.GONE);
                        viewHolder.countEdit.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType ==0){
            View v = inflater.inflate(R.layout.lc_view_takeaway_shop_prod_list_head_item, parent, false);
            holder = new ContentHeadHolder(v);
        }else {
            View v = inflater.inflate(R.layout.lc_view_takeaway_shop_prod_list_item, parent, false);
            holder = new ViewHolder(v);
        }

        return holder;
    }
    /**
     * Holds the product row views and applies their fixed styling once, at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public View itemLayout;
        public TextView nameText;
        public TextView descText;
        public TextView salesText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView discountText;
        public View thumbContainer;
        public ImageView thumbImage;

        public View cartLayout;

        //加入
        public TextView addButton;

        //减少
        public View minusButton;
        public View plusButton;
        public EditText countEdit;

        //缺货
        public TextView soldOutText;

        public LinearLayout priceLayout;
        public LinearLayout tagLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout= itemView.findViewById(R.id.item);
            nameText= (TextView) itemView.findViewById(R.id.prod_name);
            descText= (TextView) itemView.findViewById(R.id.prod_desc);
            salesText= (TextView) itemView.findViewById(R.id.prod_sales);
            priceText= (TextView) itemView.findViewById(R.id.prod_price);
            thumbContainer= itemView.findViewById(R.id.thumb_container);
            thumbImage= (ImageView) itemView.findViewById(R.id.thumb_image);
            addButton= (TextView) itemView.findViewById(R.id.item_addCart);

            cartLayout = itemView.findViewById(R.id.item_cart_layout);
            minusButton= itemView.findViewById(R.id.minus_btn);
            plusButton = itemView.findViewById(R.id.add_btn);
            countEdit= (EditText) itemView.findViewById(R.id.count);
            soldOutText= (TextView) itemView.findViewById(R.id.sold_out);
            priceLayout= (LinearLayout) itemView.findViewById(R.id.prod_price_layout);
            tagLayout= (LinearLayout) itemView.findViewById(R.id.prod_tag_layout);
            discountText= (TextView) itemView.findViewById(R.id.prod_discount);

            originalPriceText= (TextView) itemView.findViewById(R.id.prod_original_price);
            //中划线
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿
            originalPriceText.getPaint().setAntiAlias(true);


            int lineColor = context.getResources().getColor(R.color.cl_line);
            priceLayout.setBackgroundDrawable(GradientDrawableUtils.createOval(lineColor,0,lineColor,0,0));

            int primaryColor = SkinUtils.getInstance().getPrimaryColor();
            tagLayout.setBackgroundDrawable(GradientDrawableUtils.createOval(primaryColor,0,primaryColor,0,0));

            addButton.setTextColor(context.getResources().getColor(android.R.color.white));

            // The add button gets rounded corners with a 12dp radius in pixels, filled and stroked
            // in the primary skin color.
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(),12);
            GradientDrawable addGradientDrawable = GradientDrawableUtils.createRoundedRect(primaryColor,1, primaryColor, 0, 0,
                    radius, radius, radius,radius);
            addButton.setBackgroundDrawable(addGradientDrawable);

        }
    }

    /**
     * The sticky header's divider is colored with the primary skin color when the header is
     * created.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView titleText;
        public View divider;

        public HeaderHolder(View itemView) {
            super(itemView);
            container= (RelativeLayout) itemView.findViewById(R.id.layout);
            titleText= (TextView) itemView.findViewById(R.id.txt);
            divider= itemView.findViewById(R.id.shop_prod_category_splitLine);

            int primaryColor = SkinUtils.getInstance().getPrimaryColor();
            divider.setBackgroundColor(primaryColor);

        }
    }

    /**
     * Holds the coupon card views. Its click listener is attached only if setOnHeaderClickListener
     * was called before the holder was created.
     */
    class ContentHeadHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public LinearLayout layout;
        public TextView priceText;
        public TextView nameText;
        public TextView countText;
        public TextView actionText;

        public ContentHeadHolder(View itemView) {
            super(itemView);

            actionText= (TextView) itemView.findViewById(R.id.prod_action);

            layout= (LinearLayout) itemView.findViewById(R.id.prod_layout);
            priceText= (TextView) itemView.findViewById(R.id.coupons_price);
            nameText= (TextView) itemView.findViewById(R.id.coupons_name);
            countText= (TextView) itemView.findViewById(R.id.prod_count);
            container= (RelativeLayout) itemView.findViewById(R.id.layout_head);

            int padding = DensityUtils.dip2px(context, 10);
            // The padding is 10dp on the top, right and bottom, and zero on the left.
            container.setPadding(0, padding, padding, padding);

            if(onHeaderClickListener != null)
                container.setOnClickListener(onHeaderClickListener);

        }
    }
}
