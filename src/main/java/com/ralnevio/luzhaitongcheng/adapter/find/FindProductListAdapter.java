/*
 * Binds FindProdListBean products to RecyclerView rows, each showing an image, name, shop, price
 * text, sales count and the distance from a stored user position. onBindViewHolder builds the
 * price through getPriceText and the distance through getDistanceText. It then tags the row with
 * its position and attaches the shared click listener, so that one listener can tell rows apart.
 * The position setters only change the stored coordinates, so a row shows the new distance only
 * when it is bound again.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;

import java.util.List;

/**
 * 商品列表(商家内搜索结果): 图片, 名称, 店铺, 价格, 销量, 距离.
 * Each row carries its Integer position as tag for the item click listener.
 */
public class FindProductListAdapter extends RecyclerView.Adapter<FindProductListAdapter.ProductHolder> {

    private Context context;
    private List<FindProdListBean> products;
    /**
     * User position, paired with each shop's position in getDistanceText.
     */
    private double latitude;
    private double longitude;
    private View.OnClickListener itemClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public FindProductListAdapter(Context context, List<FindProdListBean> products, double latitude, double longitude) {
        this.context = context;
        this.products = products;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 用户位置, 用于显示距离; 下次绑定时生效
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int getItemCount() {
        // A null product list shows as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_product_list, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        FindProdListBean product = products.get(position);
        bitmapManager.displayImage(holder.image, product.image);
        holder.name.setText(product.name);
        holder.shopName.setText(product.shopname);
        holder.price.setText(getPriceText(product));
        // The sale count is appended to the 已售 label as is; for example, 12 gives 已售12.
        holder.salesCount.setText("已售" + product.sale_count);
        holder.distance.setText(getDistanceText(latitude, longitude, product));
        // Set on every bind, since a recycled row now shows another product; the int is boxed to
        // an Integer.
        holder.itemView.setTag(position);
        // Also set on every bind, so a listener set after rows exist applies as rows are rebound.
        holder.itemView.setOnClickListener(itemClickListener);
    }

    /**
     * Points products show their points; limited-time and panic-buy prices replace the discount
     * price while active.
     */
    private String getPriceText(FindProdListBean product) {
        // When jfbuy_type is 1, the row shows points with no currency symbol; for example, jfcount
        // 200 gives 200 followed by the configured points name.
        if (product.jfbuy_type == 1) {
            return product.jfcount + ConfigTypeUtils.getJifenName();
        }
        // The discount price is the default. A non-empty time price wins when time_buy is 1;
        // otherwise a non-empty panic price wins when panic_buy is 1. For example, a discount
        // price of 88 with time_buy 1 and a time price of 66 shows 66.
        String price = product.discount_price;
        if (product.time_buy == 1 && !StringUtils.isNullOrEmpty(product.time_price)) {
            price = product.time_price;
        } else if (product.panic_buy == 1 && !StringUtils.isNullOrEmpty(product.panic_buy_price)) {
            price = product.panic_buy_price;
        }
        // If the chosen text is null or empty, the numeric list price is used.
        if (StringUtils.isNullOrEmpty(price)) {
            price = String.valueOf(product.price);
        }
        return MoneysymbolUtils.prefixCurrencySymbol(price);
    }

    /**
     * The distance from (latitude, longitude) to the product's shop; also used by
     * IntegralShoppingAdapter. Util.formatDistance takes each point longitude first.
     */
    static String getDistanceText(double latitude, double longitude, FindProdListBean product) {
        try {
            // Our point goes first, then the shop's. parseDouble throws on a null or non-numeric
            // coordinate, and the catch turns that into an empty text.
            return Util.formatDistance(longitude, latitude, Double.parseDouble(product.longitude),
                    Double.parseDouble(product.latitude));
        } catch (Exception e) {
            // No or malformed shop position: no distance.
            return "";
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets content.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView shopName;
        TextView price;
        TextView salesCount;
        TextView distance;

        public ProductHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_list_item_image);
            name = (TextView) itemView.findViewById(R.id.product_list_item_name_tv);
            shopName = (TextView) itemView.findViewById(R.id.product_list_item_shop_tv);
            price = (TextView) itemView.findViewById(R.id.product_list_item_price_tv);
            salesCount = (TextView) itemView.findViewById(R.id.product_list_item_sales_tv);
            distance = (TextView) itemView.findViewById(R.id.product_list_item_distance_tv);
        }
    }
}
