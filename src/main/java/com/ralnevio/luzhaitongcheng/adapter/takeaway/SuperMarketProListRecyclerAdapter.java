/*
 * Lists takeaway supermarket products in a RecyclerView. Each row shows price, an optional
 * discount, sales, cart count, and one of three states: a sold-out label, a specification button
 * or an add-to-cart button. ItemViewHolder sizes and styles its views once in initViews and
 * refreshes them for each bean in bindBean. Clicks go through one shared listener per action:
 * bindBean tags the clicked view with the bean under R.id.mTag1, and the listener reads the tag
 * back and forwards it to the ItemCallBack given to setCallBack.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

public class SuperMarketProListRecyclerAdapter extends RecyclerView.Adapter {
    private List<TakeawayShopProdBean> beans;
    private Context context;
    private LayoutInflater inflater;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * These listeners are created once and shared by every row; they tell rows apart only by the
     * bean tagged on the clicked view.
     */
    private AddShopcarClickListen addShopcarListener = new AddShopcarClickListen();
    private SpecificaitonListener specificationListener = new SpecificaitonListener();
    private ItemClickListen itemClickListener = new ItemClickListen();
    private ItemCallBack callBack;
    /**
     * Pixel size applied to every holder's product image in initViews.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Decides in initViews between a plain white row background and bg_cell4_activity.
     */
    private boolean useWhiteBackground;

    /**
     * @param imageWidth  product image width
     * @param imageHeight product image height
     */
    public SuperMarketProListRecyclerAdapter(Context context, List<TakeawayShopProdBean> beans,
                                             int imageWidth, int imageHeight, boolean useWhiteBackground) {
        this.beans = beans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.useWhiteBackground = useWhiteBackground;
    }

    private TakeawayShopProdBean getBean(int position) {
        return beans.get(position);
    }

    /**
     * Returns the list object the adapter draws from, not a copy.
     */
    public List<TakeawayShopProdBean> getBeans() {
        return beans;
    }

    public void setCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindBean(getBean(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, and viewType is ignored.
        View root = inflater.inflate(R.layout.item_gv_super_market_pro, null);
        return new ItemViewHolder(root);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private View background;
        private ImageView imageView;
        private TextView priceTv;
        private TextView salesTv;
        private TextView nameTv;
        private TextView specBtn;
        private TextView countTv;
        private TextView soldOutTv;
        private TextView discountTv;
        private TextView originalPriceTv;
        public LinearLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);

        }

        private void initViews(View itemView) {
            background = itemView.findViewById(R.id.contentRL);
            imageView = (ImageView) itemView.findViewById(R.id.mImageView);
            priceTv = (TextView) itemView.findViewById(R.id.mPriceTv);
            salesTv = (TextView) itemView.findViewById(R.id.mSalesTv);
            nameTv = (TextView) itemView.findViewById(R.id.mGoodsNameTv);
            specBtn = (TextView) itemView.findViewById(R.id.btn_speci);
            countTv = (TextView) itemView.findViewById(R.id.mCountTV);
            soldOutTv = (TextView) itemView.findViewById(R.id.mSoldOutTv);
            discountTv = (TextView) itemView.findViewById(R.id.mDiscount_Tv);
            originalPriceTv = (TextView) itemView.findViewById(R.id.mPrice_Tv);
            // The given width and height replace the image size from the layout, so every row uses
            // the size passed to the adapter.
            imageView.getLayoutParams().width = imageWidth;
            imageView.getLayoutParams().height = imageHeight;


            container = (LinearLayout) itemView.findViewById(R.id.mShoppingCarLL);
            // The skin's primary color is read only when the holder is created, not on each bind.
            int primaryColor = SkinUtils.getInstance().getPrimaryColor();
            // The add-to-cart container becomes an oval filled and stroked with the primary color.
            container.setBackgroundDrawable(GradientDrawableUtils.createOval(primaryColor, 0, primaryColor, 0, 0));
            specBtn.setTextColor(context.getResources().getColor(android.R.color.white));

            // A 12dp radius is used for all four corners of the specification button's outline.
            int px = DensityUtils.dip2px(BaseApplication.getInstance(), 12.0F);
            GradientDrawable drawable = GradientDrawableUtils
                    .createRoundedRect(primaryColor, 1, primaryColor, 0, 0, px, px, px, px);
            specBtn.setBackgroundDrawable(drawable);


            if (useWhiteBackground) {
                background.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            } else {
                // setBackground exists from API 16, one above ICE_CREAM_SANDWICH_MR1; older
                // devices fall back to setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    background.setBackground(context.getResources().getDrawable(R.drawable.bg_cell4_activity));
                } else {
                    background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_cell4_activity));
                }
            }
        }

        /**
         * Every view state is set in both branches, because holders are recycled and would
         * otherwise keep the previous bean's look.
         */
        private void bindBean(TakeawayShopProdBean bean) {
            priceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(bean.getC())));

            // A discount applies only when both dc and sc are above -1. For example, dc 8, sc
            // 12.5, ln 2 and c 20 show "8折  限2份", a spannable price of 12.5, and 20 struck through
            // after the currency symbol.
            if (bean.getDc() > -1 && bean.getSc() > -1) {
                String price = MathExtendUtil.trimTrailingZero(String.valueOf(bean.getSc()));
                discountTv.setVisibility(View.VISIBLE);
                discountTv.setText(bean.getDc() + "折" + "  限" + bean.getLn() + "份");
                // Replaces the currency text set above with a spannable built using sizes 10 and
                // 15.
                priceTv.setText(PriceUtil.buildPriceSpannable(context, price, 10, 15));
                salesTv.setText("销量" + NumberDisplyFormat.formatWan(Integer.valueOf(bean.getS())));
                String originalPrice = MathExtendUtil.trimTrailingZero(String.valueOf(bean.getC()));
                originalPrice = MoneysymbolUtils.prefixCurrencySymbolWithSpace(originalPrice);
                originalPriceTv.setText(originalPrice);
                // setFlags replaces all paint flags, so anti-aliasing is switched back on right
                // after.
                originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceTv.getPaint().setAntiAlias(true);
            } else {
                discountTv.setVisibility(View.GONE);
                String price = MathExtendUtil.trimTrailingZero(String.valueOf(bean.getC()));
                priceTv.setText(PriceUtil.buildPriceSpannable(context, price, 10, 15));
                // Without a discount, the sales count moves to originalPriceTv and salesTv is
                // emptied; setting the flags to 0 removes any strike-through left by an earlier
                // discounted bean.
                salesTv.setText("");
                originalPriceTv.setText("销量" + bean.getS());
                originalPriceTv.getPaint().setFlags(0);
                originalPriceTv.getPaint().setAntiAlias(true);
            }

            nameTv.setText(bean.getN());
            // The cart-count badge shows only for a positive count.
            if (bean.getShopcartCount() > 0) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(bean.getShopcartCount()));
            } else {
                countTv.setVisibility(View.GONE);
            }
            // Reset to error5 before requesting this bean's image, so a reused row starts from the
            // placeholder rather than the previous product's picture.
            imageView.setImageResource(R.drawable.error5);
            // The image address is getP() with ".middle.jpg" appended.
            bitmapManager.displayImage(imageView, bean.getP() + ".middle.jpg");
            // Both the image and the row background open the item through itemClickListener.
            imageView.setTag(R.id.mTag1, bean);
            imageView.setOnClickListener(itemClickListener);
            background.setTag(R.id.mTag1, bean);
            background.setOnClickListener(itemClickListener);

            // When o is 0, only soldOutTv shows. Otherwise, f 1 shows specBtn and any other f
            // shows the add-to-cart container, so exactly one of the three is visible.
            if (bean.getO() == 0) {
                specBtn.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                soldOutTv.setVisibility(View.VISIBLE);
            } else {
                soldOutTv.setVisibility(View.GONE);
                if (bean.getF() == 1) {
                    specBtn.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    specBtn.setVisibility(View.GONE);
                }
            }
            // Tags and listeners are set even on hidden views, so they always point at the current
            // bean.
            container.setTag(R.id.mTag1, bean);
            container.setOnClickListener(addShopcarListener);
            specBtn.setTag(R.id.mTag1, bean);
            specBtn.setOnClickListener(specificationListener);
        }
    }

    class AddShopcarClickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the bean that bindBean tagged on this view; nothing happens until a callback
            // is set.
            TakeawayShopProdBean bean = (TakeawayShopProdBean) v.getTag(R.id.mTag1);
            if (callBack != null)
                callBack.onAddShopcar(bean, v);
        }
    }

    class ItemClickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TakeawayShopProdBean bean = (TakeawayShopProdBean) v.getTag(R.id.mTag1);
            if (callBack != null)
                callBack.onItemClick(bean);
        }
    }

    class SpecificaitonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TakeawayShopProdBean bean = (TakeawayShopProdBean) v.getTag(R.id.mTag1);
            if (callBack != null)
                callBack.onSpecification(bean, v);
        }
    }

    /**
     * Receives the tapped bean; onAddShopcar and onSpecification also get the clicked view.
     */
    public interface ItemCallBack {
        void onAddShopcar(TakeawayShopProdBean type, View view);

        void onItemClick(TakeawayShopProdBean type);

        void onSpecification(TakeawayShopProdBean type, View view);
    }
}
