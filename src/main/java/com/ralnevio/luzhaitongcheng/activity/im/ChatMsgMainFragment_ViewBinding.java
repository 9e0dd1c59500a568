/*
 * Fills the fragment's three view fields in the constructor by looking each one up in source, and
 * clears them again in unbind. unbind works once only: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class ChatMsgMainFragment_ViewBinding<T extends ChatMsgMainFragment> implements Unbinder {
  protected T target;

  public ChatMsgMainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name labels the
    // error raised otherwise.
    target.tablayout = finder.findRequiredViewAsType(source, 2131692294, "field 'tablayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, 2131692295, "field 'viewPager'", ViewPager.class);
    target.loadDataView = finder.findRequiredViewAsType(source, 2131689807, "field 'loadDataView'", LoadDataView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, which is why a repeated call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewPager = null;
    target.loadDataView = null;

    this.target = null;
  }
}
