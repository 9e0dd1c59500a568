/*
 * Fills RunErrandsMainMapActivity's eight @BindView fields from views looked up in source. It also
 * attaches debouncing click listeners to two more ids, both of which pass the clicked view to
 * target.onViewClicked so it can switch on the id. Those two views have no field in the activity,
 * so sendTabView and buyTabView keep them for unbind. unbind nulls the eight fields, removes both
 * listeners and drops target, and a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RunErrandsMainMapActivity_ViewBinding<T extends RunErrandsMainMapActivity> implements Unbinder {
  protected T target;

  private View sendTabView;

  private View buyTabView;

  public RunErrandsMainMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.mSendTv, "field 'mSendTv'");
    target.mSendTv = finder.castView(view, R.id.mSendTv, "field 'mSendTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.mVipIm, "field 'mVipIm'");
    target.mVipIm = finder.castView(view, R.id.mVipIm, "field 'mVipIm'", ImageView.class);
    view = finder.findRequiredView(source, R.id.mVipFlagImg, "field 'mVipFlagImg'");
    target.mVipFlagImg = finder.castView(view, R.id.mVipFlagImg, "field 'mVipFlagImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.mSendView, "field 'mSendView'");
    // mSendView, mBuyView and titleBarLineView are declared as plain View, so they are stored
    // without castView.
    target.mSendView = view;
    view = finder.findRequiredView(source, R.id.mBuyTv, "field 'mBuyTv'");
    target.mBuyTv = finder.castView(view, R.id.mBuyTv, "field 'mBuyTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.mBuyView, "field 'mBuyView'");
    target.mBuyView = view;
    view = finder.findRequiredView(source, R.id.maincontent, "field 'mMainContent'");
    target.mMainContent = finder.castView(view, R.id.maincontent, "field 'mMainContent'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.titleBarLineView, "field 'titleBarLineView'");
    target.titleBarLineView = view;
    // Looked up only for its listener. This raw id must match the case values in onViewClicked, so
    // the two must change together.
    view = finder.findRequiredView(source, 2131693507, "method 'onViewClicked'");
    sendTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the two ids apart with getId.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131693508, "method 'onViewClicked'");
    buyTabView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSendTv = null;
    target.mVipIm = null;
    target.mVipFlagImg = null;
    target.mSendView = null;
    target.mBuyTv = null;
    target.mBuyView = null;
    target.mMainContent = null;
    target.titleBarLineView = null;

    // Detaching here keeps the listeners, and through them the activity, from outliving unbind.
    sendTabView.setOnClickListener(null);
    sendTabView = null;
    buyTabView.setOnClickListener(null);
    buyTabView = null;

    this.target = null;
  }
}
