/*
 * Wires the news-details screen's views into NewsdetailsActivity fields and sends taps on six of
 * them to widgetClick; unbind later undoes all of it. The constructor looks up each view in source
 * by resource id and casts it to the field's type. For each clickable view it also keeps the View
 * in a private field, so unbind can detach that view's listener later. Construction must come
 * before unbind, and unbind may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class NewsdetailsActivity_ViewBinding<T extends NewsdetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null value marks the binding as
   * cleared, which makes a second unbind throw.
   */
  protected T target;

  /**
   * Each of the six private Views keeps a clickable view only so unbind can remove its listener.
   * shareIVView and shareIvView differ only in case and hold two different views.
   */
  private View backWebIVView;

  private View closeIVView;

  private View refreshWebIVView;

  private View shareIVView;

  private View discussCommitBtnView;

  private View shareIvView;

  /**
   * Every lookup uses findRequiredView, findRequiredViewAsType or castView. A missing id or a view
   * of the wrong type throws at once instead of leaving a null field, and the message string names
   * the field and method for that error.
   */
  public NewsdetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, 2131693082, "field 'backWebIV' and method 'widgetClick'");
    target.backWebIV = finder.castView(view, 2131693082, "field 'backWebIV'", ImageView.class);
    backWebIVView = view;
    // The anonymous listener captures target, which is why unbind must detach it. The Butterknife
    // debouncing base ignores a tap that arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131693083, "field 'closeIV' and method 'widgetClick'");
    target.closeIV = finder.castView(view, 2131693083, "field 'closeIV'", ImageView.class);
    closeIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131693084, "field 'refreshWebIV' and method 'widgetClick'");
    target.refreshWebIV = finder.castView(view, 2131693084, "field 'refreshWebIV'", ImageView.class);
    refreshWebIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131693085, "field 'shareIV' and method 'widgetClick'");
    target.shareIV = finder.castView(view, 2131693085, "field 'shareIV'", ImageView.class);
    shareIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Views that have no click method need no saved View, so they are assigned straight to target.
    target.mWebView = finder.findRequiredViewAsType(source, 2131690153, "field 'mWebView'", WebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, 2131690152, "field 'mProgressBar'", NumberProgressBar.class);
    view = finder.findRequiredView(source, 2131690149, "field 'discussCommitBtn' and method 'widgetClick'");
    target.discussCommitBtn = finder.castView(view, 2131690149, "field 'discussCommitBtn'", TextView.class);
    discussCommitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.discussInputEt = finder.findRequiredViewAsType(source, 2131690151, "field 'discussInputEt'", EditText.class);
    view = finder.findRequiredView(source, 2131690150, "field 'shareIv' and method 'widgetClick'");
    target.shareIv = finder.castView(view, 2131690150, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.bottomSv = finder.findRequiredViewAsType(source, 2131690148, "field 'bottomSv'", ScrollView.class);
    target.msgNumBtn = finder.findRequiredViewAsType(source, 2131691259, "field 'msgNumBtn'", Button.class);
    target.mVideoContainer = finder.findRequiredViewAsType(source, 2131690155, "field 'mVideoContainer'", FrameLayout.class);
    target.titleBarLayout = finder.findRequiredViewAsType(source, 2131689697, "field 'titleBarLayout'", RelativeLayout.class);
    // titleBarLine is looked up as a plain View, with no cast or type check.
    target.titleBarLine = finder.findRequiredView(source, 2131689783, "field 'titleBarLine'");
    target.titleTV = finder.findRequiredViewAsType(source, 2131689885, "field 'titleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its views after unbind.
    target.backWebIV = null;
    target.closeIV = null;
    target.refreshWebIV = null;
    target.shareIV = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.discussCommitBtn = null;
    target.discussInputEt = null;
    target.shareIv = null;
    target.bottomSv = null;
    target.msgNumBtn = null;
    target.mVideoContainer = null;
    target.titleBarLayout = null;
    target.titleBarLine = null;
    target.titleTV = null;

    // Each listener is cleared before its saved View is dropped. Every listener holds target, so
    // leaving one attached would keep the activity reachable from its view.
    backWebIVView.setOnClickListener(null);
    backWebIVView = null;
    closeIVView.setOnClickListener(null);
    closeIVView = null;
    refreshWebIVView.setOnClickListener(null);
    refreshWebIVView = null;
    shareIVView.setOnClickListener(null);
    shareIVView = null;
    discussCommitBtnView.setOnClickListener(null);
    discussCommitBtnView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;

    this.target = null;
  }
}
