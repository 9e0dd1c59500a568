package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;

import java.util.List;

/**
 * 图片入口宫格: at most maxCount of the links, each a square picture of itemSize pixels; a tap
 * opens the link's mapping.
 */
public abstract class FindProductLinkGridAdapter extends BaseAdapter {

    protected Context context;
    protected int itemSize;
    protected List<PublicLinkEntity> links;
    protected BitmapManager bitmapManager = BitmapManager.getInstance();
    private int maxCount;

    protected FindProductLinkGridAdapter(Context context, int itemSize, int maxCount) {
        this.context = context;
        this.itemSize = itemSize;
        this.maxCount = maxCount;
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
        return links == null ? 0 : Math.min(links.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Opens the link a clicked cell carries; anything else does nothing.
     */
    protected void openLink(Object tag) {
        if (tag instanceof PublicLinkEntity) {
            PublicLinkEntity link = (PublicLinkEntity) tag;
            MappingUtils.navigateByPublicMapping(context, link.getTitle(), link.getMapping());
        }
    }
}
