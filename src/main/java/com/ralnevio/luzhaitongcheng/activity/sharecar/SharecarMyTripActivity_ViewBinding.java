/*
 * Finds the activity's tab strip and pager by id and assigns them to its fields, failing at bind
 * time if either is missing. unbind clears both fields.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class SharecarMyTripActivity_ViewBinding<T extends SharecarMyTripActivity> implements Unbinder {
  protected T target;

  public SharecarMyTripActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleTab = finder.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTab'", TabLayout.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTab = null;
    target.mPager = null;

    this.target = null;
  }
}
