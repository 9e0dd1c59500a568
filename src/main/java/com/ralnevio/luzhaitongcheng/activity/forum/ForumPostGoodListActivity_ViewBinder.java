/*
 * Creates the view binding for a ForumPostGoodListActivity, passing the finder and view source so
 * the binding can fill its refresh layout field.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPostGoodListActivity_ViewBinder implements ViewBinder<ForumPostGoodListActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumPostGoodListActivity target, Object source) {
    return new ForumPostGoodListActivity_ViewBinding<>(target, finder, source);
  }
}
