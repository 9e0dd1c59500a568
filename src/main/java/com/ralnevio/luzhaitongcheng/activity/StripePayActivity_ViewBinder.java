/*
 * Entry point that builds a StripePayActivity_ViewBinding for a StripePayActivity when its views
 * are bound.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StripePayActivity_ViewBinder implements ViewBinder{
  public Unbinder createBinding(Finder finder, final StripePayActivity target, Object source)
    {
        return new StripePayActivity_ViewBinding<StripePayActivity>(target, finder, source);
}

  public Unbinder bind(Finder finder, Object target, Object source){
            // Casts the untyped target, so passing anything other than a StripePayActivity throws
            // ClassCastException.
            return createBinding(finder, (StripePayActivity) target, source);
    }
}
