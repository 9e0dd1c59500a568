/*
 * Binds panic-buying products into RecyclerView rows showing the name, the sales count with a
 * progress bar, a struck-through original price, the sale price in points or money, and the
 * product image. One adapter-wide status and each product's counts pick the row's state: waiting,
 * sold out, or a visible buy button. The click listener is attached when holders are created, so
 * setItemClickListener must be called before rows are first laid out. The position tag on the buy
 * button and container lets that listener find the product. setStatus only stores the value, so
 * rows already on screen keep their old state until rebound.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.AppPaincProductEntity;
import com.ralnevio.luzhaitongcheng.enums.PaincProductStatu;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class PanicbuyingProListAdapter extends RecyclerView.Adapter<PanicbuyingProListAdapter.PanicBuyingHolder> {

    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private Context context;
    private List<AppPaincProductEntity> productList;
    private View.OnClickListener itemClickListener;
    /**
     * Null counts as not waiting, so rows fall through to the sold-out or buy checks.
     */
    private PaincProductStatu status;

    public PanicbuyingProListAdapter(Context context, List<AppPaincProductEntity> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public PanicBuyingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context given in the constructor rather than the parent's.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_panicbuying, parent, false);
        PanicBuyingHolder holder = new PanicBuyingHolder(rootView);
        return holder;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(PanicBuyingHolder holder, int position) {
        AppPaincProductEntity product = productList.get(position);
        holder.productName.setText(product.getName());
        holder.salesText.setText(ResourceFormat.getStringWithArgs(context, R.string.panic_buying_pro_sales_format, product.getSale_count()));
        // Progress is sales out of total, e.g. 30 sold of 50 fills three fifths of the bar.
        holder.progressBar.setMax(product.getTotal_count());
        holder.progressBar.setProgress(product.getSale_count());
        // Sets the paint flags to strike-through so the original price appears crossed out.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPriceText.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatNumberString(product.getPrice())));
        // jfbuy_type 1 shows the points price; any other value shows the panic-buy money price.
        if (product.getJfbuy_type() == 1) {
            holder.priceText.setText(ResourceFormat.formatWithConfigType(context, product.getJfcount()));
        } else {
            holder.priceText.setText(PriceUtil.formatPrice(context, product.getPanic_buy_price()));
        }
        bitmapManager.displayImage(holder.productImage, product.getImage());
        holder.statusText.setVisibility(View.VISIBLE);
        // The waiting status takes precedence over stock, so a sold-out product still reads 等待开抢
        // while waiting.
        if (status != null && status == PaincProductStatu.WAITPAINC) {
            holder.buyButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("等待开抢");
        } else if (product.getSale_count() == product.getTotal_count()) {
            holder.buyButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("已抢完");
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.VISIBLE);
        }
        // The listener reads these tags to know which product was tapped; they are reset on every
        // bind because holders are recycled.
        holder.buyButton.setTag(position);
        holder.containerView.setTag(position);
    }

    public void setStatus(PaincProductStatu status) {
        this.status = status;
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    /**
     * Inner, not static, because the constructor reads the adapter's context and click listener.
     */
    public class PanicBuyingHolder extends RecyclerView.ViewHolder {
        View containerView;
        ImageView productImage;
        TextView productName;
        TextView salesText;
        ProgressBar progressBar;
        TextView priceText;
        TextView originalPriceText;
        TextView statusText;
        TextView buyButton;

        public PanicBuyingHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.panicbuying_item);
            productImage = (ImageView) itemView.findViewById(R.id.item_panicbuying_pro_image);
            productName = (TextView) itemView.findViewById(R.id.item_panicbuying_pro_name);
            salesText = (TextView) itemView.findViewById(R.id.item_panicbuying_pro_sales);
            priceText = (TextView) itemView.findViewById(R.id.item_panicbuying_pro_price);
            originalPriceText = (TextView) itemView.findViewById(R.id.item_panicbuying_pro_originalprice);
            statusText = (TextView) itemView.findViewById(R.id.item_panicbuying_pro_status);
            buyButton = (TextView) itemView.findViewById(R.id.item_panicbuying_pro_buy);
            int paddingVer = DensityUtils.dip2px(context, 6);
            int paddingHor = DensityUtils.dip2px(context, 15);

            ThemeColorUtils.applyThemeBackgroundWithPadding(buyButton, paddingHor, paddingVer, paddingHor, paddingVer);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_panicbuying_pro_progress);
            // The listener is read once per holder, so holders built before setItemClickListener
            // keep none on the buy button; the container gets whatever value is current, null
            // included.
            if (itemClickListener != null) {
                buyButton.setOnClickListener(itemClickListener);
            }
            containerView.setOnClickListener(itemClickListener);
        }
    }
}
