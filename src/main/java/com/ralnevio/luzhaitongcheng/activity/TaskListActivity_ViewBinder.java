/*
 * Creates the view binding for a TaskListActivity and returns it as the Unbinder that later clears
 * those fields.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TaskListActivity_ViewBinder implements ViewBinder<TaskListActivity> {
  @Override
  public Unbinder bind(Finder finder, TaskListActivity target, Object source) {
    return new TaskListActivity_ViewBinding<>(target, finder, source);
  }
}
