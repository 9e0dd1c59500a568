package com.ralnevio.luzhaitongcheng.utils;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;

class MyURLSpan extends URLSpan {
    public MyURLSpan(String url) {
        super(url);
    }
    /**
     * Opens the span's URL in WebViewActivity under "uri_key" with an empty "name". These keys
     * must match what that screen reads.
     */
    public void onClick(final View widget) {
        Bundle bundle=new Bundle();
        bundle.putString("uri_key",getURL());
        bundle.putString("name","");
        IntentUtils.startActivityClearTopWithBundle(widget.getContext(), WebViewActivity.class, bundle);
    }
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
