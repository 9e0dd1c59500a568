/*
 * Lets ButterKnife bind a LadderGroupMainHolder. bind passes straight to createUnbinder, which
 * builds the binding object; that object's constructor does every view lookup, and it is returned
 * so the caller can later release the fields.
 */
package com.ralnevio.luzhaitongcheng.adapter.laddergroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LadderGroupMainAdapter$LadderGroupMainHolder_ViewBinder
    implements ViewBinder<LadderGroupMainAdapter.LadderGroupMainHolder> {
  @Override
  public Unbinder bind(Finder finder, LadderGroupMainAdapter.LadderGroupMainHolder target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, LadderGroupMainAdapter.LadderGroupMainHolder target, Object source) {
    return new LadderGroupMainAdapter$LadderGroupMainHolder_ViewBinding<>(target, finder, source);
  }
}
