package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;

import java.util.List;

/**
 * 一行三个的方形图片入口; 点击打开对应链接
 */
public class FindProductThreePicAdapter extends BaseAdapter implements View.OnClickListener {

    private static final int MAX_COUNT = 3;

    private Context context;
    private int itemSize;
    private List<PublicLinkEntity> links;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * @param itemSize 图片边长(像素)
     */
    public FindProductThreePicAdapter(Context context, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
    }

    /**
     * Redraws the grid with the new links.
     */
    public void setData(List<PublicLinkEntity> links) {
        this.links = links;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return links == null ? 0 : Math.min(links.size(), MAX_COUNT);
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView picture;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_product_three_pic, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        picture = (ImageView) convertView.findViewById(R.id.three_pic_item_iv);
        PublicLinkEntity link = links.get(position);
        bitmapManager.displayImage(picture, link.getPic());
        picture.setTag(link);
        picture.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof PublicLinkEntity) {
            PublicLinkEntity link = (PublicLinkEntity) v.getTag();
            MappingUtils.navigateByPublicMapping(context, link.getTitle(), link.getMapping());
        }
    }
}
