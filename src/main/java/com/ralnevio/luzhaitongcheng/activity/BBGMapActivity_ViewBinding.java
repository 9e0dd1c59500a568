/*
 * Looks up BBGMapActivity's WebView and progress bar by id in source and casts them into the
 * activity's fields. unbind clears both fields and the target, and throws IllegalStateException if
 * called a second time.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class BBGMapActivity_ViewBinding<T extends BBGMapActivity> implements Unbinder {
  protected T target;

  public BBGMapActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_content, "field 'mWebView'", WebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.npb, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
