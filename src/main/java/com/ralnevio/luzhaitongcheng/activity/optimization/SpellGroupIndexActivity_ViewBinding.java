/*
 * Looks up the spell group index activity's title bar, refresh area, floating filter row and
 * back-to-top view in source through the Finder, and writes each one into the activity's fields.
 * It also attaches debounced click listeners to three of those views, and all three call the
 * activity's single onViewClicked(View). The constructor must run before the activity reads these
 * fields. unbind() reverses both steps: it nulls every field and detaches the three listeners
 * through the views kept in this object's private fields. It can run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

/**
 * The type parameter lets a subclass of the activity reuse this binding. target stays set from
 * construction until unbind() clears it, and a null target marks the binding as spent.
 */
public class SpellGroupIndexActivity_ViewBinding<T extends SpellGroupIndexActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the mIvLeft view so unbind() can detach its listener; viewExpandIv and viewMoveToTop do
   * the same for their views.
   */
  private View viewIvLeft;

  private View viewExpandIv;

  private View viewMoveToTop;

  public SpellGroupIndexActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequired call fails at bind time if the id is absent from source. With
    // findRequiredViewAsType, it also fails if the view is of another class. The quoted
    // description names the field in that error.
    target.mTvCenterTitle = finder.findRequiredViewAsType(source, 2131689885, "field 'mTvCenterTitle'", TextView.class);
    // Views that also get a click handler are fetched untyped and then cast, so one View reference
    // serves both the listener and unbind().
    view = finder.findRequiredView(source, 2131691357, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = finder.castView(view, 2131691357, "field 'mIvLeft'", ImageView.class);
    viewIvLeft = view;
    // All three listeners pass the clicked view to the same onViewClicked, so that method has to
    // tell the views apart by its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131691359, "field 'mExpandIv' and method 'onViewClicked'");
    target.mExpandIv = finder.castView(view, 2131691359, "field 'mExpandIv'", ImageView.class);
    viewExpandIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMsgNum = finder.findRequiredViewAsType(source, 2131691259, "field 'mMsgNum'", Button.class);
    // Plain View fields like this one use findRequiredView with no type check, because any View is
    // accepted.
    target.mTopLineView = finder.findRequiredView(source, 2131689783, "field 'mTopLineView'");
    target.mTitleBarLayout = finder.findRequiredViewAsType(source, 2131691356, "field 'mTitleBarLayout'", RelativeLayout.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, 2131689667, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, 2131689807, "field 'mLoadDataView'", LoadDataView.class);
    target.floatedScreenTypeLayout = finder.findRequiredViewAsType(source, 2131692785, "field 'floatedScreenTypeLayout'", LinearLayout.class);
    target.floateNewestLayout = finder.findRequiredViewAsType(source, 2131692786, "field 'floateNewestLayout'", RelativeLayout.class);
    target.floateNewestTv = finder.findRequiredViewAsType(source, 2131692787, "field 'floateNewestTv'", TextView.class);
    target.floateNewestView = finder.findRequiredView(source, 2131692788, "field 'floateNewestView'");
    target.floateReconmandLayout = finder.findRequiredViewAsType(source, 2131692789, "field 'floateReconmandLayout'", RelativeLayout.class);
    target.floateReconmandTv = finder.findRequiredViewAsType(source, 2131692790, "field 'floateReconmandTv'", TextView.class);
    target.floateReconmandView = finder.findRequiredView(source, 2131692791, "field 'floateReconmandView'");
    target.floateFastLayout = finder.findRequiredViewAsType(source, 2131692792, "field 'floateFastLayout'", RelativeLayout.class);
    target.floateFastTv = finder.findRequiredViewAsType(source, 2131692793, "field 'floateFastTv'", TextView.class);
    target.floateFastView = finder.findRequiredView(source, 2131692794, "field 'floateFastView'");
    target.floatePriceLayout = finder.findRequiredViewAsType(source, 2131692795, "field 'floatePriceLayout'", RelativeLayout.class);
    target.floatePriceTv = finder.findRequiredViewAsType(source, 2131692797, "field 'floatePriceTv'", TextView.class);
    target.floatePriceUpdownIv = finder.findRequiredViewAsType(source, 2131692798, "field 'floatePriceUpdownIv'", ImageView.class);
    target.floatePriceView = finder.findRequiredView(source, 2131692799, "field 'floatePriceView'");
    // This id is the one bound as meanUpIv in the other bindings shown; here the view is bound as
    // moveToTop and is also a click target.
    view = finder.findRequiredView(source, 2131689744, "field 'moveToTop' and method 'onViewClicked'");
    target.moveToTop = finder.castView(view, 2131689744, "field 'moveToTop'", ImageView.class);
    viewMoveToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCenterTitle = null;
    target.mIvLeft = null;
    target.mExpandIv = null;
    target.mMsgNum = null;
    target.mTopLineView = null;
    target.mTitleBarLayout = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.floatedScreenTypeLayout = null;
    target.floateNewestLayout = null;
    target.floateNewestTv = null;
    target.floateNewestView = null;
    target.floateReconmandLayout = null;
    target.floateReconmandTv = null;
    target.floateReconmandView = null;
    target.floateFastLayout = null;
    target.floateFastTv = null;
    target.floateFastView = null;
    target.floatePriceLayout = null;
    target.floatePriceTv = null;
    target.floatePriceUpdownIv = null;
    target.floatePriceView = null;
    target.moveToTop = null;

    // Listeners are removed through the stored views rather than the activity's fields, because
    // those fields were just nulled above.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewExpandIv.setOnClickListener(null);
    viewExpandIv = null;
    viewMoveToTop.setOnClickListener(null);
    viewMoveToTop = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
