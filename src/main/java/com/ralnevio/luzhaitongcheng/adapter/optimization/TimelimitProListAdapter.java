/*
 * Binds a list of OptimizationProdListBean entries into RecyclerView rows, each showing a name, a
 * struck-through original price, a discounted price, an image and an action button.
 * onCreateViewHolder goes through createTimelimitHolder, and onBindViewHolder casts the holder to
 * TimelimitHolder and hands it to bindHolder. The button's text and background depend on one
 * adapter-wide status and on each bean's sale and total counts. The click listener is copied onto
 * a holder only when that holder is built, and each row's container carries its position as a tag
 * for that listener.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.enums.PaincProductStatu;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class TimelimitProListAdapter extends RecyclerView.Adapter {
    private Context context;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private List<OptimizationProdListBean> beans;
    private View.OnClickListener clickListener;
    /**
     * Corner radius in pixels for the themed button background, computed once in the constructor
     * from 5dp.
     */
    private int cornerRadius;
    /**
     * Applies to every row at once; null is handled the same as any status other than WAITPAINC.
     */
    private PaincProductStatu status;

    public TimelimitProListAdapter(Context context, List<OptimizationProdListBean> beans) {
        this.context = context;
        this.beans = beans;
        this.cornerRadius = DensityUtils.dip2px(this.context, 5.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTimelimitHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    public TimelimitProListAdapter.TimelimitHolder createTimelimitHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_optimumprice_prolist, parent, false);
        return new TimelimitProListAdapter.TimelimitHolder(view);
    }

    /**
     * Holders read this listener only in their constructor, so holders created before this call
     * get no listener.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(TimelimitProListAdapter.TimelimitHolder holder, int position) {
        OptimizationProdListBean bean = this.beans.get(position);
        holder.nameView.setText(bean.name);
        // STRIKE_THRU_TEXT_FLAG draws the original price crossed out.
        // setFlags replaces the paint's other flags rather than adding to them.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both prices are turned into strings by concatenation and passed through
        // MathExtendUtil.trimTrailingZero. The original price then only gets a currency prefix,
        // while the discounted price goes through PriceUtil.formatPrice.
        holder.originalPriceView.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(bean.price + "")));
        holder.priceView.setText(PriceUtil.formatPrice(this.context, MathExtendUtil.trimTrailingZero(bean.discountPrice + "")));
        this.bitmapManager.displayImage(holder.image, bean.image);
        holder.button.setVisibility(View.VISIBLE);
        // WAITPAINC takes priority over the sold-out check: every row then shows timelimit_order
        // on the orange outline background, whatever its counts.
        if (this.status != null && this.status == PaincProductStatu.WAITPAINC) {
            holder.button.setText(this.context.getString(R.string.timelimit_order));
            holder.button.setEnabled(true);
            // setBackground exists only from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.button.setBackground(this.context.getResources().getDrawable(R.drawable.transparent_back_orange_solid_stroke));
            } else {
                holder.button.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.transparent_back_orange_solid_stroke));
            }
        } else if (bean.saleCount >= (bean.totalCount == -1 ? 9999 : bean.totalCount)) {
            holder.button.setText(this.context.getString(R.string.timelimit_reverse));
            holder.button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.button.setBackground(this.context.getResources().getDrawable(R.drawable.transparent_back_orange_solid_stroke));
            } else {
                holder.button.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.transparent_back_orange_solid_stroke));
            }
        } else {
            holder.button.setEnabled(true);
            // Remaining rows get the theme-colored background with all four corners at
            // cornerRadius, plus the timelimit_immediately text.
            ThemeColorUtils.applyThemeRoundBackground(holder.button, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius);
            holder.button.setText(this.context.getString(R.string.timelimit_immediately));
        }

        // The position tag lets the shared listener tell which bean was tapped. It is rewritten on
        // every bind because holders are reused for other positions.
        holder.container.setTag(position);
    }

    public void setStatus(PaincProductStatu status) {
        this.status = status;
    }

    public int getItemCount() {
        return this.beans == null ? 0 : this.beans.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((TimelimitProListAdapter.TimelimitHolder) holder, position);
    }

    public class TimelimitHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View container;
        TextView nameView;
        TextView originalPriceView;
        TextView priceView;
        TextView button;

        public TimelimitHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.image = (ImageView) itemView.findViewById(R.id.product_image);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.priceView = (TextView) itemView.findViewById(R.id.price);
            this.originalPriceView = (TextView) itemView.findViewById(R.id.oripice);
            this.button = (TextView) itemView.findViewById(R.id.button);
            if (clickListener != null) {
                this.container.setOnClickListener(clickListener);
            }

            // The image is made square with a side of 310/1080 of the screen width: a 1080px
            // screen gives 310px, and a 720px screen gives 206px after the int cast. The existing
            // layout params object is changed in place.
            int width = (int) (DensityUtils.getScreenWidth(context) * 310 / 1080.0F);
            ViewGroup.LayoutParams params = this.image.getLayoutParams();
            params.height = width;
            params.width = width;
        }
    }
}
