/*
 * Gives ButterKnife a binding for TakeAwayPayOrderInfoDialog: bind builds one that fills the
 * dialog's view fields from the source and returns it for later unbinding.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayPayOrderInfoDialog_ViewBinder implements ViewBinder<TakeAwayPayOrderInfoDialog> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayPayOrderInfoDialog target, Object source) {
    return new TakeAwayPayOrderInfoDialog_ViewBinding<>(target, finder, source);
  }
}
