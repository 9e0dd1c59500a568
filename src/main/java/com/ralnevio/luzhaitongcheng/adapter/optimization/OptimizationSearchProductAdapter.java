/*
 * Fills search result rows of OptimizationProdListBean, built from the item_pro_search_style
 * layout passed to RecyclerBaseAdapter. For each row, convert looks up the row's views from the
 * holder and sets the image, name, sale count, struck-through original price, discount price and a
 * line of colored tag labels. The constructor also builds six 13dp icon spans once.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

/**
 * 优化商品搜索结果adapter
 */

public class OptimizationSearchProductAdapter extends RecyclerBaseAdapter<OptimizationProdListBean> {

    /**
     * Title icon spans; initIconSpans fills all six, each scaled to a 13dp square.
     */
    private StringBuilder spanBuilder = null;
    private VerticalImageSpan firstIconSpan = null;
    private VerticalImageSpan secondIconSpan = null;
    private VerticalImageSpan thirdIconSpan = null;
    private VerticalImageSpan fourthIconSpan = null;
    private VerticalImageSpan fifthIconSpan = null;
    private VerticalImageSpan sixthIconSpan = null;

    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String takeawayTag = "[takeaway]";
    private final String newBuyTag = "[newbuy]";

    private BitmapManager bitmapManager = null;
    private SpannableString spannableTitle = null;

    public OptimizationSearchProductAdapter(Context context , List data) {
        super(context, data, R.layout.item_pro_search_style);
        bitmapManager = BitmapManager.getInstance();
        initIconSpans(context);
    }


    /**
     * Each drawable's bounds are set to the same 13dp square in pixels before it is wrapped in a
     * VerticalImageSpan.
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
        Drawable drawableFive = context.getResources().getDrawable(R.drawable.appoint_icon);
        drawableFive.setBounds(0, 0, with, with);
        fifthIconSpan = new VerticalImageSpan(drawableFive);
        Drawable drawableSix = context.getResources().getDrawable(R.drawable.comments_icon);
        drawableSix.setBounds(0, 0, with, with);
        sixthIconSpan = new VerticalImageSpan(drawableSix);
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, OptimizationProdListBean entity) {
        // Views are fetched from the holder on every bind, so the strike-through and the image
        // size below are reapplied each time a row is shown.
        ImageView productImage = (ImageView) holder.getView(R.id.item_image);
        TextView nameView = (TextView) holder.getView(R.id.item_title);
        TextView discountPriceView = (TextView) holder.getView(R.id.item_deaclprice);
        TextView originalPriceView = (TextView) holder.getView(R.id.item_oldprice);
        TextView saleCountView = (TextView) holder.getView(R.id.item_sail_count);
        LinearLayout tagsLayout = (LinearLayout) holder.getView(R.id.shop_tags_layout);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
        // switched back on after it; the order matters.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
        originalPriceView.getPaint().setAntiAlias(true);// 抗锯齿

        //动态设置图片宽高
        int imageWidth = (int) (DensityUtils.getScreenWidth(this.context)* 0.3f);
        productImage.getLayoutParams().height = imageWidth;
        productImage.getLayoutParams().width = imageWidth;

        bitmapManager.displayImage(productImage, entity.image);
        nameView.setText(entity.name);
        saleCountView.setText(String.format(context.getResources().getString(R.string.goods_sell_count),""+entity.saleCount));

        // The price is turned into text by concatenation, passed through trimTrailingZero twice,
        // and given the currency symbol in front.
        String pricestr=MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(MathExtendUtil.trimTrailingZero(""+entity.price)));
        originalPriceView.setText(pricestr);

        //判断显示的效果
        discountPriceView.setText(
                PriceUtil.formatPrice(
                        context,MathExtendUtil.trimTrailingZero(""+entity.discountPrice)));

        // Only a null tag list hides the row. An empty list still clears the old tags and leaves
        // the row visible but empty.
        if (entity.tags != null) {
            tagsLayout.removeAllViews();
            tagsLayout.setVisibility(View.VISIBLE);
            for (int i=0; i <entity.tags.size();i++){
                TextView tv =new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag except the last gets a 5px right margin.
                if (i!=entity.tags.size() - 1) {
                    lp.rightMargin = 5;
                }
                tv.setText(entity.tags.get(i).getN());
                tv.setGravity(Gravity.CENTER);
                // mutate() gives this tag its own background state, so setting the color from
                // getB() (hex digits without '#') affects no other view. An unreadable value makes
                // Color.parseColor throw.
                tv.setBackgroundResource(R.drawable.borad_red5);
                if (!StringUtils.isNullOrEmpty(entity.tags.get(i).getB())) {
                    ((GradientDrawable) tv.getBackground().mutate()).setColor(Color.parseColor("#" + entity.tags.get(i).getB()));
                }
                // White is the default text color; a non-empty getC() replaces it.
                tv.setTextColor(context.getResources().getColor(android.R.color.white));
                if (!StringUtils.isNullOrEmpty(entity.tags.get(i).getC())) {
                    tv.setTextColor(Color.parseColor("#" + entity.tags.get(i).getC()));
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                tv.setLayoutParams(lp);
                tagsLayout.addView(tv);
            }
        } else {
            // INVISIBLE keeps the tag row's space; earlier tag views remain but are hidden.
            tagsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
