/*
 * Binds LadderGroupCommitOrderActivity's views to its fields and wires the buy button to
 * commitOrder, then undoes both in unbind. The constructor looks up each required view in source
 * by ID and stores it in the target. The buy view is also kept in buyView so that unbind can
 * detach its listener. unbind works once: it nulls every bound field and the target reference, and
 * a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class LadderGroupCommitOrderActivity_ViewBinding<T extends LadderGroupCommitOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still remove the click listener after the target's own field for this
   * view has been nulled.
   */
  private View buyView;

  public LadderGroupCommitOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvStroeName = finder.findRequiredViewAsType(source, R.id.tv_stroe_name, "field 'mTvStroeName'", TextView.class);
    target.mIvShopHead = finder.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'mIvShopHead'", ImageView.class);
    target.mTvBuyNumber = finder.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'mTvBuyNumber'", TextView.class);
    target.mTvShopTitle = finder.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'mTvShopTitle'", TextView.class);
    target.mTvBargainBalance = finder.findRequiredViewAsType(source, R.id.tv_bargain_balance, "field 'mTvBargainBalance'", TextView.class);
    target.mMoneySymbolv = finder.findRequiredViewAsType(source, R.id.money_symbol_v, "field 'mMoneySymbolv'", TextView.class);
    target.mPriceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mBalancePriceTv = finder.findRequiredViewAsType(source, R.id.balance_price_tv, "field 'mBalancePriceTv'", TextView.class);
    target.mNumberEt = finder.findRequiredViewAsType(source, R.id.et_number, "field 'mNumberEt'", EditText.class);
    target.mLvPayWay = finder.findRequiredViewAsType(source, R.id.lv_pay_way, "field 'mLvPayWay'", IListView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // failed lookup reports which binding needs the view.
    view = finder.findRequiredView(source, R.id.product_details_buy_tv, "field 'mProductDetailsBuyTv' and method 'commitOrder'");
    target.mProductDetailsBuyTv = finder.castView(view, R.id.product_details_buy_tv, "field 'mProductDetailsBuyTv'", TextView.class);
    buyView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not reach commitOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitOrder();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvStroeName = null;
    target.mIvShopHead = null;
    target.mTvBuyNumber = null;
    target.mTvShopTitle = null;
    target.mTvBargainBalance = null;
    target.mMoneySymbolv = null;
    target.mPriceTv = null;
    target.mBalancePriceTv = null;
    target.mNumberEt = null;
    target.mLvPayWay = null;
    target.mProductDetailsBuyTv = null;

    // Removing the listener drops the anonymous class and the target it captured, so the button no
    // longer keeps the activity reachable.
    buyView.setOnClickListener(null);
    buyView = null;

    this.target = null;
  }
}
