/*
 * Connects a title bar, tab layout, view pager and several text and image views to the fragment's
 * fields, and sends clicks from six views to the one onViewClicked(View), which must branch on the
 * View it gets. Views are looked up once, in the constructor, and each required lookup throws if
 * the layout lacks the view. unbind() clears the twelve fields, detaches the six listeners and can
 * run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class OptimizationProductOrdinaryFragment_ViewBinding<T extends OptimizationProductOrdinaryFragment> implements Unbinder {
  protected T target;

  /**
   * Each click source keeps its own reference here, because unbind() nulls the target's fields
   * before it removes the listeners.
   */
  private View topBackView;

  private View topMoreView;

  private View shopcarNumberView;

  private View shopCartAddView;

  private View buyView;

  /**
   * No target field exists for this view, so this is the only reference through which its listener
   * can be removed.
   */
  private View clickOnlyView;

  public OptimizationProductOrdinaryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mTopMsgView is stored as a plain View, with no type check.
    target.mTopMsgView = finder.findRequiredView(source, 2131691259, "field 'mTopMsgView'");
    view = finder.findRequiredView(source, 2131691357, "field 'mTopback' and method 'onViewClicked'");
    target.mTopback = finder.castView(view, 2131691357, "field 'mTopback'", ImageView.class);
    topBackView = view;
    // Debounced: a second click that arrives before the listener re-enables itself on the main
    // thread is dropped, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131691358, "field 'mTopMore' and method 'onViewClicked'");
    // The castView check requires this view to be a FrameLayout; a different widget in the layout
    // makes binding throw.
    target.mTopMore = finder.castView(view, 2131691358, "field 'mTopMore'", FrameLayout.class);
    topMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mMoreIv is looked up only for its field and gets no listener here.
    target.mMoreIv = finder.findRequiredViewAsType(source, 2131691359, "field 'mMoreIv'", ImageView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, 2131690615, "field 'mTabLayout'", TabLayout.class);
    target.mImgTxtTitleBar = finder.findRequiredViewAsType(source, 2131691461, "field 'mImgTxtTitleBar'", TextView.class);
    target.mTopBarView = finder.findRequiredView(source, 2131691356, "field 'mTopBarView'");
    target.mTopLineView = finder.findRequiredView(source, 2131689783, "field 'mTopLineView'");
    target.mViewPager = finder.findRequiredViewAsType(source, 2131691462, "field 'mViewPager'", ViewPager.class);
    // Taken as a plain View and made clickable in the same step, so the field and the listener
    // share this one object.
    view = finder.findRequiredView(source, 2131691465, "field 'productShopcarNumberLy' and method 'onViewClicked'");
    target.productShopcarNumberLy = view;
    shopcarNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131691466, "field 'mShopCartAddTv' and method 'onViewClicked'");
    target.mShopCartAddTv = finder.castView(view, 2131691466, "field 'mShopCartAddTv'", TextView.class);
    shopCartAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131691416, "field 'mBuyTv' and method 'onViewClicked'");
    target.mBuyTv = finder.castView(view, 2131691416, "field 'mBuyTv'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only: found and wired, but the fragment can reach it only as the argument of
    // onViewClicked.
    view = finder.findRequiredView(source, 2131691463, "method 'onViewClicked'");
    clickOnlyView = view;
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

    target.mTopMsgView = null;
    target.mTopback = null;
    target.mTopMore = null;
    target.mMoreIv = null;
    target.mTabLayout = null;
    target.mImgTxtTitleBar = null;
    target.mTopBarView = null;
    target.mTopLineView = null;
    target.mViewPager = null;
    target.productShopcarNumberLy = null;
    target.mShopCartAddTv = null;
    target.mBuyTv = null;

    // Listeners are detached after the fields are nulled, which works only because the private
    // copies remain. Without this step, each view would still hold a listener that captures the
    // fragment.
    topBackView.setOnClickListener(null);
    topBackView = null;

    topMoreView.setOnClickListener(null);
    topMoreView = null;

    shopcarNumberView.setOnClickListener(null);
    shopcarNumberView = null;

    shopCartAddView.setOnClickListener(null);
    shopCartAddView = null;

    buyView.setOnClickListener(null);
    buyView = null;

    clickOnlyView.setOnClickListener(null);
    clickOnlyView = null;

    this.target = null;
  }
}
