/*
 * Implements ButterKnife's ViewBinder for FindMerchantShortIntroduceActivity. bind delegates to
 * bindActivity, which creates a FindMerchantShortIntroduceActivity_ViewBinding for the target and
 * returns it so the caller can unbind later.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindMerchantShortIntroduceActivity_ViewBinder
        implements ViewBinder<FindMerchantShortIntroduceActivity> {
    @Override
    public Unbinder bind(Finder finder, FindMerchantShortIntroduceActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, FindMerchantShortIntroduceActivity target, Object source) {
        return new FindMerchantShortIntroduceActivity_ViewBinding<>(target, finder, source);
    }
}
