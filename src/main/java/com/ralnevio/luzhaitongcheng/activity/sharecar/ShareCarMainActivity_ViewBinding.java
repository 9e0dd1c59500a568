/*
 * Connects ShareCarMainActivity to its layout. The constructor looks up the refresh layout and
 * both icons, stores them in the activity's fields and forwards clicks on the icons to the
 * activity's onClick. unbind reverses all of this and works only once.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ShareCarMainActivity_ViewBinding<T extends ShareCarMainActivity> implements Unbinder {
  protected T target;

  private View searchIvView;

  private View meanUpIvView;

  public ShareCarMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an error when an id is missing, and the quoted text
    // names the field or method that needed that view.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.sharecar_search_iv, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = finder.castView(view, R.id.sharecar_search_iv, "field 'mSearchIv'", ImageView.class);
    searchIvView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sharecar_main_mean_up_iv, "field 'mMeanUpIv' and method 'onClick'");
    target.mMeanUpIv = finder.castView(view, R.id.sharecar_main_mean_up_iv, "field 'mMeanUpIv'", ImageView.class);
    meanUpIvView = view;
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
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mSearchIv = null;
    target.mMeanUpIv = null;

    // Click listeners and view references are dropped so the views no longer point back to the
    // activity.
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    meanUpIvView.setOnClickListener(null);
    meanUpIvView = null;

    this.target = null;
  }
}
