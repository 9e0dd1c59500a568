/*
 * Creates a ReleaseHolder_ViewBinding for a ReleaseHolder, whose constructor looks up each of the
 * holder's views in the given source; the returned Unbinder later clears them.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsReleaseAdapter$ReleaseHolder_ViewBinder
  implements ViewBinder<RunErrandsReleaseAdapter.ReleaseHolder>
{
  public Unbinder bind(Finder finder, RunErrandsReleaseAdapter.ReleaseHolder target, Object source)
  {
    return new RunErrandsReleaseAdapter$ReleaseHolder_ViewBinding<>(target, finder, source);
  }
}
