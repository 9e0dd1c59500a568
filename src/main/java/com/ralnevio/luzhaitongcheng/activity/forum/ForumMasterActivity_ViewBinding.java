/*
 * Binds the activity's tab strip and view pager fields to the layout views with the matching ids,
 * and unbind sets both fields and the held target to null, so a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumMasterActivity_ViewBinding<T extends ForumMasterActivity> implements Unbinder {
  protected T target;

  public ForumMasterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks the id up in source and casts the view to the given class; the
    // quoted field name goes into its error when the view is missing.
    target.titleTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'titleTabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTabs = null;
    target.viewpager = null;

    this.target = null;
  }
}
