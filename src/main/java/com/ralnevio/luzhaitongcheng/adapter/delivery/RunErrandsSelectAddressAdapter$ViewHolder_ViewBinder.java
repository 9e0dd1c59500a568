/*
 * Supplies the binder that the view-binding library calls to attach the address row's child views
 * to a RunErrandsSelectAddressAdapter.ViewHolder, by building the matching binding object.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsSelectAddressAdapter$ViewHolder_ViewBinder
  implements ViewBinder<RunErrandsSelectAddressAdapter.ViewHolder>
{
  public Unbinder bind(Finder finder, RunErrandsSelectAddressAdapter.ViewHolder holder, Object source)
  {
    return new RunErrandsSelectAddressAdapter$ViewHolder_ViewBinding<>(holder, finder, source);
  }
}
