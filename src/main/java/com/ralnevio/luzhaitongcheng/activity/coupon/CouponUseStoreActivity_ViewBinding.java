/*
 * Fills CouponUseStoreActivity's annotated view fields and wires its click handler, then undoes
 * both on unbind. The constructor looks up each required view by id, casts it to the field's type,
 * and keeps the three clickable views so their listeners can be removed later. Clicks on those
 * views go through a debouncing listener to onViewClicked. unbind nulls every field it set and may
 * run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class CouponUseStoreActivity_ViewBinding<T extends CouponUseStoreActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131689947;

  private View view2131689948;

  private View view2131689949;

  public CouponUseStoreActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method for that error.
    view = finder.findRequiredView(source, R.id.tv_coupons_use_tiao_zhuan_you_xuan, "field 'mOptimizationTv' and method 'onViewClicked'");
    target.mOptimizationTv = finder.castView(view, R.id.tv_coupons_use_tiao_zhuan_you_xuan, "field 'mOptimizationTv'", TextView.class);
    view2131689947 = view;
    // The debouncing listener drops rapid repeated clicks and forwards the rest to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupons_use_takeaway, "field 'mTakeawayTv' and method 'onViewClicked'");
    target.mTakeawayTv = finder.castView(view, R.id.tv_coupons_use_takeaway, "field 'mTakeawayTv'", TextView.class);
    view2131689948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupons_use_tiao_zhuan_merchant, "field 'mMerchantTv' and method 'onViewClicked'");
    target.mMerchantTv = finder.castView(view, R.id.tv_coupons_use_tiao_zhuan_merchant, "field 'mMerchantTv'", TextView.class);
    view2131689949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.mTakeawayDescribeTv = finder.findRequiredViewAsType(source, R.id.tv_coupons_use_store_num, "field 'mTakeawayDescribeTv'", TextView.class);
    target.mTakeawayGv = finder.findRequiredViewAsType(source, R.id.gv_coupons_use_takeaway, "field 'mTakeawayGv'", IGridView.class);
    target.mTakeawayLl = finder.findRequiredViewAsType(source, R.id.ll_coupons_use_takeaway, "field 'mTakeawayLl'", LinearLayout.class);
    target.mMerchantDescribeTv = finder.findRequiredViewAsType(source, R.id.tv_coupons_use_merchant_num, "field 'mMerchantDescribeTv'", TextView.class);
    target.mMerchantGv = finder.findRequiredViewAsType(source, R.id.gv_coupons_use_merchant, "field 'mMerchantGv'", IGridView.class);
    target.mMerchantLl = finder.findRequiredViewAsType(source, R.id.ll_coupons_use_merchant, "field 'mMerchantLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOptimizationTv = null;
    target.mTakeawayTv = null;
    target.mMerchantTv = null;
    target.mTakeawayDescribeTv = null;
    target.mTakeawayGv = null;
    target.mTakeawayLl = null;
    target.mMerchantDescribeTv = null;
    target.mMerchantGv = null;
    target.mMerchantLl = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131689947.setOnClickListener(null);
    view2131689947 = null;
    view2131689948.setOnClickListener(null);
    view2131689948 = null;
    view2131689949.setOnClickListener(null);
    view2131689949 = null;

    this.target = null;
  }
}
