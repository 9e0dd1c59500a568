/*
 * ButterKnife view binder for the order activity: bind delegates to createBinding, which returns a
 * new LadderGroupCommitOrderActivity_ViewBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LadderGroupCommitOrderActivity_ViewBinder
  implements ViewBinder<LadderGroupCommitOrderActivity>
{

    public Unbinder createBinding(final Finder finder, final LadderGroupCommitOrderActivity target, Object source) {
        return new LadderGroupCommitOrderActivity_ViewBinding<LadderGroupCommitOrderActivity>(target, finder, source);
    }

  @Override
  public Unbinder bind(Finder finder, LadderGroupCommitOrderActivity target, Object source) {
    return createBinding(finder, target, source);
  }
}
