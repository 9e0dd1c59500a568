/*
 * Looks up the dialog's views in the given source, assigns them to SelAreaDialog's fields, and
 * sends clicks on the root and both text views to SelAreaDialog.onClick. The three clickable views
 * are also kept here so that unbind can detach their listeners. unbind clears all six fields and
 * may run only once, since a second call throws.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

public class SelAreaDialog_ViewBinding<T extends SelAreaDialog> implements Unbinder {
    protected T target;

    private View mainViewRef;
    private View backTvRef;
    private View finishTvRef;

    public SelAreaDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when this id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.mainView, "field 'mainView' and method 'onClick'");
        // mainView is declared as a plain View, so it needs no castView step, unlike the two
        // TextViews.
        target.mainView = view;
        mainViewRef = view;
        // The debouncing listener drops a second click that comes before the first is handled, so
        // Finish cannot report twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mBackTv, "field 'mBackTv' and method 'onClick'");
        target.mBackTv = finder.castView(view, R.id.mBackTv, "field 'mBackTv'", TextView.class);
        backTvRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mFinishTv, "field 'mFinishTv' and method 'onClick'");
        target.mFinishTv = finder.castView(view, R.id.mFinishTv, "field 'mFinishTv'", TextView.class);
        finishTvRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The wheels get no listeners here; initWheels attaches the change listeners after
        // binding.
        target.mPrinceWheelView = finder.findRequiredViewAsType(source, R.id.mPrinceWheelView, "field 'mPrinceWheelView'", WheelView.class);
        target.mCityWheelView = finder.findRequiredViewAsType(source, R.id.mCityWheelView, "field 'mCityWheelView'", WheelView.class);
        target.mDistrictWheelView = finder.findRequiredViewAsType(source, R.id.mDistrictWheelView, "field 'mDistrictWheelView'", WheelView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mainView = null;
        target.mBackTv = null;
        target.mFinishTv = null;
        target.mPrinceWheelView = null;
        target.mCityWheelView = null;
        target.mDistrictWheelView = null;


        // The stored references are needed because the target's fields were nulled just above.
        mainViewRef.setOnClickListener(null);
        mainViewRef = null;
        backTvRef.setOnClickListener(null);
        backTvRef = null;
        finishTvRef.setOnClickListener(null);
        finishTvRef = null;
        this.target = null;

    }
}
