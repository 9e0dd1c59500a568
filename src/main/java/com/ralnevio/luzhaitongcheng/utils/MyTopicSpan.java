package com.ralnevio.luzhaitongcheng.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicDetailsActivity;

class MyTopicSpan extends URLSpan {
    public MyTopicSpan(String url) {
        super(url);
    }
    /**
     * The span's URL text is passed as the topic name; the other argument is left empty.
     */
    public void onClick(final View widget) {
        String name = getURL();
        ForumTopicDetailsActivity.launcher(widget.getContext(), "",name);
    }
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
