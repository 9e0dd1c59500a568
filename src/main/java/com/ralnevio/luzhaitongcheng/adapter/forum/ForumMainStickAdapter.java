/*
 * Feeds a grid or list of forum categories, showing at most the first six, each with its title,
 * description and picture. getView inflates a new row on every call, makes both dividers visible,
 * hides the badge and stores the position as the tag of the row root. The shared itemClickListener
 * reads that tag back. A category whose id is 0 opens the all-categories screen. Any other
 * category is passed as the "post_introduce" extra to the post screen.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMainAllTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.io.Serializable;
import java.util.List;

public class ForumMainStickAdapter extends BaseAdapter {

    private List<AppForumCategoryEntity> categories;
    private Context context;
    private BitmapManager bitmapManager;
    /**
     * Fixed row width in pixels; zero or less keeps the width set in the layout file.
     */
    private int itemWidth;

    public ForumMainStickAdapter(Context context, List<AppForumCategoryEntity> categories, int itemWidth) {
        this.context = context;
        this.categories = categories;
        this.bitmapManager = BitmapManager.getInstance();
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // Caps the count at six, so ten categories show only the first six; a null list gives
        // zero.
        return categories == null ? 0 : (categories.size() > 6 ? 6 :categories.size() );
    }

    @Override
    public Object getItem(int position) {
        // Returns the category itself; a position beyond the list throws
        // IndexOutOfBoundsException.
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum, parent, false);
        holder.root = (RelativeLayout) convertView.findViewById(R.id.rv_item);
        holder.icon = (RoundedImageView) convertView.findViewById(R.id.forum_category_icon_iv);
        holder.descTv = (TextView) convertView.findViewById(R.id.forum_category_desc);
        holder.titleTv = (TextView) convertView.findViewById(R.id.forum_category_name);
        holder.badge = (ImageView) convertView.findViewById(R.id.iv_badge);
        holder.badge.setVisibility(View.GONE);

        if (itemWidth > 0) {
            holder.root.getLayoutParams().width = itemWidth;
        }
        holder.topDivider = convertView.findViewById(R.id.top_divider);
        holder.topDivider.setVisibility(View.VISIBLE);
        holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
        holder.bottomDivider.setVisibility(View.VISIBLE);
        AppForumCategoryEntity categoryEntity = categories.get(position);
        holder.titleTv.setText(categoryEntity.title);
        holder.descTv.setText(categoryEntity.desc);
        bitmapManager.displayImage(holder.icon, categoryEntity.picture);

        // itemClickListener casts this tag back to int, so it has to stay an Integer position.
        holder.root.setTag(position);
        holder.root.setOnClickListener(itemClickListener);
        return convertView;
    }

    private class ViewHolder {
        RoundedImageView icon;
        TextView titleTv;
        TextView descTv;
        ImageView badge;
        RelativeLayout root;
        View topDivider;
        View bottomDivider;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in getView; any other tag type would throw
            // ClassCastException.
            int tag = (int) v.getTag();
            if (categories.get(tag).getId() == 0) {
                IntentUtils.startActivityClearTop(context, ForumMainAllTypeActivity.class);
            } else {
                Bundle bundle = new Bundle();
                // The category is cast to Serializable, so AppForumCategoryEntity has to implement
                // it or this cast throws ClassCastException.
                bundle.putSerializable("post_introduce", (Serializable) categories.get(tag));
                IntentUtils.startActivityClearTopWithBundle(context
                        , ForumPostMainActivity.class, bundle);
            }
        }
    };

}
