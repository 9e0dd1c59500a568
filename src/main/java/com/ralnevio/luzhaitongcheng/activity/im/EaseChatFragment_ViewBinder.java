/*
 * Gives ButterKnife a factory for EaseChatFragment: bind returns a new
 * EaseChatFragment_ViewBinding built from the target, finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EaseChatFragment_ViewBinder implements ViewBinder<EaseChatFragment> {
  @Override public Unbinder bind(Finder finder, EaseChatFragment target, Object source) {
    return new EaseChatFragment_ViewBinding<>(target, finder, source);
  }
}
