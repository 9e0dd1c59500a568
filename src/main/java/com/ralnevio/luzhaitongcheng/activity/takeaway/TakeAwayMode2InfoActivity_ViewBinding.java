/*
 * Binds TakeAwayMode2InfoActivity's tab layout and view pager, throwing if either id is missing or
 * has the wrong type. unbind nulls both fields and then target, so a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayMode2InfoActivity_ViewBinding<T extends TakeAwayMode2InfoActivity> implements Unbinder {
  protected T target;

  public TakeAwayMode2InfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.takeawayTypeTabLayout = finder.findRequiredViewAsType(source, R.id.takeaway_type_tab_layout, "field 'takeawayTypeTabLayout'", TabLayout.class);
    target.takeawayContentVp = finder.findRequiredViewAsType(source, R.id.takeaway_content_vp, "field 'takeawayContentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No listeners were attached, so unbinding only clears the fields.
    target.takeawayTypeTabLayout = null;
    target.takeawayContentVp = null;

    this.target = null;
  }
}
