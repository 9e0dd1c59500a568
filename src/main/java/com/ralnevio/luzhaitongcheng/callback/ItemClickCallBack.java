package com.ralnevio.luzhaitongcheng.callback;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface ItemClickCallBack {

    /**
     * @param view     被点击的view
     * @param data     该项的数据
     * @param position 该项的位置
     */
    void onItemClick(View view, Object data, int position);
}
