/*
 * Looks up mAutoRefreshLayout and mMoreBtn in source, assigns them to the activity's fields, and
 * sends debounced clicks on the button to the activity's onClick. unbind undoes all of this once.
 * A required view missing from the layout makes findRequiredView fail with the field description
 * given here.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ShareCarDriversActivity_ViewBinding<T extends ShareCarDriversActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View viewMoreBtn;

  public ShareCarDriversActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    viewMoreBtn = finder.findRequiredView(source, R.id.mMoreBtn, "field 'mMoreBtn' and method 'onClick'");
    target.mMoreBtn = finder.castView(viewMoreBtn, R.id.mMoreBtn, "field 'mMoreBtn'", Button.class);
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    viewMoreBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mMoreBtn = null;

    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;

    this.target = null;
  }
}
