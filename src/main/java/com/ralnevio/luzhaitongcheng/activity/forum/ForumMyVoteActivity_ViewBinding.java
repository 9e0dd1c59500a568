/*
 * Assigns the tab layout and pager of a ForumMyVoteActivity from the source by id, and clears both
 * again on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumMyVoteActivity_ViewBinding<T extends ForumMyVoteActivity> implements Unbinder {
  protected T target;

  public ForumMyVoteActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw instead of leaving a null
    // field.
    target.topicTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'topicTabLayout'", TabLayout.class);
    target.contentPager = finder.findRequiredViewAsType(source, R.id.content, "field 'contentPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null below, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicTabLayout = null;
    target.contentPager = null;

    this.target = null;
  }
}
