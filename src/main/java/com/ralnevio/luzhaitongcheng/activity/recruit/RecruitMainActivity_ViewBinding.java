/*
 * Wires RecruitMainActivity's views. It finds the auto-refresh layout and the mean-up image,
 * stores them in the target's fields, and gives the image a debounced click listener that calls
 * meanUpClick. unbind undoes all of this and throws if the bindings were already cleared.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitMainActivity_ViewBinding<T extends RecruitMainActivity> implements Unbinder {
    protected T target;
    private View meanUpView;

    public RecruitMainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.mRecruitAutoLayout = finder.findRequiredViewAsType(source, R.id.recruit_auto_layout, "field 'mRecruitAutoLayout'", AutoRefreshLayout.class);
        View view = finder.findRequiredView(source, R.id.recruit_mean_up, "field 'recruitMeanUp' and method 'meanUpClick'");
        target.recruitMeanUp = finder.castView(view, R.id.recruit_mean_up, "field 'recruitMeanUp'", ImageView.class);
        // The view is kept so unbind can detach the click listener from it after the target's
        // field has been cleared.
        this.meanUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.meanUpClick();
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mRecruitAutoLayout = null;
        t.recruitMeanUp = null;
        this.meanUpView.setOnClickListener(null);
        this.meanUpView = null;
        this.target = null;
    }
}
