/*
 * Connects the apply-host screen's views to the fields of ForumApplyHostActivity and sends clicks
 * on the type chooser to its widgetClick method. The constructor does every lookup up front, so
 * the activity's fields are usable only after it returns. unbind reverses the work: it nulls the
 * same fields, removes the one listener and clears the target, so it can succeed only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumApplyHostActivity_ViewBinding<T extends ForumApplyHostActivity> implements Unbinder {
    protected T target;

    /**
     * A private copy of the clickable view, so that unbind can still reach it and remove its
     * listener after target.chooseTypeTv has been set to null.
     */
    private View chooseTypeView;

    public ForumApplyHostActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.topBgImageView = finder.findRequiredViewAsType(source, R.id.topBgImageView, "field 'topBgImageView'", ImageView.class);
        target.nameEdt = finder.findRequiredViewAsType(source, R.id.nameEdt, "field 'nameEdt'", EditText.class);
        target.tellphoneEdt = finder.findRequiredViewAsType(source, R.id.tellphoneEdt, "field 'tellphoneEdt'", EditText.class);
        target.typeTv = finder.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
        target.msgEdt = finder.findRequiredViewAsType(source, R.id.msgEdt, "field 'msgEdt'", EditText.class);

        View view;
        // The view is fetched as a plain View first because it is used twice: once cast into the
        // field and once to attach the listener. If the id is absent from the layout, the lookup
        // throws, and the description string names both the field and the method.
        view = finder.findRequiredView(source, R.id.chooseTypeTv, "field 'chooseTypeTv' and method 'widgetClick'");
        target.chooseTypeTv = finder.castView(view, R.id.chooseTypeTv, "field 'chooseTypeTv'", TextView.class);
        chooseTypeView = view;
        // The debouncing listener filters out rapid repeat clicks before widgetClick runs. The
        // passed View lets widgetClick tell this chooser apart from other sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        target.failResultLayout = finder.findRequiredViewAsType(source, R.id.failResultLayout, "field 'failResultLayout'", LinearLayout.class);
        target.failInfoTv = finder.findRequiredViewAsType(source, R.id.failInfoTv, "field 'failInfoTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call always fails here
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topBgImageView = null;
        target.nameEdt = null;
        target.tellphoneEdt = null;
        target.typeTv = null;
        target.msgEdt = null;
        target.chooseTypeTv = null;
        target.failResultLayout = null;
        target.failInfoTv = null;

        // The anonymous listener captures target, so it is removed to stop this view from keeping
        // the activity reachable.
        chooseTypeView.setOnClickListener(null);
        chooseTypeView = null;

        this.target = null;
    }
}
