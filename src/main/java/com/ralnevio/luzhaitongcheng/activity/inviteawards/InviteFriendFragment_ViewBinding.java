/*
 * Looks up each view the fragment declares by id, casts it to the field's type and stores it in
 * that field, then connects the rule link to onViewClicked. unbind reverses this: it nulls every
 * field, removes the click listener and drops the target. Because the target doubles as a marker
 * of the bound state, calling unbind a second time throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;

/**
 * Each instance binds one target once, and it keeps the rule view only so the listener can be
 * removed later.
 */
public class InviteFriendFragment_ViewBinding<T extends InviteFriendFragment> implements Unbinder {
  protected T target;

  private View ruleView;

  public InviteFriendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the layout lacks the id or the
    // view has a different type.
    target.mInviteNumTv = finder.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'mInviteNumTv'", TextView.class);
    target.mMoneyNumTv = finder.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mMoneyNumTv'", TextView.class);
    target.mMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
    target.mShareList = finder.findRequiredViewAsType(source, R.id.iv_s, "field 'mShareList'", HorizontalListView.class);
    // tv_rule is looked up once and serves both the field and the click listener, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mRuleTv' and method 'onViewClicked'");
    target.mRuleTv = finder.castView(view, R.id.tv_rule, "field 'mRuleTv'", TextView.class);
    ruleView = view;
    // The debouncing listener ignores clicks that arrive too close together, so rapid taps on the
    // rule link are not each passed on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mInviteMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_invite_money, "field 'mInviteMoneyTv'", TextView.class);
    target.mInventoryLl = finder.findRequiredViewAsType(source, R.id.ll_inventory, "field 'mInventoryLl'", LinearLayout.class);
    target.mInviterNotLl = finder.findRequiredViewAsType(source, R.id.tv_inviter_not, "field 'mInviterNotLl'", LinearLayout.class);
    target.mCloseTv = finder.findRequiredViewAsType(source, R.id.tv_close, "field 'mCloseTv'", TextView.class);
    target.mShareTv = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareTv'", TextView.class);
    target.mFirstOrderTv = finder.findRequiredViewAsType(source, R.id.tv_first_order, "field 'mFirstOrderTv'", TextView.class);
    target.mShareFl = finder.findRequiredViewAsType(source, R.id.fl_share, "field 'mShareFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInviteNumTv = null;
    target.mMoneyNumTv = null;
    target.mMoneyTv = null;
    target.mShareList = null;
    target.mRuleTv = null;
    target.mInviteMoneyTv = null;
    target.mInventoryLl = null;
    target.mInviterNotLl = null;
    target.mCloseTv = null;
    target.mShareTv = null;
    target.mFirstOrderTv = null;
    target.mShareFl = null;

    // Detaching the listener here stops it from holding a reference to the fragment after
    // unbinding.
    ruleView.setOnClickListener(null);
    ruleView = null;

    this.target = null;
  }
}
