/*
 * Fills SelOptionUnionDialog's view fields from the inflated content and forwards clicks on the
 * background, back and finish views to the dialog's onClick(View), each through a debouncing
 * listener. Those three clickable views are kept in private fields so unbind() can remove their
 * listeners. unbind() also nulls every dialog field and throws if it is called a second time.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

public class SelOptionUnionDialog_ViewBinding<T extends SelOptionUnionDialog> implements Unbinder {
  protected T target;

  private View viewMain;

  private View viewBackTv;

  private View viewFinishTv;

  /**
   * The Finder throws when one of these seven ids is missing or a view has the wrong type, so the
   * dialog's layout must contain all of them.
   */
  public SelOptionUnionDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // main_view is stored as a plain View and is also made clickable, which is how a tap on the
    // background reaches onClick and dismisses the dialog.
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView' and method 'onClick'");
    target.mainView = view;
    viewMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_tv, "field 'mBackTv' and method 'onClick'");
    target.mBackTv = finder.castView(view, R.id.back_tv, "field 'mBackTv'", TextView.class);
    viewBackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'mFinishTv' and method 'onClick'");
    target.mFinishTv = finder.castView(view, R.id.finish_tv, "field 'mFinishTv'", TextView.class);
    viewFinishTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The wheels and the title only get fields, with no listeners, so unbind() has nothing to
    // detach for them.
    target.mPrinceWheelView = finder.findRequiredViewAsType(source, R.id.prince_wheel_view, "field 'mPrinceWheelView'", WheelView.class);
    target.mCityWheelView = finder.findRequiredViewAsType(source, R.id.city_wheel_view, "field 'mCityWheelView'", WheelView.class);
    target.mDistrictWheelView = finder.findRequiredViewAsType(source, R.id.district_wheel_view, "field 'mDistrictWheelView'", WheelView.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  /**
   * Throws once target is null, meaning on any call after the first.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainView = null;
    target.mBackTv = null;
    target.mFinishTv = null;
    target.mPrinceWheelView = null;
    target.mCityWheelView = null;
    target.mDistrictWheelView = null;
    target.mTitleTv = null;

    // Listeners are cleared before the references are dropped, so the views stop calling back into
    // the dialog.
    viewMain.setOnClickListener(null);
    viewMain = null;
    viewBackTv.setOnClickListener(null);
    viewBackTv = null;
    viewFinishTv.setOnClickListener(null);
    viewFinishTv = null;

    this.target = null;
  }
}
