/*
 * Gives ButterKnife a binding for FindSocailMainGZPostTypeItemFragment; bind builds a ViewBinding
 * that fills the target's views from source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindSocailMainGZPostTypeItemFragment_ViewBinder
        implements ViewBinder<FindSocailMainGZPostTypeItemFragment> {

    @Override public Unbinder bind(Finder finder,
            FindSocailMainGZPostTypeItemFragment target, Object source) {
        return new FindSocailMainGZPostTypeItemFragment_ViewBinding<FindSocailMainGZPostTypeItemFragment>(
                target, finder, source);
    }
}
