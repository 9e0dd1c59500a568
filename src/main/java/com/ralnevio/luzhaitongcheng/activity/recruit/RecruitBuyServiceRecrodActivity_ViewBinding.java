/*
 * Fills the activity's tab strip and pager fields from the source view tree. The constructor must
 * run once before unbind, which clears those fields and the binding's own target reference.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RecruitBuyServiceRecrodActivity_ViewBinding<T extends RecruitBuyServiceRecrodActivity>
  implements Unbinder
{
  protected T target;

  public RecruitBuyServiceRecrodActivity_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.recruitBuyServiceTb = finder.findRequiredViewAsType(source, 2131693099, "field 'recruitBuyServiceTb'", TabLayout.class);
    target.recruitBuyServiceVp = finder.findRequiredViewAsType(source, 2131693100, "field 'recruitBuyServiceVp'", ViewPager.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.recruitBuyServiceTb = null;
    target.recruitBuyServiceVp = null;
    this.target = null;
  }
}
