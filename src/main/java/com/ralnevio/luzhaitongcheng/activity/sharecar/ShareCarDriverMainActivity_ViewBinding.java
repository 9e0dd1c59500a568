/*
 * Binds the car-owner screen's apply button, WebView and progress bar into a
 * ShareCarDriverMainActivity, and forwards apply-button clicks to its onClick. unbind() nulls
 * those fields and removes the listener, and it throws if called a second time.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class ShareCarDriverMainActivity_ViewBinding<T extends ShareCarDriverMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the click listener after the activity field has been nulled.
   */
  private View applyBtnView;

  public ShareCarDriverMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted description. The button is fetched untyped first so that
    // one reference serves the cast, the listener and unbind().
    view = finder.findRequiredView(source, R.id.share_card_btu_apply, "field 'mApplyBtn' and method 'onClick'");
    target.mApplyBtn = finder.castView(view, R.id.share_card_btu_apply, "field 'mApplyBtn'", Button.class);
    applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWebView = finder.findRequiredViewAsType(source, R.id.activity_deatils_webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mApplyBtn = null;
    target.mWebView = null;
    target.mProgressBar = null;

    applyBtnView.setOnClickListener(null);
    applyBtnView = null;

    this.target = null;
  }
}
