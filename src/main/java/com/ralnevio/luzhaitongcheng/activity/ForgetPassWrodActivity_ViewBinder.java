/*
 * Implements ButterKnife's ViewBinder for ForgetPassWrodActivity: bind hands off to createBinding,
 * whose new ForgetPassWrodActivity_ViewBinding does every view lookup in its constructor and is
 * returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPassWrodActivity_ViewBinder implements ViewBinder<ForgetPassWrodActivity> {
    @Override
    public Unbinder bind(Finder finder, ForgetPassWrodActivity target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, ForgetPassWrodActivity target, Object source) {
        return new ForgetPassWrodActivity_ViewBinding<ForgetPassWrodActivity>(target, finder, source);
    }
}
