/*
 * Shows group-buy products as tiles with an image, name, current price and struck-through original
 * price, and opens the product detail screen on tap. The type picks the layout and which extra
 * fields are bound. Type 1 uses one layout, and any other type uses a second layout that has shop
 * name and sales views; only type 2 fills those two views. The tile size comes from a three-column
 * split of the screen width and is applied to new views unless the type is 2.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;

import java.util.List;

/**
 * 团购getview
 */
public class HomeGroupPurchaseAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<FindProdListBean> productList;
    private int itemWidth, itemHeight;
    private BitmapManager imageLoader = BitmapManager.getInstance();
    private int type;

    public HomeGroupPurchaseAdapter(Context context, List<FindProdListBean> productList, int type) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.productList = productList;
        this.type = type;

        // For example, 1080 pixels with 20 dp as 60 pixels gives (1080 - 60) / 3 = 340 pixels
        // square.
        itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 20)) / 3;
        itemHeight = itemWidth;
    }

    @Override
    public int getCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        FindProdListBean bean = productList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is chosen only at inflation. Since type is fixed per adapter, recycled
            // views always match the layout their holder expects.
            if (type == 1) {
                convertView = inflater.inflate(R.layout.fragment_home_group_item, null);
            } else {
                convertView = inflater.inflate(R.layout.fragment_home_group_item2, null);
                holder.sellerName = (TextView) convertView.findViewById(R.id.tv_seller_name);
                holder.salseCount = (TextView) convertView.findViewById(R.id.tv_sales_times);
            }
            holder.title = (TextView) convertView.findViewById(R.id.tv_home_group_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_home_group_price);
            holder.priceOld = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_home_group_icon);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout_item);
            // Type 2 keeps the icon size its layout defines.
            if (type != 2) {
                holder.icon.getLayoutParams().height = itemHeight;
                holder.icon.getLayoutParams().width = itemWidth;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(holder.icon, bean.middle_image);
        holder.title.setText(bean.name);
        // Adds the strike-through flag while keeping the paint's other flags.
        holder.priceOld.getPaint().setFlags(holder.priceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is formatted with formatDouble from price. The current price below is
        // formatted with formatNumberString from discount_price, and both get the currency prefix.
        String price = MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatDouble(bean.price));
        holder.priceOld.setText(price);
        holder.price.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatNumberString(bean.discount_price)));

        // Only type 2 writes the shop name and sales text, which gets the 已售 prefix before the
        // count.
        if (type == 2) {
            holder.sellerName.setText(bean.shopname);
            holder.salseCount.setText("已售" + bean.sale_count);
        }

        // onClick reads this position back and passes the matching product id to
        // ProductDetailsActivity.
        holder.itemLayout.setTag(R.id.img_default, position);
        holder.itemLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag(R.id.img_default) != null) {
            int position = (Integer) view.getTag(R.id.img_default);
            FindProdListBean bean = productList.get(position);
            ProductDetailsActivity.laucnher(context, bean.id);
        }
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView price;
        TextView priceOld;
        TextView sellerName;
        TextView salseCount;
        LinearLayout itemLayout;
    }

}
