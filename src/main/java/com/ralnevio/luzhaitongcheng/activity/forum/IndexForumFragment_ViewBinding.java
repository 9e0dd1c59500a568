/*
 * Looks up the forum tab's top bar, head avatar, the three navigation radio buttons with their
 * underline views, the publish button and the message count, and stores each one in a field of the
 * target fragment. The constructor does all the binding in one pass. It also keeps the two
 * clickable views in private fields, because unbind nulls the target's fields first and still
 * needs a handle on those views to detach their listeners. Both clickable views report to the same
 * widgetClick method, which must tell them apart by the view it receives.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

/**
 * Binds the forum top bar views and routes clicks on the head layout and the publish button to
 * widgetClick. unbind clears the fields and detaches the listeners, and may be called only once.
 */
public class IndexForumFragment_ViewBinding<T extends IndexForumFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null value here is what makes a
   * second unbind throw.
   */
  protected T target;

  /**
   * A private copy of the head layout view. It is the only handle left for removing the listener
   * once target.mHeadLayout has been set to null.
   */
  private View idHeadLayoutView;

  /**
   * The same role as idHeadLayoutView, for the publish button.
   */
  private View idPublishPostIvView;

  public IndexForumFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for both clickable views. Each is found uncast first, so the cast field and the click
    // listener end up on the same view instance.
    View view;
    target.mForumTopBarLayout = finder.findRequiredViewAsType(source, R.id.id_forum_top_bar_layout, "field 'mForumTopBarLayout'", RelativeLayout.class);
    target.mForumTopBarLineView = finder.findRequiredView(source, R.id.id_forum_top_bar_line_view, "field 'mForumTopBarLineView'");
    // A missing view throws here, and so does a view of the wrong type at the cast below. Either
    // failure happens before any listener is attached.
    view = finder.findRequiredView(source, R.id.id_head_layout, "field 'mHeadLayout' and method 'widgetClick'");
    target.mHeadLayout = finder.castView(view, R.id.id_head_layout, "field 'mHeadLayout'", FrameLayout.class);
    idHeadLayoutView = view;
    // The listener captures the final constructor parameter, not this.target, so it does not read
    // the field that unbind clears. Because it is a debouncing listener, a quick repeated click
    // may not reach widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.mForumHeadIv = finder.findRequiredViewAsType(source, R.id.id_forum_head_iv, "field 'mForumHeadIv'", CircleImageView.class);
    target.mTopNavRg = finder.findRequiredViewAsType(source, R.id.id_top_nav_rg, "field 'mTopNavRg'", RadioGroup.class);
    target.mTopNavRB1 = finder.findRequiredViewAsType(source, R.id.id_top_nav_rb1, "field 'mTopNavRB1'", RadioButton.class);
    target.mTopNavRBLine1 = finder.findRequiredView(source, R.id.id_top_nav_rb_line1, "field 'mTopNavRBLine1'");
    target.mTopNavRB2 = finder.findRequiredViewAsType(source, R.id.id_top_nav_rb2, "field 'mTopNavRB2'", RadioButton.class);
    target.mTopNavRBLine2 = finder.findRequiredView(source, R.id.id_top_nav_rb_line2, "field 'mTopNavRBLine2'");
    target.mTopNavRB3 = finder.findRequiredViewAsType(source, R.id.id_top_nav_rb3, "field 'mTopNavRB3'", RadioButton.class);
    // Bound like the head layout: found, cast to ImageView, kept privately and given a listener
    // that goes to widgetClick.
    view = finder.findRequiredView(source, R.id.id_publish_post_iv, "field 'mPublishPostIv' and method 'widgetClick'");
    target.mPublishPostIv = finder.castView(view, R.id.id_publish_post_iv, "field 'mPublishPostIv'", ImageView.class);
    idPublishPostIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.mMessageNumberTv = finder.findRequiredViewAsType(source, R.id.id_message_number_tv, "field 'mMessageNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails fast here. Without this check it would fail later on idHeadLayoutView,
    // which the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mForumTopBarLayout = null;
    target.mForumTopBarLineView = null;
    target.mHeadLayout = null;
    target.mForumHeadIv = null;
    target.mTopNavRg = null;
    target.mTopNavRB1 = null;
    target.mTopNavRBLine1 = null;
    target.mTopNavRB2 = null;
    target.mTopNavRBLine2 = null;
    target.mTopNavRB3 = null;
    target.mPublishPostIv = null;
    target.mMessageNumberTv = null;

    // Listeners are removed through the private copies because the matching target fields are
    // already null at this point.
    idHeadLayoutView.setOnClickListener(null);
    idHeadLayoutView = null;
    idPublishPostIvView.setOnClickListener(null);
    idPublishPostIvView = null;

    this.target = null;
  }
}
