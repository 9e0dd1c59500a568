/*
 * Shows forum categories as a grid of titles for picking a post type. The category whose id equals
 * selectedId gets a check mark and the accent color. Both colors are read from SkinUtils once in
 * the constructor, so a skin change after construction does not reach this adapter.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class ForumPublishPostTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Compared against category ids, not list positions. The constructor always overwrites the -1
     * default.
     */
    private int selectedId = -1;
    private LayoutInflater inflater;
    private List<AppForumCategoryEntity> categories;

    int textColorNormal;
    int textColorSelected;

    public ForumPublishPostTypeAdapter(Context context, List<AppForumCategoryEntity> categories, int selectedId) {
        this.context = context;
        this.categories = categories;
        this.selectedId = selectedId;
        inflater = LayoutInflater.from(this.context);

        textColorNormal = SkinUtils.getInstance().getStrongTextColor();
        textColorSelected = SkinUtils.getInstance().getAccentColor();
    }

    public AppForumCategoryEntity getCategory(int position) {
        // Returns null when no list is set.
        return categories == null ? null : categories.get(position);
    }

    @Override
    public int getCount() {
        return null == this.categories ? 0 : this.categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return getCategory(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.rc_item_gvit_forum_post_type, parent, false);
        }

        AppForumCategoryEntity categoryEntity = getCategory(pos);
        TextView titleTxt = (TextView) ViewHolder.findViewCached(view, R.id.titleTxt);
        TextView checkText = (TextView) ViewHolder.findViewCached(view, R.id.checkText);
        // The check text always uses the accent color; only its visibility changes from row to
        // row.
        checkText.setTextColor(textColorSelected);
        titleTxt.setText(categoryEntity.getTitle());

        // Example: selectedId 12 marks only the row whose category id is 12, and if no category
        // has that id, no row is marked. Both branches set color and visibility so recycled cells
        // do not keep a previous selection.
        if (selectedId == categoryEntity.getId()) {
            checkText.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(textColorSelected);
        } else {
            checkText.setVisibility(View.GONE);
            titleTxt.setTextColor(textColorNormal);
        }

        return view;
    }
}
