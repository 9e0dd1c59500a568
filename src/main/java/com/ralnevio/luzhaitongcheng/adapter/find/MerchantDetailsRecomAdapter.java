/*
 * Lists a merchant's recommended products, with each row showing the image, name, price and sales
 * count of a FindProdListBean. getView sets no click handling.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 商家详情的推荐商品列表(按原顺序): 图片, 名称, 价格, 销量
 */
public class MerchantDetailsRecomAdapter extends BaseAdapter {

    private List<FindProdListBean> products;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public MerchantDetailsRecomAdapter(List<FindProdListBean> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_details_recom, parent, false);
        }
        ImageView image = ViewHolder.findViewCached(convertView, R.id.merchant_recom_image);
        TextView name = ViewHolder.findViewCached(convertView, R.id.merchant_recom_name_tv);
        TextView price = ViewHolder.findViewCached(convertView, R.id.merchant_recom_price_tv);
        TextView sales = ViewHolder.findViewCached(convertView, R.id.merchant_recom_sales_tv);
        FindProdListBean product = products.get(position);
        // Loads the full image field, not middle_image as the grid adapters do.
        bitmapManager.displayImage(image, product.image);
        name.setText(product.name);
        // A non-null discount_price is used as is and the plain price is ignored; for example,
        // discount_price "15" is shown even when price is 20. Otherwise the price is turned into a
        // string, and either value gets the currency prefix.
        price.setText(MoneysymbolUtils.prefixCurrencySymbol(product.discount_price == null
                ? String.valueOf(product.price) : product.discount_price));
        // Sales are sale_count after 已售, so 8 gives "已售8".
        sales.setText("已售" + product.sale_count);
        return convertView;
    }
}
