package com.ralnevio.luzhaitongcheng.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;

class MyPhoneSpan extends URLSpan {
    public MyPhoneSpan(String url) {
        super(url);
    }
    /**
     * Shows the number and asks for confirmation first. The phone request is made only on confirm,
     * and the view's context must be a BaseActivity because it is cast.
     */
    public void onClick(final View widget) {
        String phone = getURL();
        DialogUtils.ComfirmDialog.showPlainMessageDialog(widget.getContext(), phone, new DialogCallBack() {
            @Override
            public void onCallBack() {
                ((BaseActivity)widget.getContext()).requestPhonePerssion(getURL());
            }
        });
    }
    /**
     * Keeps the link colour from URLSpan but drops the underline.
     */
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
