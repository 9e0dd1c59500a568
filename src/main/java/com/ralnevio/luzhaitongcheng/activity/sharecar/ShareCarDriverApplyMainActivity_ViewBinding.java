/*
 * Wires ShareCarDriverApplyMainActivity's views. The constructor finds the apply button, the
 * WebView and the progress bar in the source, stores them in the activity's fields and sends
 * debounced clicks of the button to the activity's onClick. unbind nulls those fields and the
 * listener, and a second call throws IllegalStateException.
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

public class ShareCarDriverApplyMainActivity_ViewBinding<T extends ShareCarDriverApplyMainActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener after the target's field has been cleared.
   */
  private View applyBtnView;

  public ShareCarDriverApplyMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.shareapply_driver_btn, "field 'mApplyBtn' and method 'onClick'");
    target.mApplyBtn = finder.castView(view, R.id.shareapply_driver_btn, "field 'mApplyBtn'", Button.class);
    applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Required lookups, so a layout missing these ids fails here rather than later.
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApplyBtn = null;
    target.mWebView = null;
    target.mProgressBar = null;

    applyBtnView.setOnClickListener(null);
    applyBtnView = null;

    this.target = null;
  }
}
