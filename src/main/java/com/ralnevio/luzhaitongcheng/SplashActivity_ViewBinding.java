/*
 * Connects a SplashActivity to its layout. The constructor looks up mSplash and overBtn through
 * the Finder, stores them in the activity's fields and sends overBtn clicks to widgetClick through
 * a debouncing listener. unbind undoes this by clearing the fields and the listener, and it can
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.overBtn so unbind can still detach the listener after it has nulled the
   * activity field.
   */
  private View overBtnView;

  public SplashActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSplash = finder.findRequiredViewAsType(source, R.id.mSplash, "field 'mSplash'", ImageView.class);
    // A single lookup serves both the field and the click method, so the same view is cast to
    // TextView and also given the listener.
    view = finder.findRequiredView(source, R.id.overBtn, "field 'overBtn' and method 'widgetClick'");
    target.overBtn = finder.castView(view, R.id.overBtn, "field 'overBtn'", TextView.class);
    overBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplash = null;
    target.overBtn = null;

    // Detaching the listener stops a late click from calling widgetClick on an activity whose
    // views are already cleared.
    overBtnView.setOnClickListener(null);
    overBtnView = null;

    this.target = null;
  }
}
