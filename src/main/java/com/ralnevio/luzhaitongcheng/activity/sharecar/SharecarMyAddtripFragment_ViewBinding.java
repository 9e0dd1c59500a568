/*
 * Binds SharecarMyAddtripFragment's list layout and back-to-top image by id, and wires a debounced
 * click on the image to the fragment's onClick. unbind clears both fields, detaches that listener
 * and drops the target. It throws if called a second time.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class SharecarMyAddtripFragment_ViewBinding<T extends SharecarMyAddtripFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can still detach the click listener after the fragment's field has been
   * cleared.
   */
  private View meanUpView;

  public SharecarMyAddtripFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout lacking either id fails here rather than leaving a
    // field null.
    target.pullToRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.rrv_sharecarmyaddtrip, "field 'pullToRefreshRecyclerView'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.isv_stiy_zhiding, "field 'mMeanUpIv' and method 'onClick'");
    target.mMeanUpIv = finder.castView(view, R.id.isv_stiy_zhiding, "field 'mMeanUpIv'", ImageView.class);
    meanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshRecyclerView = null;
    target.mMeanUpIv = null;

    meanUpView.setOnClickListener(null);
    meanUpView = null;

    this.target = null;
  }
}
