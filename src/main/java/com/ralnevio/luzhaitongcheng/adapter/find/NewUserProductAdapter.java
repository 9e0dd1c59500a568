/*
 * Binds a list of FindProdListBean products into RecyclerView rows, as grid cells when displayMode
 * is 0 and as list rows otherwise. Each bind fills image, title, price and sales, then rebuilds
 * the row's colored tag labels from the product's tag list. List rows also show a distance
 * computed from the user coordinates held here. Titles get icon images appended through
 * setTitleWithTags, which reuses one StringBuilder and five image spans built once in the
 * constructor. One click listener, set through setOnItemClickListener, is attached to each
 * holder's item layout, and each bind stores the row position in that layout's tag.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.Color;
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
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

/**
 * 新用户专享 列表适配器
 */
public class NewUserProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Mode 0 builds grid holders. Any other value builds list holders. The mode is also each row's
     * view type, so rows rebound after a change get holders of the new layout.
     */
    private int displayMode; // 0: 多列列表 1: 默认的单列列表
    private List<FindProdListBean> products;
    /**
     * Used only by bindListItem for the distance text. The setters below change them without a
     * refresh, so only rows bound afterwards use the new values.
     */
    private double userLongitude, userLatitude; // 用户定位的坐标
    /**
     * Icon spans built once in initSpans and shared by every title this adapter sets; each one
     * pairs with one of the marker strings below.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newBuySpan = null;

    /**
     * Marker text appended after a title. setTitleWithTags finds each marker with indexOf and lays
     * the matching span over exactly its characters.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag="[recommed]";
    private final String fastBuyTag="[fastbuy]";
    private final String limitBuyTag="[limitbuy]";
    private final String newBuyTag="[newbuy]";
    /**
     * Scratch state reused by setTitleWithTags. The builder is cleared at the start of each call,
     * so it holds only the title currently being built.
     */
    private StringBuilder textBuilder = null;
    private SpannableString spannable = null;

    public NewUserProductAdapter(Context context, int displayMode, List<FindProdListBean> products,
                                 double userLongitude, double userLatitude) {
        this.displayMode = displayMode;
        this.products = products;
        this.context = context;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
        // The spans must exist before the first bind, because setTitleWithTags reads them for
        // every title.
        initSpans(this.context);
    }

    /**
     * Each icon gets square bounds of 13dp converted to pixels, for example about 39px at density
     * 3. That is the size it takes inside the title text. The drawable and size are reloaded for
     * each of the five icons.
     */
    private void initSpans(Context context) {
        textBuilder = new StringBuilder();
        Drawable drawable = context.getResources().getDrawable(R.drawable.tag_shopping_ic_group);
        int size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        groupBuySpan = new VerticalImageSpan(drawable);

         drawable = context.getResources().getDrawable(R.drawable.tag_shopping_ic_recommend);
         size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        recommendSpan = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.tag_shopping_ic_fastbuy);
        size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        fastBuySpan = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.tag_shopping_ic_limitbuy);
        size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        limitBuySpan = new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.tag_shopping_ic_newbuy);
        size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        newBuySpan = new VerticalImageSpan(drawable);
    }

    /**
     * Does not call notifyDataSetChanged; rows already on screen keep the distance computed from
     * the old value until they are bound again.
     */
    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    /**
     * Rebinds every row. Holders made under the previous mode are not reused for the new one.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Call this before any holder is created: each holder attaches the listener once in its
     * constructor, so holders built earlier keep no listener.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Reads the displayMode field rather than viewType. The two agree because getItemViewType
        // returns displayMode.
        if(displayMode==0){
            View gridItem = null;
            // Inflated without a parent, so the layout_ attributes on the XML root are not applied
            // to the item view.
            gridItem = LayoutInflater.from(context).inflate(R.layout.activity_shopping_product_type_search_gv_item, null);
            holder = new GvHolder(gridItem);
        }else{
            View listItem = null;
            listItem = LayoutInflater.from(context).inflate(R.layout.activity_shopping_product_type_search_lv_item, null);
            holder = new LvHolder(listItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // viewType equals displayMode. The instanceof checks choose the bind method by holder
        // class: a GvHolder under a non-zero mode matches neither branch and is left unbound,
        // while an LvHolder is always bound as a list row.
        int viewType=getItemViewType(position);
        final FindProdListBean t = products.get(position);
        if(viewType==0 && holder instanceof GvHolder){
            GvHolder gvHolder = (GvHolder)holder;
            bindGridItem(gvHolder,t);
            // Stores the adapter position on the clickable layout, so a click handler can read
            // back which product was tapped.
            gvHolder.itemLayout.setTag(Integer.valueOf(position));
        }else if(holder instanceof LvHolder){
            LvHolder lvHolder = (LvHolder)holder;
            bindListItem(lvHolder,t);
            lvHolder.itemLayout.setTag(Integer.valueOf(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayMode;
    }

    @Override
    public int getItemCount() {
        // products must be non-null; there is no null check here.
        return products.size();
    }

    // 绑定网格item的view
    private void bindGridItem(GvHolder holder, FindProdListBean t) {
        // Grid cells use middle_image, while list rows use image.
        bitmapManager.displayImage(holder.image, t.middle_image);

        setTitleWithTags(t, t.name, holder.titleText);

        // The empty-string concatenation turns the numeric discount price into text for
        // PriceUtil.formatPrice.
        holder.priceText.setText(PriceUtil.formatPrice(context, "" + t.discount_price));

        holder.oldPriceText.setVisibility(View.GONE);
        holder.salesText.setText(String.format(context.getResources()
                .getString(R.string.sales), "" + t.sale_count));

        // The tag row height is fixed at 14dp in pixels on every bind, whether or not there are
        // tags.
        int tagsHeight = DensityUtils.dip2px(context, 14.0f);
        holder.tagsLayout.getLayoutParams().height = tagsHeight;
        if (t.tag != null) {
            // Old tag views are cleared first, so a recycled cell does not keep the tags of the
            // product it showed before.
            holder.tagsLayout.removeAllViews();
            holder.tagsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < t.tag.size(); i++) {
                TextView text = new TextView(context);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Puts 5 raw pixels, not dp, between tags and none after the last one. For three
                // tags, the first two get the margin.
                if (i != t.tag.size() - 1) {
                    p.rightMargin = 5;
                }
                text.setText(t.tag.get(i).getN());
                text.setGravity(Gravity.CENTER);
                text.setBackgroundResource(R.drawable.bg_shape_ff8500_radius_autoflag);
                if(!StringUtils.isNullOrEmpty(t.tag.get(i).getB())){
                    // mutate() gives this TextView its own copy of the background state, so
                    // recoloring it does not change other views using the same resource. The cast
                    // requires the background to inflate to a GradientDrawable. A value of FF0000
                    // becomes "#FF0000" (red). Color.parseColor throws IllegalArgumentException
                    // for text that is not a valid color.
                    GradientDrawable drawable = (GradientDrawable) text.getBackground().mutate();
                    drawable.setColor(Color.parseColor("#"+t.tag.get(i).getB()));
                }
                // Text is reset to white on each tag, then overridden only when the tag supplies
                // its own color.
                text.setTextColor(context.getResources().getColor(android.R.color.white));
                if(!StringUtils.isNullOrEmpty(t.tag.get(i).getC())){
                    text.setTextColor(Color.parseColor("#"+t.tag.get(i).getC()));
                }
                // Grid tags use a fixed 9dp text size, independent of the user's font scale.
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                text.setLayoutParams(p);
                holder.tagsLayout.addView(text);
            }
        } else {
            // INVISIBLE keeps the row's space. Tag views from an earlier bind are not removed
            // here, only hidden.
            holder.tagsLayout.setVisibility(View.INVISIBLE);
        }
    }

    // 绑定列表item的view
    private void bindListItem(LvHolder holder, FindProdListBean t) {

        bitmapManager.displayImage(holder.image, t.image);
        setTitleWithTags(t, t.name, holder.titleText);
        holder.shopNameText.setText(t.shopname);
        holder.priceText.setText(PriceUtil.formatPrice(context, "" + t.discount_price));
        // This view is the one with the oldprice id; it is hidden on every list row.
        holder.badgeText.setVisibility(View.GONE);
        holder.salesText.setText(String.format(context.getResources().getString(R.string.sales), "" + t.sale_count));
        // The distance is written only when both product coordinates are non-empty. Otherwise the
        // view is cleared. Double.valueOf throws NumberFormatException for non-numeric text.
        if (!StringUtils.isNullOrEmpty(t.longitude) && !StringUtils.isNullOrEmpty(t.latitude)) {
            // Arguments go in the order user longitude, user latitude, product longitude, product
            // latitude.
            holder.distanceText.setText(Util.formatDistance(
                    userLongitude, userLatitude,
                    Double.valueOf(t.longitude), Double.valueOf(t.latitude)));
        } else {
            holder.distanceText.setText("");
        }

        if (t.tag != null) {
            holder.tagsLayout.removeAllViews();
            holder.tagsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < t.tag.size(); i++) {
                TextView text = new TextView(context);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != t.tag.size() - 1) {
                    p.rightMargin = 5;
                }

                text.setText(t.tag.get(i).getN());
                text.setGravity(Gravity.CENTER);
                text.setBackgroundResource(R.drawable.bg_shape_ff8500_radius_autoflag);

                if(!StringUtils.isNullOrEmpty(t.tag.get(i).getB())){
                    GradientDrawable drawable = (GradientDrawable) text.getBackground().mutate();
                    drawable.setColor(Color.parseColor("#"+t.tag.get(i).getB()));
                }
                text.setTextColor(context.getResources().getColor(android.R.color.white));
                if(!StringUtils.isNullOrEmpty(t.tag.get(i).getC())){
                    text.setTextColor(Color.parseColor("#"+t.tag.get(i).getC()));
                }
                // Converts 10dp to pixels and back to sp, which setTextSize uses by default. At
                // density 3 with font scale 1 this is 30px, giving 10sp.
                text.setTextSize(DensityUtils.px2sp(context,DensityUtils.dip2px(context,10)));
                text.setLayoutParams(p);
                holder.tagsLayout.addView(text);
            }
        } else {
            // As in the grid cell, hiding keeps the space and leaves any earlier tag views in
            // place but not shown.
            holder.tagsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the title followed by a space and a marker for each flag equal to 1, in a fixed
     * order, then covers each marker with its icon span. Example: title "Tea" with group_buy and
     * new_buy set gives "Tea [groupbuy] [newbuy]". groupBuyTag starts at 4 and spans 4 to 14 (10
     * characters), and newBuyTag spans 15 to 23. Flags with any value other than 1 add nothing.
     */
    private void setTitleWithTags(FindProdListBean t,String title,TextView textView) {
        // 在主标题后面追加标签图标
        textBuilder.setLength(0);
        textBuilder.append(title);
        if (t.group_buy == 1) {
            textBuilder.append(" ");
            textBuilder.append(groupBuyTag);
        }

        if(t.recommended == 1){
            textBuilder.append(" ");
            textBuilder.append(recommendTag);
        }

        if(t.panic_buy == 1){
            textBuilder.append(" ");
            textBuilder.append(fastBuyTag);
        }

        if(t.time_buy == 1){
            textBuilder.append(" ");
            textBuilder.append(limitBuyTag);
        }

        if(t.new_buy == 1){
            textBuilder.append(" ");
            textBuilder.append(newBuyTag);
        }

        spannable = new SpannableString(textBuilder);
        int start = textBuilder.indexOf(groupBuyTag);
        int end = start + groupBuyTag.length();
        // indexOf returns -1 for a marker that was not appended, and the span is skipped then.
        if (start>=0)
            spannable.setSpan(groupBuySpan, start, end, 1);

         start = textBuilder.indexOf(recommendTag);
         end = start + recommendTag.length();
        if (start>=0)
            spannable.setSpan(recommendSpan, start, end, 1);

         start = textBuilder.indexOf(fastBuyTag);
         end = start + fastBuyTag.length();
        if (start>=0)
            spannable.setSpan(fastBuySpan, start, end, 1);

        start = textBuilder.indexOf(limitBuyTag);
        end = start + limitBuyTag.length();
        if (start>=0)
            spannable.setSpan(limitBuySpan, start, end, 1);

        start = textBuilder.indexOf(newBuyTag);
        end = start + newBuyTag.length();
        if (start>=0)
            spannable.setSpan(newBuySpan, start, end, 1);

        // The TextView receives a new SpannableString each call, so the shared spannable field
        // only holds the most recent title.
        textView.setText(spannable);
    }

    /**
     * Looks up each list-row view once per holder. The click listener is attached only if it was
     * already set when the holder was built.
     */
    private class LvHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        ImageView image;
        TextView titleText;
        TextView shopNameText;
        TextView priceText;
        TextView badgeText;
        TextView salesText;
        TextView distanceText;
        LinearLayout tagsLayout;

        public LvHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_list_item_image);
            titleText = (TextView) itemView.findViewById(R.id.product_list_item_titletext);
            shopNameText = (TextView) itemView.findViewById(R.id.product_list_item_shopname);
            priceText = (TextView) itemView.findViewById(R.id.product_list_item_price);
            badgeText = (TextView) itemView.findViewById(R.id.product_list_item_oldprice);
            salesText = (TextView) itemView.findViewById(R.id.product_list_item_sales);
            distanceText = (TextView) itemView.findViewById(R.id.product_list_item_distance);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.product_list_item_tags);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.product_list_item);
            if(itemClickListener !=null){
                itemLayout.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * Same lookup scheme for grid cells, with its own item layout id. Two views are found by
     * numeric id literals instead of R constants.
     */
    private class GvHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        ImageView image;
        TextView titleText;
        TextView priceText;
        TextView oldPriceText;
        TextView salesText;
        LinearLayout tagsLayout;

        public GvHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(2131692604);
            titleText = (TextView) itemView.findViewById(R.id.product_list_item_titletext);
            priceText = (TextView) itemView.findViewById(R.id.product_list_item_price);
            oldPriceText = (TextView) itemView.findViewById(R.id.product_list_item_oldprice);
            salesText = (TextView) itemView.findViewById(2131692605);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.product_list_item_tags);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.product_list_gv_item);
            if(itemClickListener !=null){
                itemLayout.setOnClickListener(itemClickListener);
            }
        }
    }
    /**
     * Image loader used by both bind methods, taken from BitmapManager.getInstance.
     */
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private  android.view.View.OnClickListener itemClickListener;
}
