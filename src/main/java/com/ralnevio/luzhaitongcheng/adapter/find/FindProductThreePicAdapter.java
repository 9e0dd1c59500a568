/*
 * Shows square picture links in a grid, using the link list, image loader and openLink of the base
 * link-grid adapter. getView binds one link per cell and onClick passes the tapped picture's link
 * to openLink.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;

/**
 * 一行三个的方形图片入口; 点击打开对应链接
 */
public class FindProductThreePicAdapter extends FindProductLinkGridAdapter implements View.OnClickListener {

    private static final int MAX_COUNT = 3;

    /**
     * @param itemSize 图片边长(像素)
     */
    public FindProductThreePicAdapter(Context context, int itemSize) {
        super(context, itemSize, MAX_COUNT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView picture;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_product_three_pic, parent, false);
            // The square size is applied only when a cell is first inflated, so a recycled cell
            // keeps the size it was given then.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        picture = (ImageView) convertView.findViewById(R.id.three_pic_item_iv);
        PublicLinkEntity link = links.get(position);
        bitmapManager.displayImage(picture, link.getPic());
        // The link is stored on the ImageView, which is also the click target, so onClick reads
        // the tag straight off v. Each bind overwrites the tag, so a recycled cell opens the link
        // it now shows.
        picture.setTag(link);
        picture.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        openLink(v.getTag());
    }
}
