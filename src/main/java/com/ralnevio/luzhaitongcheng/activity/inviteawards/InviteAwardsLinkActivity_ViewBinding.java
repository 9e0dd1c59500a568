/*
 * Binds the two TextView fields of InviteAwardsLinkActivity and routes clicks on the link and rule
 * views to its onViewClicked. The clicked views are kept in fields so unbind can remove their
 * listeners as well as null the text fields. A second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class InviteAwardsLinkActivity_ViewBinding<T extends InviteAwardsLinkActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View linkView;

  private View ruleView;

  public InviteAwardsLinkActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mInviteTv = finder.findRequiredViewAsType(source, R.id.tv_invite, "field 'mInviteTv'", TextView.class);
    target.mFirstTv = finder.findRequiredViewAsType(source, R.id.tv_first, "field 'mFirstTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_bt_link, "method 'onViewClicked'");
    linkView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled,
    // so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInviteTv = null;
    target.mFirstTv = null;

    // Removing the listeners stops them from calling the target after unbind.
    linkView.setOnClickListener(null);
    linkView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;

    this.target = null;
  }
}
