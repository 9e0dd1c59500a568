/*
 * Shows products in a grid of image, name and price. The list is typed loosely as List<?>, but
 * each element is cast to FindProdListBean when it is bound, so an element of any other type fails
 * with a ClassCastException when its cell is displayed.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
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
 * 关注商家的商品宫格: 图片, 名称, 价格
 */
public class FindRecommentProductAdapter extends BaseAdapter {

    private Context context;
    private List<?> products;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * @param products FindProdListBean 列表
     */
    public FindRecommentProductAdapter(Context context, List<?> products) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_recomment_product, parent, false);
        }
        ImageView image = ViewHolder.findViewCached(convertView, R.id.recomment_product_image);
        TextView name = ViewHolder.findViewCached(convertView, R.id.recomment_product_name_tv);
        TextView price = ViewHolder.findViewCached(convertView, R.id.recomment_product_price_tv);
        FindProdListBean product = (FindProdListBean) products.get(position);
        bitmapManager.displayImage(image, product.middle_image);
        name.setText(product.name);
        // The price text uses discount_price when it is non-null; otherwise it uses the plain
        // price turned into a string. The result then goes through the currency prefix. For
        // example, price 9.9 with a null discount_price gives the prefixed text for "9.9".
        price.setText(MoneysymbolUtils.prefixCurrencySymbol(product.discount_price == null
                ? String.valueOf(product.price) : product.discount_price));
        return convertView;
    }
}
