/*
 * Binds ForumNewTopicMoreActivity's list, search icon and back-to-top icon from source, and sends
 * clicks on both icons to the activity's onClick. The two icon views are kept in fields so unbind
 * can remove their click listeners before clearing the activity's fields. Unbind works only once;
 * a second call throws IllegalStateException because target has been nulled.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumNewTopicMoreActivity_ViewBinding<T extends ForumNewTopicMoreActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View searchIvView;

  private View meanUpIvView;

  public ForumNewTopicMoreActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutorefreshLayout = finder.findRequiredViewAsType(source, R.id.arl_forum_new_topic_more_activity_autorefresh_layout, "field 'mAutorefreshLayout'", AutoRefreshLayout.class);
    // findRequiredView fails with a message naming both the field and onClick if the view is
    // missing; castView then checks it is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_forum_activity_forum_search, "field 'searchIv' and method 'onClick'");
    target.searchIv = finder.castView(view, R.id.iv_forum_activity_forum_search, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding the view
    // to onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_forum_fragment_forum_meanup, "field 'meanUpIv' and method 'onClick'");
    target.meanUpIv = finder.castView(view, R.id.iv_forum_fragment_forum_meanup, "field 'meanUpIv'", ImageView.class);
    meanUpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutorefreshLayout = null;
    target.searchIv = null;
    target.meanUpIv = null;

    // Listeners are removed so the views can no longer call onClick on an activity whose fields
    // are now null.
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    meanUpIvView.setOnClickListener(null);
    meanUpIvView = null;

    this.target = null;
  }
}
