/*
 * Finds the fragment's refresh list and back-to-top image in the given source, assigns them to its
 * fields and sends image clicks to the fragment's onClick. Both lookups are required, so a layout
 * missing either id fails at bind time with the quoted field name in the message. unbind undoes
 * this by clearing both fields and the click listener, and a second call throws because target is
 * already null.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class SharecarMyPublishtripFragment_ViewBinding<T extends SharecarMyPublishtripFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the fragment's own field has been cleared.
   */
  private View mMeanUpIvView;

  public SharecarMyPublishtripFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.pullToRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.pull_to_refresh_recyclerView, "field 'pullToRefreshRecyclerView'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.mean_up_iv, "field 'mMeanUpIv' and method 'onClick'");
    target.mMeanUpIv = finder.castView(view, R.id.mean_up_iv, "field 'mMeanUpIv'", ImageView.class);
    mMeanUpIvView = view;
    // DebouncingOnClickListener drops repeat clicks that come before the first one has been
    // handled, so a double tap scrolls to the top only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshRecyclerView = null;
    target.mMeanUpIv = null;

    mMeanUpIvView.setOnClickListener(null);
    mMeanUpIvView = null;

    this.target = null;
  }
}
