/*
 * Implements ButterKnife's ViewBinder for FindMerchantScreenActivity. bind just delegates to
 * bindActivity, which creates a FindMerchantScreenActivity_ViewBinding that performs the lookups
 * and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindMerchantScreenActivity_ViewBinder
        implements ViewBinder<FindMerchantScreenActivity> {
    @Override
    public Unbinder bind(Finder finder, FindMerchantScreenActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, FindMerchantScreenActivity target, Object source) {
        return new FindMerchantScreenActivity_ViewBinding<>(target, finder, source);
    }
}
