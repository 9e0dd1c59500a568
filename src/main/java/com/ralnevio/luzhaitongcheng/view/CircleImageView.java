/*
 * Gives the pic package's CircleImageView a name in this package. All three constructors pass
 * their arguments straight to it and add nothing.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，即 {@link com.ralnevio.luzhaitongcheng.view.pic.CircleImageView}：图片按控件大小裁成圆形（宽高不等时为椭圆）
 */
public class CircleImageView extends com.ralnevio.luzhaitongcheng.view.pic.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
