/*
 * Feeds a RecyclerView whose rows come from a list of ProductIndexEntity, where each row's index
 * type picks one of three holders: a scrolling ad banner, a shortcut grid or a product card. Both
 * onCreateViewHolder and onBindViewHolder map the type code through ProductModeType.fromCode, so
 * they must agree with getItemViewType. The adapter remembers the last bound holder of each kind,
 * which lets stopAdScroll and restartAdScroll reach the banner, and the needAdRefresh flag decides
 * whether the banner is rebound at all. All product cards share one StringBuilder, four icon spans
 * and one click listener, all created in the constructor.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.mode.ShopStairTypeMode;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class ProductStairTypeAdapter extends RecyclerView.Adapter {
    private List<ProductIndexEntity> productList;
    private Context context;
    private BaseApplication application;
    private FragmentManager fragmentManager;
    /**
     * Column count handed to ShopStairTypeMode when a shortcut grid is first built.
     */
    private int shortCutColumns;

    private LayoutInflater inflater;
    /**
     * Last holder of each kind bound in onBindViewHolder; of these only adHolder is read later, by
     * the scroll start and stop methods.
     */
    private ShortCutViewHolder shortCutHolder;
    private AdViewHolder adHolder;
    private ProductListViewHolder productListHolder;
    private BitmapManager bitmapManager = null;
    private ProductItemClickListener itemClickListener;
    /**
     * Reused for every product title; setTitleWithTags clears it before building each one.
     */
    private StringBuilder tagBuilder = null;
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    /**
     * Placeholder texts appended to a title and then covered by the matching icon span; each must
     * differ from the others so indexOf finds only its own marker.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";

    /**
     * While false, bound ad rows keep their current banner; AdViewHolder.bind sets it back to
     * false after each rebind.
     */
    private boolean needAdRefresh;

    /**
     * Zero until setCurrentLocation is called; product distances are measured from this point.
     */
    private double currentLongitude, currentLatitude;


    public ProductStairTypeAdapter(Context context, List<ProductIndexEntity> list, BaseApplication
            application, FragmentManager fragmentManager, int shortCutColumns) {
        this.productList = list;
        this.context = context;
        this.application = application;
        this.fragmentManager = fragmentManager;
        this.shortCutColumns = shortCutColumns;
        this.bitmapManager = BitmapManager.getInstance();
        inflater = LayoutInflater.from(this.context);

        // The spans must exist before any card binds, since setTitleWithTags reads them.
        initSpans(context);
        initClickListener();
    }

    private void initSpans(Context context) {
        tagBuilder = new StringBuilder();
        Drawable groupbuytag = context.getResources().getDrawable(R.drawable.group_buy_tag);
        // All four icons share one square size of 13 dp converted to pixels.
        int width = DensityUtils.dip2px(context, 13);
        groupbuytag.setBounds(0, 0, width, width);
        groupBuySpan = new VerticalImageSpan(groupbuytag);
        Drawable recommendtag = context.getResources().getDrawable(R.drawable.recommend_tag);
        recommendtag.setBounds(0, 0, width, width);
        recommendSpan = new VerticalImageSpan(recommendtag);
        Drawable fastbuytag = context.getResources().getDrawable(R.drawable.fast_buy_tag);
        fastbuytag.setBounds(0, 0, width, width);
        fastBuySpan = new VerticalImageSpan(fastbuytag);
        Drawable limitbuytag = context.getResources().getDrawable(R.drawable.limit_buy_tag);
        limitbuytag.setBounds(0, 0, width, width);
        limitBuySpan = new VerticalImageSpan(limitbuytag);
    }

    private void initClickListener() {
        itemClickListener = new ProductItemClickListener();
    }

    /**
     * Stops and then starts the banner's scrolling; does nothing until an ad row has been bound.
     */
    public void restartAdScroll() {
        if (adHolder != null)
            adHolder.restartScroll();
    }

    public void setCurrentLocation(double longitude, double latitude) {
        this.currentLongitude = longitude;
        this.currentLatitude = latitude;
    }

    public void setNeedAdRefresh(boolean needAdRefresh) {
        this.needAdRefresh = needAdRefresh;
    }

    public void stopAdScroll() {
        if (adHolder != null) {
            adHolder.stopScroll();
        }
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's index type code is used directly as the view type, which onCreateViewHolder
        // decodes again with ProductModeType.fromCode.
        return productList.get(position).getIndex_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductIndexEntity entity = productList.get(position);
        ProductModeType modeType = ProductModeType.fromCode(entity.getIndex_type());
        switch (modeType) {
            case Ad:

                // Stored even when not rebound, so stopAdScroll and restartAdScroll act on the
                // most recently bound banner.
                adHolder = (AdViewHolder) holder;
                // Without the flag the banner is left as it is, so scrolling the row back into
                // view does not reset its ads.
                if (needAdRefresh)
                    adHolder.bind(entity);
                break;
            case ShortCut:
                shortCutHolder = (ShortCutViewHolder) holder;
                shortCutHolder.bind(entity);
                break;
            case ProductList:
                productListHolder = (ProductListViewHolder) holder;
                productListHolder.bind(entity);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        ProductModeType modeType = ProductModeType.fromCode(viewType);
        View view;
        switch (modeType) {
            case Ad:
                view = inflater.inflate(R.layout.layout_scroll_ad, null);
                viewHolder = new AdViewHolder(view);
                break;
            case ShortCut:
                view = inflater.inflate(R.layout.grideview_layout, null);
                viewHolder = new ShortCutViewHolder(view);
                break;
            case ProductList:
                view = inflater.inflate(R.layout.adapter_product_item, null);
                viewHolder = new ProductListViewHolder(view);

                break;
        }

        // Stays null if the decoded type matches none of the three cases.
        return viewHolder;
    }

    /**
     * Wraps a BalanceAdScrollMode built on the first non-empty bind and reused afterwards, so
     * later binds only swap its ads.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        public BalanceAdScrollMode adScrollMode;
        public View itemView;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void restartScroll() {
            if (adScrollMode != null) {
                adScrollMode.stopScroll();
                adScrollMode.startScroll();
            }
        }

        public void bind(ProductIndexEntity entity) {
            // Scrolling is halted before new ads are bound; an empty or non-list payload leaves it
            // stopped.
            stopScroll();
            // Clears the adapter's flag, so the next bind of this row skips the refresh unless
            // setNeedAdRefresh(true) is called again.
            needAdRefresh = false;
            if (entity != null && entity.getDataObject() instanceof List) {
                List beans = (List) entity.getDataObject();
                if (beans != null && beans.size() > 0) {
                    if (adScrollMode == null)
                        adScrollMode = new BalanceAdScrollMode(itemView);
                    adScrollMode.bindAds(beans);
                }
            }
        }

        public void stopScroll() {
            if (adScrollMode != null)
                adScrollMode.stopScroll();
        }
    }

    public class ShortCutViewHolder extends RecyclerView.ViewHolder {
        public ShopStairTypeMode shortCutMode;
        public View itemView;

        public ShortCutViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * The first non-empty list builds the grid from those beans; later binds only call
         * notifyDataChanged and do not pass the entity's current list.
         */
        public void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof List) {
                List beans = (List) entity.getDataObject();
                if (beans != null && beans.size() > 0) {
                    if (shortCutMode == null)
                        shortCutMode = new ShopStairTypeMode(itemView, fragmentManager, beans, shortCutColumns, 0);
                    else
                        shortCutMode.notifyDataChanged();
                }
            }
        }
    }

    /**
     * Views are looked up once per holder; bind fills them from a FindProdListBean and leaves them
     * untouched when the payload is of another type.
     */
    public class ProductListViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView productName;
        public TextView shopName;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView saleCountView;
        public TextView distanceView;
        public LinearLayout tagContainer;

        public ProductListViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            shopName = (TextView) itemView.findViewById(R.id.shop_name);
            priceView = (TextView) itemView.findViewById(R.id.price);
            originalPriceView = (TextView) itemView.findViewById(R.id.old_price);
            saleCountView = (TextView) itemView.findViewById(R.id.sale_count);
            distanceView = (TextView) itemView.findViewById(R.id.distance);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
            // Set once per holder because the paint flags persist across rebinds.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.getPaint().setAntiAlias(true);
            // All cards share one listener, which finds the product through the bean that bind
            // stores as this layout's tag.
            itemLayout.setOnClickListener(itemClickListener);
        }

        // Appends a placeholder per active tag and replaces each placeholder with its icon span
        private void setTitleWithTags(FindProdListBean bean, String productName, TextView textView) {
            tagBuilder.setLength(0);
            tagBuilder.append(productName);
            if (bean.group_buy == 1) {
                tagBuilder.append(" ").append(groupBuyTag);
            }
            if (bean.recommended == 1) {
                tagBuilder.append(" ").append(recommendTag);
            }
            if (bean.panic_buy == 1) {
                tagBuilder.append(" ").append(fastBuyTag);
            }
            if (bean.time_buy == 1) {
                tagBuilder.append(" ").append(limitBuyTag);
            }
            SpannableString span = new SpannableString(tagBuilder);
            // With name "Tea", group_buy 1 and time_buy 1 the text is "Tea [groupbuy] [limitbuy]":
            // [groupbuy] covers 4 to 14 and [limitbuy] 15 to 25, while indexOf returns -1 for the
            // absent markers, which the checks skip.
            int groupBuyStart = tagBuilder.indexOf(groupBuyTag);
            int groupBuyEnd = groupBuyStart + groupBuyTag.length();
            if (groupBuyStart >= 0)
                span.setSpan(groupBuySpan, groupBuyStart, groupBuyEnd, 1);

            int recommendStart = tagBuilder.indexOf(recommendTag);
            int recommendEnd = recommendStart + recommendTag.length();
            if (recommendStart >= 0)
                span.setSpan(recommendSpan, recommendStart, recommendEnd, 1);

            int fastBuyStart = tagBuilder.indexOf(fastBuyTag);
            int fastBuyEnd = fastBuyStart + fastBuyTag.length();
            if (fastBuyStart >= 0)
                span.setSpan(fastBuySpan, fastBuyStart, fastBuyEnd, 1);

            int limitBuyStart = tagBuilder.indexOf(limitBuyTag);
            int limitBuyEnd = limitBuyStart + limitBuyTag.length();
            if (limitBuyStart >= 0)
                span.setSpan(limitBuySpan, limitBuyStart, limitBuyEnd, 1);

            textView.setText(span);
        }

        public void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof FindProdListBean) {
                FindProdListBean bean = (FindProdListBean) entity.getDataObject();
                // Tagging the layout with the bean is what lets ProductItemClickListener open the
                // right product.
                itemLayout.setTag(bean);
                bitmapManager.displayImage(productImage, bean.image);
                setTitleWithTags(bean, bean.name, productName);
                shopName.setText(bean.shopname);
                // sale_count is turned into text and inserted into the localized sale-count
                // template.
                saleCountView.setText(String.format(context.getResources().getString(R.string.sale_count_text), "" + bean.sale_count));
                // The list price always goes to the struck-through view; the selling price below
                // is chosen by priority.
                String originalPrice = MoneysymbolUtils.prefixCurrencySymbol(PriceUtil.toPriceString(bean.price));
                originalPriceView.setText(originalPrice);
                // Points price when jfbuy_type is 1, else discount_price; then time_price wins if
                // only time_buy is 1, or panic_buy_price if only panic_buy is 1. With both flags
                // at 1 neither override applies, so jfbuy_type 0, time_buy 1 and panic_buy 1 shows
                // discount_price.
                if (bean.jfbuy_type == 1) {
                    priceView.setText(PriceUtil.buildPriceWithUnit(context, "" + bean.jfcount));
                } else {
                    priceView.setText(PriceUtil.formatPrice(context, bean.discount_price));
                }
                if (bean.time_buy == 1 && bean.panic_buy != 1) {
                    priceView.setText(PriceUtil.formatPrice(context, bean.time_price));
                }
                if (bean.panic_buy == 1 && bean.time_buy != 1) {
                    priceView.setText(PriceUtil.formatPrice(context, bean.panic_buy_price));
                }

                // Both coordinates must be non-empty and are parsed with Double.valueOf, which
                // throws NumberFormatException on non-numeric text; otherwise empty text is set so
                // a recycled card drops its old distance.
                if (!StringUtils.isNullOrEmpty(bean.longitude) && !StringUtils.isNullOrEmpty(bean.latitude)) {
                    String distance = Util.formatDistance(currentLongitude, currentLatitude,
                            Double.valueOf(bean.longitude), Double.valueOf(bean.latitude));
                    distanceView.setText(distance);
                } else {
                    distanceView.setText("");
                }
                if (bean.tag != null) {
                    // Old chips are removed first because holders are recycled; a null list hides
                    // the container but keeps its space, while an empty list leaves it visible and
                    // empty.
                    tagContainer.removeAllViews();
                    tagContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean.tag.size(); i++) {
                        TextView tv = new TextView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every chip but the last gets a 5 px right gap.
                        if (i != bean.tag.size() - 1)
                            lp.rightMargin = 5;
                        tv.setText(bean.tag.get(i).getN());
                        tv.setGravity(Gravity.CENTER);
                        tv.setBackgroundResource(R.drawable.solid_round_button);
                        if (!StringUtils.isNullOrEmpty(bean.tag.get(i).getB())) {
                            // mutate gives this chip its own drawable state, so recoloring it does
                            // not change other views that use the same background resource. B and
                            // C are hex colors given without the leading hash; Color.parseColor
                            // throws IllegalArgumentException on text it cannot parse.
                            GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
                            drawable.setColor(Color.parseColor("#" + bean.tag.get(i).getB()));
                        }
                        // White is the default text color and is replaced when C is present.
                        tv.setTextColor(context.getResources().getColor(android.R.color.white));
                        if (!StringUtils.isNullOrEmpty(bean.tag.get(i).getC())) {
                            tv.setTextColor(Color.parseColor("#" + bean.tag.get(i).getC()));
                        }
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                        tv.setLayoutParams(lp);
                        tagContainer.addView(tv);
                    }
                } else {
                    tagContainer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private class ProductItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is null until bind has stored a bean on this layout, and the click is then
            // ignored.
            FindProdListBean bean = (FindProdListBean) view.getTag();
            if (bean != null) {
                ProductDetailsActivity.laucnher(context, bean.id);
            }
        }
    }
}
