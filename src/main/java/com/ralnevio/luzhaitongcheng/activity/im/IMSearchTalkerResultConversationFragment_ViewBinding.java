/*
 * Assigns the required result ListView to the fragment on construction and nulls it on unbind.
 * unbind throws if it is called a second time, because target is cleared after the first call.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class IMSearchTalkerResultConversationFragment_ViewBinding<T extends IMSearchTalkerResultConversationFragment> implements Unbinder {
  protected T target;

  public IMSearchTalkerResultConversationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.resultListView = finder.findRequiredViewAsType(source, R.id.im_search_result_list, "field 'resultListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultListView = null;

    this.target = null;
  }
}
