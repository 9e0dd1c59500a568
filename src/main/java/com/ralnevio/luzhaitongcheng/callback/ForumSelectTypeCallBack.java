/*
 * A single-method listener that receives the forum category entity the user picked.
 */
package com.ralnevio.luzhaitongcheng.callback;

import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;

/**
 * 论坛页选中了某个版块
 */
public interface ForumSelectTypeCallBack {

    void onSelectTypeListener(AppForumCategoryEntity categoryEntity);
}
