/*
 * Tells ForumSportCheckListAdapter which text to show for each AppForumCategoryEntity row; all
 * other list handling is inherited from the parent.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;

import java.util.List;

/**
 * 活动分类的选择列表, 选中的一行打勾
 */
public class ForumSportTypeAdapter extends ForumSportCheckListAdapter<AppForumCategoryEntity> {

    public ForumSportTypeAdapter(List<AppForumCategoryEntity> items) {
        super(items);
    }

    @Override
    protected String getItemTitle(AppForumCategoryEntity item) {
        // The public title field is read directly, so a null title is passed to the parent as
        // null.
        return item.title;
    }
}
