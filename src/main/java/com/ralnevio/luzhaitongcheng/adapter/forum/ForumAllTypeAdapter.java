/*
 * Fills each row of an AbsListView with one forum category: its title, its description and its
 * picture, which is loaded through the shared BitmapManager. The title colour comes from the
 * entity's tc hex value when that value is present, and from the forun_textcolor resource
 * otherwise.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.List;

public class ForumAllTypeAdapter extends OAdapter<AppForumCategoryEntity> {
    private BitmapManager bitmapManager=BitmapManager.getInstance();

    public ForumAllTypeAdapter(AbsListView mAbsListView, List<AppForumCategoryEntity> mData) {
        super(mAbsListView, mData, R.layout.forum_activite_type_item);
    }

    @Override
    public void convert(AdapterHolder holder, AppForumCategoryEntity item, boolean isScrolling) {
        RoundedImageView forum_activity_item_img= ((RoundedImageView) holder.getView(R.id.forum_activity_item_img));
        TextView forum_activity_item_tit= ((TextView) holder.getView(R.id.forum_activity_item_tit));
        TextView forum_activity_item_subTip= ((TextView) holder.getView(R.id.forum_activity_item_subTip));
        forum_activity_item_tit.setText(item.title);
        forum_activity_item_subTip.setText(item.desc);
        bitmapManager.displayImage(forum_activity_item_img,item.picture);
        // Both branches set a colour, so a reused row never keeps the previous category's title
        // colour; a tc of "3399ff" gives #3399ff, and a value parseColor cannot read makes it
        // throw.
        if (!StringUtils.isNullOrEmpty(item.getTc()))
            forum_activity_item_tit.setTextColor(Color.parseColor("#"+item.getTc()));
        else
            forum_activity_item_tit.setTextColor(context.getResources().getColor(R.color.forun_textcolor));
    }
}
