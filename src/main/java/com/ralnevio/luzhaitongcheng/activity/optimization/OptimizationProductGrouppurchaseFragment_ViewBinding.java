/*
 * Fills a group-purchase fragment's title bar, message count, buy button and cart views, and wires
 * five clickable views to the single onViewClicked(View), which must tell them apart by the View
 * it receives. Each required lookup throws if the view is missing or of the wrong type, so the
 * layout must contain every id used here. unbind() reverses this in order: it nulls the fields,
 * removes the listeners, then clears target, after which a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class OptimizationProductGrouppurchaseFragment_ViewBinding<T extends OptimizationProductGrouppurchaseFragment> implements Unbinder {
  protected T target;

  private View ivLeftView;

  private View expandIvView;

  private View buyBtnView;

  private View shopcarNumberView;

  /**
   * This view has no matching field on the target, so this reference is the only handle unbind()
   * has for removing its listener.
   */
  private View clickOnlyView;

  public OptimizationProductGrouppurchaseFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvCenterTitle = finder.findRequiredViewAsType(source, 2131689885, "field 'mTvCenterTitle'", TextView.class);
    // When the id is absent, the exception message names this description string, which records
    // both the field and the handler bound here.
    view = finder.findRequiredView(source, 2131691357, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = finder.castView(view, 2131691357, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a quick double tap does not reach onViewClicked twice within that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131691359, "field 'mExpandIv' and method 'onViewClicked'");
    target.mExpandIv = finder.castView(view, 2131691359, "field 'mExpandIv'", ImageView.class);
    expandIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMsgNum = finder.findRequiredViewAsType(source, 2131691259, "field 'mMsgNum'", Button.class);
    target.mTopLineView = finder.findRequiredView(source, 2131689783, "field 'mTopLineView'");
    target.mTitleBarLayout = finder.findRequiredViewAsType(source, 2131691356, "field 'mTitleBarLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, 2131691416, "field 'mBuyBtnTv' and method 'onViewClicked'");
    target.mBuyBtnTv = finder.castView(view, 2131691416, "field 'mBuyBtnTv'", TextView.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored without castView, so the target field takes this view as a plain View, whatever its
    // widget type.
    view = finder.findRequiredView(source, 2131691465, "field 'productShopcarNumberLy' and method 'onViewClicked'");
    target.productShopcarNumberLy = view;
    shopcarNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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

    target.mTvCenterTitle = null;
    target.mIvLeft = null;
    target.mExpandIv = null;
    target.mMsgNum = null;
    target.mTopLineView = null;
    target.mTitleBarLayout = null;
    target.mBuyBtnTv = null;
    target.productShopcarNumberLy = null;

    // Listeners are removed through the private copies, because the target's fields were already
    // set to null above.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    expandIvView.setOnClickListener(null);
    expandIvView = null;

    buyBtnView.setOnClickListener(null);
    buyBtnView = null;

    shopcarNumberView.setOnClickListener(null);
    shopcarNumberView = null;

    clickOnlyView.setOnClickListener(null);
    clickOnlyView = null;

    this.target = null;
  }
}
