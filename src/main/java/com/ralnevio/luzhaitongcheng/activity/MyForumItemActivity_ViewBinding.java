/*
 * Binds nine views of a MyForumItemActivity into its fields and sends clicks on six of the row
 * layouts to the activity's widgetClick. unbind later undoes all of it. The constructor runs once,
 * against a source whose layout is already inflated, and the required lookups raise an error when
 * no view with an id exists. The six private View fields hold the clickable rows so unbind can
 * detach their listeners after the target's fields are nulled. unbind works only once, because
 * target is cleared last and a second call fails the null check.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class MyForumItemActivity_ViewBinding<T extends MyForumItemActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; there is one such
   * field per clickable row.
   */
  private View view2131690439;

  private View view2131690444;

  private View view2131690442;

  private View view2131690446;

  private View view2131690448;

  private View view2131690450;

  public MyForumItemActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each clickable row: it is looked up, cast into the target field,
    // saved in its private field, and then given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.rlayout_info_message, "field 'rlayout_info_message' and method 'widgetClick'");
    target.rlayout_info_message = finder.castView(view, R.id.rlayout_info_message, "field 'rlayout_info_message'", RelativeLayout.class);
    view2131690439 = view;
    // The debouncing listener filters repeated clicks in quick succession. Every row forwards the
    // clicked view to the same widgetClick, so the activity tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_vote, "field 'rlayout_my_vote' and method 'widgetClick'");
    target.rlayout_my_vote = finder.castView(view, R.id.rlayout_my_vote, "field 'rlayout_my_vote'", RelativeLayout.class);
    view2131690444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_posts, "field 'rlayout_my_posts' and method 'widgetClick'");
    target.rlayout_my_posts = finder.castView(view, R.id.rlayout_my_posts, "field 'rlayout_my_posts'", RelativeLayout.class);
    view2131690442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_sport, "field 'rlayout_my_sport' and method 'widgetClick'");
    target.rlayout_my_sport = finder.castView(view, R.id.rlayout_my_sport, "field 'rlayout_my_sport'", RelativeLayout.class);
    view2131690446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_collect, "field 'rlayout_my_collect' and method 'widgetClick'");
    target.rlayout_my_collect = finder.castView(view, R.id.rlayout_my_collect, "field 'rlayout_my_collect'", RelativeLayout.class);
    view2131690448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_admin, "field 'rlayout_my_admin' and method 'widgetClick'");
    target.rlayout_my_admin = finder.castView(view, R.id.rlayout_my_admin, "field 'rlayout_my_admin'", RelativeLayout.class);
    view2131690450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // These three text views get no listener, so they need no private field for unbind.
    target.messageNumberTv = finder.findRequiredViewAsType(source, R.id.message_number, "field 'messageNumberTv'", TextView.class);
    target.adminInfoTv = finder.findRequiredViewAsType(source, R.id.tv_my_version_admin_info, "field 'adminInfoTv'", TextView.class);
    target.adminStateTv = finder.findRequiredViewAsType(source, R.id.tv_my_version_admin_state, "field 'adminStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the very end, so any later call to unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlayout_info_message = null;
    target.rlayout_my_vote = null;
    target.rlayout_my_posts = null;
    target.rlayout_my_sport = null;
    target.rlayout_my_collect = null;
    target.rlayout_my_admin = null;
    target.messageNumberTv = null;
    target.adminInfoTv = null;
    target.adminStateTv = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    view2131690439.setOnClickListener(null);
    view2131690439 = null;
    view2131690444.setOnClickListener(null);
    view2131690444 = null;
    view2131690442.setOnClickListener(null);
    view2131690442 = null;
    view2131690446.setOnClickListener(null);
    view2131690446 = null;
    view2131690448.setOnClickListener(null);
    view2131690448 = null;
    view2131690450.setOnClickListener(null);
    view2131690450 = null;

    this.target = null;
  }
}
