/*
 * Fills BBGMapPointActivity's mWebView and mProgressBar from the source by id, failing with a
 * message naming the field when a view is missing or has the wrong type. unbind nulls both fields
 * and drops the target reference, so it can succeed only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class BBGMapPointActivity_ViewBinding<T extends BBGMapPointActivity> implements Unbinder {
  protected T target;

  public BBGMapPointActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
