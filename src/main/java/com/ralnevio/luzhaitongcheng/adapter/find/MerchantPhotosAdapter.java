/*
 * Shows a merchant's photo URLs as square grid cells. getView inflates a cell, sizes it itemWidth
 * by itemWidth, and loads the URL at that position.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;

/**
 * 商家相册: 两列方形图片, 边长为 itemWidth
 */
public class MerchantPhotosAdapter extends BaseAdapter {

    private int itemWidth;
    private String[] photos;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public MerchantPhotosAdapter(int itemWidth, String[] photos) {
        this.itemWidth = itemWidth;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return photos == null ? 0 : photos.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the URL string itself.
        return photos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_photo, parent, false);
            // The square size is applied only at first inflation; recycled cells keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.merchant_photo_iv);
        bitmapManager.displayImage(image, photos[position]);
        return convertView;
    }
}
