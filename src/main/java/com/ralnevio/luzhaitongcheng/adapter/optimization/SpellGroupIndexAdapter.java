/*
 * Shows group-buy items from a list of SpellGroupIndexListBean in a RecyclerView.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, which inflate
 * item_spellgroup_indexlist_layout and fill the picture, prices, shop name, sold count and a
 * progress bar. Each row's layout is tagged with its bean for the click listener set by
 * setItemClickListener. The holder constructor reads that listener only once, so it has to be set
 * before any holder is created.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.optimization.SpellGroupIndexListBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.progressbar.SaleProgeress;

import java.util.List;

/**
 * 拼团列表页适配器
 */
public class SpellGroupIndexAdapter extends RecyclerView.Adapter {
    private Context context;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private List<SpellGroupIndexListBean> listBeans;
    private View.OnClickListener itemClickListener;
    /**
     * 5dp converted to pixels once in the constructor and used for all four corners of the tag
     * background.
     */
    private int cornerRadiusPx;

    public SpellGroupIndexAdapter(Context context, List<SpellGroupIndexListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
        cornerRadiusPx = DensityUtils.dip2px(this.context, 5);
    }

    public SpellGroupHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the root's layout attributes are
        // resolved for the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_spellgroup_indexlist_layout, parent, false);
        SpellGroupHolder holder = new SpellGroupHolder(view);
        return holder;
    }

    /**
     * Must be called before the RecyclerView creates holders. Each holder reads itemClickListener
     * once in its constructor, so holders built earlier keep no listener.
     */
    public void setItemClickListener(View.OnClickListener listener){
        itemClickListener = listener;
    }

    public void bindHolder(SpellGroupHolder holder, int position) {
        SpellGroupIndexListBean bean = listBeans.get(position);
        bitmapManager.displayImage(holder.pictureView, bean.shopPicture);
        //设置标签的圆角矩形背景样式
        ThemeColorUtils.applyThemeRoundBackground(holder.tagView, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx);
        // 设置原价的删除线
        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.oldPriceView.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + bean.oldPrice)));
        holder.salePriceView.setText(PriceUtil.formatPrice(context, MathExtendUtil.trimTrailingZero("" + bean.salePrice)));
        // A null or empty name sets empty text, so a recycled row does not show the previous
        // shop's name.
        if (!StringUtils.isNullOrEmpty(bean.shopName)) {
            holder.shopNameView.setText(bean.shopName);
        } else {
            holder.shopNameView.setText("");
        }
        holder.soldCountView.setText("已购数量: " + bean.saleCount);
        // The bean is stored on the clickable layout so the click listener can tell which item was
        // tapped.
        holder.itemLayout.setTag(bean);
        // The bar runs up to groupCout and is filled to saleCount; e.g. 3 sold out of 10 fills 30%
        // of it.
        holder.saleProgress.setMax(bean.groupCout);
        holder.saleProgress.setProgress(bean.saleCount);
    }


    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpellGroupHolder groupHolder = (SpellGroupHolder) holder;
        bindHolder(groupHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class SpellGroupHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        ImageView pictureView;
        TextView shopNameView;
        TextView tagView;
        TextView salePriceView;
        TextView oldPriceView;
        SaleProgeress saleProgress;
        TextView soldCountView;

        public SpellGroupHolder(View itemView) {
            super(itemView);

            pictureView = (ImageView) itemView.findViewById(R.id.spellgroup_list_shop_image);
            shopNameView = (TextView) itemView.findViewById(R.id.spellgroup_list_shop_name);
            salePriceView = (TextView) itemView.findViewById(R.id.spellgroup_list_sale_price);
            oldPriceView = (TextView) itemView.findViewById(R.id.spellgroup_list_orignal_price);
            saleProgress = (SaleProgeress) itemView.findViewById(R.id.spellgroup_list_sale_progress);
            tagView = (TextView) itemView.findViewById(R.id.spellgroup_list_tag_view);
            soldCountView = (TextView) itemView.findViewById(R.id.spellgroup_list_sold_count);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.spellgroup_indexlist_item_layout);

            // A listener set after this point never reaches this holder.
            if (itemClickListener != null)
                itemLayout.setOnClickListener(itemClickListener);

            // The picture is a square of 310/1080 of the screen width, e.g. 310px on a 1080px-wide
            // screen and 206px on a 720px-wide one after truncation.
            int pictureLength = (int) (DensityUtils.getScreenWidth(context) * 310 / 1080f);
            pictureView.getLayoutParams().height = pictureLength;
            pictureView.getLayoutParams().width = pictureLength;
        }
    }

}
