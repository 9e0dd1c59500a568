/*
 * Connects the guide's confirm button to the activity's no-argument onClick through a debounced
 * listener. It keeps the button so unbind() can remove the listener. unbind() clears target last,
 * so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RunErrandsPutInfoGuideActivity_ViewBinding<T extends RunErrandsPutInfoGuideActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  public RunErrandsPutInfoGuideActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The lookup is required, so a layout without confirm_btn makes the Finder throw.
    view = finder.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
