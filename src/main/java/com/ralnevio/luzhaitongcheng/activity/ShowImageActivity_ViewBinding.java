/*
 * Binds ShowImageActivity's views. The constructor finds each required view by id, stores it in
 * the target's field, and sends clicks on the close button and the more layout to target.onClick.
 * The two clickable views are kept so that unbind can detach their listeners before it nulls the
 * fields; a second unbind call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;

public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
    protected T target;

    private View closeView;

    private View moreLayoutView;

    public ShowImageActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required, and its description string names the field in the error raised
        // when the layout lacks that id.
        target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", HackyViewPager.class);
        View view;
        view = finder.findRequiredView(source, R.id.close, "field 'mCacelImg' and method 'onClick'");
        target.mCacelImg = finder.castView(view, R.id.close, "field 'mCacelImg'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores further clicks until the next main-loop pass, so a quick
        // double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.show_img_more_layout, "field 'showImgMoreLayout' and method 'onClick'");
        target.showImgMoreLayout = finder.castView(view, R.id.show_img_more_layout, "field 'showImgMoreLayout'", LinearLayout.class);
        moreLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pictureAdd = finder.findRequiredViewAsType(source, R.id.picture_add, "field 'pictureAdd'", TextView.class);
        target.pictureCount = finder.findRequiredViewAsType(source, R.id.picture_count, "field 'pictureCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Null target means unbind already ran; fields aren't cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pager = null;
        target.mCacelImg = null;
        target.showImgMoreLayout = null;
        target.pictureAdd = null;
        target.pictureCount = null;

        // Listeners are removed so the views no longer hold a path back to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        moreLayoutView.setOnClickListener(null);
        moreLayoutView = null;

        this.target = null;
    }
}
