/*
 * Butter Knife ViewBinder for RecruitPerfectJobInfoActivity. Both bind entry points create a
 * RecruitPerfectJobInfoActivity_ViewBinding for the target and return it as the Unbinder that
 * later releases those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitPerfectJobInfoActivity_ViewBinder implements ViewBinder< RecruitPerfectJobInfoActivity> {
    public Unbinder bindActivity(Finder finder, RecruitPerfectJobInfoActivity target, Object context) {
        return new RecruitPerfectJobInfoActivity_ViewBinding<>(target, finder, context);
    }

    @Override
    public Unbinder bind(Finder finder, RecruitPerfectJobInfoActivity target, Object source) {
        return bindActivity(finder, target, source);
    }
}
