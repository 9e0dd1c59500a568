/*
 * Supplies one full-width ImageView per PublicLinkEntity for a list on the takeaway home page.
 * Each view loads the entity's picture through BitmapManager and carries the entity as its tag.
 * All views share one click listener that navigates through MappingUtils with the entity's title
 * and mapping. setEntities must be called before any rows appear; with no list the count is 0.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;

import java.util.List;

/**
 * @功能: 外卖首页模版8数据适配器
 */
public class TakeAwayIndexMode8DataAdapter extends BaseAdapter {

    private Context context;
    private List<PublicLinkEntity> entities;
    private int itemWidth;
    private int itemHeight;
    private View.OnClickListener mappingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views without an entity tag are ignored.
            if (view.getTag() instanceof PublicLinkEntity) {
                PublicLinkEntity pub = (PublicLinkEntity) view.getTag();
                MappingUtils.navigateByAdvMapping(context, pub.getTitle(), pub.getMapping());
            }
        }
    };

    public TakeAwayIndexMode8DataAdapter(Context context, int parentWidth) {
        this.context = context;
        // Height is a quarter of the parent width: a parent of 720 gives itemWidth 360 and
        // itemHeight 180, and only the height is applied to views.
        itemWidth = parentWidth / 2;
        itemHeight = itemWidth / 2;
    }


    public void setEntities(List<PublicLinkEntity> list) {
        this.entities = list;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the entity.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new ImageView is built on every call, and the recycled view is ignored.
        ImageView item = new ImageView(context);
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        PublicLinkEntity publicLinkEntity = entities.get(i);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        BitmapManager.getInstance().displayImage(item, publicLinkEntity.getPic());
        item.setTag(publicLinkEntity);
        item.setOnClickListener(mappingClickListener);
        return item;
    }
}
