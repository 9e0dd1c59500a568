/*
 * Fills ForumMyPostActivity's tab layout and view pager fields from source, and throws if either
 * id is missing. unbind nulls both fields.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumMyPostActivity_ViewBinding<T extends ForumMyPostActivity> implements Unbinder {
  protected T target;

  public ForumMyPostActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.topicTabLayout = finder.findRequiredViewAsType(source, R.id.topic_tabs, "field 'topicTabLayout'", TabLayout.class);
    target.contentPager = finder.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
  }

  /**
   * Clearing target at the end makes this method single-use; a second call throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicTabLayout = null;
    target.contentPager = null;

    this.target = null;
  }
}
