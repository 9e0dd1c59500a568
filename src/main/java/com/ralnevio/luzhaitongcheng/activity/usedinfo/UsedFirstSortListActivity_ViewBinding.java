/*
 * Binds the sort list activity's ListView field by resource id and clears it again when unbind is
 * called.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class UsedFirstSortListActivity_ViewBinding<T extends UsedFirstSortListActivity> implements Unbinder {
  protected T target;

  public UsedFirstSortListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Being a required lookup, this fails at bind time if the layout has no ListView with this id.
    target.mListView = finder.findRequiredViewAsType(source, R.id.used_first_sort_lv, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
