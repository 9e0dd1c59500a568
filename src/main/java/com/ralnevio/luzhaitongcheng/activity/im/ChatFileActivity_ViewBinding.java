/*
 * Assigns ChatFileActivity's tablayout and viewPager by id from the given view source;
 * findRequiredViewAsType fails if either is missing or of the wrong type. unbind nulls both fields
 * and the activity reference, so a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ChatFileActivity_ViewBinding<T extends ChatFileActivity> implements Unbinder {
  protected T activity;

  public ChatFileActivity_ViewBinding(T activity, Finder finder, Object object) {
    this.activity = activity;

    activity.tablayout = finder.findRequiredViewAsType(object, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    activity.viewPager = finder.findRequiredViewAsType(object, R.id.viewPager, "field 'viewPager'", android.support.v4.view.ViewPager.class);
  }

  @Override public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewPager = null;

    this.activity = null;
  }
}
