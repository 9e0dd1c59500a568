/*
 * Supplies the item views for a list of forum categories. Each item is sized to the dimensions in
 * the given BitmapParam. It shows the entity's picture in a square CircleImageView, the entity's
 * name, and the same title text on every item. A null entity in the list gets placeholder text and
 * a translucent drawable instead of a loaded image.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTypeInfoBean.ForumTypeInfoEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class ForumTypeIntroduceHListAdapter extends BaseAdapter {
    private List<ForumTypeInfoEntity> entities;
    private Context context;
    private int imageWidth;
    private int imageHeight;
    private LayoutInflater inflater;
    private ViewGroup.LayoutParams itemLayoutParams;
    private BitmapParam bitmapParam;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private String title;
    public ForumTypeIntroduceHListAdapter(Context context, List<ForumTypeInfoEntity> entities, BitmapParam bitmapParam, String title) {
        this.context = context;
        this.title = title;
        inflater = LayoutInflater.from(this.context);
        this.bitmapParam = bitmapParam;
        this.entities = entities;
        // One LayoutParams instance is shared by every item view, so each item has the BitmapParam
        // width and height.
        this.itemLayoutParams = new ViewGroup.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight());
        //图片等宽高
        imageWidth = bitmapParam.getWidth() - DensityUtils.dip2px(this.context,30f);
        imageHeight = imageWidth;
    }

    /**
     * Replaces the list reference instead of copying it. A null list is accepted and makes
     * getCount return 0.
     */
    public void setData(List<ForumTypeInfoEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded here; a position outside the list still throws from
        // List.get.
        return entities == null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list directly, relying on the list view to request only positions below
        // getCount.
        final ForumTypeInfoEntity entity = entities.get(position);
        if (convertView == null) {
            // Inflating with a null parent drops the root's XML layout params, which is why they
            // are set explicitly on the next line.
            convertView = inflater.inflate(R.layout.fourm_category_introduce_item, null);
        }
        convertView.setLayoutParams(itemLayoutParams);
        CircleImageView image = ViewHolder.findViewCached(convertView, R.id.iv_found_cate_item_picture);
        TextView textView = ViewHolder.findViewCached(convertView, R.id.tv_found_cate_item_title);
        TextView tv_found_cate_item_name = ViewHolder.findViewCached(convertView, R.id.tv_found_cate_item_name);
        // Null entries are allowed in the list and are shown as a placeholder rather than skipped.
        if (entity == null){
            tv_found_cate_item_name.setText("暂无");
            image.setImageResource(R.drawable.forum_category_item_translucent);
        }else {
            bitmapManager.displayImage(image, entity.picture);
            tv_found_cate_item_name.setText(entity.name);
        }
        textView.setText(title);
        // The image's existing layout params are changed in place on every bind, so recycled views
        // keep the square size.
        image.getLayoutParams().width = imageWidth;
        image.getLayoutParams().height = imageHeight;
        return convertView;
    }
}
