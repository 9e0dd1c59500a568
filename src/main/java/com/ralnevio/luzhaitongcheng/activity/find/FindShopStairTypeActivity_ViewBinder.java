/*
 * Connects FindShopStairTypeActivity to its binding: both bind and bindActivity return a new
 * FindShopStairTypeActivity_ViewBinding, which fills the activity's fields and serves as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindShopStairTypeActivity_ViewBinder implements ViewBinder<FindShopStairTypeActivity> {
    @Override
    public Unbinder bind(Finder finder, FindShopStairTypeActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, FindShopStairTypeActivity target, Object source) {
        return new FindShopStairTypeActivity_ViewBinding<>(target, finder, source);
    }
}
