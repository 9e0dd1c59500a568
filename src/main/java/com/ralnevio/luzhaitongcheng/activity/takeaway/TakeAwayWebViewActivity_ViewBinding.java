/*
 * Looks up the activity's progress bar and WebView by id into its fields, and clears both fields
 * and its own target on the first unbind(). Any later unbind() call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class TakeAwayWebViewActivity_ViewBinding<T extends TakeAwayWebViewActivity> implements Unbinder {
  protected T target;

  public TakeAwayWebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webViewProgressbar = finder.findRequiredViewAsType(source, R.id.web_view_progressbar, "field 'webViewProgressbar'", NumberProgressBar.class);
    target.takeawayWebView = finder.findRequiredViewAsType(source, R.id.takeaway_web_view, "field 'takeawayWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewProgressbar = null;
    target.takeawayWebView = null;

    this.target = null;
  }
}
