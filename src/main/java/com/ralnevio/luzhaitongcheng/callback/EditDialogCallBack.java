package com.ralnevio.luzhaitongcheng.callback;

import android.app.Dialog;

/**
 * 带一个输入框的对话框的回调
 */
public interface EditDialogCallBack {

    /**
     * @param text   输入框的内容
     * @param dialog 当前对话框，由调用者决定是否关闭
     */
    void onConfirm(String text, Dialog dialog);
}
