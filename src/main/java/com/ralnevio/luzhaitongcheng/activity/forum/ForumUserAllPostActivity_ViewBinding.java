/*
 * Fills the activity's postFrameLayout field from the source views and sets it back to null on
 * unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumUserAllPostActivity_ViewBinding<T extends ForumUserAllPostActivity> implements Unbinder {
  protected T target;

  public ForumUserAllPostActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.postFrameLayout = finder.findRequiredViewAsType(source, R.id.post_frameLayout, "field 'postFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postFrameLayout = null;

    this.target = null;
  }
}
