/*
 * Sets the fragment's mRecyclerView from source, requiring a RecyclerView with that id; unbind
 * clears the field and the target, so a second unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumSearchTopicRecomFragment_ViewBinding<T extends ForumSearchTopicRecomFragment> implements Unbinder {
  protected T target;

  public ForumSearchTopicRecomFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
