/*
 * Wires ShareFreeMyActivity's list layout and back-to-top image to their ids in the source and
 * routes clicks on the image to widgetClick through a debouncing listener. ButterKnife's
 * findRequiredView calls throw if either id is missing. unbind clears the fields and the click
 * listener.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ShareFreeMyActivity_ViewBinding<T extends ShareFreeMyActivity> implements Unbinder {
  protected T target;

  private View meanUpView;

  public ShareFreeMyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.my_freeShare_refresh, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.mean_up, "field 'mMeanUpIv' and method 'widgetClick'");
    target.mMeanUpIv = finder.castView(view, R.id.mean_up, "field 'mMeanUpIv'", ImageView.class);
    meanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mMeanUpIv = null;

    meanUpView.setOnClickListener(null);
    meanUpView = null;

    this.target = null;
  }
}
