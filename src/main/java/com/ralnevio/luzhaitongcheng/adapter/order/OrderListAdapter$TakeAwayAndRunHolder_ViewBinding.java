/*
 * Connects the fourteen view fields of an OrderListAdapter.TakeAwayAndRunHolder to views in the
 * row layout and clears them again on unbind. The set matches the product row without the count,
 * attribute, unit-price, single-product and picture-list views, and adds the two address lines.
 * The constructor fills each field through the Finder, and unbind nulls the same fields and then
 * the target, so a binding can be cleared only once.
 */
package com.ralnevio.luzhaitongcheng.adapter.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class OrderListAdapter$TakeAwayAndRunHolder_ViewBinding<T extends OrderListAdapter.TakeAwayAndRunHolder> implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, and a later unbind call throws because of
   * that.
   */
  protected T target;

  public OrderListAdapter$TakeAwayAndRunHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong view class, and its error names the
    // field through the quoted description.
    target.orderListShopNameTv = finder.findRequiredViewAsType(source, R.id.order_list_shop_name_tv, "field 'orderListShopNameTv'", TextView.class);
    target.orderListShopStatusTv = finder.findRequiredViewAsType(source, R.id.order_list_shop_status_tv, "field 'orderListShopStatusTv'", TextView.class);
    target.orderListShopIconIv = finder.findRequiredViewAsType(source, R.id.order_list_shop_icon_iv, "field 'orderListShopIconIv'", ImageView.class);
    target.orderListBuyShopNameTv = finder.findRequiredViewAsType(source, R.id.order_list_buy_shop_name_tv, "field 'orderListBuyShopNameTv'", TextView.class);
    target.orderListPayPirceTv = finder.findRequiredViewAsType(source, R.id.order_list_pay_pirce_tv, "field 'orderListPayPirceTv'", TextView.class);
    target.orderListFlagTv = finder.findRequiredViewAsType(source, R.id.order_list_flag_tv, "field 'orderListFlagTv'", TextView.class);
    target.bottomRl = finder.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", PercentRelativeLayout.class);
    target.orderListBtn1Layout = finder.findRequiredViewAsType(source, R.id.order_list_btn_1_layout, "field 'orderListBtn1Layout'", PercentFrameLayout.class);
    target.orderListBtn2Layout = finder.findRequiredViewAsType(source, R.id.order_list_btn_2_layout, "field 'orderListBtn2Layout'", PercentFrameLayout.class);
    target.orderListBtn1Tv = finder.findRequiredViewAsType(source, R.id.order_list_btn_1_tv, "field 'orderListBtn1Tv'", TextView.class);
    target.orderListBtn2Tv = finder.findRequiredViewAsType(source, R.id.order_list_btn_2_tv, "field 'orderListBtn2Tv'", TextView.class);
    target.orderListFinishIv = finder.findRequiredViewAsType(source, R.id.order_list_finish_iv, "field 'orderListFinishIv'", ImageView.class);
    // These two address lines exist only in this row layout; the adapter hides them for takeaway
    // orders and shows them for errand orders.
    target.orderRunTakegoodsAddressTv = finder.findRequiredViewAsType(source, R.id.order_run_takegoods_address_tv, "field 'orderRunTakegoodsAddressTv'", TextView.class);
    target.orderRunPickupAddressTv = finder.findRequiredViewAsType(source, R.id.order_run_pickup_address_tv, "field 'orderRunPickupAddressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderListShopNameTv = null;
    target.orderListShopStatusTv = null;
    target.orderListShopIconIv = null;
    target.orderListBuyShopNameTv = null;
    target.orderListPayPirceTv = null;
    target.orderListFlagTv = null;
    target.bottomRl = null;
    target.orderListBtn1Layout = null;
    target.orderListBtn2Layout = null;
    target.orderListBtn1Tv = null;
    target.orderListBtn2Tv = null;
    target.orderListFinishIv = null;
    target.orderRunTakegoodsAddressTv = null;
    target.orderRunPickupAddressTv = null;

    // Marks the binding as cleared and releases the holder reference.
    this.target = null;
  }
}
