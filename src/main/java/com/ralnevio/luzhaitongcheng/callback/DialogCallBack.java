package com.ralnevio.luzhaitongcheng.callback;

/**
 * 对话框按钮的回调
 */
public interface DialogCallBack {

    /**
     * 点击了对话框上绑定此回调的按钮
     */
    void onCallBack();
}
