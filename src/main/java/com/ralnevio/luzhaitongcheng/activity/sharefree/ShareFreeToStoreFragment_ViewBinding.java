/*
 * Wires ShareFreeToStoreFragment's three info text views and the submit button to their ids in the
 * given source. Clicks on the submit button go through a debouncing listener to onViewClicked.
 * ButterKnife's required lookups throw when an id is missing from the layout. unbind nulls all
 * four fields and removes the click listener.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ShareFreeToStoreFragment_ViewBinding<T extends ShareFreeToStoreFragment> implements Unbinder {
  protected T target;

  private View submitView;

  public ShareFreeToStoreFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.bottom_submit, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = finder.castView(view, R.id.bottom_submit, "field 'mSubmitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mTosotreInfo = finder.findRequiredViewAsType(source, R.id.main_free_tostore_info, "field 'mTosotreInfo'", TextView.class);
    target.mTosotreTime = finder.findRequiredViewAsType(source, R.id.main_free_time, "field 'mTosotreTime'", TextView.class);
    target.mTosotrePhone = finder.findRequiredViewAsType(source, R.id.main_free_phone, "field 'mTosotrePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSubmitTv = null;
    target.mTosotreInfo = null;
    target.mTosotreTime = null;
    target.mTosotrePhone = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
