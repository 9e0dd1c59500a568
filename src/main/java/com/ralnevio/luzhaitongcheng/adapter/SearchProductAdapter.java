/*
 * Shows product search results as RecyclerView rows with an image, a title with promotion icons,
 * sale count, price, shop name and coloured tag chips. The constructor builds one icon span per
 * promotion type once. setTitleWithTags then reuses a single StringBuilder: it appends a bracketed
 * marker for each active flag and covers each marker with its icon span. bindHolder rebuilds every
 * part of a recycled row. Rows are tagged with their position for the click listener, which must
 * be set before holders are created.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class SearchProductAdapter extends RecyclerView.Adapter {
    private List<FindProdListBean> products;
    private Context context;
    private View.OnClickListener itemClickListener;
    /**
     * Marker strings are appended to the title as placeholders, and each one is then drawn over by
     * the matching icon span. They must stay distinct, because each is located with indexOf.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String takeAwayTag = "[takeaway]";
    private final String newBuyTag = "[newbuy]";
    private final String ladderBuyTag = "[ladderbuy]";
    /**
     * One span object per tag is built once and reused for every row's title.
     */
    private VerticalImageSpan groupBuyIcon = null;
    private VerticalImageSpan recommendIcon = null;
    private VerticalImageSpan fastBuyIcon = null;
    private VerticalImageSpan limitBuyIcon = null;
    private VerticalImageSpan takeAwayIcon= null;
    private VerticalImageSpan newBuyIcon = null;
    private VerticalImageSpan ladderBuyIcon = null;
    private int smallTextSize;
    private int largeTextSize;
    /**
     * The builder and spannable are shared by every bind and overwritten on each call. This relies
     * on binds running one after another on the UI thread.
     */
    private StringBuilder builder = null;
    private SpannableString spannable = null;
    private BitmapManager imageLoader = BitmapManager.getInstance();
    public SearchProductAdapter(Context context, List<FindProdListBean> products) {
        this.context = context;
        this.products = products;
        loadTagIcons(this.context);
        // Converts 11 dp and 18 dp to pixels and then to sp.
        smallTextSize = DensityUtils.px2sp(this.context,
                DensityUtils.dip2px(this.context, 11));
        largeTextSize = DensityUtils.px2sp(this.context,
                DensityUtils.dip2px(this.context, 18));
    }
    /**
     * Builds the icon spans that replace the tag markers in product titles.
     */
    private void loadTagIcons(Context context) {
        // Created here so that setTitleWithTags has a builder to reset on its first call.
        builder = new StringBuilder();
        Drawable gDrawable = context.getResources().getDrawable(
                R.drawable.groupbuy_flag);
        // Every icon is bounded to the same 13 dp square whatever its intrinsic size. An image
        // span measures and draws its drawable from these bounds.
        int tagSize = DensityUtils.dip2px(context, 13);
        gDrawable.setBounds(0, 0, tagSize, tagSize);
        groupBuyIcon = new VerticalImageSpan(gDrawable);

        Drawable rDrawable = context.getResources().getDrawable(
                R.drawable.recommed_buy_icon);
        rDrawable.setBounds(0, 0, tagSize, tagSize);
        recommendIcon = new VerticalImageSpan(rDrawable);

        Drawable fDrawable = context.getResources().getDrawable(
                R.drawable.fast_buy_icon);
        fDrawable.setBounds(0, 0, tagSize, tagSize);
        fastBuyIcon = new VerticalImageSpan(fDrawable);

        Drawable lDrawable = context.getResources().getDrawable(
                R.drawable.limit_buy_icon);
        lDrawable.setBounds(0, 0, tagSize, tagSize);
        limitBuyIcon = new VerticalImageSpan(lDrawable);

        Drawable tDrawable = context.getResources().getDrawable(
                R.drawable.takeaway_tag_shape);
        tDrawable.setBounds(0, 0, tagSize, tagSize);
        takeAwayIcon = new VerticalImageSpan(tDrawable);

        Drawable nDrawable = context.getResources().getDrawable(
                R.drawable.new_buy_icon);
        nDrawable.setBounds(0, 0, tagSize, tagSize);
        newBuyIcon = new VerticalImageSpan(nDrawable);
        Drawable cDrawable = context.getResources().getDrawable(
                R.drawable.base_ladder_product_flag);
        cDrawable.setBounds(0, 0, tagSize, tagSize);
        ladderBuyIcon = new VerticalImageSpan(cDrawable);
    }
    /**
     * Builds a string of the title plus one " [marker]" for each active flag in a fixed order,
     * then spans each marker with its icon. For example "Tea" with group_buy and new_buy set gives
     * "Tea [groupbuy] [newbuy]", with [groupbuy] at 4 to 14 and [newbuy] at 15 to 23.
     */
    private void setTitleWithTags(FindProdListBean product, String title, TextView textView) {
        // Clears the previous row's text from the shared builder.
        builder.setLength(0);
        builder.append(title);
        if (product.group_buy == 1) {
            builder.append(" ");
            builder.append(groupBuyTag);
        }
        if (product.recommended == 1) {
            builder.append(" ");
            builder.append(recommendTag);
        }
        if (product.panic_buy == 1) {
            builder.append(" ");
            builder.append(fastBuyTag);
        }
        if (product.time_buy == 1) {
            builder.append(" ");
            builder.append(limitBuyTag);
        }
        // The takeaway marker needs type_id 1 and is never added when APP_ID is 377.
        if (product.type_id == 1 && Constant.APP_ID != 377) {
            builder.append(" ");
            builder.append(takeAwayTag);
        }
        if (product.new_buy == 1) {
            builder.append(" ");
            builder.append(newBuyTag);
        }
        if (product.ladder_buy == 1) {
            builder.append(" ");
            builder.append(ladderBuyTag);
        }
        spannable = new SpannableString(builder);
        // indexOf returns the first match, so a name that already contains a marker string gets
        // the icon at that spot. The end index is used only when the marker was found.
        int gIndex = builder.indexOf(groupBuyTag);
        int gEndIndex = gIndex + groupBuyTag.length();
        if (gIndex >= 0) {
            spannable.setSpan(groupBuyIcon, gIndex, gEndIndex,
                    1);
        }
        int rIndex = builder.indexOf(recommendTag);
        int rEndIndex = rIndex + recommendTag.length();
        if (rIndex >= 0) {
            spannable.setSpan(recommendIcon, rIndex,
                    rEndIndex, 1);
        }
        int fIndex = builder.indexOf(fastBuyTag);
        int fEndIndex = fIndex + fastBuyTag.length();
        if (fIndex >= 0) {
            spannable.setSpan(fastBuyIcon, fIndex, fEndIndex,
                    1);
        }
        int lIndex = builder.indexOf(limitBuyTag);
        int lEndIndex = lIndex + limitBuyTag.length();
        if (lIndex >= 0) {
            spannable.setSpan(limitBuyIcon, lIndex, lEndIndex,
                    1);
        }
        int tIndex = builder.indexOf(takeAwayTag);
        int tEndIndex = tIndex + takeAwayTag.length();
        if (tIndex >= 0) {
            spannable.setSpan(takeAwayIcon, tIndex,
                    tEndIndex, 1);
        }
        int nIndex = builder.indexOf(newBuyTag);
        int nEndIndex = nIndex + newBuyTag.length();
        if (nIndex >= 0) {
            spannable.setSpan(newBuyIcon, nIndex, nEndIndex,
                    1);
        }
        int cIndex = builder.indexOf(ladderBuyTag);
        int cEndIndex = cIndex + ladderBuyTag.length();
        if (cIndex >= 0) {
            spannable.setSpan(ladderBuyIcon, cIndex, cEndIndex,
                    1);
        }
        textView.setText(spannable);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public SearchProductHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_product_list_item, parent, false);
        return new SearchProductHolder(view);
    }
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHolder((SearchProductHolder) viewholder, position);
    }
    /**
     * Every view is refilled here because holders are recycled.
     */
    public void bindHolder(SearchProductHolder holder, int position) {
        FindProdListBean productBean = products.get(position);
         imageLoader.displayImage(holder.image, productBean.image);
         setTitleWithTags(productBean, productBean.getName(),
                holder.titleText);
        holder.saleCountText.setText(String.format(context.getResources()
                .getString(R.string.sales), productBean.sale_count + ""));
        // The original price is formatted, passed through trimTrailingZero and given the currency
        // symbol. The view is then hidden for every row.
        String originalPrice = NumberDisplyFormat
                .formatDouble(productBean.price);
        originalPrice = MoneysymbolUtils.prefixCurrencySymbolWithSpace(MathExtendUtil.trimTrailingZero(originalPrice));
        holder.oldPriceText.setText(originalPrice);

        holder.oldPriceText.setVisibility(View.GONE);
        // Rows of points-type products show the points count with a unit; all others show
        // discount_price.
        if (productBean.jfbuy_type == 1) {// 积分入口
            holder.priceText.setText(PriceUtil.buildPriceWithUnit(context, productBean.jfcount + ""));
        } else {
            holder.priceText.setText(PriceUtil.formatPrice(context, productBean.discount_price));
                    }
        // Runs after the branch above, so a time_buy product always shows time_price, even over a
        // points price.
        if (productBean.time_buy == 1) {
            holder.priceText.setText(PriceUtil.formatPrice(context, productBean.time_price + ""));
                    }
        holder.shopNameText.setText(productBean.shopname);
        if (productBean.tag != null) {
            // Old chips are removed first, because a recycled holder still holds the previous
            // row's chips.
            holder.tagContainer.removeAllViews();
            holder.tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < productBean.tag.size(); i++) {
                TextView tag = new TextView(context);
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Adds a 5 px gap after each chip except the last, so 3 tags give gaps after the
                // first two.
                if (i != productBean.tag.size() - 1) {
                    params.rightMargin = 5;
                }
                tag.setText(productBean.tag.get(i).getN());
                tag.setGravity(Gravity.CENTER);
                tag.setBackgroundResource(R.drawable.store_tag_bg);
                if (!StringUtils.isNullOrEmpty(productBean.tag.get(i).getB())) {
                    // mutate() gives this chip its own copy of the background state, so
                    // recolouring it does not change the shared store_tag_bg drawable used by
                    // other chips. The cast requires that background to be a GradientDrawable.
                    GradientDrawable grad = (GradientDrawable) tag
                            .getBackground().mutate();
                    // getB is hex without '#'. When it is empty, the chip keeps the store_tag_bg
                    // colour.
                    grad.setColor(Color.parseColor("#"
                            + productBean.tag.get(i).getB()));
                }
                // Text defaults to white and is overridden only when getC is non-empty.
                tag.setTextColor(context.getResources().getColor(
                        android.R.color.white));
                if (!StringUtils.isNullOrEmpty(productBean.tag.get(i).getC())) {
                    tag.setTextColor(Color.parseColor("#"
                            + productBean.tag.get(i).getC()));
                }
                tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                tag.setLayoutParams(params);
                holder.tagContainer.addView(tag);
            }
        } else {
            // INVISIBLE keeps the container's space, so rows without tags keep the same height.
            holder.tagContainer.setVisibility(View.INVISIBLE);
        }
        // The click listener finds the tapped row's index from this tag, because the listener is
        // attached to root.
        holder.root.setTag(position);
    }

    @Override
    public int getItemCount() {
        return (null == products ? 0 : products.size());
    }

    public class SearchProductHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        ImageView image;
        TextView titleText;
        TextView shopNameText;
        TextView priceText;
        TextView oldPriceText;
        TextView saleCountText;
        TextView extraText;
        LinearLayout tagContainer;
        public SearchProductHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.product_root);
            image = (ImageView) itemView.findViewById(R.id.product_img);
            titleText = (TextView) itemView.findViewById(R.id.product_name_tv);
            shopNameText = (TextView) itemView.findViewById(R.id.shopname_tv);
            priceText = (TextView) itemView.findViewById(R.id.product_now_price_tv);
            oldPriceText = (TextView) itemView.findViewById(R.id.product_old_price_tv);
            saleCountText = (TextView) itemView.findViewById(R.id.sale_count_tv);
            extraText = (TextView) itemView.findViewById(R.id.distance_tv);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.product_tag_parent_container);
            // setFlags replaces all paint flags with strike-through alone.
            oldPriceText.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            // Anti-aliasing is turned back on because the setFlags call above cleared it.
            oldPriceText.getPaint().setAntiAlias(true);
            // The listener is read once, when the holder is built, so setOnItemClickListener must
            // be called before the first holders are created.
            if (itemClickListener != null) {
                root.setOnClickListener(itemClickListener);
            }
        }
    }
}
