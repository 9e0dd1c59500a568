/*
 * Wires ShareCarCollectDriversActivity's views. The constructor looks up the refresh layout and
 * the more button in the source, stores them in the activity's fields and routes debounced button
 * clicks to the activity's onClick. unbind clears those fields and the listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ShareCarCollectDriversActivity_ViewBinding<T extends ShareCarCollectDriversActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been cleared.
   */
  private View moreBtnView;

  public ShareCarCollectDriversActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.sharecarcollectdrivers_autorefresh, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.sharecarcollectdrivers_more_btn, "field 'mMoreBtn' and method 'onClick'");
    target.mMoreBtn = finder.castView(view, R.id.sharecarcollectdrivers_more_btn, "field 'mMoreBtn'", Button.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mMoreBtn = null;

    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    this.target = null;
  }
}
