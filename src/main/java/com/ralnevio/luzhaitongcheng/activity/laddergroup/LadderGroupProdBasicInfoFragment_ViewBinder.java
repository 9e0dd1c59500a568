/*
 * Lets ButterKnife bind this fragment: bind casts the target to LadderGroupProdBasicInfoFragment
 * and builds its _ViewBinding, whose returned Unbinder the fragment keeps and calls in
 * onDestroyView.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LadderGroupProdBasicInfoFragment_ViewBinder implements ViewBinder {
  public Unbinder createViewBinding(Finder finder, LadderGroupProdBasicInfoFragment target,
      Object source) {
    return new LadderGroupProdBasicInfoFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createViewBinding(finder, (LadderGroupProdBasicInfoFragment)target, source);
  }
}
