package com.ralnevio.luzhaitongcheng.callback;

import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;

/**
 * 菜单项点击回调
 */
public interface MenuItemClickCallBack {

    /**
     * @return true 表示已处理该点击
     */
    boolean onMenuItemClick(OMenuItem item, int position);
}
