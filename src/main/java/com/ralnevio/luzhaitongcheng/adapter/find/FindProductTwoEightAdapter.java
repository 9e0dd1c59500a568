/*
 * Fills a grid of picture links from the base link-grid adapter, sizing each picture to itemSize
 * on every bind and, depending on mode, showing a colored title under it. The whole cell is the
 * click target; it stores its link under a view-id key that onClick reads back before calling
 * openLink.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

/**
 * 两行八个的图片入口(2*4九宫格). Mode 1 shows each link's title under its picture, mode 0 only the
 * picture. A tap opens the link's mapping.
 */
public class FindProductTwoEightAdapter extends FindProductLinkGridAdapter implements View.OnClickListener {

    private static final int MAX_COUNT = 8;

    private int mode;

    /**
     * @param mode     1 有文字, 0 无文字
     * @param itemSize 图片边长(像素)
     */
    public FindProductTwoEightAdapter(Context context, int mode, int itemSize) {
        super(context, itemSize, MAX_COUNT);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_product_two_eight, parent, false);
        }
        ImageView picture = ViewHolder.findViewCached(convertView, R.id.two_eight_item_iv);
        TextView title = ViewHolder.findViewCached(convertView, R.id.two_eight_item_title_tv);
        // The size is written on every bind, not only at inflation, so a recycled cell also
        // matches itemSize.
        picture.getLayoutParams().width = itemSize;
        picture.getLayoutParams().height = itemSize;
        PublicLinkEntity link = links.get(position);
        bitmapManager.displayImage(picture, link.getPic());
        // Visibility is set in both branches because a recycled cell may come from either state.
        // Any mode other than 1 hides the title.
        if (mode == 1) {
            title.setVisibility(View.VISIBLE);
            title.setText(link.getTitle());
            ViewUtils.applyTextColor(title, link.gettColor());
        } else {
            title.setVisibility(View.GONE);
        }
        // This key and the one in onClick must be the same id, or onClick gets null instead of the
        // link.
        convertView.setTag(R.id.two_eight_item_iv, link);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        openLink(v.getTag(R.id.two_eight_item_iv));
    }
}
