/*
 * Entry point that builds a StoreEnterActivity_ViewBinding for a StoreEnterActivity when its views
 * are bound.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreEnterActivity_ViewBinder implements ViewBinder{
  public Unbinder createBinding(Finder finder, final StoreEnterActivity target, Object source)
    {
        return new StoreEnterActivity_ViewBinding<StoreEnterActivity>(target, finder, source);
}

  public Unbinder bind(Finder finder, Object target, Object source){
            // Casts the untyped target, so passing anything other than a StoreEnterActivity throws
            // ClassCastException.
            return createBinding(finder, (StoreEnterActivity) target, source);
    }
}
