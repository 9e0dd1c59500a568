/*
 * Fills the time-limited product list activity's title bar, refresh layout, load-state view, top
 * bar container and meanUpIv from source. Clicks on mIvLeft and mExpandIv are routed to the
 * activity's onViewClicked(View). Unlike the spell group binding, no listener goes on the view
 * bound as meanUpIv, so only two views are kept for unbinding. unbind() nulls every field,
 * detaches both listeners, then clears target, and it throws if called again.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class TimelimitProListActivity_ViewBinding<T extends TimelimitProListActivity> implements Unbinder {
  protected T target;

  private View viewIvLeft;

  private View viewExpandIv;

  public TimelimitProListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvCenterTitle = finder.findRequiredViewAsType(source, 2131689885, "field 'mTvCenterTitle'", TextView.class);
    // Fetched untyped and then cast, so the same reference serves both the listener and the
    // private field that unbind() uses.
    view = finder.findRequiredView(source, 2131691357, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = finder.castView(view, 2131691357, "field 'mIvLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131691359, "field 'mExpandIv' and method 'onViewClicked'");
    target.mExpandIv = finder.castView(view, 2131691359, "field 'mExpandIv'", ImageView.class);
    viewExpandIv = view;
    // Shares onViewClicked with mIvLeft; the activity tells the two apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMsgNum = finder.findRequiredViewAsType(source, 2131691259, "field 'mMsgNum'", Button.class);
    target.mTopLineView = finder.findRequiredView(source, 2131689783, "field 'mTopLineView'");
    target.mTitleBarLayout = finder.findRequiredViewAsType(source, 2131691356, "field 'mTitleBarLayout'", RelativeLayout.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, 2131689667, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, 2131689807, "field 'loadDataView'", LoadDataView.class);
    target.topBarCopyContainer = finder.findRequiredViewAsType(source, 2131690028, "field 'topBarCopyContainer'", FrameLayout.class);
    // Bound with a type check only; this binding sets no click handler on it.
    target.meanUpIv = finder.findRequiredViewAsType(source, 2131689744, "field 'meanUpIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind(), which would otherwise reach listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCenterTitle = null;
    target.mIvLeft = null;
    target.mExpandIv = null;
    target.mMsgNum = null;
    target.mTopLineView = null;
    target.mTitleBarLayout = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;
    target.topBarCopyContainer = null;
    target.meanUpIv = null;

    // Detaching goes through the stored views because the activity's matching fields were nulled
    // just above.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewExpandIv.setOnClickListener(null);
    viewExpandIv = null;

    this.target = null;
  }
}
