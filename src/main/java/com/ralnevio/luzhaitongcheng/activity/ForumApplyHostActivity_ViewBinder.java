/*
 * Implements ButterKnife's ViewBinder for ForumApplyHostActivity: bind delegates to createBinding,
 * which builds a ForumApplyHostActivity_ViewBinding for the target and source and returns it as
 * the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumApplyHostActivity_ViewBinder implements ViewBinder<ForumApplyHostActivity> {
    @Override
    public Unbinder bind(Finder finder, ForumApplyHostActivity target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, ForumApplyHostActivity target, Object source) {
        return new ForumApplyHostActivity_ViewBinding<ForumApplyHostActivity>(target, finder, source);
    }
}
