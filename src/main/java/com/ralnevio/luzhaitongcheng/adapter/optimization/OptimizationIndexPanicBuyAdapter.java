/*
 * Supplies the item views for the panic-buy horizontal list. It renders the list that
 * PanicBuyViewHolder refills in place for the selected session. getView reuses convertView when
 * one is given, looks up its children through ViewHolder.findViewCached, sets the price and name,
 * and sizes each image as a square so three fit across the screen. The padding of the item then
 * depends on its position.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 优选首页抢购adapter
 */
public class OptimizationIndexPanicBuyAdapter extends BaseAdapter {

    public OptimizationIndexPanicBuyAdapter(AdapterView listView, List<OptimizationProdListBean> products) {
        // Keeps the caller's list by reference, so its owner refills that list and calls
        // notifyDataSetChanged instead of passing in a new one.
        this.products = products;
    }

    private BitmapManager bitmapManager = BitmapManager.getInstance();

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private List<OptimizationProdListBean> products;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OptimizationProdListBean product = products.get(position);
        Context context = parent.getContext();
        if (convertView == null) {
            // Inflated only when no recycled view is given; the child lookups below work for both
            // cases.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_optimization_index_panic_buy_item, null);
        }

        LinearLayout rootView = (LinearLayout) ViewHolder.findViewCached(convertView, R.id.optimization_index_panic_buy_item_root);
        ImageView proImage = (ImageView) ViewHolder.findViewCached(convertView, R.id.optimization_index_panic_buy_item_img);
        TextView proName = (TextView) ViewHolder.findViewCached(convertView, R.id.optimization_index_panic_buy_item_name);
        TextView proPrice = (TextView) ViewHolder.findViewCached(convertView, R.id.optimization_index_panic_buy_item_price);

        proPrice.setText(PriceUtil.formatPrice(
                context
                , MathExtendUtil.trimTrailingZero("" + product.discountPrice)
        ));
        proName.setText(product.name);

        /** 图片自动填充 */
        int availableWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 16);
        int imageSideLen = (int) (availableWidth / 3f);
        proImage.getLayoutParams().width = imageSideLen;
        proImage.getLayoutParams().height = imageSideLen;
        bitmapManager.displayImage(proImage, product.image);
        int padding = DensityUtils.dip2px(context, 4);
        // The first item gets 4dp on both sides and later items only on the right, so both outer
        // edges and each gap between neighbours are 4dp.
        if (position == 0) {
            rootView.setPadding(padding, 0, padding, 0);
        } else {
            rootView.setPadding(0, 0, padding, 0);
        }

        return convertView;
    }
}
