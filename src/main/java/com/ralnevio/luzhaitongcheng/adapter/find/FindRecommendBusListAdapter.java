/*
 * Shows recommended shops as logo-and-name cells backed by a plain list. The width and height of
 * each cell come from the BitmapParam given at construction. This adapter sets no click handling
 * on the cells.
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
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 推荐商家横向列表: 商家logo和名称, 每项大小取自 bitmapParam
 */
public class FindRecommendBusListAdapter extends BaseAdapter {

    private Context context;
    private List<AppRecommendedShopEntity> shops;
    private BitmapParam bitmapParam;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public FindRecommendBusListAdapter(Context context, List<AppRecommendedShopEntity> shops, BitmapParam bitmapParam) {
        this.context = context;
        this.shops = shops;
        this.bitmapParam = bitmapParam;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested.
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated with no parent, so its root layout params are replaced on the
            // next line by a size taken from bitmapParam. This happens only on first inflation;
            // recycled cells keep that size.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_recommend_shop, null);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight()));
        }
        ImageView logo = ViewHolder.findViewCached(convertView, R.id.shop_logo_iv);
        TextView name = ViewHolder.findViewCached(convertView, R.id.shop_name_tv);
        AppRecommendedShopEntity shop = shops.get(position);
        bitmapManager.displayImage(logo, shop.getLogoImage());
        name.setText(shop.getShopname());
        return convertView;
    }
}
