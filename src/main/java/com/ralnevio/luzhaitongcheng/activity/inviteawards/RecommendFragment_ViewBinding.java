/*
 * Fills each @BindView field of a RecommendFragment with the matching view found in source, and
 * wires the verify button and the rule link to its onViewClicked. Views are looked up by required
 * id and type, so a missing view or one of the wrong class makes the bind fail. unbind reverses
 * this once: it nulls every field and detaches both click listeners, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  /**
   * These keep the two clickable views so that unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View view2131692352;

  private View view2131692346;

  public RecommendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mInviteNumTv = finder.findRequiredViewAsType(source, R.id.tv_invite_nume, "field 'mInviteNumTv'", TextView.class);
    target.mMoneyNumTv = finder.findRequiredViewAsType(source, R.id.tv_invite_money_num, "field 'mMoneyNumTv'", TextView.class);
    target.mMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_invite_money, "field 'mMoneyTv'", TextView.class);
    target.mCodeTv = finder.findRequiredViewAsType(source, R.id.invite_tv_code, "field 'mCodeTv'", TextView.class);
    target.mShareList = finder.findRequiredViewAsType(source, R.id.invite_lv, "field 'mShareList'", HorizontalListView.class);
    target.mInviteDownloadTv = finder.findRequiredViewAsType(source, R.id.invite_tv_download, "field 'mInviteDownloadTv'", TextView.class);
    // The verify button is found once as a plain View, then cast to TextView for the field and
    // kept for its listener.
    view = finder.findRequiredView(source, R.id.verify_tv_btn, "field 'mVerifyBtnTv' and method 'onViewClicked'");
    target.mVerifyBtnTv = finder.castView(view, R.id.verify_tv_btn, "field 'mVerifyBtnTv'", TextView.class);
    view2131692352 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession and forwards the
    // rest to onViewClicked, which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVerifyLineView = finder.findRequiredView(source, R.id.verify_code_tv_line, "field 'mVerifyLineView'");
    target.mCodeFl = finder.findRequiredViewAsType(source, R.id.verify_code_fl, "field 'mCodeFl'", FrameLayout.class);
    target.mCloseTv = finder.findRequiredViewAsType(source, R.id.tv_invite_close, "field 'mCloseTv'", TextView.class);
    target.mVerifyCodeEdit = finder.findRequiredViewAsType(source, R.id.verify_code_tv, "field 'mVerifyCodeEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mRuleTv' and method 'onViewClicked'");
    target.mRuleTv = finder.castView(view, R.id.tv_rule, "field 'mRuleTv'", TextView.class);
    view2131692346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLine = finder.findRequiredViewAsType(source, R.id.imageView5, "field 'mLine'", TextView.class);
    target.mLineRl = finder.findRequiredViewAsType(source, R.id.verify_code_rl, "field 'mLineRl'", RelativeLayout.class);
    target.mInvitaionCodeTv = finder.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mInvitaionCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a second call throw instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInviteNumTv = null;
    target.mMoneyNumTv = null;
    target.mMoneyTv = null;
    target.mCodeTv = null;
    target.mShareList = null;
    target.mInviteDownloadTv = null;
    target.mVerifyBtnTv = null;
    target.mVerifyLineView = null;
    target.mCodeFl = null;
    target.mCloseTv = null;
    target.mVerifyCodeEdit = null;
    target.mRuleTv = null;
    target.mLine = null;
    target.mLineRl = null;
    target.mInvitaionCodeTv = null;

    // Removing the listeners stops these views from calling back into the fragment after it is
    // unbound.
    view2131692352.setOnClickListener(null);
    view2131692352 = null;
    view2131692346.setOnClickListener(null);
    view2131692346 = null;

    this.target = null;
  }
}
