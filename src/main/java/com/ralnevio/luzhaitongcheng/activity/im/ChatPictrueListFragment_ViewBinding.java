/*
 * Looks up the fragment's grid view by id in the constructor and clears it in unbind. A second
 * unbind throws IllegalStateException, because the first one nulls target.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ChatPictrueListFragment_ViewBinding<T extends ChatPictrueListFragment> implements Unbinder {
  protected T target;

  public ChatPictrueListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view must exist and be a GridView; the quoted field name labels the error otherwise.
    target.mSwipemenuListView = finder.findRequiredViewAsType(source, 2131691108, "field 'mSwipemenuListView'", GridView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipemenuListView = null;

    this.target = null;
  }
}
