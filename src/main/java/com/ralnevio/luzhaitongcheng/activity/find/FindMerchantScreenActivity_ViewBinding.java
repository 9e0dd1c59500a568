/*
 * Attaches FindMerchantScreenActivity's refresh layout and image view to its fields, and forwards
 * debounced image clicks to its onClick. The clickable view is also kept privately so that unbind,
 * which may run only once, can remove the listener after nulling the activity fields. unbind then
 * clears target, so a repeat call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class FindMerchantScreenActivity_ViewBinding<T extends com.ralnevio.luzhaitongcheng.activity.find.FindMerchantScreenActivity> implements Unbinder {
    protected T target;
    private View imageView;

    public FindMerchantScreenActivity_ViewBinding(final T target, Finder finder, Object object) {
        this.target = target;
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(object, 2131691269, "field \'mAutoRefreshLayout\'", AutoRefreshLayout.class);
        View view;
        view = finder.findRequiredView(object, 2131691270, "field \'mImageView\' and method \'onClick\'");
        target.mImageView = finder.castView(view, 2131691270, "field \'mImageView\'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }


    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.mAutoRefreshLayout = null;
        t.mImageView = null;

        // The saved reference is used because the activity's mImageView was nulled just above.
        imageView.setOnClickListener(null);

        imageView = null;
        this.target = null;
    }
}
