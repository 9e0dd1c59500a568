/*
 * Wires AccountSecurityActivity's three buttons and its phone-number text view when constructed.
 * Each button is found, cast into its field and given a click listener that forwards to
 * target.onClick. unbind nulls the fields, removes the listeners and drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131694460;

  private View view2131694462;

  private View view2131694465;

  public AccountSecurityActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.qq_bind_btn, "field 'mQQBindBtn' and method 'onClick'");
    target.mQQBindBtn = finder.castView(view, R.id.qq_bind_btn, "field 'mQQBindBtn'", Button.class);
    view2131694460 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // onClick once rather than starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_bind_btn, "field 'mWechatBindBtn' and method 'onClick'");
    target.mWechatBindBtn = finder.castView(view, R.id.wechat_bind_btn, "field 'mWechatBindBtn'", Button.class);
    view2131694462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_bind_btn, "field 'mPhoneBindBtn' and method 'onClick'");
    target.mPhoneBindBtn = finder.castView(view, R.id.phone_bind_btn, "field 'mPhoneBindBtn'", Button.class);
    view2131694465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text view only; it gets no click handler.
    target.mPhoneBindNumberTv = finder.findRequiredViewAsType(source, R.id.phone_bind_number_tv, "field 'mPhoneBindNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQQBindBtn = null;
    target.mWechatBindBtn = null;
    target.mPhoneBindBtn = null;
    target.mPhoneBindNumberTv = null;

    // The listeners are removed because each captures target, so the views would otherwise keep
    // holding the activity.
    view2131694460.setOnClickListener(null);
    view2131694460 = null;
    view2131694462.setOnClickListener(null);
    view2131694462 = null;
    view2131694465.setOnClickListener(null);
    view2131694465 = null;

    this.target = null;
  }
}
