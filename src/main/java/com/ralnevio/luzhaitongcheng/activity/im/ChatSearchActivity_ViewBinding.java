/*
 * Sets the activity's search box and result list fields by looking each view up in source, and
 * clears both in unbind. unbind nulls target, so calling it twice throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

public class ChatSearchActivity_ViewBinding<T extends ChatSearchActivity> implements Unbinder {
  protected T target;

  public ChatSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view must exist with the stated type; the quoted field name labels the error otherwise.
    target.mSearchBoxView = finder.findRequiredViewAsType(source, 2131689782, "field 'mSearchBoxView'", SearchBoxView.class);
    target.hostSearchLv = finder.findRequiredViewAsType(source, 2131689787, "field 'hostSearchLv'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBoxView = null;
    target.hostSearchLv = null;

    this.target = null;
  }
}
