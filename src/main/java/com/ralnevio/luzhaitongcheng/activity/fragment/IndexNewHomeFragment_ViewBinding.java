/*
 * Binds four IndexNewHomeFragment view fields by resource id and sends debounced clicks on the
 * move-to-top view to onMoveToTop. unbind nulls those fields, detaches the listener and clears the
 * target, so it may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class IndexNewHomeFragment_ViewBinding<T extends IndexNewHomeFragment> implements Unbinder {
  protected T target;

  private View viewMoveToTop;

  public IndexNewHomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.homeTitlebarLayout = finder.findRequiredViewAsType(source, R.id.home_titlebar_layout, "field 'homeTitlebarLayout'", FrameLayout.class);
    target.homeTitlebarLayoutAlpha = finder.findRequiredViewAsType(source, R.id.home_titlebar_layout_alpha, "field 'homeTitlebarLayoutAlpha'", FrameLayout.class);
    // The view is found once and then used both for the typed field and as the click host.
    view = finder.findRequiredView(source, R.id.move_to_top, "field 'mMoveToTop' and method 'onMoveToTop'");
    target.mMoveToTop = finder.castView(view, R.id.move_to_top, "field 'mMoveToTop'", ImageView.class);
    viewMoveToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onMoveToTop takes no argument, so the clicked view is not passed on.
        target.onMoveToTop();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.homeTitlebarLayout = null;
    target.homeTitlebarLayoutAlpha = null;
    target.mMoveToTop = null;

    // The listener captures the target, so removing it frees the fragment from the view.
    viewMoveToTop.setOnClickListener(null);
    viewMoveToTop = null;

    this.target = null;
  }
}
