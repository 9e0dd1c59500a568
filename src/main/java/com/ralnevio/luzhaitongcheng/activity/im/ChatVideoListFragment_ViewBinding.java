/*
 * On construction, looks up the required R.id.lv_swipemenu view as a ListView and stores it in the
 * fragment's mSwipemenuListView. unbind nulls that field and drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ChatVideoListFragment_ViewBinding<T extends ChatVideoListFragment> implements Unbinder {
  protected T target;

  public ChatVideoListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipemenuListView = finder.findRequiredViewAsType(source, R.id.lv_swipemenu, "field 'mSwipemenuListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected with IllegalStateException once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipemenuListView = null;

    this.target = null;
  }
}
