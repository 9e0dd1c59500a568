/*
 * Shows products in a RecyclerView as a grid (displayMode 0) or a list (any other value). Both
 * onCreateViewHolder and onBindViewHolder branch on the same displayMode field, so a holder's
 * class must match the mode it is bound under. Holders made in the old mode are cast to the other
 * class after setDisplayMode unless the RecyclerView builds fresh holders. Both binds render the
 * product's tags as coloured TextViews from hex strings, and a row click passes its adapter
 * position to the optional listener.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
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
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class OptimizationProductScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OptimizationProdListBean> beans;
    private OnItemClickListener itemClickListener;
    /**
     * This is set from BitmapManager.getInstance() in the constructor before any bind uses it.
     */
    private BitmapManager bitmapManager = null;
    /*标签处理*/
    private StringBuilder spanBuilder = null;
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newBuySpan = null;
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";
    /**
     * 0 selects the grid layout and any other value selects the list. It is read both when holders
     * are created and when they are bound.
     */
    private int displayMode;
    
    public  OptimizationProductScreenAdapter(Context context,int displayMode,List<OptimizationProdListBean> beans) {
        this.context = context;
        this.displayMode = displayMode;
        this.beans = beans;
        bitmapManager = BitmapManager.getInstance();
        initSpans(this.context);
    }
    
    /**
     * Builds five image spans, each around its own drawable with 13dp-square bounds. It also sets
     * spanBuilder to a new empty StringBuilder.
     */
    private void initSpans(final Context context){
        spanBuilder = new StringBuilder();

        Drawable drawable = context.getResources().getDrawable(R.drawable.product_groupby_list_icon);
        int w = DensityUtils.dip2px(context, 13);
        // An ImageSpan draws its drawable at the drawable's bounds, so each drawable needs
        // setBounds before it is wrapped; without it the icon has no size.
        drawable.setBounds(0, 0, w, w);
        groupBuySpan = new VerticalImageSpan(drawable);

        Drawable drawable_recommand = context.getResources().getDrawable(R.drawable.product_recommend_list_icon);
        drawable_recommand.setBounds(0, 0, w, w);
        recommendSpan = new VerticalImageSpan(drawable_recommand);

        Drawable drawable_fastby = context.getResources().getDrawable(R.drawable.product_fastby_list_icon);
        drawable_fastby.setBounds(0, 0, w, w);
        fastBuySpan = new VerticalImageSpan(drawable_fastby);

        Drawable drawable_limitby = context.getResources().getDrawable(R.drawable.product_limitby_list_icon);
        drawable_limitby.setBounds(0, 0, w, w);
        limitBuySpan = new VerticalImageSpan(drawable_limitby);

        Drawable drawable_newby = context.getResources().getDrawable(R.drawable.product_newby_list_icon);
        drawable_newby.setBounds(0, 0, w, w);
        newBuySpan = new VerticalImageSpan(drawable_newby);
    }

    private void bindListItem(RecyclerView.ViewHolder holder,OptimizationProdListBean bean){
        LvHolder lvHolder = (LvHolder)holder;

        // The list image is a square 30% of the screen width, for example 324 px on a 1080-pixel
        // screen. It is reapplied on each bind.
        int w = (int)(DensityUtils.getScreenWidth(context) * 0.3F);
        lvHolder.image.getLayoutParams().height = w;
        lvHolder.image.getLayoutParams().width = w;

        bitmapManager.displayImage(lvHolder.image,bean.image);
        lvHolder.name.setText(bean.name);
        lvHolder.saleCount.setText(String.format(context.getResources().getString(R.string.product_list_buy_count_str),bean.saleCount+""));
        // The original price gets a currency symbol prefix and is drawn struck through, because of
        // the paint flag set in LvHolder.
        String originalPrice = MoneysymbolUtils.prefixCurrencySymbol(PriceUtil.toPriceString(bean.price));
        lvHolder.originalPrice.setText(originalPrice);
        lvHolder.price.setText(PriceUtil.formatPrice(context,String.valueOf(bean.discountPrice)));
        // Old tag views are removed before adding new ones because the holder may be recycled from
        // another product. A null tag list makes the layout INVISIBLE, which keeps its space so
        // rows stay the same height.
        if (bean.tags!=null) {
            lvHolder.tagsLayout.removeAllViews();
            lvHolder.tagsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.tags.size(); i++) {
                TextView tagTv = new TextView(context);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag except the last gets a 5-pixel right margin, in raw pixels and not dp.
                // With three tags, the first two get the margin.
                if (i !=bean.tags.size() - 1) {
                    params.rightMargin=5;
                }
                tagTv.setText(bean.tags.get(i).getN());
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setBackgroundResource(R.drawable.shape_product_list_tag_bg);
                if (!StringUtils.isNullOrEmpty(bean.tags.get(i).getB())) {
                    // mutate() gives this tag its own drawable state, so changing the colour does
                    // not recolour other views that use the same shape resource. The cast needs
                    // the background resource to be a GradientDrawable.
                    GradientDrawable drawable = (GradientDrawable)tagTv.getBackground().mutate();
                    drawable.setColor(Color.parseColor("#"+ bean.tags.get(i).getB()));
                }
                // Text defaults to white and is replaced by the tag's C colour when present. B
                // sets the background, and both are hex strings without '#'.
                tagTv.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(bean.tags.get(i).getC())) {
                    tagTv.setTextColor(Color.parseColor("#"+ bean.tags.get(i).getC()));
                }
                // 10dp is converted to pixels and then to sp, because setTextSize(float) takes sp
                // units.
                tagTv.setTextSize(DensityUtils.px2sp(context,DensityUtils.dip2px(context,10)));
                tagTv.setLayoutParams(params);
                lvHolder.tagsLayout.addView(tagTv);
            }
        }else {
            lvHolder.tagsLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void bindGridItem(RecyclerView.ViewHolder holder,OptimizationProdListBean bean){
        GvHolder gvHolder = (GvHolder) holder;
        // The grid uses middle_image, where the list uses image.
        bitmapManager.displayImage(gvHolder.image,bean.middle_image);
        gvHolder.name.setText(bean.name);
        gvHolder.saleCount.setText(String.format(context.getResources().getString(R.string.product_list_buy_count_str),bean.saleCount+""));
        gvHolder.price.setText(PriceUtil.formatPrice(context,String.valueOf(bean.discountPrice)));
        // The tags row is set to 14dp on every bind, which replaces the 15dp set once in the
        // GvHolder constructor.
        gvHolder.tagsLayout.getLayoutParams().height = DensityUtils.dip2px(context, 14);
        if (bean.tags!=null) {
            gvHolder.tagsLayout.removeAllViews();
            gvHolder.tagsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.tags.size(); i++) {
                TextView tagTv = new TextView(context);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i !=bean.tags.size() - 1) {
                    params.rightMargin=5;
                }
                tagTv.setText(bean.tags.get(i).getN());
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setBackgroundResource(R.drawable.shape_product_list_tag_bg);
                if (!StringUtils.isNullOrEmpty(bean.tags.get(i).getB())) {
                    GradientDrawable drawable = (GradientDrawable)tagTv.getBackground().mutate();
                    drawable.setColor(Color.parseColor("#"+ bean.tags.get(i).getB()));
                }
                tagTv.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(bean.tags.get(i).getC())) {
                    tagTv.setTextColor(Color.parseColor("#"+ bean.tags.get(i).getC()));
                }
                // Grid tags use a fixed 9sp, while list tags use the 10dp-derived size.
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
                tagTv.setLayoutParams(params);
                gvHolder.tagsLayout.addView(tagTv);
            }
        }else {
            gvHolder.tagsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This only stores the mode; it takes effect on the next create and bind. Existing holders
     * keep their class, so the RecyclerView must be given new holders to avoid a cast failure in
     * the bind methods.
     */
    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
    }

    /**
     * A null listener is allowed; both holders check for it before forwarding a click.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptimizationProdListBean bean = beans.get(position);

        // The same displayMode test as in onCreateViewHolder picks the binder, which casts the
        // holder to GvHolder or LvHolder.
        if (displayMode == 0) {
            bindGridItem(holder, bean);
        } else {
            bindListItem(holder, bean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is ignored: every holder is built for the mode current at creation time.
        if (displayMode == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prod_grid, parent, false);
            holder = new GvHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prod_list, parent, false);
            holder = new LvHolder(view);
        }
        return holder;
    }

    /**
     * View lookups happen once per holder, and clicks on the whole item view are forwarded.
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an item is being removed, so
     * a listener should check for it.
     */
    private class GvHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView name;
        TextView price;
        TextView originalPrice;
        TextView saleCount;
        LinearLayout tagsLayout;

        public GvHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.pic_item_gv_view);
            name = (TextView) itemView.findViewById(R.id.tv_title_item_lv);
            price = (TextView) itemView.findViewById(R.id.tv_price_item_lv);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_price_old_item_lv);
            saleCount = (TextView) itemView.findViewById(R.id.tv_count_item_gv);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.layout_tags_item_lv);
            tagsLayout.getLayoutParams().height = DensityUtils.dip2px(context, 15);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(getAdapterPosition());
        }
    }

    private class LvHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView name;
        TextView price;
        TextView originalPrice;
        TextView saleCount;
        TextView subtitle;
        LinearLayout tagsLayout;

        public LvHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.pic_item_lv_view);
            name = (TextView)itemView.findViewById(R.id.tv_title_item_lv);
            price = (TextView)itemView.findViewById(R.id.tv_price_item_lv);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_price_old_item_lv);
            saleCount = (TextView) itemView.findViewById(R.id.tv_count_item_lv);
            subtitle = (TextView) itemView.findViewById(R.id.tv_tag_once_item_lv);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.layout_tags_item_lv);
            // setFlags replaces all paint flags with the strike-through flag alone, so
            // anti-aliasing has to be turned back on in the next step.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.getPaint().setAntiAlias(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Like the grid holder, this forwards the current adapter position, which may be
            // NO_POSITION during removal.
            if (itemClickListener != null)
                itemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
