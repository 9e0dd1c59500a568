/*
 * Shows a list of products in one of two layouts, a grid or a list, chosen by one adapter-wide
 * `viewType` value that both `onCreateViewHolder` and `onBindViewHolder` read. Each bind fills the
 * row's image, a title with small icon spans, a sales count, a price chosen from the purchase
 * flags, and a row of colored tag labels. List rows also show the shop name, a struck-through
 * original price and the distance from the user's stored coordinates. Row clicks go through the
 * holders to an optional `OnItemClickListener` as an adapter position.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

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
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class MerchantProductScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Placeholder words appended to a title. `setTitleWithTags` then finds each one and covers it
     * with the matching icon span.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";
    private final String ladderBuyTag = "[ladderbuy]";

    private Context context;

    private BitmapManager bitmapManager = null;

    /**
     * Coordinates used only when list rows compute distance. The setters change them for rows
     * bound afterwards.
     */
    private double userLongitude;
    private double userLatitude;

    /**
     * Any value other than 0 falls to the `default` branches, so every non-zero value gives the
     * list layout.
     */
    private int viewType; //0：网格，1：列表
    /**
     * Scratch buffer shared by every `setTitleWithTags` call. It is cleared at the start of each
     * call, so one instance serves all rows.
     */
    private StringBuilder stringBuilder = null;

    private List<FindProdListBean> products;
    /**
     * Built once in `initSpans` and reused for every row's title.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newBuySpan = null;
    private VerticalImageSpan ladderBuySpan = null;

    private OnItemClickListener listener;

    /**
     * `initSpans` runs here, so the spans and the builder exist before any bind uses them.
     */
    public MerchantProductScreenAdapter(Context context, int viewType, List<FindProdListBean> products, double userLongitude, double userLatitude) {
        this.context = context;
        this.viewType = viewType;
        this.products = products;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
        bitmapManager = BitmapManager.getInstance();
        initSpans(context);
    }

    /**
     * Gives each icon 13dp-square bounds. An image span is sized from its drawable's bounds, so
     * without `setBounds` the icons would have no size.
     */
    private void initSpans(Context context){

        stringBuilder = new StringBuilder();

        Drawable groupBuyDrawable = context.getResources().getDrawable(R.drawable.group_buy_icon);
        int spanSize = DensityUtils.dip2px(context,13);
        groupBuyDrawable.setBounds(0,0,spanSize,spanSize);
        groupBuySpan = new VerticalImageSpan(groupBuyDrawable);

        Drawable recommendDrawable = context.getResources().getDrawable(R.drawable.recommend_icon);
        recommendDrawable.setBounds(0,0,spanSize,spanSize);
        recommendSpan = new VerticalImageSpan(recommendDrawable);


        Drawable fastBuyDrawable = context.getResources().getDrawable(R.drawable.fast_buy_icon);
        fastBuyDrawable.setBounds(0,0,spanSize,spanSize);
        fastBuySpan = new VerticalImageSpan(fastBuyDrawable);

        Drawable limitBuyDrawable = context.getResources().getDrawable(R.drawable.limit_buy_icon);
        limitBuyDrawable.setBounds(0,0,spanSize,spanSize);
        limitBuySpan = new VerticalImageSpan(limitBuyDrawable);
        Drawable newBuyDrawable = context.getResources().getDrawable(R.drawable.new_buy_icon);
        newBuyDrawable.setBounds(0,0,spanSize,spanSize);
        newBuySpan = new VerticalImageSpan(newBuyDrawable);

        Drawable ladderBuyDrawable = context.getResources().getDrawable(R.drawable.ladder_buy_icon);
        ladderBuyDrawable.setBounds(0,0,spanSize,spanSize);
        ladderBuySpan = new VerticalImageSpan(ladderBuyDrawable);


    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so `onBindViewHolder` is never asked for a position in it.
        return products==null?0:products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The layout comes from the field, not from the position. Each bind casts the holder to
        // the class that `onCreateViewHolder` made for the same field value, so both must see the
        // same `viewType`.
        switch (viewType) {
            case 0:
                //网格
                bindGridItem(holder,products.get(position));
                break;
            default:
                bindListItem(holder,products.get(position));
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The framework's `viewType` parameter is ignored. Every holder is created for the
        // adapter-wide mode.
        switch (this.viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_item_group_product_item, parent, false);
                holder = new GvHolder(view0);
                break;
            default:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_item_find_prod_screen, parent, false);
                holder = new LvHolder(view1);
                break;
        }
        return holder;
    }

    /**
     * Fills a list row. The base price comes from points or the discount, and a single
     * time-limited or panic-buy flag can then override it.
     */
    private void bindListItem(RecyclerView.ViewHolder holder, FindProdListBean data) {
        LvHolder lvHolder = (LvHolder) holder;

        bitmapManager.displayImage(lvHolder.image,data.image);
        setTitleWithTags(data,data.name,lvHolder.title);
        lvHolder.shopName.setText(data.shopname);
        lvHolder.salesCountText.setText(String.format(context.getResources().getString(R.string.shop_screen_prod_sales), ""+data.sale_count));

        // Struck-through original price, using the flag set in the `LvHolder` constructor.
        String price = MoneysymbolUtils.prefixCurrencySymbol(PriceUtil.toPriceString(data.price));
        lvHolder.oldPriceText.setText(price);

        // Items bought with points (`jfbuy_type` 1) show the point count with a unit instead of
        // money.
        if (data.jfbuy_type==1){
            lvHolder.priceText.setText(PriceUtil.buildPriceWithUnit(context,""+data.jfcount));
        }else {
            lvHolder.priceText.setText(PriceUtil.formatPrice(context,data.discount_price));
        }



        // Overrides apply only when exactly one of the two flags is set. With `time_buy`=1 and
        // `panic_buy`=0 the row shows `time_price`. With both set to 1, neither branch runs and
        // the base price from above stays.
        if (data.time_buy==1 && data.panic_buy !=1){
            //限时购买
            lvHolder.priceText.setText(PriceUtil.formatPrice(context,data.time_price));
        }

        if (data.panic_buy==1 && data.time_buy !=1){
            //抢购
            lvHolder.priceText.setText(PriceUtil.formatPrice(context,data.panic_buy_price));
        }

        // Distance is shown only when both coordinates are non-empty. A non-numeric string would
        // make `Double.valueOf` throw here.
        if (!StringUtils.isNullOrEmpty(data.longitude) && !StringUtils.isNullOrEmpty(data.latitude)){
            String disDesp = Util.formatDistance(userLongitude,userLatitude,Double.valueOf(data.longitude),Double.valueOf(data.latitude));
            lvHolder.distanceText.setText(disDesp);
        }else {
            // Cleared explicitly so a recycled row does not keep the previous item's distance.
            lvHolder.distanceText.setText("");
        }

        // Old tag views are removed first because the holder is recycled. With no tags the
        // container becomes `INVISIBLE`, so it keeps its space in the row.
        if (data.tag != null){
            lvHolder.tagContainer.removeAllViews();
            lvHolder.tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.tag.size(); i++) {
                TextView tagTv = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 5-pixel raw gap goes after every tag except the last. With three tags the
                // margins are 5, 5, 0.
                if (i==data.tag.size()-1){
                    layoutParams.rightMargin = 0;
                }else {
                    layoutParams.rightMargin = 5;
                }
                tagTv.setText(data.tag.get(i).getN());
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setBackgroundResource(R.drawable.shape_forty_transparent_bg);

                if (!StringUtils.isNullOrEmpty(data.tag.get(i).getB())){
                    // `mutate()` gives this view its own copy of the background state, so
                    // recoloring one tag does not recolor others that share the same drawable
                    // resource. The color is a hex string without `#`.
                    GradientDrawable gradientDrawable = (GradientDrawable) tagTv.getBackground().mutate();
                    gradientDrawable.setColor(Color.parseColor("#"+data.tag.get(i).getB()));
                }
                // White is the default text color, replaced only when the tag supplies its own
                // color.
                tagTv.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(data.tag.get(i).getC())){
                    tagTv.setTextColor(Color.parseColor("#"+data.tag.get(i).getC()));
                }
                // Converts 10dp to pixels and then to sp, and passes that number in the default sp
                // unit.
                tagTv.setTextSize(DensityUtils.px2sp(context,DensityUtils.dip2px(context,10)));
                tagTv.setLayoutParams(layoutParams);
                lvHolder.tagContainer.addView(tagTv);
            }
        }else {
            lvHolder.tagContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills a grid cell with the same price rules as `bindListItem`, using the middle-size image
     * and no shop name or distance.
     */
    private void bindGridItem(RecyclerView.ViewHolder holder, FindProdListBean data) {
        GvHolder gvHolder = (GvHolder) holder;
        bitmapManager.displayImage(gvHolder.image,data.middle_image);
        setTitleWithTags(data,data.name,gvHolder.title);
        gvHolder.salesCountText.setText(String.format(context.getResources().getString(R.string.shop_screen_prod_sales), ""+data.sale_count));

        if (data.jfbuy_type==1){
            gvHolder.priceText.setText(PriceUtil.buildPriceWithUnit(context,""+data.jfcount));
        }else {
            gvHolder.priceText.setText(PriceUtil.formatPrice(context,data.discount_price));
        }

        if (data.time_buy==1 && data.panic_buy !=1){
            //限时购买
            gvHolder.priceText.setText(PriceUtil.formatPrice(context,data.time_price));
        }

        if (data.panic_buy==1 && data.time_buy !=1){
            //抢购
            gvHolder.priceText.setText(PriceUtil.formatPrice(context,data.panic_buy_price));
        }

        // Resets the tag row height to 14dp on every bind, replacing the 15dp set in the
        // `GvHolder` constructor.
        gvHolder.tagContainer.getLayoutParams().height = DensityUtils.dip2px(context,14);
        if (data.tag != null){
            gvHolder.tagContainer.removeAllViews();
            gvHolder.tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.tag.size(); i++) {
                TextView tagTv = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i==data.tag.size()-1){
                    layoutParams.rightMargin = 0;
                }else {
                    layoutParams.rightMargin = 5;
                }
                tagTv.setText(data.tag.get(i).getN());
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setBackgroundResource(R.drawable.shape_forty_transparent_bg);

                if (!StringUtils.isNullOrEmpty(data.tag.get(i).getB())){
                    GradientDrawable gradientDrawable = (GradientDrawable) tagTv.getBackground().mutate();
                    gradientDrawable.setColor(Color.parseColor("#"+data.tag.get(i).getB()));
                }
                tagTv.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(data.tag.get(i).getC())){
                    tagTv.setTextColor(Color.parseColor("#"+data.tag.get(i).getC()));
                }
                // Grid tags use a fixed 9dp text size, unlike the converted size in list rows.
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
                tagTv.setLayoutParams(layoutParams);
                gvHolder.tagContainer.addView(tagTv);
            }
        }else {
            gvHolder.tagContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds the title plus one space-separated placeholder per set flag, in a fixed order, then
     * lays each icon span over its placeholder.
     */
    private void setTitleWithTags(FindProdListBean data ,String titleText, TextView titleTextView) {
        stringBuilder.setLength(0);
        stringBuilder.append(titleText);
        if (data.group_buy==1){
            stringBuilder.append(" ");
            stringBuilder.append(groupBuyTag);
        }
        if (data.recommended==1){
            stringBuilder.append(" ");
            stringBuilder.append(recommendTag);
        }
        //快速购买
        if (data.panic_buy == 1){
            stringBuilder.append(" ");
            stringBuilder.append(fastBuyTag);
        }
        //限时购买
        if (data.time_buy == 1){
            stringBuilder.append(" ");
            stringBuilder.append(limitBuyTag);
        }

        //新品
        if (data.new_buy == 1){
            stringBuilder.append(" ");
            stringBuilder.append(newBuyTag);
        }
        //阶梯购
        if (data.ladder_buy == 1){
            stringBuilder.append(" ");
            stringBuilder.append(ladderBuyTag);
        }
        // each tag placeholder in the title is replaced by its icon span
        SpannableString spannableString = new SpannableString(stringBuilder);
        int groupBuyStart = stringBuilder.indexOf(groupBuyTag);
        int groupBuyEnd = groupBuyStart + groupBuyTag.length();
        // A missing placeholder gives -1, so the span is skipped.
        if (groupBuyStart>=0){
            spannableString.setSpan(groupBuySpan,groupBuyStart,groupBuyEnd , 1);
        }
        int recommendStart = stringBuilder.indexOf(recommendTag);
        int recommendEnd = recommendStart + recommendTag.length();
        if (recommendStart>=0){
            spannableString.setSpan(recommendSpan,recommendStart,recommendEnd , 1);
        }

        int fastBuyStart = stringBuilder.indexOf(fastBuyTag);
        int fastBuyEnd = fastBuyStart + fastBuyTag.length();
        if (fastBuyStart>=0){
            spannableString.setSpan(fastBuySpan,fastBuyStart,fastBuyEnd , 1);
        }
        int limitBuyStart = stringBuilder.indexOf(limitBuyTag);
        int limitBuyEnd = limitBuyStart + limitBuyTag.length();
        if (limitBuyStart>=0){
            spannableString.setSpan(limitBuySpan,limitBuyStart,limitBuyEnd , 1);
        }
        int newBuyStart = stringBuilder.indexOf(newBuyTag);
        int newBuyEnd = newBuyStart + newBuyTag.length();
        if (newBuyStart>=0){
            spannableString.setSpan(newBuySpan,newBuyStart,newBuyEnd , 1);
        }
        int ladderBuyStart = stringBuilder.indexOf(ladderBuyTag);
        int ladderBuyEnd = ladderBuyStart + ladderBuyTag.length();
        if (ladderBuyStart>=0){
            spannableString.setSpan(ladderBuySpan,ladderBuyStart,ladderBuyEnd , 1);
        }
        titleTextView.setText(spannableString);
    }

    /**
     * Grid-cell holder. It looks up its views once, and a click on the whole cell reports the
     * current adapter position.
     */
    private class GvHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        TextView priceText;
        TextView oldPriceText;
        TextView salesCountText;
        LinearLayout tagContainer;

        public GvHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(2131692604);
            title = (TextView) itemView.findViewById(R.id.prod_title_tv);
            priceText = (TextView) itemView.findViewById(R.id.prod_price_tv);
            oldPriceText = (TextView) itemView.findViewById(R.id.prod_old_price_tv);
            salesCountText = (TextView) itemView.findViewById(2131692605);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.prod_tags_container);
            // Sets an initial 15dp tag row height, which `bindGridItem` replaces on every bind.
            tagContainer.getLayoutParams().height = DensityUtils.dip2px(context,15);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is optional. `getAdapterPosition` can be `RecyclerView.NO_POSITION`
            // while the item is being removed, and that value is passed on unchanged.
            if (listener!=null)
                listener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * List-row holder. It adds shop name and distance views and sets the strike-through on the
     * original price once, when the holder is created.
     */
    private class LvHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView title;
        TextView shopName;
        TextView priceText;
        TextView oldPriceText;
        TextView salesCountText;
        TextView distanceText;
        LinearLayout tagContainer;

        public LvHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.prod_cover_iv);
            title = (TextView) itemView.findViewById(R.id.prod_title_tv);
            shopName = (TextView) itemView.findViewById(R.id.shop_name_tv);
            priceText = (TextView) itemView.findViewById(R.id.prod_price_tv);
            oldPriceText = (TextView) itemView.findViewById(R.id.prod_old_price_tv);
            salesCountText = (TextView) itemView.findViewById(R.id.prod_sales_count_tv);
            distanceText = (TextView) itemView.findViewById(R.id.prod_distance_tv);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.prod_tags_container);
            // `setFlags` replaces all paint flags, so anti-aliasing is set again on the next line.
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceText.getPaint().setAntiAlias(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Same click rule as the grid holder: it reports the position only when a listener is
            // set.
            if (listener!=null)
                listener.onItemClick(getAdapterPosition());
        }

    }
}
