/*
 * Butter Knife factory that creates the MyIssueActivity_ViewBinding for a given activity and view
 * source.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIssueActivity_ViewBinder implements ViewBinder<MyIssueActivity> {
  @Override public Unbinder bind(Finder finder, MyIssueActivity target, Object source) {
    return new MyIssueActivity_ViewBinding<>(target, finder, source);
  }
}
