/*
 * Gives ButterKnife the binder for RecruitdetailActivity: bind casts the target and delegates to
 * bindActivity, which creates the binding that fills the view fields.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitdetailActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, RecruitdetailActivity target, Object source) {
        return new RecruitdetailActivity_ViewBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (RecruitdetailActivity) target, source);
    }
}
