/*
 * Backs a RecyclerView whose rows come from a list of ProductIndexEntity, where each entity's
 * index_type decides whether the row is an ad carousel, a shortcut icon block or a product row.
 * getItemViewType returns that code, and onCreateViewHolder and onBindViewHolder map it back
 * through ProductModeType.fromCode to pick the layout and the holder. The adapter keeps the most
 * recently bound holder of each kind in fields, so the host can pause or restart the carousel
 * through pauseAdBanner and refreshAdBanner. Ad data is rebound only while adRebindRequired is
 * true; the caller sets it and AdViewHolder.bindEntity clears it. Every product row shares one
 * click listener, which reads the bound bean from the row's tag and opens the details screen.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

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
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.mode.ShopStairTypeMode;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

/**
 * 阶梯式布局adapter
 */

public class OptimizationProductStairTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProductIndexEntity> entities;
    private ProductItemClickListener itemClickListener;

    private BaseApplication application;
    private FragmentManager fragmentManager;
    private int sourceType;

    /**
     * Each of these is overwritten by every bind of its row type, so adHolder is the last ad
     * holder bound and the one that pause and refresh act on.
     */
    private OptimizationListViewHolder listHolder;
    private ShortCutViewHolder shortCutHolder;
    private AdViewHolder adHolder;
    /**
     * Starts false, is set by setAdRebindRequired and is cleared inside AdViewHolder.bindEntity,
     * so one request triggers exactly one rebind. Until the caller sets it to true, binding the ad
     * row loads no ads.
     */
    private boolean adRebindRequired;

    /**
     * Title icon spans and the bracketed tag markers; initIconSpans fills the four spans once,
     * when the adapter is constructed.
     */
    private StringBuilder spanBuilder = null;
    private VerticalImageSpan firstIconSpan = null;
    private VerticalImageSpan secondIconSpan = null;
    private VerticalImageSpan thirdIconSpan = null;
    private VerticalImageSpan fourthIconSpan = null;
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private BitmapManager bitmapManager = null;
    private SpannableString spannableTitle = null;

    public OptimizationProductStairTypeAdapter(Context context, List<ProductIndexEntity> entities, BaseApplication application, FragmentManager fragmentManager, int sourceType) {
        bitmapManager = BitmapManager.getInstance();
        this.entities = entities;
        this.context = context;
        this.application = application;
        this.fragmentManager = fragmentManager;
        this.sourceType = sourceType;
        inflater = LayoutInflater.from(this.context);
        initIconSpans(context);
        initClickListener();
    }


    /**
     * Loads four drawables, sets each one's bounds to a 13dp square converted to pixels, and wraps
     * each in a VerticalImageSpan held in the fields above.
     */
    private void initIconSpans(Context context) {
        spanBuilder = new StringBuilder();
        Drawable drawable = context.getResources().getDrawable(R.drawable.tengxun_tuijian);
        int with = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, with, with);
        firstIconSpan = new VerticalImageSpan(drawable);
        Drawable drawableTwo = context.getResources().getDrawable(R.drawable.manjian_icon);
        drawableTwo.setBounds(0, 0, with, with);
        secondIconSpan = new VerticalImageSpan(drawableTwo);
        Drawable drawableThree = context.getResources().getDrawable(R.drawable.youhuiquan_iocn);
        drawableThree.setBounds(0, 0, with, with);
        thirdIconSpan = new VerticalImageSpan(drawableThree);
        Drawable drawableFour = context.getResources().getDrawable(R.drawable.manjiu_icon);
        drawableFour.setBounds(0, 0, with, with);
        fourthIconSpan = new VerticalImageSpan(drawableFour);

    }



    /**
     * A single listener instance serves every product row; which product it opens comes from the
     * clicked view's tag, not from the listener.
     */
    private void initClickListener() {
        itemClickListener = new ProductItemClickListener();
    }
    /**
     * 重新开始广告轮播
     */
    public void refreshAdBanner(){
        // adHolder stays null until an ad row has been bound, so before that this call does
        // nothing.
        if (adHolder != null){
            adHolder.restartAdScroll();
        }
    }

    /**
     * 更改广告列表数据时，调用此方法设置是否需要重新绑定数据。
     */
    public void setAdRebindRequired(boolean adRebindRequired){
        // Call with true before notifying the adapter of new ad data; the next bind of the ad row
        // rebinds and resets the flag.
        this.adRebindRequired = adRebindRequired;
    }

    /**
     * 暂停广告轮播
     */
    public void pauseAdBanner(){
        if (adHolder != null)
            adHolder.pauseAdScroll();
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw index_type code. onCreateViewHolder converts it back with fromCode, so
        // each code has to map to one of the cases handled there.
        return entities.get(position).getIndex_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductIndexEntity entity = entities.get(position);
        ProductModeType type = ProductModeType.fromCode(entity.getIndex_type());
        switch (type){
            case Ad:
                // The ad holder is cached even when it is not rebound, so the pause and refresh
                // calls reach the carousel currently on screen.
                adHolder = (AdViewHolder) holder;
                //仅在需要更新广告列表时重新绑定数据
                if (adRebindRequired)
                    adHolder.bindEntity(entity);
                break;

            case ShortCut:
                // Shortcut and product rows are rebound on every call, unlike the ad row.
                shortCutHolder = (ShortCutViewHolder) holder;
                shortCutHolder.bindEntity(entity);
                break;


            case OptimizationList:
                listHolder = (OptimizationListViewHolder) holder;
                listHolder.bindEntity(entity);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only Ad, ShortCut and OptimizationList produce a holder; for any other enum value the
        // method returns null.
        RecyclerView.ViewHolder viewHolder = null;
        ProductModeType type = ProductModeType.fromCode(viewType);
        switch (type){
            case Ad:
                View adView = inflater.inflate(R.layout.item_product_ad_mode, null);
                viewHolder = new AdViewHolder(adView);
                break;

            case ShortCut:
                View ShortCutView = inflater.inflate(R.layout.adapter_shop_stairtype_mode_layout, null);
                viewHolder = new ShortCutViewHolder(ShortCutView);
                break;

            case OptimizationList:
                View optimizationListView = inflater.inflate(R.layout.item_pro_list2_style, null);
                viewHolder = new OptimizationListViewHolder(optimizationListView);
                break;

        }
        return viewHolder;
    }

    /**
     * 优化商品列表Holder
     */
    class OptimizationListViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout rootLayout;
        private final ImageView productImage;
        private final TextView nameView;
        private final TextView discountPriceView;
        private final TextView originalPriceView;
        private final TextView saleCountView;
        private final LinearLayout tagsLayout;
        public OptimizationListViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.list_product_root_layout);
            productImage = (ImageView) itemView.findViewById(R.id.item_image);
            nameView = (TextView) itemView.findViewById(R.id.item_title);
            discountPriceView = (TextView) itemView.findViewById(R.id.item_deaclprice);
            originalPriceView = (TextView) itemView.findViewById(R.id.item_oldprice);
            saleCountView = (TextView) itemView.findViewById(R.id.item_sail_count);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.shop_tags_layout);

            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has
            // to be switched back on afterwards; reversing these two lines would lose it.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
            originalPriceView.getPaint().setAntiAlias(true);// 抗锯齿

            //动态设置图片宽高
            int imageWidth = (int) (DensityUtils.getScreenWidth(context)* 0.3f);
            productImage.getLayoutParams().height = imageWidth;
            productImage.getLayoutParams().width = imageWidth;
            // The listener is attached once here; the product it opens is whatever bindEntity last
            // stored in rootLayout's tag.
            rootLayout.setOnClickListener(itemClickListener);
        }

        public void bindEntity(ProductIndexEntity entity){
            // A data object that is not an OptimizationProdListBean skips the whole bind, so a
            // recycled row keeps its previous content and tag.
            if (entity.getDataObject() instanceof OptimizationProdListBean){
                OptimizationProdListBean dataObject = (OptimizationProdListBean) entity.getDataObject();
                // Stores the bean so ProductItemClickListener can read its id on tap.
                rootLayout.setTag(dataObject);
                bitmapManager.displayImage(productImage, dataObject.image);
                nameView.setText(dataObject.name);
                // saleCount is concatenated into a string and inserted into the goods_sell_count
                // format resource.
                saleCountView.setText(String.format(context.getResources().getString(R.string.goods_sell_count),""+dataObject.saleCount));

                // The original price goes through NumberDisplyFormat.formatDouble, then
                // trimTrailingZero, then gets the currency symbol in front; the view shows it
                // struck through.
                String pricestr=MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(NumberDisplyFormat.formatDouble(dataObject.price)));
                originalPriceView.setText(pricestr);

                //判断显示的效果
                discountPriceView.setText(
                        PriceUtil.formatPrice(
                                context,""+dataObject.discountPrice));

                // Tags are rebuilt only when the list is non-empty. Old tag views are removed
                // first so that a recycled row does not add new tags after the previous item's
                // tags.
                if (dataObject.tags != null && dataObject.tags.size()>0) {
                    tagsLayout.removeAllViews();
                    tagsLayout.setVisibility(View.VISIBLE);
                    for (int i=0; i < dataObject.tags.size();i++){
                        TextView tv =new TextView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every tag except the last gets a 5px right margin; for three tags, the
                        // first two get the margin.
                        if (i!=dataObject.tags.size() - 1) {
                            lp.rightMargin = 5;
                        }
                        tv.setText(dataObject.tags.get(i).getN());
                        tv.setGravity(Gravity.CENTER);
                        // Every tag starts from the borad_red5 background. mutate() gives this
                        // view its own drawable state, so recoloring it leaves other views that
                        // use the same drawable unchanged.
                        tv.setBackgroundResource(R.drawable.borad_red5);
                        // getB() supplies hex digits without the '#'. A value that
                        // Color.parseColor cannot read throws IllegalArgumentException.
                        if (!StringUtils.isNullOrEmpty(dataObject.tags.get(i).getB())) {
                            ((GradientDrawable) tv.getBackground().mutate()).setColor(Color.parseColor("#" + dataObject.tags.get(i).getB()));
                        }
                        // Text is white unless getC() supplies a hex color, which then replaces
                        // it.
                        tv.setTextColor(context.getResources().getColor(android.R.color.white));
                        if (!StringUtils.isNullOrEmpty(dataObject.tags.get(i).getC())) {
                            tv.setTextColor(Color.parseColor("#" + dataObject.tags.get(i).getC()));
                        }
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                        tv.setLayoutParams(lp);
                        tagsLayout.addView(tv);
                    }
                } else {
                    // INVISIBLE keeps the tag row's space in the layout. Tag views from an earlier
                    // bind are not removed here; they are only hidden.
                    tagsLayout.setVisibility(View.INVISIBLE);
                }

            }
        }

    }

    /**
     * 商品列表按钮点击事件
     */
    private class ProductItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // The tag is null on a row that has never been bound to an OptimizationProdListBean,
            // and a tap on such a row is ignored.
            OptimizationProdListBean tag = (OptimizationProdListBean) view.getTag();
            if(tag != null){
                OptimizationProductDetailsActivity.laucnherGeneral(context, tag.id);
            }
        }
    }

    /**
     * 图标Holder
     */
    class ShortCutViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ShopStairTypeMode shopTypeMode;
        public ShortCutViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public void bindEntity(ProductIndexEntity entity){
            // A mode is built only for a non-empty list; a null entity, a data object that is not
            // a List, or an empty list leaves the row as it was.
            if (entity !=null &&entity.getDataObject() instanceof List) {
                List dataObject = (List) entity.getDataObject();
                if (dataObject !=null && dataObject.size()>0) {
                    // The mode is built once per holder from the first list. Later binds only call
                    // notifyDataChanged and do not pass the new entity's list to it.
                    if (shopTypeMode == null) {
                        shopTypeMode = new ShopStairTypeMode(rootView,
                                fragmentManager,
                                (List) dataObject,
                                sourceType,
                                1);
                    }else {
                        shopTypeMode.notifyDataChanged();
                    }
                }
            }
        }
    }

    /**
     * 广告轮播Holder
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        BalanceAdScrollMode adScrollMode;
        public AdViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
        /**
         * Stops the carousel before starting it again, so scrolling restarts from a stopped state.
         * Does nothing until bindEntity has created the mode.
         */
        public void restartAdScroll() {
            if (adScrollMode !=null){
                adScrollMode.stopScroll(); //停止滑动
                adScrollMode.startScroll(); //恢复滑动
            }
        }
        public void bindEntity(ProductIndexEntity entity){
            // Scrolling is stopped before new ads are bound and is not restarted here;
            // refreshAdBanner restarts it. The flag is cleared at once, so later binds of this row
            // skip rebinding until the caller sets it again.
            pauseAdScroll();
            adRebindRequired = false;
            if (entity != null && entity.getDataObject() instanceof List) {
                List dataObject = (List) entity.getDataObject();
                if (dataObject != null && dataObject.size() > 0) {
                    // The mode is created on the first non-empty list and reused after that. An
                    // empty list, or a data object that is not a List, leaves the existing ads in
                    // place with scrolling stopped.
                    if (adScrollMode == null )
                        adScrollMode = new BalanceAdScrollMode(rootView);
                    adScrollMode.bindAds(dataObject);
                }
            }
         }

        public void pauseAdScroll() {
            if (adScrollMode !=null){
                adScrollMode.stopScroll(); //停止滑动
            }
        }
    }

}
