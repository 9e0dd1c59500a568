/*
 * Fills the newer forum fragment's top bar fields from the source: the layout, the divider line,
 * the head avatar, the message count, the title and the publish button. It wires the head layout
 * and the publish button to widgetClick. Those two views are also kept privately, so unbind can
 * take their listeners off after the target's fields are nulled. After unbind the binding holds no
 * references and refuses to run again.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

/**
 * Binds the top bar of an IndexForumNewFragment and routes clicks on the head and publish buttons
 * to its widgetClick. unbind() reverses this and may run only once.
 */
public class IndexForumNewFragment_ViewBinding<T extends IndexForumNewFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on it.
   */
  protected T target;

  /**
   * Private copy of the head layout. unbind needs it because target.mHeadLayout is cleared before
   * listeners are removed.
   */
  private View headView;

  private View publishView;

  public IndexForumNewFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is split into find, then cast, then store, so the same view gets both the typed
    // field and the listener.
    View view;
    target.mForumTopBarLayout = finder.findRequiredViewAsType(source, R.id.id_forum_top_bar_layout, "field 'mForumTopBarLayout'", RelativeLayout.class);
    target.mForumTopBarLineView = finder.findRequiredView(source, R.id.id_forum_top_bar_line_view, "field 'mForumTopBarLineView'");
    view = finder.findRequiredView(source, R.id.id_head_layout, "field 'mHeadLayout' and method 'widgetClick'");
    target.mHeadLayout = finder.castView(view, R.id.id_head_layout, "field 'mHeadLayout'", FrameLayout.class);
    headView = view;
    // Clicks go through the captured final target. The debouncing listener may drop a rapid second
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mForumHeadIv = finder.findRequiredViewAsType(source, R.id.id_forum_head_iv, "field 'mForumHeadIv'", CircleImageView.class);
    target.mMessageNumberTv = finder.findRequiredViewAsType(source, R.id.id_message_number_tv, "field 'mMessageNumberTv'", TextView.class);
    target.mForumTitleTv = finder.findRequiredViewAsType(source, R.id.id_forum_title_tv, "field 'mForumTitleTv'", TextView.class);
    // Bound in the same way as the head layout.
    view = finder.findRequiredView(source, R.id.id_publish_post_iv, "field 'mPublishPostIv' and method 'widgetClick'");
    target.mPublishPostIv = finder.castView(view, R.id.id_publish_post_iv, "field 'mPublishPostIv'", ImageView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise throw a NullPointerException on
    // headView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mForumTopBarLayout = null;
    target.mForumTopBarLineView = null;
    target.mHeadLayout = null;
    target.mForumHeadIv = null;
    target.mMessageNumberTv = null;
    target.mForumTitleTv = null;
    target.mPublishPostIv = null;

    // Detaching happens after the target's fields are cleared; only the private copies still point
    // at these views.
    headView.setOnClickListener(null);
    headView = null;
    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
