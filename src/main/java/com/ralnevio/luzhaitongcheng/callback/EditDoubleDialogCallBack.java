package com.ralnevio.luzhaitongcheng.callback;

import android.app.Dialog;

/**
 * 带两个输入框的对话框的回调
 */
public interface EditDoubleDialogCallBack {

    /**
     * @param text       第一个输入框的内容
     * @param textSecond 第二个输入框的内容
     * @param dialog     当前对话框，由调用者决定是否关闭
     */
    void onConfirm(String text, String textSecond, Dialog dialog);
}
