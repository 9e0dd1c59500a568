/*
 * Assigns the activity's pager and tab fields from the views found by id, and sets them back to
 * null in unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

// Generated code from Butter Knife. Do not modify!
public class OneShoppingORecordActivity_ViewBinding<T extends OneShoppingORecordActivity> implements Unbinder {
  protected T target;

  public OneShoppingORecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.mTitleTab = finder.findRequiredViewAsType(source, R.id.alpha_title_tab, "field 'mTitleTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, so a second call throws here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mTitleTab = null;

    this.target = null;
  }
}
