/*
 * Fills the activity's mListView from the view with id list_view when constructed, and clears that
 * field again in unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class UsedpublishChooseActivity_ViewBinding<T extends UsedpublishChooseActivity> implements Unbinder {
  protected T target;

  public UsedpublishChooseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no list_view or if that view is not a
    // ListView.
    target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared only once; target is nulled at the end, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
