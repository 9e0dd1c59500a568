/*
 * Finds the activity's views in the given source, assigns them to its fields and routes clicks on
 * the back and share views to widgetClick. The instance is the Unbinder the activity keeps; unbind
 * clears the fields, detaches both listeners and clears target, so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class MyRedPacketActivity_ViewBinding<T extends MyRedPacketActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the share view is held the same way.
   */
  private View backView;

  private View shareView;

  public MyRedPacketActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.top_title_ll = finder.findRequiredViewAsType(source, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class);
    // findRequiredView fails when the id is missing, and the text names the field and method for
    // that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'widgetClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive before it resets, so a
    // double tap does not call widgetClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.myRedpacket_share_iv, "field 'myRedpacketShareIv' and method 'widgetClick'");
    target.myRedpacketShareIv = finder.castView(view, R.id.myRedpacket_share_iv, "field 'myRedpacketShareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.nameTitleTv = finder.findRequiredViewAsType(source, R.id.nameTitleTv, "field 'nameTitleTv'", TextView.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'loadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_title_ll = null;
    target.back = null;
    target.myRedpacketShareIv = null;
    target.nameTitleTv = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;

    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Cleared last; the null target is what makes a repeated unbind throw.
    this.target = null;
  }
}
