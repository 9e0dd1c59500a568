/*
 * Looks up the activity's ListView in the source by id and assigns it to mListView; unbind()
 * clears that field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumTopicThemePhotosActivity_ViewBinding<T extends ForumTopicThemePhotosActivity> implements Unbinder {
  protected T target;

  public ForumTopicThemePhotosActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
