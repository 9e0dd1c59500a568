/*
 * Creates the view binding for a ForumPostMainActivity, passing the finder and source so its view
 * fields and click listeners get set.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPostMainActivity_ViewBinder implements ViewBinder<ForumPostMainActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumPostMainActivity target, Object source) {
    return new ForumPostMainActivity_ViewBinding<>(target, finder, source);
  }
}
