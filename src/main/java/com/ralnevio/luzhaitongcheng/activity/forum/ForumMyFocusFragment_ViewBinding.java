/*
 * Looks up the required refresh layout by id in the given source and stores it in the fragment's
 * field; unbind later nulls that field and refuses a second call.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumMyFocusFragment_ViewBinding<T extends ForumMyFocusFragment> implements Unbinder {
  protected T target;

  public ForumMyFocusFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTopicAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.forum_myfocus_auto, "field 'mTopicAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicAutoRefreshLayout = null;

    this.target = null;
  }
}
