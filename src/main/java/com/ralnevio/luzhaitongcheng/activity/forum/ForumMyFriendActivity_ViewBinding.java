/*
 * Finds the required tab layout and view pager by id in the source and assigns them to the
 * activity's fields. unbind nulls both fields and the target, and throws if called again after
 * that.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumMyFriendActivity_ViewBinding<T extends ForumMyFriendActivity> implements Unbinder {
  protected T target;

  public ForumMyFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.forumMyfriendTypeTabLayout = finder.findRequiredViewAsType(source, R.id.forum_myfriend_type_tablayout, "field 'forumMyfriendTypeTabLayout'", TabLayout.class);
    target.forumMyfriendContentPager = finder.findRequiredViewAsType(source, R.id.forum_myfriend_content_pager, "field 'forumMyfriendContentPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second release, since target is nulled at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forumMyfriendTypeTabLayout = null;
    target.forumMyfriendContentPager = null;

    this.target = null;
  }
}
