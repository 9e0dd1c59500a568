/*
 * Tells ForumSportCheckListAdapter which text to show for each CommonPopItem row, its getTitle();
 * everything else is inherited from the parent.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import com.ralnevio.luzhaitongcheng.data.CommonPopItem;

import java.util.List;

/**
 * 活动标签的选择列表, 选中的一行打勾
 */
public class ForumSportTagApdater extends ForumSportCheckListAdapter<CommonPopItem> {

    public ForumSportTagApdater(List<CommonPopItem> items) {
        super(items);
    }

    @Override
    protected String getItemTitle(CommonPopItem item) {
        return item.getTitle();
    }
}
