/*
 * Binds five views of a FindMerchantDetailDLKFragment into its fields. Taps on the call-service
 * and wifi layouts go to the fragment's single onClick, which must tell them apart by the view
 * passed in. Every lookup is required, so a missing view fails during construction. unbind
 * reverses the binding once, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class FindMerchantDetailDLKFragment_ViewBinding<T extends FindMerchantDetailDLKFragment> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept here so that unbind can clear their listeners.
   */
  private View callServiceLayoutView;

  private View wifiLayoutView;

  public FindMerchantDetailDLKFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.topBarFL = finder.findRequiredViewAsType(source, 2131691305, "field 'topBarFL'", FrameLayout.class);
    // Found once as a plain View and then cast, so a single lookup serves both the field and the
    // listener.
    callServiceLayoutView = finder.findRequiredView(source, 2131691302, "field 'callServiceLayout' and method 'onClick'");
    target.callServiceLayout = finder.castView(callServiceLayoutView, 2131691302, "field 'callServiceLayout'", LinearLayout.class);
    callServiceLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    wifiLayoutView = finder.findRequiredView(source, 2131691303, "field 'wifiLayout' and method 'onClick'");
    target.wifiLayout = finder.castView(wifiLayoutView, 2131691303, "field 'wifiLayout'", LinearLayout.class);
    wifiLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    target.wifiTextView = finder.findRequiredViewAsType(source, 2131691304, "field 'wifiTextView'", TextView.class);
    // The refresh layout has no click handler, so no reference to it is kept for unbind.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, 2131689667, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarFL = null;
    target.callServiceLayout = null;
    target.wifiLayout = null;
    target.wifiTextView = null;
    target.mAutoRefreshLayout = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment after unbind.
    callServiceLayoutView.setOnClickListener(null);
    callServiceLayoutView = null;
    wifiLayoutView.setOnClickListener(null);
    wifiLayoutView = null;

    this.target = null;
  }
}
