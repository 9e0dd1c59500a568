/*
 * Fills ForumNewTopicFragment's list field with the view that has id arl_forum_new_topic_fragment,
 * found in source, and clears it again on unbind. Unbind works only once: a second call throws
 * IllegalStateException because target has already been nulled.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumNewTopicFragment_ViewBinding<T extends ForumNewTopicFragment> implements Unbinder {
  protected T target;

  public ForumNewTopicFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType raises an error naming the field if the view is missing
    // or not an AutoRefreshLayout.
    target.mTopicAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.arl_forum_new_topic_fragment, "field 'mTopicAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicAutoRefreshLayout = null;

    this.target = null;
  }
}
