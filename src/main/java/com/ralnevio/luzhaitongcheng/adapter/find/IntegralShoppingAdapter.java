/*
 * Shows points-store products in a RecyclerView as either a grid or a list, chosen by layoutMode.
 * getItemViewType returns layoutMode, so onCreateViewHolder inflates the grid layout for 0 and the
 * list layout for anything else. onBindViewHolder fills the shared fields and, in list mode, also
 * the shop name and a distance worked out from the stored coordinates. All clicks go to one
 * outside listener, which reads the row's position from the row's tag.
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
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;

import java.util.List;

/**
 * 积分商城商品: layoutMode 0 网格(两列), 1 列表(列表多显示店铺和距离).
 * Each item carries its Integer position as tag for the item click listener.
 */
public class IntegralShoppingAdapter extends RecyclerView.Adapter<IntegralShoppingAdapter.IntegralHolder> {

    private Context context;
    private int layoutMode;
    private List<FindProdListBean> products;
    /**
     * The constructor takes longitude before latitude, while getDistanceText below receives
     * latitude first.
     */
    private double longitude;
    private double latitude;
    /**
     * This stays null until setOnItemClickListener is called, and with no listener taps do
     * nothing. Each bind passes the listener's current value, so a listener set later reaches only
     * rows bound after that.
     */
    private View.OnClickListener onItemClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public IntegralShoppingAdapter(Context context, int layoutMode, List<FindProdListBean> products, double longitude, double latitude) {
        this.context = context;
        this.layoutMode = layoutMode;
        this.products = products;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * 切换网格/列表; 调用方随后重新设置adapter, 使已建的行按新布局重建
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the mode as the view type keeps grid and list holders apart, so a holder is
        // bound only to rows of the layout it was inflated with.
        return layoutMode;
    }

    @Override
    public IntegralHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_integral_shopping_grid : R.layout.item_integral_shopping_list;
        return new IntegralHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(IntegralHolder holder, int position) {
        FindProdListBean product = products.get(position);
        // Grid rows load middle_image. List rows load image and also fill the two list-only
        // fields.
        if (layoutMode == 0) {
            bitmapManager.displayImage(holder.image, product.middle_image);
        } else {
            bitmapManager.displayImage(holder.image, product.image);
            holder.shopName.setText(product.shopname);
            holder.distance.setText(FindProductListAdapter.getDistanceText(latitude, longitude, product));
        }
        holder.name.setText(product.name);
        // Points are jfcount followed by the configured points name. The exchange count is
        // sale_count after 已兑换.
        holder.points.setText(product.jfcount + ConfigTypeUtils.getJifenName());
        holder.exchangeCount.setText("已兑换" + product.sale_count);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    public class IntegralHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView points;
        TextView exchangeCount;
        TextView shopName;
        TextView distance;

        public IntegralHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.integral_item_image);
            name = (TextView) itemView.findViewById(R.id.integral_item_name_tv);
            points = (TextView) itemView.findViewById(R.id.integral_item_points_tv);
            exchangeCount = (TextView) itemView.findViewById(R.id.integral_item_exchange_tv);
            // Only the list layout has these two.
            shopName = (TextView) itemView.findViewById(R.id.integral_item_shop_tv);
            distance = (TextView) itemView.findViewById(R.id.integral_item_distance_tv);
        }
    }
}
