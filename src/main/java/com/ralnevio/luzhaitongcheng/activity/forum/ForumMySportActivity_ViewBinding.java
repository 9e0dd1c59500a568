/*
 * Looks up ForumMySportActivity's tab layout and pager by id when built, stores them in its
 * fields, and clears those fields on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumMySportActivity_ViewBinding<T extends ForumMySportActivity> implements Unbinder {
  protected T target;

  public ForumMySportActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups throw when the view is missing or has another type, so the layout must hold
    // both ids.
    target.topicTabLayout = finder.findRequiredViewAsType(source, R.id.activity_topic_tab_layout, "field 'topicTabLayout'", TabLayout.class);
    target.contentPager = finder.findRequiredViewAsType(source, R.id.activity_content_pager, "field 'contentPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicTabLayout = null;
    target.contentPager = null;

    this.target = null;
  }
}
