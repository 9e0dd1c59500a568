/*
 * Finds the preview screen's ListView in the source and assigns it to the activity's mListView,
 * failing at bind time if the id is absent. unbind clears that field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumPublishPreviewActivity_ViewBinding<T extends ForumPublishPreviewActivity> implements Unbinder {
  protected T target;

  public ForumPublishPreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.forum_post_preview_lv, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
