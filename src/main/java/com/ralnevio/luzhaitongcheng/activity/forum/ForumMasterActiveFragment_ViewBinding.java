/*
 * Assigns the fragment's two @BindView fields from its inflated view and sets them to null again
 * on unbind, which the fragment calls in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumMasterActiveFragment_ViewBinding<T extends ForumMasterActiveFragment> implements Unbinder {
  protected T target;

  public ForumMasterActiveFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another type, so
    // the layout must contain both views.
    target.bottomMenLayout = finder.findRequiredViewAsType(source, R.id.ly_forum_details_bottom_men, "field 'bottomMenLayout'", LinearLayout.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomMenLayout = null;
    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
