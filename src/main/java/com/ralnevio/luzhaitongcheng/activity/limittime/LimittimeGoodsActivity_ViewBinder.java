/*
 * Connects the activity to its view binding: bind creates a LimittimeGoodsActivity_ViewBinding
 * from the source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.limittime;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LimittimeGoodsActivity_ViewBinder implements ViewBinder<LimittimeGoodsActivity> {
    @Override
    public Unbinder bind(Finder finder, LimittimeGoodsActivity target, Object source) {
        return new LimittimeGoodsActivity_ViewBinding<>(target, finder, source);
    }
}
