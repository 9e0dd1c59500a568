/*
 * Shows supermarket product search results as RecyclerView rows, each with image, name,
 * description, sales, price and a cart control. createHolder saves the parent's context before
 * building a MarketHolder, and the holder's constructor reads that context to style its
 * backgrounds, so a holder can only be built through createHolder. bindHolder fills a recycled
 * holder from one TakeawayShopProdBean and chooses which cart control to show. Click handling goes
 * to three listeners supplied by the caller. Add and item clicks carry the row position as the
 * view tag, and cart clicks carry the product bean.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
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
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

/**
 * 超市搜索结果适配器
 */

public class SuperMarketSearchAdapter extends RecyclerView.Adapter {

    /**
     * Set on every createHolder call and read inside the MarketHolder constructor; it is null
     * until the first holder is created.
     */
    private Context context;
    private List<TakeawayShopProdBean> products;
    private View.OnClickListener itemClickListener;
    /**
     * Read once, in each MarketHolder constructor, so it reaches only holders created after
     * setAddClickListener is called.
     */
    private View.OnClickListener addClickListener;
    /**
     * Attached on every bind, so a change takes effect on the next bind; if it is null, clicks on
     * the cart layouts are cleared.
     */
    private View.OnClickListener cartClickListener;
    //网络加载图片框架
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * The list is kept by reference, not copied, so the caller's changes show up after a notify
     * call.
     */
    public SuperMarketSearchAdapter(List<TakeawayShopProdBean> products) {
        super();
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MarketHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public MarketHolder createHolder(ViewGroup parent, int viewType) {
        // This must run before the holder is constructed, because the MarketHolder constructor
        // reads this field for colours.
        context = parent.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_supermarket_goods_item, parent, false);
        MarketHolder holder = new MarketHolder(contentView);
        return holder;
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void bindHolder(MarketHolder holder, int position) {
        TakeawayShopProdBean product = products.get(position);
        // Loads the thumbnail by appending ".thumb.jpg" to the product's picture path.
        bitmapManager.displayImage(holder.imageView, product.getP() + ".thumb.jpg");
        holder.nameView.setText(product.getN());
        // The description is cleared explicitly so a recycled row does not keep the previous
        // product's text.
        if (!StringUtils.isNullOrEmpty(product.getD())) {
            holder.descView.setText(product.getD());
        } else {
            holder.descView.setText("");
        }
        // The sales count is converted to an int and shortened by formatWan before being prefixed
        // with the label.
        holder.salesView.setText("销量 " + NumberDisplyFormat.formatWan(Integer.valueOf(product.getS()).intValue()));

        // A sale is shown only when both Dc and Sc are above -1. Sc then becomes the displayed
        // price, and C becomes the struck-through original. If either is -1 or lower, only C is
        // shown.
        if (product.getDc() > -1 && product.getSc() > -1) {
            holder.originalPriceView.setVisibility(View.VISIBLE);
            // The double is converted to text first so trimTrailingZero can strip its zero
            // decimals before the currency symbol is added.
            String salePrice = MathExtendUtil.trimTrailingZero(String.valueOf(product.getSc()));
            holder.priceView.setText(MoneysymbolUtils.prefixCurrencySymbol(salePrice));
            String originalPrice = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(product.getC())));
            holder.originalPriceView.setText(originalPrice);
        } else {
            holder.originalPriceView.setVisibility(View.GONE);
            holder.priceView.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(product.getC())));
        }
        // All four cart controls are hidden first because holders are recycled; the branches below
        // then show only the ones this product needs.
        holder.addButton.setVisibility(View.GONE);
        holder.addLayout.setVisibility(View.GONE);
        holder.stepperLayout.setVisibility(View.GONE);
        holder.countEdit.setVisibility(View.GONE);
        // An O of 0 marks the product as sold out, and no cart control is shown. Otherwise an F of
        // 1 shows the plain add button, and any other F shows the add layout. Example: O=1, F=0
        // with 3 in the cart shows the add layout, the stepper and a count of "3".
        if (product.getO() == 0) {
            holder.soldOutView.setVisibility(View.VISIBLE);
        } else {
            holder.soldOutView.setVisibility(View.GONE);
            if (product.getF() == 1) {
                holder.addButton.setVisibility(View.VISIBLE);
            } else {
                holder.addLayout.setVisibility(View.VISIBLE);
                if (product.getShopcartCount() > 0) {
                    holder.stepperLayout.setVisibility(View.VISIBLE);
                    holder.countEdit.setVisibility(View.VISIBLE);
                    holder.countEdit.setText(String.valueOf(product.getShopcartCount()));
                }
            }
        }
        // The product bean travels as the tag, so the cart listener can tell which product a click
        // on the layout or stepper refers to.
        holder.addLayout.setTag(product);
        holder.addLayout.setOnClickListener(cartClickListener);
        holder.stepperLayout.setTag(product);
        holder.stepperLayout.setOnClickListener(cartClickListener);

        // The add button and row root carry the adapter position as an Integer tag instead of the
        // bean.
        holder.addButton.setTag(position);
        holder.rootLayout.setTag(position);
        // Unlike the cart listener, a null item listener leaves any earlier listener on the
        // recycled root in place.
        if (itemClickListener != null) {
            holder.rootLayout.setOnClickListener(itemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCartClickListener(View.OnClickListener cartClickListener) {
        this.cartClickListener = cartClickListener;
    }

    /**
     * Looks up the row's views once and applies the fixed styling: the strike-through on the
     * original price, the coloured backgrounds and the add button's colours.
     */
    public class MarketHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView imageView;
        TextView nameView;
        TextView salesView;
        TextView priceView;
        EditText countEdit;
        TextView addButton;
        TextView soldOutView;
        TextView originalPriceView;
        TextView descView;
        LinearLayout addLayout;
        LinearLayout stepperLayout;
        LinearLayout unitLayout;
        LinearLayout extraLayout;

        public MarketHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
            imageView = (ImageView) itemView.findViewById(R.id.image_goods);
            nameView = (TextView) itemView.findViewById(R.id.text_goods_name);
            salesView = (TextView) itemView.findViewById(R.id.text_goods_sales);
            priceView = (TextView) itemView.findViewById(R.id.text_goods_price);
            countEdit = (EditText) itemView.findViewById(R.id.edit_goods_count);
            addButton = (TextView) itemView.findViewById(R.id.image_add_cart);
            soldOutView = (TextView) itemView.findViewById(R.id.text_sold_out);
            originalPriceView = (TextView) itemView.findViewById(R.id.text_goods_original_price);
            descView = (TextView) itemView.findViewById(R.id.text_goods_desc);
            originalPriceView.getPaint().setAntiAlias(true);
            // Adds the strike-through flag while keeping the paint's existing flags.
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            addLayout = (LinearLayout) itemView.findViewById(R.id.layout_add_cart);
            stepperLayout = (LinearLayout) itemView.findViewById(R.id.layout_stepper);
            unitLayout = (LinearLayout) itemView.findViewById(R.id.layout_add_extra);
            extraLayout = (LinearLayout) itemView.findViewById(R.id.layout_goods_extra);

            // 设置规格layout背景
            int extraBgColor = context.getResources().getColor(R.color.colorTakeAwaySpecColor);
            // The spec area's background uses a colour from resources, built once per holder.
            GradientDrawable extraLayoutBg = GradientDrawableUtils.createOval(extraBgColor, 0, extraBgColor, 0, 0);
            extraLayout.setBackgroundDrawable(extraLayoutBg);

            // 设置添加购物车按钮背景
            int totalPriceColor = SkinUtils.getInstance().getPrimaryColor();
            // The cart control's background takes the current skin's primary colour, so it follows
            // SkinUtils at the time the holder is created.
            GradientDrawable countLayoutBg = GradientDrawableUtils.createOval(totalPriceColor, 0, totalPriceColor, 0, 0);
            unitLayout.setBackgroundDrawable(countLayoutBg);

            // 设置添加按钮字色和背景色
            addButton.setTextColor(context.getResources().getColor(android.R.color.white));
            // A 12 dp radius is converted to pixels and used for all four corners of the add
            // button's background.
            int round = DensityUtils.dip2px(BaseApplication.getInstance(), 12f);
            GradientDrawable bgDrawable = GradientDrawableUtils.createRoundedRect(totalPriceColor,
                    1, totalPriceColor, 0, 0, round, round, round, round);
            addButton.setBackgroundDrawable(bgDrawable);
            // Only a listener already set when this holder is built gets attached; later calls to
            // setAddClickListener do not reach existing holders.
            if (addClickListener != null) {
                addButton.setOnClickListener(addClickListener);
            }
        }
    }
}
