package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;

/**
 * 外卖分类菜单项: 与商家分类同样的 id、title、picture、color
 */
public class TakeAwayMainMenuBean extends AppShopCategoryEntity {
}
