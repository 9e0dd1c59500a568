/*
 * Shows each ShareFreeIndexBean.ProdBean as a card with picture, name, price, required count and
 * an action button whose text and background depend on stock and status. The constructor prepares
 * shared state once: the 5dp corner size in pixels, the BitmapManager instance and the inflater.
 * createProdViewHolder inflates item_share_free, and the holder binds its fields through
 * ButterKnife into ShareFreeMainAdapter$ViewHolder_ViewBinding. bindProdViewHolder fills the card
 * and hooks the action button to the ItemClick listener with the row's position.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeIndexBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class ShareFreeMainAdapter extends RecyclerView.Adapter {
    /**
     * Corner size in pixels from 5dp, computed once and passed as all four values to
     * applyThemeCardWithPadding.
     */
    private int radius;
    /**
     * Held by reference, and a null list gives zero rows.
     */
    private List<ShareFreeIndexBean.ProdBean> prods;
    private BaseActivity activity;
    private LayoutInflater inflater;
    private BitmapManager bitmapManager = null;

    public ShareFreeMainAdapter(BaseActivity activity, List<ShareFreeIndexBean.ProdBean> prods) {
        this.activity = activity;
        this.prods = prods;
        radius = DensityUtils.dip2px(this.activity, 5.0f);
        bitmapManager = BitmapManager.getInstance();
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createProdViewHolder(parent, viewType);
    }

    public ViewHolder createProdViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.item_share_free, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    private ItemClick itemClickListener;

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindProdViewHolder((ViewHolder) holder, position);
    }

    public void bindProdViewHolder(ViewHolder holder, final int position) {
        ShareFreeIndexBean.ProdBean prodBean = prods.get(position);
        // 加载图片
        bitmapManager.displayImage(holder.mIconIm, prodBean.picture);
        holder.mNameTv.setText(prodBean.name);
        // The price is formatted from the constant string "0" rather than from any product field,
        // so it is the same on every card.
        String scorePriceNum = MathExtendUtil.trimTrailingZero("0");
        holder.mPriceTv.setText(PriceUtil.formatPrice(activity, scorePriceNum));
        // share_free_number is a format string filled with the product's required count.
        holder.mNumberTv.setText(activity.getString(R.string.share_free_number, prodBean.required));

        // Time and state are hidden on every bind, so no card shows them, whatever a recycled
        // holder showed before.
        holder.mTimeTv.setVisibility(View.GONE);
        holder.mStateTv.setVisibility(View.GONE);

        // 处理活动状态
        if (prodBean.onhand >= 1) {
            if (prodBean.status == 1) {
                // 待领取
                holder.mShareTv.setText(activity.getString(R.string.share_free_to_be_taken));

                ThemeColorUtils.applyThemeCardWithPadding(holder.mShareTv, radius,
                        radius, radius, radius);
            } else {
                // 立即领取
                holder.mShareTv.setText(activity.getString(R.string.share_free_take_immediately));
                ThemeColorUtils.applyThemeCardWithPadding(holder.mShareTv, radius,
                        radius, radius, radius);
            }
        } else {
            // 请等待下一场
            holder.mShareTv.setText(activity.getString(R.string.share_free_please_wait_the_next_round));
            holder.mShareTv.setBackgroundResource(R.drawable.full_press_on);
        }
        // The tap reports the position in every button state, the waiting one included; with no
        // listener set, nothing happens.
        holder.mShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCallBack(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return prods == null ? 0 : prods.size();
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_share_free_icon)
        ImageView mIconIm;
        @BindView(R.id.tv_share_free_name)
        TextView mNameTv;
        @BindView(R.id.tv_share_free_time)
        TextView mTimeTv;
        @BindView(R.id.tv_share_free_price)
        TextView mPriceTv;
        @BindView(R.id.tv_share_free_own)
        TextView mShareTv;
        @BindView(R.id.tv_share_free_number)
        TextView mNumberTv;
        @BindView(R.id.tv_share_free_state)
        TextView mStateTv;
        @BindView(R.id.rl_share_free_number)
        RelativeLayout mNumRl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClick {
        /**
         * Receives the position captured when the card was bound.
         */
        void onCallBack(int postion);
    }
}
