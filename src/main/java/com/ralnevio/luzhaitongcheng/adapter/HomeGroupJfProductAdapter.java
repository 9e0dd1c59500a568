/*
 * Shows points-redeemable products as image tiles with their point cost and a fixed label, and
 * opens the product detail screen on tap. The constructor computes the tile size once from the
 * screen width and the type passed in: type 2 gives two columns and any other value gives three.
 * Size and label are applied only when a row is first inflated, while the image and point count
 * are rebound on every call. Taps resolve a position tag against the list to get the product id.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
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
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;

import java.util.List;

/**
 * 积分商品getview
 */
public class HomeGroupJfProductAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<FindProdListBean> productList;
    private int itemWidth, itemHeight;
    private BitmapManager imageLoader = BitmapManager.getInstance();
    /**
     * Read only in the constructor, where it picks the column count.
     */
    private int type;
    /**
     * The label text comes from ConfigTypeUtils.getJifenName() once, when the adapter is created.
     */
    private String typeLabel = ConfigTypeUtils.getJifenName();

    public HomeGroupJfProductAdapter(Context context, List<FindProdListBean> productList, int type) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.productList = productList;
        this.type = type;

        // Splits the screen width, less 20 dp, into square tiles. For example, 1080 pixels with 20
        // dp as 60 pixels gives 1020 / 2 = 510 for type 2 and 1020 / 3 = 340 otherwise.
        if (this.type == 2) {
            itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 20)) / 2;
            itemHeight = itemWidth;
        } else {
            itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 20)) / 3;
            itemHeight = itemWidth;
        }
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
            convertView = inflater.inflate(R.layout.fragment_home_group_jf_product_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_home_jf_icon);
            holder.jfNeed = (TextView) convertView.findViewById(R.id.tv_jf_neads);
            holder.sellerName = (TextView) convertView.findViewById(R.id.tv_jf_name);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_jf_item);

            // The layout params are changed in place on a view that is not yet attached, so the
            // square size takes effect at its first layout.
            holder.icon.getLayoutParams().height = itemHeight;
            holder.icon.getLayoutParams().width = itemWidth;

            // Every row shows the same label, so setting it once per inflated view is enough.
            // Recycled rows keep it.
            holder.sellerName.setText(typeLabel);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(holder.icon, bean.image);
        holder.jfNeed.setText(String.valueOf(bean.jfcount));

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
        private ImageView icon;
        private TextView jfNeed;
        private TextView sellerName;
        private LinearLayout itemLayout;
    }

}
